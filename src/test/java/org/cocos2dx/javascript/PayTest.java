/*
 * Drives SDKHelper.pay end to end against SdkServer. Each test logs a player in, asks for a pay,
 * follows the cashier activity that the game starts, and reads the server's order number from the
 * web view's last loaded URL. Closing the cashier hands its result back to the game by hand
 * through Robolectric's receiveResult. The order's state on the server at that moment decides
 * whether the game's script gets cc.rechargeSuccess or cc.rechargeFail. The tests read recorded
 * scripts from Cocos2dxJavascriptJavaBridge.scripts, so a second pay in the same test clears them
 * first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.talvirio.common.logic.ui.activity.BuyShellActivity;
import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game pays (SDKHelper.pay): an order on the server, the web cashier, and the order's state decides the JS callback. */
public class PayTest extends AppTestBase {

    @Test
    public void webCashierAnswersByTheOrdersState() {
        AppActivity game = login("payer01");
        // an order with no money is refused before it is sent: no order, no cashier
        SDKHelper.pay("10001", 1, 60, 0f, "60钻石", "ext", "一区", "勇者", "12", "0", "p60", "cp000");
        // The half second lets the refusal show before the checks. The toast, the absence of the
        // create path in serverLog and no started activity together show that the zero-money call
        // went nowhere.
        settle(500);
        assertEquals("创建订单失败！[money为空]", ShadowToast.getTextOfLatestToast());
        assertFalse(serverLog.toString().contains("/merge/v2/order/create"));
        assertNull(shadowOf(game).getNextStartedActivity());

        Activity buy = pay(game);
        // Read now, while the cashier shows the order's own page; it is compared with the second
        // pay's number below.
        String orderNo = orderNo(buy);
        assertEquals("支付", text(buy, "tv_webview_title"));
        // the player leaves the cashier without paying
        close(game, buy);
        // Leaving unpaid must give only the fail callback, and the loading dialog must be gone by
        // the time it arrives.
        waitFor("cc.rechargeFail", () -> script("cc.rechargeFail"));
        assertNull(script("cc.rechargeSuccess"));
        assertFalse(game.loadingDialog.isShowing());

        // the same game order again: the same server order, now paid
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        buy = pay(game);
        // Equal last segments show that the server gave back the first order instead of making a
        // second one for the same game order.
        assertEquals(orderNo, orderNo(buy));
        // The close itself is the same as before; only the order's paid state differs, and that
        // alone turns the result into success.
        assertTrue(SdkServer.markPaid(orderNo));
        close(game, buy);
        // The success callback's argument is an empty string.
        assertEquals("cc.rechargeSuccess('')", waitFor("cc.rechargeSuccess", () -> script("cc.rechargeSuccess")));
        assertNull(script("cc.rechargeFail"));
    }

    @Test
    public void alipayInTheCashier() {
        AppActivity game = login("payer02");
        Activity buy = pay(game);
        WebView web = (WebView) view(buy, "wv_webview");
        // The address Alipay is expected to send the page back to, with the order number as its
        // last segment; it is URL-encoded into return_url.
        String back = "http://127.0.0.1/merge/payReturn/" + orderNo(buy);
        String alipay = "https://mclient.alipay.com/cashier/mobilepay.htm?return_url=" + Uri.encode(back);
        // the cashier page goes on to Alipay: the Alipay plug-in takes it over, and Alipay answers unpaid
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay));
        // PayTask posts its answer on the main looper, so this settle is what lets the answer
        // arrive.
        settle(300);
        // The unpaid answer gives '0' as the second argument and a load of the order's doResult
        // page rather than the return address.
        assertEquals("payStatusCallback('1','0')", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/merge/doResult/" + orderNo(buy)));

        // paid at Alipay: the page is told so and goes to Alipay's return address
        PayTask.setPaid(true);
        SdkServer.markPaid(orderNo(buy));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay);
        settle(300);
        assertEquals("payStatusCallback('1','1')", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(back, shadowOf(web).getLastLoadedUrl());
        close(game, buy);
        // The server order was marked paid as well, so closing gives the game the success
        // callback.
        waitFor("cc.rechargeSuccess", () -> script("cc.rechargeSuccess"));
    }

    /** The JS game's pay call, as its shop makes it: the web cashier opens on the order. */
    private Activity pay(AppActivity game) {
        // Money 6.0 passes the check that refused 0. Repeating this call with the same arguments
        // maps to the same server order, as the first test shows.
        SDKHelper.pay("10001", 1, 60, 6.0f, "60钻石", "ext", "一区", "勇者", "12", "0", "p60", "cp001");
        // follow gives the activity the game started; the assertion fails if pay opened anything
        // but BuyShellActivity.
        Activity buy = follow(game);
        assertTrue(buy instanceof BuyShellActivity);
        return buy;
    }

    private static String orderNo(Activity buy) {
        // The last path segment of the last loaded URL. This still gives the order number after a
        // doResult or payReturn load, since both of those end with it, e.g.
        // .../merge/doResult/<no> gives <no>.
        return Uri.parse(shadowOf((WebView) view(buy, "wv_webview")).getLastLoadedUrl()).getLastPathSegment();
    }

    /** The player closes the cashier; its result reaches the game, as the system hands it back. */
    private static void close(Activity game, Activity buy) {
        click(buy, "btn_webview_close");
        assertTrue(buy.isFinishing());
        // The cashier's own starting intent matches the result to the game's pending request. The
        // result code and intent are what the close button left behind when it finished the
        // cashier.
        shadowOf(game).receiveResult(buy.getIntent(), shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        // Gives the game time to act on the result before callers look at the scripts.
        settle(300);
    }
}
