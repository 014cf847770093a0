/*
 * Registers a fresh account through the real-name page and checks where each answer leads. Refused
 * input keeps the page open, and the game gets no login. A minor is stopped by an anti-addiction
 * dialog whose button leads only to the account page. The quick Alipay path and the welcome
 * dialog's switch button finish or undo the login. Each test starts from enterGame with a new
 * account name and judges success by whether the game's script received cc.login_fromSDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeDialog;
import com.talvirio.common.logic.ui.dialog.XtDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Real-name verification after a new account registers, and what follows it: a bad name or ID refused,
 * a minor held back by anti-addiction, Alipay's quick verification, the welcome dialog's switch account.
 */
public class RealNameTest extends AppTestBase {

    @Test
    public void badNamesAndIdsAreRefused() {
        Activity page = register(enterGame(), "badid001");
        // A one-character name and a ten-digit ID both fail the local format checks, so a single
        // click gives two toasts.
        type(page, "et_input_real_name", "张");
        type(page, "et_input_identity_number", "1101051990");
        click(page, "btn_confirm");
        // both checks run before anything is sent
        assertTrue(ShadowToast.showedToast("请输入正确的姓名"));
        assertTrue(ShadowToast.showedToast("请输入正确的身份证号码"));
        type(page, "et_input_real_name", "张三");
        type(page, "et_input_identity_number", "110105199001011233"); // check character wrong
        click(page, "btn_confirm");
        // A well-formed pair passes the local checks, and its refusal comes later, so the test
        // waits for the toast instead of asserting at once.
        waitFor("refusal", () -> "姓名或身份证号有误".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // After the extra half second, the page still open and no login callback show that the
        // refusal ended the flow.
        assertFalse(page.isFinishing());
        assertNull(script("cc.login_fromSDK"));
    }

    @Test
    public void aMinorIsHeldOutsideTheOpenHours() {
        AppActivity game = enterGame();
        Activity page = register(game, "minor001");
        type(page, "et_input_real_name", "李四");
        type(page, "et_input_identity_number", "110105201501010017");
        click(page, "btn_confirm");
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Which branch runs depends on the real clock when the test runs. Only Friday to Sunday
        // with the hour at 20 expects the login: Saturday 20:15 gives SATURDAY and 20 and logs in,
        // while Saturday 21:00 or any Monday falls through to the dialog.
        if (day != Calendar.MONDAY && day != Calendar.TUESDAY && day != Calendar.WEDNESDAY
                && day != Calendar.THURSDAY && now.get(Calendar.HOUR_OF_DAY) == 20) {
            waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK")); // Fri-Sun 20-21h: a minor may play
            return;
        }
        // dialog() is read twice so that the lambda yields the dialog only once it is an XtDialog;
        // null keeps waitFor polling.
        Dialog refused = waitFor("anti-addiction dialog", () -> dialog() instanceof XtDialog ? dialog() : null);
        assertTrue(text(refused, "tv_dialog_content").contains("防沉迷"));
        click(refused, "btn_dialog_confirm"); // the only way on is another account
        // Confirming opens CrustFragmentActivity, and still no login reaches the game.
        assertEquals(CrustFragmentActivity.class, follow(game).getClass());
        assertNull(script("cc.login_fromSDK"));
    }

    @Test
    public void alipayVerifiesFromTheChoosePage() {
        AppActivity game = enterGame();
        // Set on the shared init config before register, whose next page holds the Alipay entry
        // clicked below.
        DataCenter.getInstance().getInitConfig().isFastRealName = true; // the publisher's switch for quick real name
        Activity choose = register(game, "alipay01");
        click(choose, "ll_real_choose_alpverify");
        // No name or ID is typed on this path, yet the game gets its login and DataCenter reports
        // the account as verified.
        waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK"));
        assertTrue(DataCenter.getInstance().isVerified());
    }

    @Test
    public void welcomeDialogSwitchesAccount() {
        AppActivity game = enterGame();
        Activity page = register(game, "switch01");
        type(page, "et_input_real_name", "张三");
        type(page, "et_input_identity_number", "11010519491231002X");
        click(page, "btn_confirm");
        Dialog welcome = waitFor("welcome", () -> dialog() instanceof WelcomeDialog ? dialog() : null);
        // The welcome dialog names the account that was just registered.
        assertTrue(text(welcome, "tv_account").contains("switch01"));
        click(welcome, "xt_love_welcome_switch_account");
        assertEquals(CrustFragmentActivity.class, follow(game).getClass());
        // The long settle leaves room for any late cc.login_fromSDK to be recorded, so its absence
        // after switching means something.
        settle(2500);
        assertNull(script("cc.login_fromSDK"));
    }
}
