/*
 * Follows events from login, a second start and two payments to the records that reach SdkServer.
 * The helpers count, last and body look for "/v1/<event> " in each record. They hand back how many
 * matched, the newest whole record, or its JSON body, and last waits until a record exists. Ad
 * attribution is read from the LogCore and GravityEngine log tags. The second payment scripts
 * Gravity's answer by setting GravityEngineSDK.postbacks directly. The counts add up across a
 * test, so each wait names the running total.
 */
package com.talvirio.common.logic.track;

import android.app.Activity;
import android.webkit.WebView;

import com.base.sdk.LogicDataCenter;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.stubserver.SdkServer;

import cn.gravity.android.GravityEngineSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.SDKHelper;
import org.cocos2dx.javascript.SplashActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Track uploads (the server stand-in records only those whose signmsg is right), the once-only gate of
 * the "_first" events, and ad attribution (LogCore, Gravity) of register, login and pay.
 */
public class TrackTest extends AppTestBase {

    @Test
    public void eventsGoSignedAndFirstEventsOnceAcrossTwoStarts() throws Exception {
        login("player01");
        // Exactly one register upload is expected, and the wait also gives the upload time to
        // arrive.
        waitFor("register complete", () -> count("sdk_register_complete_first") == 1);
        JSONObject init = body("sdk_init_complete_first");
        JSONObject register = body("sdk_register_complete_first");
        // The register upload carries the game id and the same gid as the init upload, so both
        // events share one identity.
        assertEquals("YOUR_APP_ID", register.getString("game_id"));
        assertEquals(init.getString("gid"), register.getString("gid"));
        assertTrue(last("sdk_realname_complete_first").startsWith("track /collect/YOUR_THINKING_APP_KEY/track/v1/"));
        // The second LogCore line is the register report and names the account.
        assertTrue(logCore().get(1), logCore().get(1).matches("TOUTIAO register \\{.*logUserName=player01.*"));

        // the game starts again in the same process; the player is logged in by token
        SplashActivity splash = launch();
        // The game is started again in the same process and then logs in through the SDK.
        follow(splash);
        SDKHelper.startLoginTo_sdk(0);
        // The third LogCore line, a login for the same account, shows that the second start logged
        // in as player01.
        waitFor("a second login", () -> logCore().size() == 3);
        assertTrue(logCore().get(2), logCore().get(2).matches("TOUTIAO login \\{.*logUserName=player01.*"));
        // The game heard init succeed twice, once per start, yet each "_first" event was uploaded
        // once: the gate holds across starts.
        assertEquals(2, ShadowLog.getLogsForTag("JNI_SDKHelper").stream().filter(l -> l.msg.startsWith("初始化成功")).count());
        assertEquals(1, count("sdk_init_complete_first"));
        assertEquals(1, count("sdk_channel_register_complete_first"));
    }

