/*
 * Backs the account-management screen. It builds the grid of setting rows from the model and keeps
 * that list and adapter so later events can rewrite a single row. It reacts to cancellation
 * checks, WeChat binding, password changes, phone changes and real-name verification.
 * getSettingAdapter must run before any path reaches updateUiData, because that method reads
 * mDataList and mAdapter. Phone and verification outcomes arrive through listeners registered on
 * DataCenter, a changed phone is also written into DataCenter's cached AccountBean, and the WeChat
 * binding result goes to the IBindAccountListener that DataCenter holds.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.dialog.CancellationTipDialog;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.model.AccountManageModel;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagePresenter {

    private final IAccountManage.View         mView;
    private final AccountManageModel          mModel;
    /**
     * Taken once from the view at construction and used for dialogs, resource strings and the row
     * data.
     */
    private final Activity                    activity;

    /**
     * mAdapter and mDataList are null until getSettingAdapter runs, and each call to it replaces
     * both.
     */
    private       AccountManageGridAdapter    mAdapter;
    private       List<CustomerCenterBean>    mDataList;

    public AccountManagePresenter(IAccountManage.View view) {
        mView       = view;
        mModel      = new AccountManageModel();
        activity    = view.getViewContext();
    }

    /**
     * Finds the first row with the given type and sets its text, colour, bind flag and arrow, then
     * pushes the whole list to the adapter; if no row matches, nothing changes and the adapter is
     * not called. color must be a form Color.parseColor accepts, such as "#999693", or it throws
     * IllegalArgumentException.
     */
    private void updateUiData(EnumType.UserItemType type, String str, String color, boolean isBind, boolean isEnable) {
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {

            CustomerCenterBean bean = mDataList.get(i);
            if (type == bean.getType()) {

                bean.setContent(str);
                bean.setContentColor(Color.parseColor(color));
                bean.setBind(isBind);
                bean.setShowArrowRight(isEnable);
                mDataList.set(i, bean);

                mAdapter.setList(mDataList);

                break;
            }

        }
    }

    /**
     * Asks the server for the cancellation status and shows the tip dialog only for type -1 or 4;
     * a missing type defaults to 0, so no dialog appears, and request failures get only the base
     * handling.
     */
    public void applyCheck() {

        new CancellationModel().applyCheck(new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);

                try {

                    JSONObject oJSONObject = data.optJSONObject("data");
                    if (oJSONObject != null) {
                        int type = oJSONObject.optInt("type", 0);
                        if (type == -1 || type == 4) {
                            new CancellationTipDialog(activity).show();
                        }
                    }

                } catch (Exception e) {

                    // Errors while reading the reply or showing the dialog are printed and
                    // otherwise dropped.
                    e.printStackTrace();
                }

            }
        });
    }

    public void bindWechat(JSONObject jsonObject) {

        // The listener is read once, before the request, and may be null, in which case the
        // outcome shows only in the row update.
        final IBindAccountListener listener = DataCenter.getInstance().getBindAccountListener();
        AccountLoginRegisterModel model = new AccountLoginRegisterModel();
        model.onBindWechat(jsonObject, new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);

                if (listener != null) {
                    // Every failure is reported as platform "weixin", not bound, with a null name.
                    listener.onBindCallback("weixin", false, null);
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);

                if (listener != null) {
                    listener.onBindCallback("weixin", false, null);
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);

                try {
                    // A reply without "data" throws here and ends in the catch, so the row is not
                    // updated and the listener hears of a failure.
                    JSONObject oJSONObject = data.optJSONObject("data");
                    String     name        = oJSONObject.optString("name");
                    DataCenter.getInstance().setWeixinName(name);

                    // The WeChat row gets the bound name in "#999693" with its arrow hidden.
                    updateUiData(EnumType.UserItemType.BIND_WECHAT, name, "#999693", true, false);

                    if (listener != null) {
                        listener.onBindCallback("weixin", true, name);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // Because a failure is rerouted here, the listener hears false even after part
                    // of the work is done; for example, if updateUiData throws because
                    // getSettingAdapter never ran, DataCenter already holds the new weixin name.
                    onHttpException(e.toString());
                }

            }
        });

    }


    /**
     * With a mobile bound, this goes straight to the change page; otherwise a dialog, built from
     * the three resource keys, lets confirm start phone binding through changePhone(true) and
     * cancel fall back to originalChangePassword.
     */
    public void changePassword() {

        if (DataCenter.getInstance().isBindMobile()) {
            mView.toChangePwdPage();
        } else {
            ShowUt.showDialog(activity,
                    "xt_love_user_bing_phone_tip",
                    "xt_common_text_confirm",
                    "xt_love_skip", new XtDialog.XtDialogCallback() {
                        @Override
                        public void onCancel() {
                            mView.originalChangePassword();
                        }

                        @Override
                        public void onComfirm() {
                            mView.changePhone(true);
                        }
                    });
        }
    }

    public AccountManageGridAdapter getSettingAdapter(boolean isWXBind) {

        mDataList = mModel.getSettingListData(activity, isWXBind);

        mAdapter = new AccountManageGridAdapter(mDataList);
        return mAdapter;
    }

    /**
     * Updates the phone row and puts the new "mobile" entry in the cached AccountBean in place of
     * earlier ones, creating bindList when it is null.
     */
    public void onChangeMobileSuccess() {
        // Reads the number from DataCenter, so DataCenter must already hold the new mobile when
        // this runs.
        String moblie = DataCenter.getInstance().getMoblie();
        // The phone row stays in "#dcdcdc" and keeps its arrow visible.
        updateUiData(EnumType.UserItemType.PHONE, moblie, "#dcdcdc", true, true);

        //更新账号信息接口缓存
        AccountBean accountBean = DataCenter. getInstance().getAccountBean();
        if (accountBean != null) {
            if (accountBean.bindList == null) {
                accountBean.bindList = new ArrayList<>();
            }

            // Removing through the iterator avoids a ConcurrentModificationException, and every
            // "mobile" entry is removed so exactly one is left after the add; for example, [mobile
            // A, weixin W] becomes [weixin W, mobile B].
            for (Iterator<AccountBean.BindData> it = accountBean.bindList.iterator(); it.hasNext(); ) {
                if ("mobile".equals(it.next().type)) {
                    it.remove();
                }
            }
            AccountBean.BindData data = new AccountBean.BindData();
            data.name                 = moblie;
            data.type                 = "mobile";

            accountBean.bindList.add(data);

            // Writes the same, updated bean object back into DataCenter.
            DataCenter.getInstance().setAccountBean(accountBean);
        }
    }

    /**
     * 设置修改手机号回调监听
     */
    public void setChangePhoneListener(final boolean isChangePwd) {
        DataCenter.getInstance().isBindMobile();

        // Replaces any change-phone listener in DataCenter; only success acts, by updating the
        // phone row and the cached AccountBean, while failure and cancel do nothing.
        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {

            @Override
            public void onSuccess() {

                onChangeMobileSuccess();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 设置实名认证回调监听
     */
    public void setOnVerifyListener() {
        // Replaces any verification listener in DataCenter; on success the verify row shows the
        // text of resource "xt_love_real_name_verified" with its arrow hidden, and a failure does
        // nothing.
        DataCenter.getInstance().setRealNameVerifyListener(new IRealNameVerify() {

            @Override
            public void onSuccess() {
                String verify = ResourcePluginUtils.getValueStringByResId(activity, "xt_love_real_name_verified");
                updateUiData(EnumType.UserItemType.VERIFY, verify, "#dcdcdc", true, false);

            }

            @Override
            public void onFail() {

            }
        });
    }

}
