package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType.UserItemType;
import com.talvirio.common.Ut;
import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.zoo.TomatoGame;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account center as the game reaches it: user center, account manage and its rows, phone binding and
 * change, the game's own bind calls, password changes, account cancellation, cancel authorization and the
 * welcome dialog's switch.
 */
public class AccountCenterTest extends AppTestBase {
    /**
     * Id name of the list on the account manage page, whose rows are CustomerCenterBean items told
     * apart by UserItemType.
     */
    private static final String LIST = "lv_account_setting";
    @Test
    public void userCenterOpensAccountManageAndItsPages() {
        AppActivity game = login("center01");
        SDKHelper.loginOut_sdk(0); // the game's entry that shows the user center
        Activity center = follow(game);
        assertEquals("center01", text(center, "tv_base_current_account"));
        row(center, "gv_user_manager", UserItemType.ACCOUNT_MANANGE);
        Activity manage = follow(center);
        // This account gets three rows on account manage; the rows the loop below taps are looked
        // for in the user center's grid instead.
        assertEquals(3, ((AdapterView<?>) view(manage, LIST)).getCount());
        row(manage, LIST, UserItemType.VERIFY); // verified already: nothing opens
        assertNull(shadowOf(manage).peekNextStartedActivity());
        row(manage, LIST, UserItemType.PHONE);
        assertEquals(View.VISIBLE, view(follow(manage), "ll_bind_phone_layout").getVisibility());
        row(manage, LIST, UserItemType.PWD); // no phone: bind one first, or skip to the old-password page
        // Cancel takes the old-password path; confirm leads to phone binding, as the SMS password
        // test shows.
        click(dialog(), "btn_dialog_cancel");
        view(follow(manage), "et_original_password");
        // the other rows open customer service, each document's web page and the app's settings
        UserItemType[] rows = {UserItemType.CUSTOMER_SERVICE, UserItemType.USER_AGREEMENT, UserItemType.PRIVACY_POLICY,
                UserItemType.EXPRESS, UserItemType.THIRD_EXPRESS, UserItemType.CANCEL_JURISDICTION};
        // Paired with rows by index: a settings action must equal the intent's action, and the
        // others must appear in its url extra.
        String[] opens = {"/sobot?", "/agreement.html", "/policy.html", "/personalInformation.html",
                "/informationSharing.html", Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int k = 0; k < rows.length; k++) {
            row(center, "gv_user_manager", rows[k]);
            Intent i = shadowOf(center).getNextStartedActivity();
            // The action is compared first, so the url extra is read only for rows that don't open
            // settings; getNextStartedActivity takes each intent off, so every pass sees only its
            // own row's intent.
            assertTrue(rows[k] + " opens " + i, opens[k].equals(i.getAction()) || i.getStringExtra("url").contains(opens[k]));
        }
    }

