/*
 * Drives the SDK's login screens from the game's login request to a login the game hears, checking
 * what each screen refuses on the way. Each test starts with a fresh process and a freshly started
 * server, so the first account registered in a test gets 10001. Success is counted by logins(),
 * the number of cc.login_fromSDK scripts sent to the game; switchAccount clears the script list
 * before asking for login again, so a count of 1 after it means one new login. Codes and passwords
 * the server texts are read from its log with smsCode and fromLog.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.base.sdk.LogicDataCenter;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeDialog;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's login jobs, from SDKHelper.startLoginTo_sdk through the SDK's own screens. */
public class LoginTest extends AppTestBase {
    @Test
    public void mobileSmsLogin() {
        AppActivity game = enterGame();
        SDKHelper.startLoginTo_sdk(0);
        Activity page = follow(game);
        type(page, "et_mobile_login_phone_number", "12912345678");
        click(page, "cb_base_agreement");
        click(page, "btn_mobile_login");
        // The first number is refused on the page with a toast; the second then moves on to the
        // code page.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(page, "et_mobile_login_phone_number", "13912345678");
        click(page, "btn_mobile_login");
        page = follow(page);
        String code = smsCode("13912345678");
        // A code that can't be the one sent: 111111 if the server sent 000000, else 000000;
        // filling the code field is enough to submit it, as no button is pressed.
        type(page, "mc_verification_code", code.equals("000000") ? "111111" : "000000");
        waitFor("wrong code refused", () -> ShadowToast.showedToast("验证码错误或已过期"));
        type(page, "mc_verification_code", code);
        // The right code leads on to the real-name page.
        verifyRealName(follow(page));
        waitFor("login", () -> logins() == 1);
    }

