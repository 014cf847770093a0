/*
 * Drives the entries the game reaches through TomatoGame and ApiMiddle inside the Robolectric app
 * set up by AppTestBase. Results are read from three places: the messages the SDK logs under its
 * tags, the activities it starts on the shadowed game activity, and the records SdkServer keeps.
 * The AppTestBase helpers enterGame, waitFor, settle, dialog, click and text carry each test.
 * waitFor serves both as a condition and, as with the dialog, to hand back the value it waited
 * for.
 */
package com.talvirio.common.logic;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the game reaches through ApiMiddle: rewarded ads, evaluate, the notification prompt, HTTPDNS, plug-in modules. */
public class ApiMiddleTest extends AppTestBase {

    @Test
    public void rewardedAdCallsTheGameBackInOrder() {
        // Showing before any load produces no callback at all, so the list stays empty.
        enterGame();
        TomatoGame.getInstance().showRewardedAd();
        assertEquals("[]", adCallbacks().toString());
        // After a load, one show gives three callbacks in order: shown, reward granted, closed.
        TomatoGame.getInstance().loadRewardedAd();
        TomatoGame.getInstance().showRewardedAd();
        assertEquals("[广告显示成功, 广告播放完成，获得奖励, 广告关闭]", adCallbacks().toString());
    }

    @Test
    public void evaluateOpensTheStoreOrSaysItCannot() {
        AppActivity game = enterGame();
        List<Boolean> results = new ArrayList<>();
        // With checkActivities on, Robolectric throws on a start for which no activity resolves,
        // so the first evaluate, with no store installed, reports false.
        shadowOf(app).checkActivities(true);
        TomatoGame.getInstance().startEvaluate(game, results::add);
        // A resolver is registered for this package's market details URI, so the second evaluate
        // finds a store and reports true.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store.example";
        store.activityInfo.name = "com.store.example.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        TomatoGame.getInstance().startEvaluate(game, results::add);
        assertEquals("[false, true]", results.toString());
        // The activity started carries exactly the market URI built above.
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void notificationPromptAsksAtMostOnceIn48Hours() {
        // Notifications are switched off before the game starts, so the prompt appears on entry.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppActivity game = enterGame();
        Dialog prompt = waitFor("notification prompt", this::dialog);
        assertEquals("开启通知后可及时收到游戏消息，是否去开启？", text(prompt, "tv_dialog_content"));
        click(prompt, "btn_dialog_cancel");
        // the player leaves the game and comes back within 48 hours: not asked again
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        // Pause and resume run the check again; settle gives it time before asserting that no
        // dialog came.
        system.callActivityOnPause(game);
        system.callActivityOnResume(game);
        settle(200);
        assertNull(dialog());
        // 48 hours pass: the app reads the wall clock, which a test can't move, so the last prompt is dated back
        Ut.setLongParam(app, "openNotificationPermiss", Ut.getLongParam(app, "openNotificationPermiss", 0) - Duration.ofHours(48).toMillis());
        system.callActivityOnPause(game);
        system.callActivityOnResume(game);
        click(waitFor("notification prompt", this::dialog), "btn_dialog_confirm");
        // Confirming opens this app's notification settings page, with the package passed as an
        // extra.
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void requestsResolveThroughHttpdnsAndModulesLoadByName() {
        enterGame();
        // this app's uploads, by its gid: a late upload of the test before may reach this server too
        String gid = DataCenter.getInstance().getDistinctId();
        // Only records carrying this app's gid count, so an upload from an earlier test cannot
        // satisfy the wait.
        waitFor("privacy upload", () -> SdkServer.records().stream().anyMatch(r -> r.contains("sdk_comfirm_privacy_first") && r.contains(gid)));
        HttpdnsHelper dns = ApiMiddle.getInstance().getHttpdnsHelper();
        assertTrue(dns.isSuccessful());
        // device active and configure, then each track upload: every request asked the resolver first
        long records = SdkServer.records().stream().filter(r -> r.contains(gid)).count();
        long lookups = ShadowLog.getLogsForTag("Gsdk").stream().filter(l -> l.msg.equals("获取httpdns-ip")).count();
        assertTrue("lookups " + lookups, lookups >= records + 2);
        // For an IP literal the helper hands back the literal itself followed by ";0".
        assertEquals("127.0.0.1;0", dns.getAddrByName("127.0.0.1"));
        // a module the build lacks: not loaded, nothing thrown
        BaseIMiddleHelper absent = new BaseIMiddleHelper("com.talvirio.absent.AbsentManager");
        assertFalse(absent.isSuccessful());
        assertNull(absent.getNewInstance());
    }

    /**
     * Ad callback messages, kept in the order they were logged.
     */
    private static List<String> adCallbacks() {
        List<String> heard = new ArrayList<>();
        ShadowLog.getLogsForTag("JNI_SDKHelper").stream().filter(l -> l.msg.startsWith("广告")).forEach(l -> heard.add(l.msg));
        return heard;
    }
}
