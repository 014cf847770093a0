/*
 * Runs the user center's HTTP layer against a server and records, in order, which HttpListener
 * callbacks fire. The first test registers through AccountLoginRegisterModel and decodes the reply
 * into a UserBean. It then swaps the app key and expects the signature refusal as a failure. The
 * second test posts to a local server that answers in plain text and expects the exception path.
 * It then posts to the same URL after that server stops and expects a transport failure. Every
 * case ends with finish.
 */
package com.talvirio.center.sdk.http;

import com.sun.net.httpserver.HttpServer;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.common.utils.GsonUtil;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user center's transport as the screens use it: signed requests, replies decoded, each outcome to its path. */
public class HttpUtilsTest extends AppTestBase {

    /** Records what a screen's listener hears, in order. */
    private static class Heard extends HttpListener {
        /**
         * Each callback appends one entry, so a test compares the whole sequence as one string,
         * such as "[success 1, finish]".
         */
        final List<String> events = new ArrayList<>();
        JSONObject reply;

        @Override
        public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
            // Each override calls super first, so whatever the base listener does on each outcome
            // still runs alongside the recording.
            super.onHttpSuccess(code, json, msg);
            // Only the latest success reply is kept, and the first test reads its data object.
            reply = json;
            events.add("success " + code);
        }

        @Override
        public void onHttpFailure(String code, String msg) {
            super.onHttpFailure(code, msg);
            events.add("failure " + code + " " + msg);
        }

        @Override
        public void onHttpException(String msg) {
            super.onHttpException(msg);
            events.add("exception");
        }

        @Override
        public void onHttpFinish() {
            super.onHttpFinish();
            events.add("finish");
        }

        Heard done() {
            // finish is the last entry in every expected sequence, so waiting for it lets the
            // assertions read a complete list.
            waitFor("the reply", () -> events.contains("finish"));
            return this;
        }
    }

    @Test
    public void signedRequestDecodesIntoTheBeanAndAWrongKeyIsRefused() throws Exception {
        enterGame();
        Heard heard = new Heard();
        new AccountLoginRegisterModel().onRegister("wire01", "abc123", heard);
        assertEquals("[success 1, finish]", heard.done().events.toString());
        UserBean user = GsonUtil.parseJsonWithGson(heard.reply.getJSONObject("data").toString(), UserBean.class);
        assertEquals("wire01", user.getAccount());
        assertEquals("1", user.getRegSource());
        assertFalse(user.getXyid().isEmpty() || user.getToken().isEmpty());

        // the same request signed with another key: the server refuses it, the screen hears the refusal
        DataCenter.getInstance().getInitConfig().setAppkey("ANOTHER_KEY");
        heard = new Heard();
        new AccountLoginRegisterModel().onRegister("wire02", "abc123", heard);
        assertEquals("[failure 100 签名错误, finish]", heard.done().events.toString());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undecodableOrUnreachableReplyReachesTheFailurePath() throws Exception {
        enterGame();
        // a reply in the clear (not under the server's key) fails to decode
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // The length sent in the headers matches body.length, and closing the exchange ends
            // the response.
            exchange.close();
        });
        plain.start();
        String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/ucenter/login/general";
        Map<String, String> params = new HashMap<>();
        params.put("account", "wire03");
        Heard heard = new Heard();
        try {
            HttpUtils.post(url, params, heard);
            // The body is valid JSON yet still takes the exception path, because it is not encoded
            // the way the client expects a reply to be.
            assertEquals("[exception, finish]", heard.done().events.toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound. After this,
            // nothing listens on the URL, which the next case relies on.
            plain.stop(0);
        }

        // nothing answers: a transport failure, after the retries
        heard = new Heard();
        // Same URL and params, with an int argument of 2. One failure and one finish are still
        // expected, not one per attempt.
        HttpUtils.post(url, params, 2, heard);
        heard.done();
        assertEquals(2, heard.events.size());
        // Only the prefix is checked, since the text after the code comes from the connection
        // error.
        assertTrue(heard.events.get(0).startsWith("failure -1"));
    }
}
