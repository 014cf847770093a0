/*
 * Hosts the payment web page. It reads the url, auth url, title and SDK version from the host
 * activity's intent, loads the page in a WebView and checks every navigation. Links with WeChat or
 * QQ schemes and Alipay links go to external apps or to PurchaseHelper. Each outcome goes back to
 * the page through payCallback, which calls the page's payStatusCallback and stores the pay type.
 * After a hand-off, doQueryResult sends the WebView to an order result page built from authUrl and
 * the order id cut out of the url. The flags isAlipsCome, isAlipsOpen and the static isWeixinOpen
 * carry state between the WebView callbacks and onResume.
 */
package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.alipay.PurchaseHelper;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.h5.JavascriptTool;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

import java.util.HashMap;
import java.util.Map;

public class BuyFragment extends Fragment {
    /**
     * Name under which JavascriptInterface is exposed to the page's scripts.
     */
    private final String NAME_SPASE = "Javascript";
    public static final String URL = "url";
    public static final String AUTH_URL = "AUTH_URL";
    public static final String TITLE = "title";
    public static final String MERGE_SDK_VERSION = "MERGE_SDK_VERSION";
    /**
     * Static, so every instance shares it; it is set when a weixin or mqqwpa intent launches and
     * cleared by onResume after success is reported.
     */
    private static boolean isWeixinOpen = false;
    /**
     * Passed as the result code, not a request code, to setResult in closePay.
     */
    public static final int PAY_REQUEST_CODE = 1999;
    private static final int TYPE_ALIPAY = 1;//支付宝
    private static final int TYPE_WEIXIN = 2;//微信
    private static final int STATUS_OPEN_FAIL = 0;//调起失败 or 支付失败
    private static final int STATUS_OPEN_SUC = 1;//调起成功 or 支付成功

    /**
     * For a url ending in /doPay/123 the split gives two parts and orderId becomes 123; a url
     * without the marker leaves orderId null.
     */
    private static final String DO_PAY = "/doPay/";//用于分割webview返回的URL，从而截取订单id 回调使用
    private View view;
    private String mUrl;
    private String authUrl;
    private String mergeSdkVersion;
    private PurchaseHelper purchaseHelper;
    private ImageView ivClose;
    private WebView webview;
    private ProgressBar mProgressBar;
    private TextView tvTitle;
    private String orderId;
    /**
     * Guards the fallback in shouldInterceptRequest so that it runs only once.
     */
    private boolean isAlipsOpen;
    /**
     * Set after the Alipay scheme branch tries an external launch, whether or not it worked; a
     * later request for mUrl then triggers the fallback.
     */
    private boolean isAlipsCome;
    /**
     * Last payment-looking url seen; onPause reads it to decide whether to upload sdk_pay_show.
     */
    private String jumpUrl = "";
    /**
     * Limits the onPause upload check to the first pause of this fragment.
     */
    private boolean isPaymentStarted = false;

