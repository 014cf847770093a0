/*
 * Exercises the SDKHelper calls the JS game makes besides pay. It covers the login and logout
 * callbacks sent to the script, AppActivity's loading dialog and splash cover, the start data,
 * share, and local notifications scheduled through AlarmManager and shown when an alarm fires.
 * Each call is followed by settle so that queued work runs before the checks. Robolectric's
 * shadows record alarms, notifications and started activities so they can be read back.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the JS game calls on SDKHelper besides pay: login and logout callbacks, loading, notifications, start data, share. */
public class ShellTest extends AppTestBase {

    @Test
    public void loginHandsTheAccountToTheGameAndSwitchingLogsOut() {
        AppActivity game = login("player01");
        UserToken token = ApiCenterFuse.getInstance().getToken();
        assertFalse(token.getSuid().isEmpty());
        // The login callback carries the account's suid and then its token, each quoted as a JS
        // string argument.
        assertEquals("cc.login_fromSDK('" + token.getSuid() + "','" + token.getToken() + "')", script("cc.login_fromSDK"));

        // the game's logout button opens the user center; switching the account there logs out
        assertEquals("", SDKHelper.loginOut_sdk(0));
        settle(300);
        Activity center = follow(game);
        assertEquals("player01", text(center, "tv_base_current_account"));
        assertNull(script("cc.logout_fromSDK"));
        GridView grid = (GridView) view(center, "gv_user_manager");
        // The grid is searched by label, so the order of its items does not matter; the position
        // is also passed as the item id.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("切换账号".equals(((TextView) grid.getChildAt(i)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // Switching sends cc.logout_fromSDK with an empty argument, finishes the user center and
        // leaves the SDK logged out.
        assertEquals("cc.logout_fromSDK('')", waitFor("cc.logout_fromSDK", () -> script("cc.logout_fromSDK")));
        assertTrue(center.isFinishing());
        assertFalse(ApiCenterFuse.getInstance().isLogin());
    }

    @Test
    public void loadingStartDataAndShare() {
        AppActivity game = enterGame();
        SDKHelper.showLoading();
        settle(100);
        // The same dialog object, game.loadingDialog, is checked shown and then hidden.
        OBBLoadingDialog loading = game.loadingDialog;
        assertTrue(loading.isShowing());
        SDKHelper.dismissLoading();
        settle(100);
        assertFalse(loading.isShowing());

        // the splash cover hides when the game asks for its start data
        View cover = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // getStartupData returns "2"; the cover is gone only after the following settle.
        assertEquals("2", SDKHelper.getStartupData());
        settle(100);
        assertEquals(View.GONE, cover.getVisibility());

        // sharing only logs: nothing opens
        assertEquals("", SDKHelper.share2sdk("{\"title\":\"来玩\"}"));
        settle(100);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void localNotifications() {
        AppActivity game = enterGame();
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notes = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Taken before scheduling so that the trigger can be checked within 1000 ms: a delay of 60
        // becomes now + 60_000 ms.
        long now = System.currentTimeMillis();
        SDKHelper.CreateNotify(7, "体力已满", "快来冒险", 60);
        SDKHelper.CreateNotify(8, "活动开启", "限时活动", 120);
        // The next alarm is the 60-second one for id 7, ahead of id 8's 120 seconds.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(now + 60_000, alarm.getTriggerAtMs(), 1000);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Cancelling id 8 removes only its alarm; the one left still has id 7's trigger time.
        SDKHelper.CancelNotify(8);
        assertEquals(alarm.getTriggerAtMs(), shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // the alarm's broadcast, when the system fires it, shows the notification
        assertEquals(0, shadowOf(notes).size());
        // Firing delivers the alarm's broadcast, and the notification is then posted under the id
        // 7 that CreateNotify was given.
        shadowOf(alarms).fireAlarm(alarm);
        settle(100);
        Notification shown = shadowOf(notes).getNotification(7);
        assertEquals("体力已满", shadowOf(shown).getContentTitle());
        assertEquals("快来冒险", shadowOf(shown).getContentText());
        assertEquals(1, shadowOf(notes).size());
        // tapping it opens the game
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        SDKHelper.CancelAllNotify();
        assertEquals(0, shadowOf(notes).size());
    }
}
