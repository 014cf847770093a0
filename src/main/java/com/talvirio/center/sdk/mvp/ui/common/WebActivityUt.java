/*
 * Static entry points that read URLs, tokens and service switches from the DataCenter singleton.
 * They open the matching web page or customer service screen through WebViewUt, ShowUt and
 * ApiMiddle. No state is held here; each call reads the current configuration. The customer
 * service paths share one decision routine, openOnlineServie, whose listener callback lets the
 * caller decide what opening online service means, as openCustormer does.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.listener.ICustomerDataListener;
import com.talvirio.center.sdk.plugin.SobotCustormer;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

public class WebActivityUt {
    /**
     * The third-party, privacy and user agreement pages each open the URL DataCenter holds at call
     * time, with no check for an empty value.
     */
    public static void openThirdExpress(Activity activity) {
        String url = DataCenter.getInstance().getThirdExpressUrl();
        WebViewUt.showH5WebActivity(activity, url, "");
    }

    public static void openPrivacyAgreement(Activity activity) {
        String url = DataCenter.getInstance().getPrivacyAgreement();
        WebViewUt.openPrivacyAgreement(activity, url);
    }

    public static void openUserAgreement(Activity activity) {
        String url = DataCenter.getInstance().getAgreementUrl();
        WebViewUt.openUserAgreement(activity, url);
    }

    public static void doLogEvent(boolean isLoginPage) {

    }

    /**
     * Builds the personal data page URL by appending xyid and token as query parameters. When
     * configuration is present, download_status 1 selects download_open_url and any other value
     * selects download_close_url. Without configuration, a fixed read page is used.
     */
    public static void openViewingExpress(Activity activity) {
        String dataAPI = "";

        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {
            ConfigureBean.PrivacyBean.PersInforDowBean persInforDowBean = configureBean.privacyBean.persInforDowBean;
            if (persInforDowBean.download_status == 1) {
                dataAPI = persInforDowBean.download_open_url + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
                XHHDLogger.getInstance().d("person_url1" + persInforDowBean.download_open_url);
            } else {
                dataAPI = persInforDowBean.download_close_url + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
                XHHDLogger.getInstance().d("person_url2" + persInforDowBean.download_close_url);
            }
        } else {
            String readUrl = "https://user.example/web/sdk/server/read.html";
            dataAPI = readUrl + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
            XHHDLogger.getInstance().d("person_url3" + readUrl);
        }

        WebViewUt.showH5WebActivity(activity, dataAPI, "");
    }

    public static void openExpress(Activity activity) {
        String dataAPI = DataCenter.getInstance().getExpressUrl();

        WebViewUt.showH5WebActivity(activity, dataAPI, "");
    }

    /**
     * Opens the configured privacy abstract when the init config has a non-empty one. Otherwise,
     * or when there is no init config, it opens a fixed default policy page.
     */
    public static void openAbstract(Activity activity) {
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        if (initConfig != null) {
            if (!TextUtils.isEmpty(initConfig.getPrevacyAbstract())) {
                WebViewUt.showH5WebActivity(activity, initConfig.getPrevacyAbstract(), "");
                return;
            }
        }

        WebViewUt.showH5WebActivity(activity, "https://games.example/protocol/policy.html", "");
    }

    public static String getCustomerUrl() {
        return DataCenter.getInstance().getCustomerUrl();
    }

    /**
     * Decision order: when contactCustomerBean and qqCustomerBean are both on, isShanyan true
     * shows a guide dialog, with the extra 142 argument only when sobotBean is also on, and false
     * hands the listener to WebViewUt.contactOnlineService. Otherwise, contact or sobot on calls
     * listener.openOnlineServie, and qq alone jumps straight to the account. Example: contact 1,
     * qq 0, sobot 0 calls the listener. With no configuration or all switches off, nothing
     * happens.
     */
    public static void openOnlineServie(Activity activity, boolean isShanyan, OnlineServiceDialog.IStateListener listener) {
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {

            // 联系客服展示，优先展示总的，再展示单独的 双配置都为“开”时，才弹出 联系客服弹窗
            if (configureBean.customerServiceBean.contactCustomerBean.status == 1 && configureBean.customerServiceBean.qqCustomerBean.status == 1) {
                if (isShanyan) {
                    if (configureBean.customerServiceBean.sobotBean.status == 1) {
                        ShowUt.showJumpQQGuideDialog(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl(), 142);
                    } else {
                        ShowUt.showJumpQQGuideDialog(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl());
                    }
                } else {
                    WebViewUt.contactOnlineService(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl(), listener);
                }
            } else {
                if (configureBean.customerServiceBean.contactCustomerBean.status == 1 || configureBean.customerServiceBean.sobotBean.status == 1) {

                    // listener may be null here, in which case this branch does nothing.
                    if (listener != null) {
                        listener.openOnlineServie();
                    }

                } else if (configureBean.customerServiceBean.qqCustomerBean.status == 1) {
                    WebViewUt.jumpQQCrm(activity, DataCenter.getInstance().getQQAccount());
                }
            }
        }
    }

    /**
     * Always goes through contactOnlineServie, so the guide-dialog branch is never taken from
     * here. The listener decides at callback time between the in-app service center and the
     * customer URL page.
     */
    public static void openCustormer(Activity activity, boolean isLoginPage) {
        Logger.e("调用 openCustormer");
        contactOnlineServie(activity, isLoginPage, new OnlineServiceDialog.IStateListener() {
            @Override
            public void openOnlineServie() {
                // The configuration is read again when the callback runs, so a switch changed
                // since the first check is honoured.
                ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
                if (configureBean != null && configureBean.customerServiceBean.sobotBean.status == 1) {
                    // 跳转智齿
                    Logger.e("调用 fetchSobotData 智齿");
                    // fetchSobotData hands its bean to this callback, and the service center opens
                    // only then, with that bean.
                    SobotCustormer.fetchSobotData(new ICustomerDataListener() {
                        @Override
                        public void onpeSobot(SobotCustomerBean bean) {
                            ApiMiddle.getInstance().openZCServiceCenter(activity, bean);
                        }
                    });
                } else {
                    WebViewUt.openOnlineServie(activity, getCustomerUrl());
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Passes isShanyan as false, so when both main switches are on, WebViewUt.contactOnlineService
     * is used instead of a guide dialog.
     */
    public static void contactOnlineServie(Activity activity, boolean isLoginPage, OnlineServiceDialog.IStateListener listener) {
        openOnlineServie(activity, false, listener);
    }

    public static void openFrequentlyAskedQuestion(Activity activity) {
        String url = DataCenter.getInstance().getFAQUrl();

        // An empty or null FAQ URL only shows a toast. Otherwise the page opens with the title
        // looked up from the xt_love_faq string resource.
        if (TextUtils.isEmpty(url)) {
            ShowUt.makeToast(activity, "请配置FAQ地址");
        } else {
            WebViewUt.showH5WebActivity(activity, url, ResourceUtils.getValueStringByResId(activity, "xt_love_faq"));
        }
    }
}
