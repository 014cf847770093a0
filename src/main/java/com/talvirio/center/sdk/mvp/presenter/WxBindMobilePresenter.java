/*
 * Binds a mobile number to the current user. The number and code are checked, then sent through
 * the model, and on success the cached UserBean and AccountBean in DataCenter are updated. The
 * source argument decides how it ends: CPBIND tells the view and the registered bind listener. Any
 * other source sets the bind flag, saves the session under the WECHAT_TYPE cache and tells the
 * view. onStartGame saves the same session without binding.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.inter.IWXBindMobile;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.ValidateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindMobilePresenter implements IWXBindMobile.Presenter {

    private IWXBindMobile.View view;
    private AccountLoginRegisterModel model;

    public WxBindMobilePresenter(IWXBindMobile.View instance) {
        this.view = instance;
        this.model = new AccountLoginRegisterModel();
    }

    @Override
    public void onBindMobile(final int source) {
        final String mobile = view.getMobile();
        String code = view.getCode();

        //检查手机号
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        //检查验证码
        if (!ValidateUtils.checkCode(code)) {
            return;
        }

        // Failures and exceptions go only to the base listener; the view is not told.
        model.onBindWxMobile(mobile, code, new HttpListener() {
            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                // A null body is turned into a failure with code "-1".
                if (null == object) {
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // This branch tells the view before the bind listener. It neither sets the bind
                // flag nor saves global data.
                if (source == WxBindMobileFragment.CPBIND) {
                    UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                    currUserBean.setBindMobile("1");
                    // The shown number keeps the first three characters and everything from index
                    // 9 on. For 13812345678 that gives 138******78, while the full number is kept
                    // separately.
                    currUserBean.setMobile(mobile.substring(0, 3) + "******" + mobile.substring(9));
                    currUserBean.setIntactMobile(mobile);
                    DataCenter.getInstance().setCurrUserBean(currUserBean);
                    AccountBean accountBean = DataCenter.getInstance().getAccountBean();
                    if (accountBean != null) {
                        // A null bindList is created so the mobile entry can be added. The entry
                        // is appended without a check for one already present.
                        if (accountBean.bindList == null) {
                            accountBean.bindList = new ArrayList<>();
                        }
                        AccountBean.BindData bindData = new AccountBean.BindData();
                        bindData.name = mobile;
                        bindData.type = "mobile";
                        accountBean.bindList.add(bindData);
                        DataCenter.getInstance().setAccountBean(accountBean);
                    }
                    view.onBindSuccess();
                    // CP 绑定手机号回调
                    IBindAccountListener iBindAccountListener = DataCenter.getInstance().getBindAccountListener();
                    if (null != iBindAccountListener) {
                        // The listener gets the type "mobile", true and the full number.
                        iBindAccountListener.onBindCallback("mobile", true, mobile);
                    }
                    return;
                }

                // For a non-CP source the user and account updates are the same as above. Then it
                // sets the bind flag and saves the session under the account name.
                UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                Logger.d("保存登录账号 : " + currUserBean.getAccount());
                currUserBean.setBindMobile("1");
                currUserBean.setMobile(mobile.substring(0, 3) + "******" + mobile.substring(9));
                currUserBean.setIntactMobile(mobile);
                DataCenter.getInstance().setCurrUserBean(currUserBean);
                AccountBean accountBean = DataCenter.getInstance().getAccountBean();
                if (accountBean != null) {
                    if (accountBean.bindList == null) {
                        accountBean.bindList = new ArrayList<>();
                    }
                    AccountBean.BindData bindData = new AccountBean.BindData();
                    bindData.name = mobile;
                    bindData.type = "mobile";
                    accountBean.bindList.add(bindData);
                    DataCenter.getInstance().setAccountBean(accountBean);
                }

                // 标记绑定过手机号
                DataCenter.getInstance().setIsLogBindMob(true);

                model.saveGlobalData(currUserBean, currUserBean.getAccount(), EnumType.Cache.WECHAT_TYPE, true);
                view.onBindSuccess();
            }
        });
    }

    @Override
    public void onSendCode() {
        // The number is sent without the checks onBindMobile runs. The view hears of failure
        // responses and success, but not of exceptions.
        String mobile = view.getMobile();
        model.onSendWXcode(mobile, new HttpListener() {
            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                view.onSendCodeFailure();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                view.onSendCodeSuccess();
            }
        });
    }

    @Override
    public void onStartGame() {
        // It saves the current user unchanged, with no bind, and reports to the view through
        // onBindSuccess.
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        Logger.d("保存登录账号 : " + currUserBean.getAccount());
        model.saveGlobalData(currUserBean, currUserBean.getAccount(), EnumType.Cache.WECHAT_TYPE, true);
        view.onBindSuccess();
    }
}
