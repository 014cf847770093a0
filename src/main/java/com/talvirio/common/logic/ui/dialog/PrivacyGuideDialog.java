/*
 * Blocks the user until they accept or reject the privacy terms. The dialog cannot be cancelled,
 * and each of up to five document links opens its URL either in the system browser or in the
 * in-app H5 page. Accepting stores a flag and the acceptance time through Ut before telling the
 * listener, while rejecting only tells the listener. setIsWeb may be called any time before a link
 * is tapped, because the flag is read at tap time.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ResourceUtils;

/**
 * 隐私政策引导弹窗。同意后记录同意状态与时间，不同意则安全退出
 */
public class PrivacyGuideDialog extends Dialog {

    private final Activity activity;
    private final String userAgreementUrl;
    private final String privacyPolicyUrl;
    private final String childrenUrl;
    private final String thirdUrl;
    private final String abstractUrl;
    private final IPrivacyListener listener;
    /* 协议用系统浏览器打开 */
    private boolean isWeb;

    public PrivacyGuideDialog(Activity activity, String userAgreementUrl, String privacyPolicyUrl,
                              String childrenUrl, String thirdUrl, String abstractUrl, IPrivacyListener listener) {
        super(activity);
        this.activity = activity;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.childrenUrl = childrenUrl;
        this.thirdUrl = thirdUrl;
        this.abstractUrl = abstractUrl;
        this.listener = listener;
    }

    public void setIsWeb(boolean isWeb) {
        this.isWeb = isWeb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(activity, "xt_common_dialog_privacy_guide"));
        // Neither the back key nor an outside touch can close it, so the two buttons are the only
        // way out.
        setCancelable(false);
        bindLink("tv_privacy_user_agreement", userAgreementUrl);
        bindLink("tv_privacy_policy", privacyPolicyUrl);
        bindLink("tv_privacy_children", childrenUrl);
        bindLink("tv_privacy_third", thirdUrl);
        bindLink("tv_privacy_abstract", abstractUrl);
        findViewById(ResourceUtils.getId(activity, "btn_privacy_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ut.setBoolParam(activity, "AgreePrivacyGuideDialog", true);
                // Stored as the decimal string of Ut.getCurrentTimeMillis(), so readers must parse
                // it back into a number.
                Ut.setStringParam(activity, "confirm_privacy_time", String.valueOf(Ut.getCurrentTimeMillis()));
                dismiss();
                // The listener is called without a null check, so the constructor needs a non-null
                // one; both values are written before it runs.
                listener.onAgreePrivary();
            }
        });
        findViewById(ResourceUtils.getId(activity, "btn_privacy_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSafeExit();
            }
        });
    }

    /**
     * A document without a URL is hidden.
     */
    private void bindLink(String idName, final String url) {
        final TextView tvLink = (TextView) findViewById(ResourceUtils.getId(activity, idName));
        // TextUtils.isEmpty treats null and empty URLs alike, so either one hides the link and
        // leaves it without a click handler.
        if (TextUtils.isEmpty(url)) {
            tvLink.setVisibility(View.GONE);
            return;
        }
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeb) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    // The link's own visible text becomes the H5 page title.
                    WebViewUt.showH5WebActivity(activity, url, tvLink.getText().toString());
                }
            }
        });
    }
}
