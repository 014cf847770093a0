/*
 * Calls the TomatoGame entries that the game uses besides login and pay, logged out and logged in,
 * and checks the intent, toast or log each one gives. Logged out, the entries that need an account
 * show a toast asking for login and start nothing. The scan test delivers the scanner's result
 * back to the game by hand, as the system would.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.zoo.TomatoGame;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TomatoGame entries the game calls besides login and pay. */
public class GameEntriesTest extends AppTestBase {

    @Test
    public void loggedOutEntries() {
        AppActivity game = enterGame();
        TomatoGame sdk = TomatoGame.getInstance();
        assertEquals("xyyx11_and_xytf_02", sdk.getCurrentChannel());
        // Before any login this is the first login; after one it is not.
        assertTrue(sdk.isFirstLogin(game));
        // The app-details entry opens this package's details settings page.
        assertTrue(sdk.launchAppDetilPage(game));
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.getAction());
        assertEquals("package:" + game.getPackageName(), detail.getDataString());
        sdk.showCustomerCenter();
        settle(200);
        // Logged out, the customer centre shows only a toast and starts no activity.
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void loggedInEntries() {
        AppActivity game = login("serv01");
        TomatoGame sdk = TomatoGame.getInstance();
        assertFalse(sdk.isFirstLogin(game));
        sdk.showCustomerCenter();
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals(CrustFragmentActivity.class.getName(), centre.getComponent().getClassName());
        // The centre opens CrustFragmentActivity with fragmentType 15.
        assertEquals(15, centre.getIntExtra("fragmentType", 0));
        sdk.showCustomerService();
        settle(500);
        Intent service = shadowOf(game).getNextStartedActivity();
        // The service URL ends with the app key and the logged-in account as partnerid.
        assertTrue(service.getStringExtra("url"), service.getStringExtra("url").endsWith("/sobot?appid=YOUR_SOBOT_APPKEY&partnerid=serv01"));
        sdk.joinGroupChat();
        settle(500);
        Intent group = shadowOf(game).getNextStartedActivity();
        assertTrue(group.getDataString(), group.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The group key sits inside the url parameter, so its "=" arrives encoded as "%3D".
        assertTrue(group.getDataString(), group.getDataString().endsWith("k%3DYOUR_QQ_GROUP_KEY"));
    }

    @Test
    public void scannedLoginCodeIsConfirmedForTheLoggedInAccount() {
        AppActivity game = enterGame();
        // Before login the scanner does not open: a toast, and no activity.
        TomatoGame.getInstance().scanfCode(game);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).peekNextStartedActivity());
        // The account is registered and its real name verified, then the wait lasts until the game
        // is told of the login.
        verifyRealName(register(game, "scan01"));
        waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK"));
        scan(game, "qrlogin_pc01");
        // The log line names the code and the logged-in account.
        assertEquals("qrlogin_pc01", fromLog("QR login (\\S+) confirmed for account scan01"));
        waitFor("confirmed", () -> ShadowToast.showedToast("成功"));
        scan(game, "https://example.com/");
        // A code that is not a login code is refused with a toast.
        waitFor("refusal", () -> ShadowToast.showedToast("不是登录二维码"));
    }

    /** The game opens the scanner and the person holds text in front of it. */
    private void scan(AppActivity game, String text) {
        TomatoGame.getInstance().scanfCode(game);
        // The request intent is kept so the scanner's result can be handed back against it.
        Intent request = shadowOf(game).peekNextStartedActivityForResult().intent;
        Activity scanner = follow(game);
        ((TextView) scanner.findViewById(android.R.id.edit)).setText(text);
        scanner.findViewById(android.R.id.button1).performClick();
        // The scanner's result is delivered to the game as the system would.
        shadowOf(game).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void miniProgramShareReachesTheGameAndOneWithoutItsIdIsDropped() {
        login("share01");
        ShareParams params = new ShareParams();
        params.setComment("gh_mini01");
        params.setSourceName("role01");
        params.setSourceUrl("server01");
        params.setUrl("https://example.com/share");
        TomatoGame.getInstance().share(params);
        // A share with its mini-program id reaches the game once as success.
        assertEquals(1, ShadowLog.getLogsForTag("JNI_SDKHelper").stream().filter(l -> l.msg.equals("分享成功")).count());
        params.setComment("");
        TomatoGame.getInstance().share(params);
        // With the id empty, the SDK logs the error and the success count stays at one.
        assertTrue(ShadowLog.getLogsForTag("XHHDLogger").stream().anyMatch(l -> l.msg.equals("小程序原始id不能为空")));
        assertEquals(1, ShadowLog.getLogsForTag("JNI_SDKHelper").stream().filter(l -> l.msg.equals("分享成功")).count());
    }

    @Test
    public void caughtExceptionGoesToTheCrashReporter() {
        enterGame();
        RuntimeException error = new RuntimeException("boom");
        // The exception goes to the crash reporter as an error entry under the CrashReport tag.
        TomatoGame.getInstance().postCatchedException(error);
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("CrashReport").stream()
                .filter(l -> l.type == Log.ERROR).findFirst().orElse(null);
        assertEquals("report to YOUR_BUGLY_ID", report.msg);
        // The report carries the very exception object that was passed in.
        assertSame(error, report.throwable);
    }
}
