/*
 * Checks SDK init after the privacy consent, a user plug-in named in the settings, and how
 * activity lifecycle events reach the SDK's listeners. logged and recorded are substring searches
 * over a log tag and over SdkServer's records. The plug-in test replaces the parameters in
 * ApiCenterFuse through reflection before the game starts, so init reads the changed setting.
 */
package com.talvirio.gamesdk;

import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Properties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SDK init after consent, plug-ins named by the settings, lifecycle events to every SDK listener. */
public class FuseInitTest extends AppTestBase {

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    static boolean recorded(String text) {
        return SdkServer.records().stream().anyMatch(r -> r.contains(text));
    }

    @Test
    public void initResultReachesTheGame() {
        enterGame();
        // Both the game's init callback and the init upload are waited for, since they arrive
        // separately.
        waitFor("init callback", () -> logged("JNI_SDKHelper", "初始化成功"));
        waitFor("init track", () -> recorded("sdk_init_complete_first"));
        assertFalse(logged("JNI_SDKHelper", "初始化失败"));
        // the consent reached the SDK's own listener too: it set up WeChat
        assertTrue(logged("WechatStub", "registerApp"));
    }

    @Test
    public void unknownUserPluginFailsInit() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = app.getAssets().open("xhhd_config.properties")) {
            settings.load(in);
        }
        // The setting comes from the app's own properties with only the user-plug-in class changed
        // to one that is absent.
        settings.setProperty("app_login_class", "com.dalmetro.sdk.NoSuchUser");
        // This must happen before enterGame, so that init reads the changed parameters.
        ReflectionHelpers.setField(ApiCenterFuse.getInstance(), "sdkParams", new XhhdParams(settings));

        AppActivity game = enterGame();
        waitFor("init failure", () -> logged("JNI_SDKHelper", "初始化失败"));
        // The SDK's logger names the class it could not load.
        assertTrue(logged("XHHDLogger", "com.dalmetro.sdk.NoSuchUser"));
        // without a user plug-in, login opens nothing
        SDKHelper.startLoginTo_sdk(0);
        // settle gives any late start time to happen before the check.
        settle(500);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void lifecycleReachesEverySdkListener() {
        login("life01");
        AppActivity game = AppActivity.getDefault();
        // the application adapter's splash hook, registered first, stays beside the SDK's own
        boolean[] splashDone = {false};
        TomatoGame.getInstance().launchSplashListener(game, new SplashActivityListener() {
            @Override
            public void onSuccess() {
                splashDone[0] = true;
            }
        });
        assertTrue(splashDone[0]);
        // the phone-state answer reaches the channel, which tracks it
        game.onRequestPermissionsResult(com.talvirio.common.logic.ui.ShowUt.SHANYAN_READ_PHONE_STATE, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        waitFor("permission track", () -> recorded("sdk_accessrequest_fail"));
        // the game leaving ends the SDK session
        assertTrue(com.talvirio.center.sdk.DataCenter.getInstance().isLogined());
        // Destroying the game activity ends the login.
        new android.app.Instrumentation().callActivityOnDestroy(game);
        assertFalse(com.talvirio.center.sdk.DataCenter.getInstance().isLogined());
    }
}
