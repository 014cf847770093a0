/*
 * Shows one web page in a WebView with a title bar, a close button and a load progress bar,
 * reading url, title and orientation from the launching intent. The back key steps through the
 * page history before it leaves the activity.
 */
package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirio.common.utils.ResourceUtils;

/**
 * H5 页面：extras url、title、orientation (-2 为不指定方向)
 */
public class H5WebViewActivity extends Activity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int orientation = intent.getIntExtra("orientation", -2);
        // With the default of -2 no orientation is requested, so the activity keeps whatever
        // orientation it would otherwise have.
        if (orientation != -2) {
            setRequestedOrientation(orientation);
        }
        setContentView(ResourceUtils.getLayoutId(this, "xt_common_activity_pay_webview"));
        TextView tvTitle = (TextView) findViewById(ResourceUtils.getId(this, "tv_webview_title"));
        final ProgressBar pbLoad = (ProgressBar) findViewById(ResourceUtils.getId(this, "pb_webview_load"));
        webview = (WebView) findViewById(ResourceUtils.getId(this, "wv_webview"));
        tvTitle.setText(intent.getStringExtra("title"));
        findViewById(ResourceUtils.getId(this, "btn_webview_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows while the page loads, for example at 40, and is hidden only when
                // progress reaches exactly 100.
                pbLoad.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webview.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while one exists; only on the first page does it close
        // the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
