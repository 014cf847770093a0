/*
 * Backs the user center screen. It holds the view, a new model and the view's Activity, which is
 * taken once at construction and used by every method. It builds a signed member-center URL from
 * the session values in DataCenter and lists center entries through the model. It also opens the
 * system settings for the app, and shows a confirm dialog that leads to a group-join guide.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.model.UserCenterModel;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;

import java.util.List;

public class UserCenterPresenter {

    private final IUserCenter.View mView;
    private final UserCenterModel mModel;

    private final Activity activity;

    public UserCenterPresenter(IUserCenter.View view) {
        this.mView = view;
        this.mModel = new UserCenterModel();
        this.activity = view.getViewContext();
    }

    /**
     * The model builds the entries from the Activity captured in the constructor.
     */
    public List<CustomerCenterBean> getDataList() {
        return mModel.getDataList(activity);
    }

    /**
     * 拼接带签名的会员中心地址
     */
    public String getMemberUrl() {

        // The base URL is chosen in order: DataCenter's member service URL, then the one in
        // InitConfig when that exists, then the built-in default. So vipServiceUrl is non-empty
        // past this block.
        String vipServiceUrl = DataCenter.getInstance().getMemberServiceUrl();
        if (StringUtil.isStringEmpty(vipServiceUrl)) {
            InitConfig initConfig = DataCenter.getInstance().getInitConfig();
            if (initConfig != null) {
                vipServiceUrl = initConfig.getMemberServiceUrl();
            }
            if (StringUtil.isStringEmpty(vipServiceUrl)) {
                vipServiceUrl = "https://cdn.vendor.example/web/guonei/vip/entrance/index.html#/";
            }
        }

        String gameId = DataCenter.getInstance().getAppId();
        String xyId = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();

        //生成sign
        String tempStr = StringUtil.splicingStr("gameid=", gameId, "&token=", token, "&xyid=", xyId);
        // The sign is the MD5 of gameid, token and xyid in that fixed order and format. The query
        // appended below carries the same three values, so the sign matches them.
        String sign = EncryptUtils.md5(tempStr);
        String url = "";
        //判断原地址是否 ?
        if (vipServiceUrl.contains("?")) {
            url = StringUtil.splicingStr(vipServiceUrl, "&gameid=", gameId, "&token=", token, "&xyid=", xyId, "&sign=", sign);
        } else {
            url = StringUtil.splicingStr(vipServiceUrl, "?gameid=", gameId, "&token=", token, "&xyid=", xyId, "&sign=", sign);
        }
        // Only the base URL is logged, not the signed one that holds the token.
        XHHDLogger.getInstance().d("vipUrl : " + vipServiceUrl);
        return url;
    }

    /**
     * 跳转权限
     */
    public void jumpPermissionPage() {
        // It first tries the settings details page for this package; if starting it throws, it
        // falls back to the general settings screen.
        try {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivity(permissionIntent);
        } catch (Exception e) {
            Intent permissionIntent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(permissionIntent);
        }
    }

    public void onJoinGroup() {
        // The tip string resource is used as a format pattern, with the app name as its single
        // argument.
        String tips = String.format(ResourceUtils.getValueStringByResId(activity, "xt_love_go_to_join_tips"), AppUtil.getAppName(activity));
        ShowUt.showDialogContent(activity, tips, new XtDialog.XtDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComfirm() {
                // Only confirming opens the guide, with the group key from DataCenter; cancel does
                // nothing.
                WebViewUt.onJoinGroupGuide(activity, DataCenter.getInstance().getQQGroupKey());
            }
        });
    }
}
