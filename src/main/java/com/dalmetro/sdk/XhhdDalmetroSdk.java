/*
 * Sends login, role, payment and activity lifecycle events to an attribution logging core
 * (LogCore) and to the Gravity engine. initLog picks the LogCore and its numeric code from the
 * "actionType" channel parameter and registers a listener that starts Gravity after a successful
 * init. initLogCore then initializes that LogCore once; it runs from doParseChannelParams and does
 * nothing while no LogCore exists. On a successful payment, the pay-state listener installed in
 * doInitSdk either reports the purchase straight away through uploadPurchase or goes through
 * doPayUpload. doPayUpload tracks the payment in Gravity, queries the dry-run postback list and
 * decides per entry whether to report. Each branch also tracks a "sdk_is_media_pay_upload"
 * analytics event whose "TomatoUpload" value is a numeric status code.
 */
package com.dalmetro.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.gravity.android.DryRunAction;
import cn.gravity.android.DryRunBody;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.QueryDryRunInfoCallback;
import cn.gravity.android.SendDryRunResultCallback;

import com.base.sdk.BaseLogicSdk;
import com.base.sdk.LogicDataCenter;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IWechatShareListener;
import com.talvirio.common.inter.LogMethod;
import com.talvirio.common.logic.LogCore;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.BindAccountBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.listener.InitSuccessListener;
import com.talvirio.gamesdk.zoo.IPayState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XhhdDalmetroSdk extends BaseLogicSdk {
    /**
     * Stays null until initLog matches a known actionType; every use in this class checks for null
     * first, so without a channel all attribution logging is skipped.
     */
    private LogCore logCore;
    /**
     * Set in doInitSdk; the Gravity start in initLog's init listener is skipped while this is
     * still null.
     */
    private Activity mactivity;
    /**
     * Gravity key read from the init config in initLog's listener. It starts empty, so the
     * length-greater-than-five checks fail until that listener has loaded a real key.
     */
    private String ylKey="";
    /**
     * Assigned only in the init listener, and only when Gravity is enabled and ylKey is longer
     * than five characters.
     */
    protected GravityEngineSDK gravityEngineSDKInstance;
    /**
     * Defaults to true and is overwritten with the data center's Gravity status once init
     * succeeds; onMergeLoginSuccess reads it.
     */
    private Boolean isGravity = true;
    private String OrderID;
    /**
     * Latch that makes initLogCore call LogCore.init at most once.
     */
    private boolean isInitLog = false;

    /**
     * Holder class: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class DalmetroSDKInstance {
        private static final XhhdDalmetroSdk INSTANCE = new XhhdDalmetroSdk();
    }

    public static XhhdDalmetroSdk getInstance() {
        return DalmetroSDKInstance.INSTANCE;
    }

    /**
     * Keeps only the ASCII digits and parses them, so "Lv.12" gives 12 and "1a2" gives 12. Text
     * with no digits gives "", which makes Integer.valueOf throw. A null text, or digits beyond
     * the int range, also throw. Each of these is caught and yields 0.
     */
    private int parseRoleLevel(String levelText) {
        String digits = "";
        int level;
        try {
            for (int i = 0; i < levelText.length(); i++) {
                char ch = levelText.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    digits += levelText.charAt(i);
                }
            }
            level = Integer.valueOf(digits);
        } catch (Exception e) {
            level = 0;
            e.printStackTrace();
        }
        return level;
    }
    /**
     * Numeric code of the configured attribution channel, set in initLog together with logCore;
     * doPayUpload compares it with each postback's click company.
     */
    private String actionTypeNum;

    /**
     * Maps the click company to the same kind of code: "tencent" to "2", "bytedance" to "1",
     * "baidu" to "7", anything else to "". It returns true when either code is empty, otherwise
     * only when the codes match. Example: "bytedance" with actionTypeNum "1" (toutiao) gives true;
     * with "2" (gdtaction) it gives false.
     */
    public boolean checkClickCompany(String clickCompany,String actionTypeNum) {
        String targetCompany;
        switch (clickCompany) {
            case "tencent":
                targetCompany = "2";
                break;
            case "bytedance":
                targetCompany = "1";
                break;
            case "baidu":
                targetCompany = "7";
                break;
            default:
                targetCompany = "";
                break;
        }
        if (StringUtil.isStringEmpty(actionTypeNum) || StringUtil.isStringEmpty(targetCompany)) {
            return true;
        }else {
            if(actionTypeNum.equals(targetCompany)){
                return true;
            }else {
                return false;
            }
        }
    }
    /**
     * Installs the lifecycle and pay-state listeners before calling the base init, so they are in
     * place before the base class carries on.
     */
    @Override
    protected void doInitSdk(Activity activity) {
        this.mactivity = activity;
        XoSDK.getInstance().initTomato(activity, initConfig, null);
        if (logCore != null) {
            logCore.onActivityCreate(activity);
        }
        // Each callback forwards the activity captured here, not whichever activity is current.
        // Each one re-checks logCore because the field may be assigned after these listeners are
        // created.
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onDestroy() {
                if (logCore != null) {
                    logCore.onActivityDestroy(activity);
                }
            }

            @Override
            public void onPause() {
                if (logCore != null) {
                    logCore.onActivityPause(activity);
                }
            }

            @Override
            public void onResume() {
                if (logCore != null) {
                    logCore.onActivityResume(activity);
                }
            }
        });
        // Only the success callback reports anything; the failed and error callbacks only write a
        // log line.
        ApiCenterFuse.getInstance().setPayState(new IPayState() {
            @Override
            public void getPayResultBySuc(XHHDPayParams xhhdPayParams) {

                try {
                    // Turns the money string into an integer amount times 100, for example "6.00"
                    // to 600; the cast truncates toward zero. A null or non-numeric money value
                    // throws here and ends up in the catch below as status 12.
                    int money_f = (int) (Float.valueOf(xhhdPayParams.getMoney()) * 100);
                    JSONObject PayUploadjsonObject = new JSONObject();
                    String Order_id = xhhdPayParams.getOrderID();
                    XHHDLogger.getInstance().d("sdkOrder_id_number:" + Order_id);
                    Boolean yanlian_open= DataCenterFuse.getInstance().getYanlian_open();
                    Boolean gravity_status = DataCenterFuse.getInstance().getGravity_status();
                    // Direct path, status 2: if either flag is false, the purchase is reported
                    // locally with the original amount and Gravity is not involved. A null flag
                    // would throw on unboxing and also land in the catch.
                    if (!yanlian_open || !gravity_status) {
                        XHHDLogger.getInstance().d("本地回传");
                        PayUploadjsonObject.put("TomatoUpload", "2");//无权限 开关未开
                        // The value stored is the object's JSON from before this put, for example
                        // {"TomatoUpload":"2"}.
                        PayUploadjsonObject.put("Gravity_pay_upload_postbackList",PayUploadjsonObject.toString());
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", PayUploadjsonObject);
                        uploadPurchase(xhhdPayParams);
                        return;
                    }
                    XHHDLogger.getInstance().d("演练通知回传");
                    PayUploadjsonObject.put("TomatoUpload", "1");//权限+引力回传
                    PayUploadjsonObject.put("Gravity_pay_upload_postbackList",PayUploadjsonObject.toString());
                    TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", PayUploadjsonObject);
                    // The payment channel is passed to Gravity as the fixed string "wechat",
                    // whatever method was actually used.
                    doPayUpload(money_f, Order_id, xhhdPayParams.getProductName(), "wechat", xhhdPayParams);
                } catch (Exception e) {
                    // Status 12 covers any failure in this callback, including the
                    // RuntimeException that doPayUpload rethrows after its own status 11 report.
                    // In that case both events are tracked.
                    try {
                        JSONObject PayUploadExceptionjsonObject = new JSONObject();
                        PayUploadExceptionjsonObject.put("Exception", e.toString());
                        PayUploadExceptionjsonObject.put("TomatoUpload", "12");//回传出现异常
                        PayUploadExceptionjsonObject.put("TomatoUpload_Money", xhhdPayParams.getMoney());
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", PayUploadExceptionjsonObject);
                    } catch (JSONException ex) {
                        throw new RuntimeException(ex);
                    }
                    XHHDLogger.getInstance().d("回传异常Exception"+e);
                    e.printStackTrace();
                }
            }

            @Override
            public void getPayResultByFailed(Object o) {
                XHHDLogger.getInstance().d("----doPayUpload----支付失败");

            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                XHHDLogger.getInstance().d("----doPayUpload----支付错误");

            }
        });
        // The base init runs last, after both listeners are registered.
        super.doInitSdk(activity);
    }

    @Override
    protected void doParseChannelParams(XhhdParams sdkConfigParams) {
        super.doParseChannelParams(sdkConfigParams);
        // Runs after the base parse; it does nothing until initLog has created a LogCore, and does
        // nothing after its first successful run.
        initLogCore(sdkConfigParams);

    }
    /**
     * Records the payment in Gravity to get a trace id, then queries the dry-run info for that
     * trace asynchronously; the outcome is decided in the callbacks. uploadJson is shared by every
     * callback and loop pass, so keys from earlier puts, such as errorMsg, stay in later events.
     */
    public void doPayUpload(int money_f, String Order_id, String ProductName, String PayChannel, XHHDPayParams xhhdPayParams) {
        try {
            JSONObject uploadJson = new JSONObject();
            XHHDLogger.getInstance().d("Money:" + money_f + "Order_id2：" + Order_id + "ProductName2：" + ProductName);
            String traceId = gravityEngineSDKInstance.trackPayEvent(money_f, "CNY", Order_id, ProductName, PayChannel);
            XHHDLogger.getInstance().d("引力演练TraceId:" + traceId  + "Order_id:" + Order_id+"ProductName:"+ProductName+"PayChannel:"+PayChannel);
            // The dry-run body pairs the Gravity key with this payment's trace id; the result sent
            // later builds a fresh body from the same pair.
            DryRunBody dryRunBody = new DryRunBody(ylKey, traceId);
            gravityEngineSDKInstance.queryDryRunInfo(dryRunBody, new QueryDryRunInfoCallback() {
                @Override
                public void onFailed(String errorMsg) {
                    uploadPurchase(xhhdPayParams);
                    // 失败回调
                    try {
                        uploadJson.put("TomatoUpload", "3");//"演练模式 run failed"
                        uploadJson.put("TomatoUpload_Money", xhhdPayParams.getMoney());
                        uploadJson.put("errorMsg", errorMsg);
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    XHHDLogger.getInstance().d("引力演练模式 run failed:");

                }

                // Reads each postback entry and decides per entry whether to report through the
                // postback amount, report the original amount, or only send a dry-run result.
                @Override
                public void onSuccess(JSONArray postbackList) {
                    // Set once an entry has reported the purchase, so a bad entry after it does
                    // not report it again.
                    boolean reported = false;
                    try {

                        // 解析 JSONArray
                        if(postbackList != null && postbackList.length() != 0 ) {
                            for (int i = 0; i < postbackList.length(); i++) {
                                JSONObject jsonObject = postbackList.getJSONObject(i);

                                // getString and getInt throw JSONException when a key is missing;
                                // that skips the rest of the list and goes to the catch below.
                                String action = jsonObject.getString("action");
                                String clickCompany = jsonObject.getString("click_company");
                                boolean clickCompanyFlag = checkClickCompany(clickCompany,actionTypeNum);
                                int postbackValue = jsonObject.getInt("postback_value");
                                XHHDLogger.getInstance().d("Action: " + action);
                                XHHDLogger.getInstance().d("Postback Value: " + postbackValue);
                                // Status 4 is tracked for every entry before its action is
                                // checked.
                                uploadJson.put("TomatoUpload", "4");
                                uploadJson.put("Gravity_pay_upload_postbackList",jsonObject.toString() +"notEmpty");
                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                                // String.valueOf of an int never gives an empty string, so only
                                // whether action equals "pay" decides this branch.
                                if (action.equals("pay") && !StringUtil.isStringEmpty(String.valueOf(postbackValue))) {
                                    // Reports only when a LogCore exists and the click company
                                    // matches the configured channel. The dry-run result below is
                                    // sent even when this report is skipped.
                                    if (logCore!=null && clickCompanyFlag == true){
                                        // Integer division drops the remainder: a postback value
                                        // of 1999 is reported as 19.
                                        int postbackValueYuan = postbackValue / 100;
                                        XHHDLogger.getInstance().d("进入回传方法1");
                                        Map<String, String> logInfo = new HashMap<>();
                                        logInfo.put("logRoleid",xhhdPayParams.getRoleId());
                                        logInfo.put("logRoleName",xhhdPayParams.getRoleName());
                                        logInfo.put("logOrderID",xhhdPayParams.getOrderID());
                                        logInfo.put("logProductName",xhhdPayParams.getProductName());
                                        logInfo.put("logMoney",String.valueOf(postbackValueYuan));
                                        logInfo.put("logProductDesc",xhhdPayParams.getProductDesc());
                                        logInfo.put("logProductId",xhhdPayParams.getProductId());
                                        logCore.onEventPurchase(logInfo);
                                        reported = true;
                                        uploadJson.put("TomatoUpload", "5");
                                        uploadJson.put("Gravity_pay_upload_Money",postbackValueYuan);
                                        uploadJson.put("Gravity_pay_upload_postbackList",jsonObject.toString());
                                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                                    }
                                    // Every "pay" entry sends a dry-run result with action PAY,
                                    // whether or not a purchase was reported for it.
                                    DryRunBody dryRunBodys = new DryRunBody(ylKey, traceId);
                                    // 可在此方法中自行决定dryRunBodys中的action的值， 本质目的是表征用户通过演练之后是否进行回传
                                    dryRunBodys.setAction(DryRunAction.PAY);
                                    gravityEngineSDKInstance.sendDryRunResult(dryRunBodys, new SendDryRunResultCallback() {
                                        // Status 6: sending the dry-run result failed. This runs
                                        // asynchronously and writes into the shared uploadJson.
                                        @Override
                                        public void onFailed(String s) {
                                            try {
                                                uploadJson.put("TomatoUpload", "6");//"演练模式 result failed"
                                                uploadJson.put("errorMsg", s);
                                                uploadJson.put("Gravity_pay_upload_postbackList",jsonObject.toString());
                                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            XHHDLogger.getInstance().d("引力演练模式 result failed");
                                        }
                                        // Status 7: the dry-run result was sent.
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                uploadJson.put("TomatoUpload", "7");//"演练模式 send success"
                                                uploadJson.put("Gravity_pay_upload_postbackList",jsonObject.toString());
                                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            XHHDLogger.getInstance().d("引力演练模式 send success");

                                        }
                                    });
                                }else {
                                    // Status 8: for each entry whose action is not "pay", the
                                    // purchase is reported with its original money, not the
                                    // postback value.
                                    uploadPurchase(xhhdPayParams);
                                    reported = true;
                                    uploadJson.put("TomatoUpload", "8");
                                    uploadJson.put("TomatoUpload_Money", xhhdPayParams.getMoney());
                                    TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                                }
                            }
                        } else {
                            // Status 9: an empty or null postback list reports no purchase at all
                            // and only tracks this event.
                            try {
                                uploadJson.put("TomatoUpload", "9");
                                uploadJson.put("TomatoUpload_Money", xhhdPayParams.getMoney());
                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", uploadJson);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        XHHDLogger.getInstance().d("Error parsing JSONArray: " + e.getMessage());
                        // Reports the original amount only if no earlier entry already did, then
                        // tracks status 10 with the exception.
                        if (!reported) {
                            uploadPurchase(xhhdPayParams);
                        }
                        try {
                            JSONObject PayUploadExceptionjsonObject = new JSONObject();
                            PayUploadExceptionjsonObject.put("TomatoUpload", "10");//"解析postbacklist 异常
                            PayUploadExceptionjsonObject.put("Exception", e.toString());//"解析postbacklist 异常
                            PayUploadExceptionjsonObject.put("TomatoUpload_Money", xhhdPayParams.getMoney());
                            TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", PayUploadExceptionjsonObject);
                        } catch (JSONException ex) {
                            throw new RuntimeException(ex);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Any synchronous failure, such as trackPayEvent or queryDryRunInfo throwing, reports
            // the original amount and tracks status 11. It then rethrows unchecked, so the
            // caller's catch also runs.
            uploadPurchase(xhhdPayParams);
            try {
                JSONObject PayUploadExceptionjsonObject = new JSONObject();
                PayUploadExceptionjsonObject.put("Exception", e.toString());
                PayUploadExceptionjsonObject.put("TomatoUpload", "11");
                PayUploadExceptionjsonObject.put("TomatoUpload_Money", xhhdPayParams.getMoney());

                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", PayUploadExceptionjsonObject);
            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            }
            throw new RuntimeException(e);
        }

    }
    /**
     * dataType 2 reports role creation, 3 entering the game and 4 a level change; other values
     * report nothing. Level text goes through parseRoleLevel, so an unparsable level is sent as 0.
     */
    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData bean) {
        super.doSubmitExtraData(activity, bean);
        // Without a LogCore, nothing beyond the base class's submission happens.
        if (logCore != null) {
            Map<String, String> logInfo = new HashMap<>();
            logInfo.put("logRoleid",bean.getRoleID());
            logInfo.put("logServerID",bean.getServerID());
            logInfo.put("logServerName",bean.getServerName());
            logInfo.put("logRoleName",bean.getRoleName());
            logInfo.put("logRoleLevel",parseRoleLevel(bean.getRoleLevel())+"");
            if (bean.getDataType() == UserExtraData.TYPE_CREATE_ROLE) {
                logCore.onCreateGameRole(logInfo);
            } else if (bean.getDataType() == UserExtraData.TYPE_LEVEL_UP) {
                logCore.onUpdateLevel(logInfo);
            } else if (bean.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
                logCore.onEnterGame(logInfo);
            }
        }
    }
    //日志回传
    public void initLog(XhhdParams sdkConfigParams ){
        // The listener starts Gravity only when init succeeds and an activity has been stored. A
        // key of five characters or fewer leaves gravityEngineSDKInstance unset and only writes a
        // failure log line.
        ApiCenterFuse.getInstance().setInitListener(new InitSuccessListener() {
            @Override
            public void onInitializeSuccess(Boolean aBoolean) {
                if (aBoolean && mactivity != null) {
                    //初始化引力引擎
                     isGravity = DataCenterFuse.getInstance().getGravity_status();
                    if (isGravity == true){
                        ylKey = LogicDataCenter.getInstance().getInitConfig().getYlKey();
                        if (ylKey.length()>5){
                            GEConfig config = GEConfig.getInstance(mactivity,ylKey);
                            gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(config);
                            XHHDLogger.getInstance().d("引力初始化成功了");
                        }else {
                            XHHDLogger.getInstance().d("引力初始化失败了");
                        }
                    }
                }
            }
        });

        // An empty actionType returns before any LogCore is created. An unknown value leaves
        // logCore as it was, so on a first call the null check below returns early.
        String actionType = sdkConfigParams.getString("actionType");
        if (TextUtils.isEmpty(actionType)){
            return;
        }
        switch (actionType) {
            case "toutiao":
                actionTypeNum = "1";
                logCore = new LogCore(LogMethod.TOUTIAO);
                break;
            case "aiqilin":
                actionTypeNum = "4";
                logCore = new LogCore(LogMethod.AIQILIN);
                break;
            case "taptap":
                actionTypeNum = "6";
                logCore = new LogCore(LogMethod.TAPTAP);
                break;
            case "ucgism":
                actionTypeNum = "5";
                logCore = new LogCore(LogMethod.UCGISM);
                break;
            case "gdtaction":
                actionTypeNum = "2";
                logCore = new LogCore(LogMethod.GDTACTION);
                break;
            case "monitor":
                actionTypeNum = "3";
                logCore = new LogCore(LogMethod.MONITOR);
                break;
        }
        if (logCore == null) {
            return;
        }
        // The channel comes from the LogCore and is copied into both data centers; initLogCore
        // later reads it back from DataCenterFuse as logChannel.
        String channel = logCore.getChannel(ApiCenterFuse.getInstance().getApplication());
        DataCenterFuse.getInstance().setChannelSyId(channel);
        DataCenter.getInstance().setChannel(channel);
    }

    /**
     * isInitLog is set only once a LogCore exists, so a call made before initLog does nothing and
     * leaves a later call free to initialize. The "gdtaction" channel fills logAppId and
     * logAppName from the actionSetId and appSecretKey parameters; every other channel reads
     * parameters with the same names as the keys.
     */
    public void initLogCore(XhhdParams sdkConfigParams) {
        if (isInitLog) return;
        if (logCore != null) {
            isInitLog = true;
            Map<String, String> logInfo = new HashMap<>();
            logInfo.put("logChannel", DataCenterFuse.getInstance().getChannelSyId());
            if ("gdtaction".equals(sdkConfigParams.getString("actionType"))) {
                logInfo.put("logAppId", sdkConfigParams.getString("actionSetId"));
                logInfo.put("logAppName", sdkConfigParams.getString("appSecretKey"));
            } else {
                logInfo.put("logAppId", sdkConfigParams.getString("logAppId"));
                logInfo.put("logAppName", sdkConfigParams.getString("logAppName"));
            }
            logCore.init(ApiCenterFuse.getInstance().getApplication(), DataCenterFuse.getInstance().getActivity(), logInfo);
        }
    }
    @Override
    public void onMergeLoginSuccess(UserToken bean) {
        super.onMergeLoginSuccess(bean);
        if (bean != null) {
            //引力埋点
            ApiCenterFuse.getInstance().getSdkParams();

            // ylKey becomes longer than five characters only in the listener branch that also
            // creates gravityEngineSDKInstance, so passing this check means setupAndStart has been
            // called. A positive create_time takes the history-user path, which also passes
            // company and create_time. Either success callback then logs in the user by xyid.
            if (isGravity == true){
                if (ylKey.length()>5){
                    if (bean.create_time > 0) {
                        gravityEngineSDKInstance.initializeWithHistoryUserInfo(ylKey,
                                DataCenter.getInstance().getXyid(),DataCenter.getInstance().getUserName(),
                                "base_channel",new InitializeCallback() {
                            @Override
                            public void onFailed(String errorMsg, JSONObject jsonObject) {
                                XHHDLogger.getInstance().d("引力用户非首次登录失败");
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject, JSONObject jsonObject1) {
                                XHHDLogger.getInstance().d("引力用户非首次登录成功");

                                gravityEngineSDKInstance.login(DataCenter.getInstance().getXyid());

                            }
                        }, true, bean.company, bean.create_time);
                    } else {
                        gravityEngineSDKInstance.initialize(ylKey, DataCenter.getInstance().getXyid(),
                                DataCenter.getInstance().getUserName(), "base_channel", new InitializeCallback() {
                            @Override
                            public void onFailed(String errorMsg, JSONObject jsonObject) {
                                XHHDLogger.getInstance().d("引力用户首次登录失败");
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject, JSONObject jsonObject1) {
                                XHHDLogger.getInstance().d("引力用户首次登录成功");

                                gravityEngineSDKInstance.login(DataCenter.getInstance().getXyid());

                            }
                        }, true);
                    }
                }
            }

            // The WeChat name is set from the first bound account whose name equals the login
            // username.
            if (bean.getBeanList() != null) {
                for (BindAccountBean bindAccountBean : bean.getBeanList()) {
                    if (TextUtils.equals(bean.getUsername(), bindAccountBean.name)) {
                        XoCore.getInstance().setWxName(bindAccountBean.name);
                        break;
                    }
                }
            }

            // A state of "1" is reported as a registration; any other state, including null, is
            // reported as a login.
            if (logCore != null) {
                logCore.setUniqueID(bean.getSuid());
                String state = bean.getState(); //1为注册
                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("method", "tomato");
                logInfo.put("logXyid", bean.getSuid());
                logInfo.put("logUserName", bean.getUsername());
                if (TextUtils.equals(state, "1")) {
                    logCore.onEventRegister(logInfo);
                } else {
                    logCore.onEventLogin(logInfo);
                }
            }
        }
    }

    @Override
    public void onSignOut() {
        super.onSignOut();
        if (logCore != null) {
            // Clears the user id, then sends a login event with no info.
            logCore.setUniqueID(null);
            logCore.onEventLogin(null);
        }
    }

    /**
     * Forwards the share result to the API center's success or failure hook.
     */
    public void shareMiniProgram(Map<String, String> logInfo) {
        XoCore.getInstance().shareMiniProgram(logInfo, new IWechatShareListener() {
            @Override
            public void onShareMini(boolean isSuccessful) {
                if (isSuccessful) {
                    //分享成功
                    ApiCenterFuse.getInstance().onShareSuccess();
                } else {
                    ApiCenterFuse.getInstance().onShareFailure();
                }
            }
        });
    }
    /**
     * Reports the purchase with the money string exactly as it arrives in the pay params; the
     * postback path in doPayUpload reports a divided integer instead. Does nothing when there is
     * no LogCore.
     */
    public void uploadPurchase(XHHDPayParams xhhdPayParams) {
        if (logCore !=null){
            XHHDLogger.getInstance().d("进入回传方法3");
            Map<String, String> logInfo = new HashMap<>();
            logInfo.put("logRoleid",xhhdPayParams.getRoleId());
            logInfo.put("logRoleName",xhhdPayParams.getRoleName());
            logInfo.put("logOrderID",xhhdPayParams.getOrderID());
            logInfo.put("logProductName",xhhdPayParams.getProductName());
            logInfo.put("logMoney",xhhdPayParams.getMoney());
            logInfo.put("logProductDesc",xhhdPayParams.getProductDesc());
            logInfo.put("logProductId",xhhdPayParams.getProductId());
            logCore.onEventPurchase(logInfo);

        }
    }
    public interface PaymentUploadListener {
        void onUploadComplete(Boolean success);
    }
}
