/*
 * Shows the account-cancellation terms in a WebView and allows moving on to screen code 17 only
 * once the agreement box is ticked. The page address comes from InitConfig, with a fixed fallback
 * address. The host activity is registered with SdkActivityManager under the key
 * "CancellationClause" when the view is created and removed under the same key in onDestroy. Setup
 * runs in order: views, web settings and page load, then click handlers.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

public class CancellationClauseFragment extends BaseSdkFragment {
    private WebView webView;
    private CheckBox cbAgreement;
    private Button btnNext;
    private ImageView ivBack;
    private void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is checked at click time; otherwise a toast asks the user to read the
                // terms and nothing opens.
                if (cbAgreement.isChecked()){
                    CrustFragmentActivity.startCrustActivity(getActivity(), 17);
                }else{
                    Toast.makeText(getActivity(),"请阅读注销账号同意条款",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void initView() {
        webView = getView("wv_cancellation_clause");
        cbAgreement = getView("cb_cancellation_agreement");
        btnNext = getView("btn_cancellation_next");
        ivBack = getView("iv_cancellation_back_delete");
    }

    private void initWebView() {
        // Fixing the zoom at 100% stops the system font-size setting from rescaling the page text.
        webView.getSettings().setTextZoom(100);
        // Pinch zoom stays on through the built-in controls, but their on-screen buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        //使webWiew有缩放效果
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持内容重新布局
        webView.getSettings().setUseWideViewPort(true);
        //支持页面全屏
        webView.getSettings().setLoadWithOverviewMode(true);
        // Skips the cache, so the terms are fetched from the network on every load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持http
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets HTTP resources load inside an HTTPS page. The setting exists only from API 21,
            // which is why the version check is needed.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link opens inside this same WebView instead of being handed to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        // Falls back to the built-in address when the config is missing or its clause URL is
        // empty.
        if(initConfig!=null&& !TextUtils.isEmpty(initConfig.getCancellationClause())){
            webView.loadUrl(initConfig.getCancellationClause());
        }else {
            webView.loadUrl("https://user.example/web/logout.html");
        }
    }

    public static CancellationClauseFragment newInstance() {
        return new CancellationClauseFragment();
    }

    /**
     * @return view的id字符串
     */
    @Override
    protected String getRootLayoutViewId() {
        if (DataCenter.getInstance().isLandscape(getActivity())) {

            return null;

        } else {
            return "fl_real_name";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_cancellation_clause"), null);
        // getDialog can be null, for instance when the fragment is not hosted as a dialog, so it
        // is checked before use.
        if (ScreenOrientationUtil.isLandscape(getContext()) && getDialog() != null) {
            //不能点击外部close
            getDialog().setCanceledOnTouchOutside(false);
        }
        return baseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addKeyACT call in onViewCreated, using the same key.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationClause");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkActivityManager.getInstance().addKeyACT("CancellationClause",getActivity());
        initView();
        initWebView();
        initData();
    }

}
