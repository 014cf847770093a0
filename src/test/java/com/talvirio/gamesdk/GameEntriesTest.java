package com.talvirio.gamesdk;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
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
        assertTrue(sdk.isFirstLogin(game));
        assertTrue(sdk.launchAppDetilPage(game));
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.getAction());
        assertEquals("package:" + game.getPackageName(), detail.getDataString());
        sdk.showCustomerCenter();
        settle(200);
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
        assertEquals(15, centre.getIntExtra("fragmentType", 0));
        sdk.showCustomerService();
        settle(500);
        Intent service = shadowOf(game).getNextStartedActivity();
        assertTrue(service.getStringExtra("url"), service.getStringExtra("url").endsWith("/sobot?appid=YOUR_SOBOT_APPKEY&partnerid=serv01"));
        sdk.joinGroupChat();
        settle(500);
        Intent group = shadowOf(game).getNextStartedActivity();
        assertTrue(group.getDataString(), group.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(group.getDataString(), group.getDataString().endsWith("k%3DYOUR_QQ_GROUP_KEY"));
    }

    @Test
    public void scanCodeOpensTheScanner() {
        AppActivity game = enterGame();
        TomatoGame.getInstance().scanfCode(game);
        assertEquals(CaptureActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void caughtExceptionGoesToTheCrashReporter() {
        enterGame();
        RuntimeException error = new RuntimeException("boom");
        TomatoGame.getInstance().postCatchedException(error);
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("CrashReport").stream()
                .filter(l -> l.type == Log.ERROR).findFirst().orElse(null);
        assertEquals("report to YOUR_BUGLY_ID", report.msg);
        assertSame(error, report.throwable);
    }
}
