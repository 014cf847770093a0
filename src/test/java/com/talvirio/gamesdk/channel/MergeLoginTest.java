package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The fusion login after the account centre: the activation gate, WeChat login and binding. */
public class MergeLoginTest extends AppTestBase {

    /**
     * The alert dialog in front, or null when there is none or when it is the one given; passing
     * the first activation dialog makes a wait hold until a different alert has replaced it.
     */
    private AlertDialog activation(Dialog not) {
        Dialog d = dialog();
        return d instanceof AlertDialog && d != not ? (AlertDialog) d : null;
    }

    @Test
    public void activationGateRefusesEveryCode() {
        SdkServer.requireActivation(true);
        AppActivity game = enterGame();
        verifyRealName(register(game, "gate01"));
        AlertDialog ask = waitFor("activation dialog", () -> activation(null));
        ((EditText) ask.findViewById(android.R.id.edit)).setText("ABCD1234");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog again = waitFor("activation refused", () -> activation(ask));
        assertEquals("激活码无效", ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissing the refusal gives up: the toast reports a failed login, no login script
        // reaches the game and the SDK stays logged out.
        settle(300);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(script("cc.login_fromSDK"));
        assertFalse(ApiCenterFuse.getInstance().isLogin());
    }

    @Test
    public void wechatLoginFromTheLoginPage() {
        AppActivity game = enterGame();
        Activity page = accountLoginPage(game);
        click(page, "cb_base_agreement");
        click(page, "fl_account_login_wxlogin");
        // a new WeChat account is asked to bind a phone; it may start the game without one
        page = follow(game);
        click(page, "btn_wx_start_game");
        verifyRealName(next(page));
        waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK"));
        assertTrue(ApiCenterFuse.getInstance().isLogin());
    }

    @Test
    public void bindWechatReachesTheGame() {
        login("bind01");
        TomatoGame.getInstance().bindAccount("weixin");
        waitFor("bind callback", () -> ShadowLog.getLogsForTag("JNI_SDKHelper").stream()
                .anyMatch(l -> l.msg.startsWith("绑定微信成功 name:")));
    }
}