    @Test
    public void paidOrderIsUploadedAndAttributed() throws Exception {
        // the publisher's Gravity key (a subcontract-mode setting); the server turns Gravity and its drill on
        LogicDataCenter.getInstance().getInitConfig().setYlKey("yl_key_01");
        // The key is set before login so that init reads it.
        AppActivity game = login("player01");
        String xyid = DataCenter.getInstance().getXyid();
        // Gravity is set up with the key and initialised with the xyid and base_channel at once;
        // its login comes later, so that one is waited for.
        assertTrue(gravity("setupAndStart yl_key_01"));
        assertTrue(gravity("initialize " + xyid + " base_channel"));
        waitFor("Gravity login", () -> gravity("login " + xyid));
        SDKHelper.pay("role1", 1, 60, 6.0f, "钻石", "ext", "S1", "角色", "10", "0", "p60", "cp001");
        Activity cashier = follow(game);
        WebView web = (WebView) view(cashier, "wv_webview");
        // the cashier page goes on to Alipay: the SDK's own upload, under its own key
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm");
        // Exactly one pay-start upload goes under its own key, not the track key, with the action
        // type in its body.
        waitFor("pay start upload", () -> count("app_sdk_action_event") == 1);
        assertTrue(last("app_sdk_action_event").startsWith("track /collect/YOUR_UPLOAD_APPKEY/track/v1/"));
        assertEquals("sdk_pay_start", body("app_sdk_action_event").getString("touch_action_type"));

        String url = shadowOf(web).getLastLoadedUrl();
        // The order number is the last path segment of the cashier URL: ".../pay/A1" would give
        // "A1".
        String orderNo = url.substring(url.lastIndexOf('/') + 1);
        // The order is marked paid before the cashier closes, so the game's result check finds it
        // paid.
        assertTrue(SdkServer.markPaid(orderNo));
        click(cashier, "btn_webview_close");
        // The cashier's result is handed back to the game as the system would deliver it.
        shadowOf(game).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        // the drill: Gravity attributes no ad click to the payment, so LogCore hears of no purchase
        waitFor("drill report", () -> count("sdk_is_media_pay_upload") == 2);
        // Gravity heard the payment with 600, the order number, the item name and a pay channel.
        assertTrue(gravity("pay 600 CNY " + orderNo + " 钻石 wechat"));
        assertEquals("9", body("sdk_is_media_pay_upload").getString("TomatoUpload"));
        // No purchase line joined the two earlier LogCore lines.
        assertEquals(2, logCore().size());

        // a drill that attributes the next payment, then lists an entry without its keys: one purchase, no crash
        GravityEngineSDK.postbacks = new JSONArray("[{\"action\":\"pay\",\"click_company\":\"bytedance\",\"postback_value\":600},{\"action\":\"pay\"}]");
        SDKHelper.pay("role1", 1, 60, 6.0f, "钻石", "ext", "S1", "角色", "10", "0", "p60", "cp002");
        cashier = follow(game);
        url = shadowOf((WebView) view(cashier, "wv_webview")).getLastLoadedUrl();
        assertTrue(SdkServer.markPaid(url.substring(url.lastIndexOf('/') + 1)));
        click(cashier, "btn_webview_close");
        shadowOf(game).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        // The running count of drill uploads reaches seven over both payments.
        waitFor("bad entry report", () -> count("sdk_is_media_pay_upload") == 7);
        assertEquals("10", body("sdk_is_media_pay_upload").getString("TomatoUpload"));
        // The wait gives any late LogCore line time to arrive before the count is checked.
        settle(500);
        assertEquals(3, logCore().size());
        // The pattern "logMoney=6" followed by a comma or brace does not match a value such as 60.
        assertTrue(logCore().get(2), logCore().get(2).matches("TOUTIAO purchase \\{.*logMoney=6[,}].*"));
    }

    private static boolean gravity(String text) {
        // A prefix match over every GravityEngine log message.
        return ShadowLog.getLogsForTag("GravityEngine").stream().anyMatch(l -> l.msg.startsWith(text));
    }

    private static java.util.List<String> logCore() {
        java.util.List<String> lines = new java.util.ArrayList<>();
        ShadowLog.getLogsForTag("LogCore").forEach(l -> lines.add(l.msg));
        return lines;
    }

    private static long count(String event) {
        // The trailing space stops a longer event name that begins with this one from being
        // counted.
        return SdkServer.records().stream().filter(r -> r.contains("/v1/" + event + " ")).count();
    }

    private static String last(String event) {
        // Waits until at least one record matches, then reduce keeps the last, so the newest
        // upload is returned.
        return waitFor(event, () -> SdkServer.records().stream().filter(r -> r.contains("/v1/" + event + " ")).reduce((a, b) -> b).orElse(null));
    }

    private static JSONObject body(String event) throws Exception {
        String record = last(event);
        // The JSON body starts at the first '{' of the record, after the method and path.
        return new JSONObject(record.substring(record.indexOf('{')));
    }
}