    @Test
    public void phoneIsBoundThenChangedWithSmsCodes() {
        AppActivity game = login("phone001");
        TomatoGame.getInstance().showAccountManage();
        Activity manage = follow(game);
        row(manage, LIST, UserItemType.PHONE);
        Activity bind = follow(manage);
        type(bind, "et_input_new_phone", "13800138000");
        // The get-code tap runs inside sms, which answers with the code texted to that mobile.
        String code = sms("13800138000", () -> click(view(bind, "et_input_new_phone_code"), "tv_global_get_code"));
        // The code is off in its last digit only, so the bind has to be refused.
        type(bind, "et_input_new_phone_code", other(code));
        click(bind, "btn_confirm");
        waitFor("refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the page open, so the right code goes into the same page.
        assertFalse(bind.isFinishing());
        type(bind, "et_input_new_phone_code", code);
        click(bind, "btn_confirm");
        waitFor("bound", bind::isFinishing);
        // The row shows the number masked, keeping the first three and the last two digits.
        assertEquals("138******00", content(manage, UserItemType.PHONE));

        // bound: the page first checks a code sent to the old phone, then binds the new one
        row(manage, LIST, UserItemType.PHONE);
        // The old phone's code is sent as the change page opens, so opening it must run inside
        // sms; the array lets the lambda hand the page back.
        Activity[] opened = new Activity[1];
        code = sms("13800138000", () -> opened[0] = follow(manage));
        Activity change = opened[0];
        type(change, "et_input_old_phone_code", code);
        click(change, "btn_confirm");
        // Once the old code checks out, the same page shows its new-phone step instead of
        // finishing.
        waitFor("new phone step", () -> view(change, "ll_bind_phone_layout").getVisibility() == View.VISIBLE);
        type(change, "et_input_new_phone", "13900139000");
        code = sms("13900139000", () -> click(view(change, "et_input_new_phone_code"), "tv_global_get_code"));
        type(change, "et_input_new_phone_code", code);
        click(change, "btn_confirm");
        waitFor("changed", change::isFinishing);
        assertEquals("139******00", content(manage, UserItemType.PHONE));
    }

    @Test
    public void gameBindsAPhoneThroughBindAccount() {
        AppActivity game = login("bind0001");
        TomatoGame.getInstance().bindAccount("mobile");
        Activity page = follow(game);
        type(page, "et_wx_bind_mobile_number", "13700137000");
        String code = sms("13700137000", () -> click(view(page, "et_wx_bind_mobile_verification_code"), "tv_global_get_code"));
        type(page, "et_wx_bind_mobile_verification_code", code);
        click(page, "btn_wx_bind_mobile");
        // Success reaches the game as a log line under the SDK helper's tag, naming the plain
        // number.
        waitFor("bind callback", () -> logged("绑定手机成功 mobile:13700137000"));
        assertTrue(page.isFinishing());
        // bound now: the game hears the bound phone at once, and no page opens
        TomatoGame.getInstance().bindAccount("mobile");
        // This second report carries the masked form, not the typed number.
        assertTrue(logged("绑定手机成功 mobile:137******00"));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void sendCodeAndBindPhoneRefuseWrongInput() {
        AppActivity game = login("bind0002");
        // Both listeners record into heard, success as a fixed word and failure as its message, so
        // each wait looks for one entry.
        List<String> heard = new ArrayList<>();
        SendCodeListener sent = new SendCodeListener() {
            public void onSuccess() {
                heard.add("sent");
            }

            public void onFailure(String msg) {
                heard.add(msg);
            }
        };
        BindPhoneListener bound = new BindPhoneListener() {
            public void onSuccess() {
                heard.add("bound");
            }

            public void onFailure(String msg) {
                heard.add(msg);
            }
        };
        // Five digits fail the mobile format check.
        TomatoGame.getInstance().SendCode("12345", sent);
        waitFor("refusal", () -> heard.contains("手机号格式错误"));
        String code = sms("13600136000", () -> TomatoGame.getInstance().SendCode("13600136000", sent));
        waitFor("sent", () -> heard.contains("sent"));
        // heard keeps every earlier entry, and each wait looks for a message not yet seen in this
        // test.
        TomatoGame.getInstance().BindPhone("13600136000", other(code), bound);
        waitFor("refusal", () -> heard.contains("验证码错误或已过期"));
        TomatoGame.getInstance().BindPhone("13600136000", code, bound);
        waitFor("bound", () -> heard.contains("bound"));
        // the SDK's user is bound too: no bind page opens
        TomatoGame.getInstance().bindAccount("mobile");
        assertTrue(logged("绑定手机成功 mobile:136******00"));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void passwordChangedBySmsThenLogsIn() {
        AppActivity game = login("smspw001");
        TomatoGame.getInstance().showAccountManage();
        Activity manage = follow(game);
        row(manage, LIST, UserItemType.PWD); // no phone yet: bind one first
        // Confirm on the no-phone dialog opens the bind page from account manage.
        click(dialog(), "btn_dialog_confirm");
        Activity bind = follow(manage);
        type(bind, "et_input_new_phone", "13500135000");
        String code = sms("13500135000", () -> click(view(bind, "et_input_new_phone_code"), "tv_global_get_code"));
        type(bind, "et_input_new_phone_code", code);
        click(bind, "btn_confirm");
        waitFor("bound", bind::isFinishing);

        row(manage, LIST, UserItemType.PWD);
        Activity page = follow(manage);
        code = sms("13500135000", () -> click(view(page, "et_input_verify_code"), "tv_global_get_code"));
        type(page, "et_input_verify_code", code);
        type(page, "et_input_new_password", "abcdefg");
        click(page, "btn_confirm");
        // Seven letters hold one kind of character, so the two-kinds rule refuses them even though
        // the code is right.
        assertEquals("密码需要包括至少两种及以上的字符", ShadowToast.getTextOfLatestToast());
        type(page, "et_input_verify_code", other(code));
        type(page, "et_input_new_password", "xyz789");
        click(page, "btn_confirm");
        // With a valid password the wrong code is refused after a wait, and the page stays open
        // for another try.
        waitFor("refusal", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // Only the code is retyped; the new password typed before is kept.
        type(page, "et_input_verify_code", code);
        click(page, "btn_confirm");
        waitFor("changed", page::isFinishing);
        row(manage, LIST, UserItemType.PWD); // the session goes on with the new token the server gave
        Activity again = follow(manage);
        sms("13500135000", () -> click(view(again, "et_input_verify_code"), "tv_global_get_code"));
        // Logging in with the new password shows that the change took effect.
        signInAgain(game, "smspw001", "xyz789");
    }

    @Test
    public void passwordChangedByTheOldOneThenLogsIn() {
        AppActivity game = login("oldpw001");
        TomatoGame.getInstance().showAccountManage();
        Activity manage = follow(game);
        row(manage, LIST, UserItemType.PWD);
        click(dialog(), "btn_dialog_cancel");
        Activity page = follow(manage);
        // Each refused set differs from the accepted one in one point: new equal to old, one kind
        // of character, a mismatched repeat, a wrong old password.
        assertEquals("新密码不能与原密码相同", modify(page, "abc123", "abc123", "abc123"));
        assertEquals("密码需要包括至少两种及以上的字符", modify(page, "abc123", "abcdefg", "abcdefg"));
        assertEquals("两次输入的新密码不一致", modify(page, "abc123", "xyz789", "xyz788"));
        assertEquals("原密码错误", modify(page, "abc124", "xyz789", "xyz789"));
        // The toast of the accepted change isn't checked; the page finishing is the check.
        modify(page, "abc123", "xyz789", "xyz789");
        waitFor("changed", page::isFinishing);
        signInAgain(game, "oldpw001", "xyz789");
    }

    @Test
    public void accountCancellationIsAppliedForAfterARevoke() {
        AppActivity game = login("cancel01");
        TomatoGame.getInstance().onCancellationAccount();
        Activity manage = follow(game);
        // toExamine walks every cancellation step; the first trip ends in a revoke, the second in
        // a confirm.
        Activity examine = toExamine(manage);
        click(examine, "btn_examine_revoke_apply"); // nothing was applied for: asking again starts over
        assertTrue(examine.isFinishing());
        examine = toExamine(manage);
        click(examine, "btn_examine_confirm");
        waitFor("cc.logout_fromSDK", () -> script("cc.logout_fromSDK"));
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        SDKHelper.startLoginTo_sdk(0); // the cancelled account is no longer offered: the plain login page opens
        assertEquals(1, follow(game).getIntent().getIntExtra("fragmentType", 0));
    }

    @Test
    public void cancelAuthorizationWithdrawsConsent() {
        AppActivity game = login("author01");
        TomatoGame.getInstance().onCancelAuthorization();
        // Cancelling the dialog keeps consent, so the privacy flag stays true.
        click(dialog(), "btn_dialog_cancel");
        assertTrue(Ut.getBoolParam(app, "AgreePrivacyGuideDialog", false));
        TomatoGame.getInstance().onCancelAuthorization();
        // Confirming clears both consent flags, kills the process and finishes the game's page;
        // settle gives that time to run.
        click(dialog(), "btn_dialog_confirm");
        settle(300);
        assertFalse(Ut.getBoolParam(app, "AgreePrivacyGuideDialog", true));
        assertFalse(Ut.getBoolParam(app, "center_agree_privacy", true));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(game.isFinishing());
    }

    /** The user center's list or grid: taps the row of that kind, as a finger would. */
    private static void row(Activity page, String list, UserItemType type) {
        AdapterView<?> rows = (AdapterView<?>) view(page, list);
        for (int i = 0; i < rows.getCount(); i++) {
            // The cast expects the adapter to hold CustomerCenterBean items; a row is found by its
            // type, not by its text.
            if (((CustomerCenterBean) rows.getItemAtPosition(i)).getType() == type) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                // The pause gives the page the tap opens time to start before the caller follows
                // it.
                settle(200);
                return;
            }
        }
        fail("no row " + type);
    }

    /**
     * Reads a row's content by type from the beans, so masked numbers are checked as the list
     * holds them; null when no row has that type.
     */
    private static String content(Activity manage, UserItemType type) {
        AdapterView<?> rows = (AdapterView<?>) view(manage, LIST);
        for (int i = 0; i < rows.getCount(); i++) {
            CustomerCenterBean bean = (CustomerCenterBean) rows.getItemAtPosition(i);
            if (bean.getType() == type) {
                return bean.getContent();
            }
        }
        return null;
    }

    /**
     * The first five characters, then the sixth digit raised by one and wrapped: 482915 gives
     * 482916 and 482919 gives 482910. Any characters after the sixth are dropped.
     */
    private static String other(String code) {
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    /**
     * True once any line under the SDK helper's tag contains the message anywhere in it.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("JNI_SDKHelper").stream().anyMatch(l -> l.msg.contains(message));
    }

    /** The old-password page: types the three fields, taps modify, and gives the toast that answers. */
    private static String modify(Activity page, String old, String password, String again) {
        // Clearing the toasts first makes the wait return this tap's answer, not a toast from an
        // earlier try.
        ShadowToast.reset();
        type(page, "et_original_password", old);
        type(page, "et_original_new_password", password);
        type(page, "et_original_new_password2", again);
        click(page, "btn_original_modify");
        return waitFor("an answer", ShadowToast::getTextOfLatestToast);
    }

    /** The game signs out, asks for login again and the account logs in with password on the login page. */
    private void signInAgain(AppActivity game, String account, String password) {
        // Cleared so the waits below see this sign-out and sign-in, not the scripts of the first
        // login.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        TomatoGame.getInstance().doSignOut();
        waitFor("cc.logout_fromSDK", () -> script("cc.logout_fromSDK"));
        SDKHelper.startLoginTo_sdk(0);
        Activity page = follow(game);
        click(page, "btn_account_livt_account_login");
        page = next(page);
        type(page, "et_login_account", account);
        type(page, "et_login_password", password);
        // The agreement box may already be ticked, and tapping it then would untick it.
        if (!((CheckBox) view(page, "cb_base_agreement")).isChecked()) {
            click(page, "cb_base_agreement");
        }
        click(page, "btn_account_login");
        waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK"));
    }

    /** Account manage: cancellation's tip dialog, clause, reason and the ID's last six, up to the examine page. */
    private Activity toExamine(Activity manage) {
        // Each step first tries to go on without the required choice, checks the refusal toast,
        // then makes the choice.
        click(manage, "ll_cancellation_account");
        click(waitFor("tip dialog", this::dialog), "btn_cancellation_tip_confirm");
        Activity clause = follow(manage);
        click(clause, "btn_cancellation_next");
        assertEquals("请阅读注销账号同意条款", ShadowToast.getTextOfLatestToast());
        click(clause, "cb_cancellation_agreement");
        click(clause, "btn_cancellation_next");
        Activity reason = follow(clause);
        click(reason, "btn_reason_apply");
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        click(reason, "cb_reason_not_attractive");
        click(reason, "btn_reason_apply");
        Activity six = follow(reason);
        // A wrong last six is refused with a toast and the page stays; the right one moves on with
        // no button tapped, which is why follow comes next.
        type(six, "mc_idverified_code", "31003X");
        waitFor("refusal", () -> "身份证号后六位不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(six, "mc_idverified_code", "31002X");
        return follow(six);
    }
}