    @Test
    public void aNumberWithTwoAccountsLetsThePersonChoose() {
        AppActivity game = enterGame();
        SDKHelper.startLoginTo_sdk(0);
        Activity page = follow(game);
        // The number's first login registers it as the first account.
        smsLogin(page, "13912345678");
        verifyRealName(follow(page));
        waitFor("phone account login", () -> logins() == 1);
        page = switchAccount(game);
        click(page, "btn_account_livt_account_login");
        page = next(page);
        click(page, "cb_base_agreement");
        click(page, "btn_account_login_fast_game");
        page = follow(page);
        // The label holds the guest account after a fixed prefix, which is stripped to keep just
        // the account.
        String guest = text(page, "tv_fast_game_account").replace("您的账号：", "");
        click(page, "btn_send_account_reach_mobile");
        page = next(page);
        type(page, "et_send_mobile_phone_number", "13912345678");
        // The get-code button sits inside the code field's view, so it is looked up from there.
        click(view(page, "et_send_mobile_verification_code"), "tv_global_get_code");
        type(page, "et_send_mobile_verification_code", smsCode("13912345678"));
        // Binding the guest to the same number leaves two accounts on it.
        verifyRealName(follow(page));
        waitFor("guest login", () -> logins() == 1);

        page = switchAccount(game);
        click(page, "btn_account_list_other_mode_login");
        page = next(page);
        smsLogin(page, "13912345678");
        page = follow(page);
        AdapterView<?> list = (AdapterView<?>) view(page, "lv_mobile_account_list");
        // Two accounts for the number, and the number's own account is shown first.
        assertEquals(2, list.getCount());
        assertEquals("13912345678", text(page, "tv_mobile_account_lists_username"));
        // Picking position 1 makes the guest the chosen account.
        list.performItemClick(null, 1, 1);
        assertEquals(guest, text(page, "tv_mobile_account_lists_username"));
        click(page, "btn_mobile_account_list_login");
        // The guest, the second account registered in this test, logs in as 10002.
        waitFor("guest login by the number", () -> script("cc.login_fromSDK('10002',"));
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndCountsFailures() {
        AppActivity game = login("player01");
        Activity page = switchAccount(game);
        click(page, "btn_account_livt_account_login");
        page = next(page);
        // An account with a symbol is refused by its format with a toast.
        type(page, "et_login_account", "play01!");
        type(page, "et_login_password", "abc999");
        click(page, "cb_base_agreement");
        click(page, "btn_account_login");
        assertEquals("请输入正确的账号（6-16位字母或数字）", ShadowToast.getTextOfLatestToast());
        type(page, "et_login_account", "player01");
        String tooMany = "密码错误次数过多，请找回密码或稍后再试";
        // Each of ten wrong passwords is refused on its own, and the too-many message must not
        // show before the tenth refusal.
        for (int i = 1; i <= 10; i++) {
            assertFalse(ShadowToast.showedToast(tooMany));
            int shown = ShadowToast.shownToastCount();
            click(page, "btn_account_login");
            // Waits for a new toast by count, as the refusal text is the same each time.
            waitFor("refusal " + i, () -> ShadowToast.shownToastCount() > shown);
            settle(200);
            assertTrue(ShadowToast.showedToast("账号或密码错误"));
        }
        assertTrue(ShadowToast.showedToast(tooMany));
        // Splitting on the log line and taking one less counts its occurrences: ten refusals from
        // the server, so every attempt reached it.
        assertEquals(10, serverLog.toString().split("/ucenter/login/general -> 203").length - 1);
        assertEquals(0, logins());
        type(page, "et_login_password", "abc123");
        click(page, "btn_account_login");
        // The right password still logs in after ten failures.
        waitFor("login", () -> logins() == 1);
    }

    @Test
    public void savedAccountsLogInByTokenAndAreDeleted() {
        AppActivity game = login("player01");
        Activity page = switchAccount(game);
        // The account just registered is saved and shown first.
        assertEquals("player01", text(page, "tv_account_list_name"));
        click(page, "cb_base_agreement");
        click(page, "btn_account_list_login");
        waitFor("login by token", () -> logins() == 1);

        page = switchAccount(game);
        click(page, "ll_account_list_accounts");
        ListView list = (ListView) view(page, "lv_account_history_list");
        assertEquals(1, list.getCount());
        // The row is built through the list's adapter, and its delete icon is clicked from that
        // row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player01", text(row, "xt_love_expand_account_name"));
        click(row, "xt_love_expand_delete_icon");
        // Confirming removes the only saved account, so the page moves on to account login and the
        // local cache is empty.
        click(dialog(), "btn_dialog_confirm");
        page = follow(page);
        assertEquals(0, AccountCacheUtil.getLocalCache().list.size());
        assertEquals("账号登录", text(page, "tv_base_title"));
    }

    @Test
    public void deletingTheShownAccountShowsTheNextOneThoughItHasAWechatName() {
        AppActivity game = login("player01");
        // Binding weixin through the game SDK; its success is seen only as a log line under tag
        // JNI_SDKHelper, so that is waited for.
        TomatoGame.getInstance().bindAccount("weixin");
        waitFor("WeChat bound", () -> ShadowLog.getLogsForTag("JNI_SDKHelper").stream().anyMatch(l -> l.msg.startsWith("绑定微信成功")));
        Activity page = switchAccount(game);
        click(page, "cb_base_agreement");
        click(page, "btn_account_list_login"); // saved again, now with its WeChat name
        waitFor("login by token", () -> logins() == 1);
        page = switchAccount(game);
        click(page, "btn_account_livt_account_login");
        page = next(page);
        click(page, "btn_account_login_register");
        page = next(page);
        type(page, "et_register_account", "player02");
        type(page, "et_register_password", "abc123");
        type(page, "et_register_confirm_password", "abc123");
        // The agreement may already be checked here, and a click would uncheck it.
        if (!((CheckBox) view(page, "cb_base_agreement")).isChecked()) {
            click(page, "cb_base_agreement");
        }
        click(page, "btn_register_login");
        verifyRealName(follow(page));
        waitFor("player02 login", () -> logins() == 1);

        page = switchAccount(game);
        // Selecting player01 in the saved list makes it the shown account.
        click(historyRow(page, "player01"), "xt_love_expand_list_item");
        assertEquals("player01", text(page, "tv_account_list_name"));
        click(historyRow(page, "player01"), "xt_love_expand_delete_icon");
        click(dialog(), "btn_dialog_confirm");
        // Deleting the shown account shows the other saved one, player02.
        assertEquals("player02", text(page, "tv_account_list_name"));
    }

    @Test
    public void registerChecksAccountPasswordAndConfirmationBeforeSending() {
        AppActivity game = enterGame();
        Activity page = accountLoginPage(game);
        click(page, "btn_account_login_register");
        page = next(page);
        click(page, "cb_base_agreement");
        // Each refusal is an error under the field named, and nothing is sent.
        assertEquals("*账号长度不能少于6位", refusal(page, "abc12", "abc123", "abc123", "account"));
        assertEquals("*密码长度不能少于6位", refusal(page, "player01", "ab1", "ab1", "password"));
        // Passwords of a single character kind are refused; the failing password is the
        // assertion's message.
        for (String oneKind : new String[]{"abcdef", "ABCDEF", "123456", "!@#$%^"}) {
            assertEquals(oneKind, "*密码需要包括至少两种及以上的字符", refusal(page, "player01", oneKind, oneKind, "password"));
        }
        assertEquals("*两次密码输入不一致，请检查您的密码后重新设置", refusal(page, "player01", "abc123", "abc124", "confirm_password"));
        // None of the refused forms reached the registration endpoint.
        assertFalse(serverLog.toString().contains("/ucenter/reg/general"));
        // With a capitals-and-symbols password there is no account error, and the server registers
        // player01 as 10001.
        assertNull(refusal(page, "player01", "ABC!@#", "ABC!@#", "account"));
        assertEquals("10001", fromLog("account (\\d+) player01 registered"));
    }

    @Test
    public void guestGameShowsItsAccountAndStarts() {
        Activity page = guestAccountPage();
        String account = text(page, "tv_fast_game_account").replace("您的账号：", "");
        // The guest account was registered by the server with regSource 0.
        assertEquals("10001", fromLog("account (\\d+) " + account + " registered \\(regSource 0\\)"));
        // The shown password is at least six word characters after its label.
        assertTrue(text(page, "tv_fast_game_password").matches("您的密码：\\w{6,}"));
        click(page, "btn_fast_game_start");
        verifyRealName(follow(page));
        waitFor("login", () -> logins() == 1);
    }

    @Test
    public void guestSendsItsAccountToAMobileThenRecoversThePasswordByIt() {
        Activity page = guestAccountPage();
        String account = text(page, "tv_fast_game_account").replace("您的账号：", "");
        click(page, "btn_send_account_reach_mobile");
        page = next(page);
        type(page, "et_send_mobile_phone_number", "13912345678");
        click(view(page, "et_send_mobile_verification_code"), "tv_global_get_code");
        type(page, "et_send_mobile_verification_code", smsCode("13912345678"));
        // The SMS to the number carries the guest account, read from the log after the code.
        assertEquals(account, fromLog("SMS 13912345678: 您的账号 (\\w+) 密码 "));
        waitFor("sent", () -> ShadowToast.showedToast("发送短信成功"));
        verifyRealName(follow(page));
        waitFor("login", () -> logins() == 1);

        // The game activity is taken through AppActivity.getDefault(), as this test kept no
        // reference to it.
        Activity login = switchAccount(AppActivity.getDefault());
        click(login, "btn_account_livt_account_login");
        login = next(login);
        type(login, "et_login_account", account);
        click(login, "tv_account_login_forget_password");
        page = next(login);
        type(page, "et_forget_password_phone_number", "13912345678");
        click(view(page, "et_forget_password_verification_code"), "tv_global_get_code");
        type(page, "et_forget_password_verification_code", smsCode("13912345678"));
        click(page, "btn_forget_password_confirm");
        // The new password is read from the server's SMS, searched from after the code read just
        // before.
        String password = fromLog("SMS 13912345678: 账号 " + account + " 的新密码为 (\\w+)");
        // The recovery page finishes on success, leaving the login page, still held in login, to
        // take the new password.
        waitFor("back to login", page::isFinishing);
        assertTrue(ShadowToast.showedToast("找回密码成功，新密码已发送到您的手机"));
        type(login, "et_login_password", password);
        click(login, "cb_base_agreement");
        click(login, "btn_account_login");
        waitFor("login with the new password", () -> logins() == 1);
    }

    @Test
    public void cachedAccountLogsInByItselfUntilItsTokenIsStale() throws Exception {
        AppActivity game = login("player01");
        // Clearing the scripts makes logins() count only what follows.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        SDKHelper.startLoginTo_sdk(0);
        waitFor("auto-login", () -> logins() == 1);
        // The cached account logs in without any screen being started.
        assertNull(shadowOf(app).getNextStartedActivity());

        SdkServer.stop();
        // After the restart the cached token no longer logs in, so the request opens the SMS login
        // page; logins() stays at the earlier 1, as the scripts weren't cleared.
        SdkServer.start();
        SDKHelper.startLoginTo_sdk(0);
        Activity page = follow(game);
        assertEquals("验证码登录", text(page, "tv_base_title"));
        assertEquals(1, logins());
    }

    @Test
    public void welcomeBannerSwitchesAccountBeforeTheGameHearsOfTheLogin() {
        AppActivity game = login("player01");
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        SDKHelper.startLoginTo_sdk(0);
        // The banner comes with the automatic login; dialog() is checked to be a WelcomeDialog
        // before it is returned.
        Dialog welcome = waitFor("welcome banner", () -> dialog() instanceof WelcomeDialog ? dialog() : null);
        click(welcome, "xt_love_welcome_switch_account");
        Activity page = follow(game);
        assertEquals("player01", text(page, "tv_account_list_name"));
        // 2.5 s of app time without a login script shows the switch stopped the login, and no user
        // is cached as current.
        settle(2500);
        assertEquals(0, logins());
        assertNull(AccountCacheUtil.getCacheUser());
    }

    @Test
    public void aStaleSavedTokenLeadsToAccountLoginWithTheAccount() throws Exception {
        // The saved list is opened before the restart, so the token it holds is from the server's
        // earlier run.
        Activity page = switchAccount(login("player01"));
        SdkServer.stop();
        SdkServer.start();
        click(page, "cb_base_agreement");
        click(page, "btn_account_list_login");
        page = follow(page);
        assertEquals("账号登录", text(page, "tv_base_title"));
        // The account login page comes with the saved account filled in.
        assertEquals("player01", AppMain.editText(view(page, "et_login_account")).getText().toString());
        assertEquals(0, logins());
    }

    @Test
    public void oneKeyLoginLogsInTheSimsNumberAndWithoutOneFallsBackToSms() {
        // the publisher's one-key login (a subcontract-mode setting), before the privacy consent starts it
        LogicDataCenter.getInstance().getInitConfig().setShanyanAppId("sy_app01");
        ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
        // The SIM number has a country prefix; the account registered carries the number without
        // it, with regSource 2.
        sim.setLine1Number("+8613912345678");
        AppActivity game = enterGame();
        SDKHelper.startLoginTo_sdk(0);
        // One-key login goes straight to the real-name page, with no login screen in between.
        verifyRealName(follow(game));
        String xyid = fromLog("account (\\d+) 13912345678 registered \\(regSource 2\\)");
        waitFor("one-key login", () -> script("cc.login_fromSDK('" + xyid + "',"));

        // Without a SIM number, other mode login ends on the SMS login page while one-key login
        // stays on.
        sim.setLine1Number(null);
        Activity page = switchAccount(game);
        click(page, "btn_account_list_other_mode_login");
        page = follow(page);
        assertTrue(DataCenter.getInstance().isOpenShanyan()); // so other mode went to one-key login first
        assertEquals("验证码登录", text(page, "tv_base_title"));
    }

    /** The saved accounts' list opened on page 3: the row that shows the name. */
    private static View historyRow(Activity page, String name) {
        // The saved list may be folded; it is opened so its rows can be read.
        if (view(page, "lv_account_history_list").getVisibility() != View.VISIBLE) {
            click(page, "ll_account_list_accounts");
        }
        ListView list = (ListView) view(page, "lv_account_history_list");
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no view to reuse builds a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, "xt_love_expand_account_name"))) {
                return row;
            }
        }
        throw new AssertionError("no saved account " + name);
    }

    /** Page 1, account login, fast game: the guest's page 4. */
    private Activity guestAccountPage() {
        AppActivity game = enterGame();
        Activity page = accountLoginPage(game);
        // The agreement is ticked before fast game is pressed.
        click(page, "cb_base_agreement");
        click(page, "btn_account_login_fast_game");
        return follow(page);
    }

    /** Page 1: the number, next, and the code texted to it on page 9. */
    private Activity smsLogin(Activity page, String mobile) {
        type(page, "et_mobile_login_phone_number", mobile);
        click(page, "cb_base_agreement");
        click(page, "btn_mobile_login");
        page = follow(page);
        // Typing the code submits it; the caller follows to whatever comes next, the real-name
        // page or the account list.
        type(page, "mc_verification_code", smsCode(mobile));
        return page;
    }

    /** Fills the register page and presses register: the error under the field named, or null. */
    private static String refusal(Activity page, String account, String password, String confirm, String field) {
        // The fields are overwritten on each call, so one page serves many cases in a row; the
        // agreement is left as the caller set it.
        type(page, "et_register_account", account);
        type(page, "et_register_password", password);
        type(page, "et_register_confirm_password", confirm);
        click(page, "btn_register_login");
        View error = view(page, "tv_register_" + field + "_error");
        // A hidden error view means that field passed.
        return error.getVisibility() == View.VISIBLE ? text(page, "tv_register_" + field + "_error") : null;
    }

    /** The game's account button: the user center's switch account; then the game asks for login again. */
    private Activity switchAccount(AppActivity game) {
        // loginOut_sdk opens the user center, from which the switch is made.
        SDKHelper.loginOut_sdk(0);
        Activity center = follow(game);
        AdapterView<?> grid = (AdapterView<?>) view(center, "gv_user_manager");
        for (int i = 0; i < grid.getCount(); i++) {
            // Every item whose type is SWITCH_ACCOUNT is clicked; with none, no logout script
            // comes and the wait below times out.
            if (((CustomerCenterBean) grid.getItemAtPosition(i)).getType() == EnumType.UserItemType.SWITCH_ACCOUNT) {
                grid.performItemClick(null, i, i);
            }
        }
        // Switch account logs the game out first; the scripts are cleared after that so logins()
        // counts only the next login.
        waitFor("cc.logout_fromSDK", () -> script("cc.logout_fromSDK"));
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        SDKHelper.startLoginTo_sdk(0);
        return follow(game);
    }

    private static int logins() {
        // Counts every login script since the list was last cleared.
        return (int) Cocos2dxJavascriptJavaBridge.scripts.stream().filter(s -> s.startsWith("cc.login_fromSDK")).count();
    }
}