    private final WebViewClient webViewClient = new WebViewClient() {
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebResourceRequest.getUrl needs API 21, hence the version check; this callback runs
            // off the UI thread, so the work is posted to it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                final String url = request.getUrl().toString();
                if (isAlipsCome && TextUtils.equals(url, mUrl) && !isAlipsOpen) {
                    isAlipsOpen = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doQueryResult(webview);
                            payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);//若支付成功，会回调给前端

                        }
                    });
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation forwards to the String overload below, so all payment
            // handling lives there.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            XHHDLogger.getInstance().d("OverrideUrlLoading url : " + url);
            // Pushes the SDK version to the page before every navigation decision.
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
            if (url != null) {
                // Any payment-looking url is remembered for onPause and reported as sdk_pay_start.
                if (!TextUtils.isEmpty(url) && (url.contains("alipay") || url.contains("alipays") || url.contains("weixin"))) {
                    jumpUrl = url;
                    SdkUploadBean sdkUploadBean = new SdkUploadBean();
                    sdkUploadBean.sdk_version = mergeSdkVersion;
                    Ut.AppSdkActionEvent("sdk_pay_start", getContext(), sdkUploadBean);
                }
            }
            // Order matters: WeChat and QQ schemes are tried first, then PurchaseHelper, then a
            // raw Alipay scheme launch, and only plain links are loaded in the WebView; every
            // branch returns true, so the WebView never loads a scheme url itself.
            if(doWebTencent(view, url)) {// 微信格式
                doQueryResult(view);
                return true;
            }else if (interceptAlipay(view, url)) {// 拦截支付宝
                doQueryResult(view);
                return true;
            }else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // 尝试打开支付宝处理逻辑
                boolean isAlipay;
                try {
                    XHHDLogger.getInstance().d("shouldOverrideUrlLoading startActivity ACTION_VIEW");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    isAlipay = true;
                } catch (Exception e) {
                    isAlipay = false;
                    XHHDLogger.getInstance().d("支付失败：" + e.toString());
                }
                isAlipsCome = true;
                if (isAlipay) {
                    payCallback(TYPE_ALIPAY, STATUS_OPEN_SUC);//若支付成功，会回调给前端
                    doQueryResult(view);
                } else {
                    payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);//若支付成功，会回调给前端
                }
                return true;
            } else {

                // Plain links are loaded by hand with authUrl as Referer, and returning true stops
                // the WebView from loading the same url a second time.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", authUrl);
                view.loadUrl(url, extraHeaders);

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        }

    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {//当进度条走满的时候隐藏进度条
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

    };

    public BuyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name through ResourceUtils and inflated without a parent.
        view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "xt_common_activity_pay_webview"), null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView reads the views and intent extras that initWebview and initData
        // use.
        initView();
        initWebview();
        initData();
    }

    private void initView() {
        ivClose = (ImageView) view.findViewById(ResourceUtils.getId(getActivity(), "btn_webview_close"));
        webview = (WebView) view.findViewById(ResourceUtils.getId(getActivity(), "wv_webview"));
        mProgressBar = (ProgressBar) view.findViewById(ResourceUtils.getId(getActivity(), "pb_webview_load"));
        tvTitle = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "tv_webview_title"));
        // The arguments come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        authUrl = intent.getStringExtra(AUTH_URL);
        mUrl = intent.getStringExtra(URL);
        mergeSdkVersion = intent.getStringExtra(MERGE_SDK_VERSION);
        String mTitle = intent.getStringExtra(TITLE);
        // A missing authUrl or version only shows a toast and skips the order id and title;
        // onViewCreated still goes on to load mUrl.
        if (StringUtil.isStringEmpty(authUrl) || StringUtil.isStringEmpty(mergeSdkVersion)) {
            ShowUt.makeToast(getActivity(), "参数缺失，请按正确方式调用支付页面");
            return;
        }
        // mUrl is split without a null check, so the url extra must be present.
        String[] str = mUrl.split(DO_PAY);
        if (str.length >= 2) {
            orderId = str[1];
        }
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    private void initWebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 设置webview支持js
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setVerticalScrollBarEnabled(false); //取消滚动条
        settings.setDisplayZoomControls(false);// 不显示webview缩放按钮
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// js可以打开窗口
        // 设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);   // 是否可访问本地文件，默认值 true
        settings.setAllowFileAccessFromFileURLs(false);  //是否允许通过file url加载的Javascript读取本地文件，默认值 false
        settings.setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript可以访问其他的源(包括http、https等源)
        webview.setWebViewClient(this.webViewClient);
        webview.setWebChromeClient(this.webChromeClient);
        // With JavaScript enabled, this exposes JavascriptInterface to the page under NAME_SPASE,
        // so the page can call closePayment, openLoading and startBrowser.
        webview.addJavascriptInterface(new JavascriptInterface(getActivity()), NAME_SPASE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 以兼容模式允许页面混合加载http与https内容
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置支持子窗口
        settings.setSupportMultipleWindows(true);
    }

    private void initData() {
        // interceptAlipay uses purchaseHelper, which is created only here.
        webview.loadUrl(mUrl.trim());

        purchaseHelper = new PurchaseHelper();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePay();
            }
        });
    }

    /**
     * Pushes the version to the current page, then loads the result page; for example, authUrl A
     * and orderId 42 give A/merge/doResult/42.
     */
    private void doQueryResult(final WebView view) {
        JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        final String str = authUrl + "/merge/doResult/" + orderId;
        view.loadUrl(str);

    }

    /**
     * Returns whether PurchaseHelper accepted the url, and any exception counts as not accepted,
     * so the url falls through to the next branch; the listener reports success only for result
     * code "9000" and then loads the returned url if there is one.
     */
    private boolean interceptAlipay(WebView view, String url) {
        boolean rlt;
        try {
            rlt = purchaseHelper.purchase(getActivity(), url, new IPurchaseAlipayListener() {

                @Override
                public void onPayResult(String url, String payResultCode) {
                    XHHDLogger.getInstance().d("payResultCode:" + payResultCode);
                    XHHDLogger.getInstance().d("url:" + url);

                    if ("9000".equals(payResultCode)) {
                        payCallback(TYPE_ALIPAY, STATUS_OPEN_SUC);//若支付成功，会回调给前端
                        if (!TextUtils.isEmpty(url)) {
                            view.loadUrl(url);
                        }
                    } else {
                        payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);//若支付成功，会回调给前端
                    }
                }
            });
        } catch (Exception e) {
            rlt = false;
            e.printStackTrace();
            XHHDLogger.getInstance().d("支付宝拦截，跳转失败");
        }

        return rlt;
    }

    /**
     * Claims every mqqwpa or weixin url and returns true even when no app could open it; in that
     * case it reports failure, shows a toast and closes the page after 1000 ms.
     */
    protected boolean doWebTencent(final WebView view, String url) {
        if (!url.startsWith("mqqwpa") && !url.startsWith("weixin")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            isWeixinOpen = true;
        } catch (Exception e1) {
            isWeixinOpen = false;
            payCallback(TYPE_WEIXIN, STATUS_OPEN_FAIL);//若支付成功，会回调给前端
            ShowUt.makeToast(getActivity(), "请先安装微信客户端后再支付！", Toast.LENGTH_SHORT);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closePay();
                }
            }, 1000);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment after the WeChat app was launched counts as a successful
        // open.
        if (isWeixinOpen) {
            payCallback(TYPE_WEIXIN, STATUS_OPEN_SUC);//若支付成功，会回调给前端
            isWeixinOpen = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first pause after creation is checked, and sdk_pay_show is sent only if a
        // payment url was seen before that pause.
        if(!isPaymentStarted){
            isPaymentStarted = true;
            XHHDLogger.getInstance().d("BuyFragment 切换到后台");
            if(jumpUrl != null){
                if(!TextUtils.isEmpty(jumpUrl) && (jumpUrl.contains("alipay") || jumpUrl.contains("alipays") || jumpUrl.contains("weixin"))){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Delays the upload by 1300 ms on a plain background thread, so
                                // onPause itself is not held up.
                                Thread.sleep(1300);
                                SdkUploadBean sdkUploadBean = new SdkUploadBean();
                                sdkUploadBean.sdk_version = mergeSdkVersion;
                                Ut.AppSdkActionEvent("sdk_pay_show", getContext(), sdkUploadBean);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }
    }

    public void closePay() {
        Intent intent = new Intent();
        // Sets PAY_REQUEST_CODE as the result code with an empty intent, then finishes the host
        // activity.
        getActivity().setResult(PAY_REQUEST_CODE, intent);
        getActivity().finish();

    }

    public void payCallback(int payType, int status) {
        // Type and status reach the page as strings; for example, a successful Alipay launch
        // passes "1" and "1".
        JavascriptTool.invokeJavascript(webview, "payStatusCallback", String.valueOf(payType), String.valueOf(status));
        try {
            // Any type other than TYPE_ALIPAY is stored as wechat, and a failed write is rethrown
            // as a RuntimeException.
            if (payType == TYPE_ALIPAY){
                XHHDLogger.getInstance().d("回调支付类型为支付宝");
                Ut.setStringParam(getActivity().getApplicationContext(), "payType", "alipay");
            }
            else {
                XHHDLogger.getInstance().d("回调支付类型为微信");
                Ut.setStringParam(getActivity().getApplicationContext(), "payType", "wechat");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("写入支付类型失败:" + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The annotated methods can be called from page scripts, which the WebView runs on a thread
     * other than the UI thread; startBrowser therefore posts its launch to the UI thread.
     */
    public class JavascriptInterface {
        private final Activity activity;

        public JavascriptInterface(Activity context) {
            this.activity = context;
        }

        @android.webkit.JavascriptInterface
        public void doAlipay(String params) {
        }

        @android.webkit.JavascriptInterface
        public void closePayment() {
            XHHDLogger.getInstance().i("closePayment 关闭支付");
            closePay();
        }

        //支付中页面
        @android.webkit.JavascriptInterface
        public void openLoading() {
            XHHDLogger.getInstance().d("收到JS打开支付中页面时，回调JS版本号");
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        }

        // 调起其他应用
        @android.webkit.JavascriptInterface
        public void startBrowser(final String url) {
            // Empty urls are ignored; otherwise an ACTION_VIEW intent lets the system pick an app
            // for the url.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
        }

    }

}
