// Stand-in for the SDK publisher's account, order and track server, which can't be had: a plain local
// server on the JDK's com.sun.net.httpserver that keeps its state in memory (UserCenter holds the
// accounts). It speaks the client's wire format (RequestHelper, HttpUtils, MergeTaskV3, OrderTaskV2):
// requests RSA(Base64(JSON)) or RSA(JSON) with its public key, signed with the app key; replies
// RSA(Base64(JSON {code, msg, data})) with its private key. Orders stay unpaid until a test calls
// markPaid. SMS texts are printed to System.out with the prefix "[SdkServer]".
package com.talvirio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class SdkServer {

    /** The app key every request is signed with (GameApplication's InitDataConfig). */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** Track uploads (UploadTask) sign with the analytics secret of their app key; SDK uploads with the key itself. */
    private static final String THINKING_APP_KEY = "YOUR_THINKING_APP_KEY";
    private static final String THINKING_APP_SECRET = "YOUR_THINKING_APP_SECRET";

    /** The private half of the key pair whose public half is the client's RSAUtils.RSA_KEY (PKCS#8, Base64). */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMcW8O2xSky164BkZH1PwTz1994lYjq9N/2s4iAT/hbPl06pnx7UWWxtjaKGVccB3+DAYqGIKEGQEODA4j8uEwfDJUmfN2u4S3HQ4wPue0RIkSvgsQkGgfOtiokUEKl9xYrx4zNDyxrPlFva3b/7s/6hFtoA2LRd3uisXuvyAvCxAgMBAAECgYABN9m3ipsqxv4u5e5bee5zwgmHOXFVbKz4B2PG0HiAiTqix5Tqql/1suHn+axysEc/Z83ysROV+xyvU17PBiglpD7KQkUpg5xORuLFlSIEEXDfNs9PIH6HvJ/GYzHSx6ZK+WZ5KqemcqKnL4ArLF5DPJrsF6xHlKdRUP4yGkTPQQJBAO4ANCILx7rLslhRe4639jLAntU7me5EiYgh0SumICDqPRc/5OIrmp0qWJ/viMhCeouS92k+4Xe4iRWjY7rZe4kCQQDWJWaHHbvBmqH7aQOlmvUOMSuSd2O6nQcYUHOeOgi92P2cbVF91Gw5X0YqGxyvA/ZxWAc9WS7fMT7U+B6VEDnpAkBA/X0+7siTkZwZ0eZTipiIM2EsCSJ3le+YZOOhb7PGSTB1cNUnjZCi6jVZNye6x6x/AJre+nTHJHUKm5tYIptBAkEA1FbRizjYa+jApWJD03oLc78dzWXE5c2+s0VS35n8AQOgtfNP0s1HYrwt/qJTltb/DvSSeSptZ7KU8uf0qyojwQJATWewtpNsEXYz3pcKmGeqxGrYzSqZdl/e1pQKyRH3S/rd5K/XYAP1ww/05V+rr2kC2yA0fXviSvtlcS7HwISTgA==";

    private static HttpServer server;
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Map<String, String> DEVICES = new HashMap<>();
    private static final List<String> RECORDS = new ArrayList<>();
    private static boolean activationRequired;
    /** Requests and test calls take turns on the state; start/stop use the class lock. */
    private static final Object LOCK = new Object();

    interface Route {
        JsonElement answer(Map<String, String> p) throws Refused;
    }

    /** A refusal: the reply carries this code and message and no data. */
    static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static {
        UserCenter.routes(ROUTES);
        ROUTES.put("/merge/v3/login/channel", SdkServer::mergeLogin);
        ROUTES.put("/merge/v3/init/configure", p -> configure());
        ROUTES.put("/merge/v2/order/create", SdkServer::createOrder);
        ROUTES.put("/merge/v2/order/query", SdkServer::queryOrder);
        ROUTES.put("/merge/v3/device/active", SdkServer::activeDevice);
        ROUTES.put("/merge/v3/data/report", p -> {
            record("report " + p);
            return null;
        });
    }

    /** Starts on 127.0.0.1, port from system property sdk.server.port (default 18080), with empty state. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        UserCenter.reset();
        ORDERS.clear();
        DEVICES.clear();
        RECORDS.clear();
        activationRequired = false;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("sdk.server.port", 18080)), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
        log("listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The test's own call: the order is paid from now on. False for an unknown order. */
    public static boolean markPaid(String orderNo) {
        synchronized (LOCK) {
            JsonObject order = ORDERS.get(orderNo);
            if (order != null) {
                order.addProperty("status", "1");
            }
            return order != null;
        }
    }

    /** The test's own call: merge logins ask for an activation code, and no code is accepted. */
    public static void requireActivation(boolean required) {
        synchronized (LOCK) {
            activationRequired = required;
        }
    }

    /** Track uploads and data reports received, oldest first ("track <path> <json>", "report <params>"). */
    public static List<String> records() {
        synchronized (LOCK) {
            return new ArrayList<>(RECORDS);
        }
    }

    private static void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        synchronized (LOCK) {
            answer(exchange, path, reply);
        }
        log(path + " -> " + reply.get("code").getAsString() + " " + reply.get("msg").getAsString());
        try {
            String body = encode(reply.toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String path, JsonObject reply) {
        try {
            String text = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.startsWith("/collect/")) {
                track(path, JsonParser.parseString(text).getAsJsonObject());
            } else {
                Map<String, String> p = params(text);
                Route route = ROUTES.get(path);
                if (route == null) {
                    throw new Refused("404", "接口不存在");
                }
                if (!sign(p, APP_KEY).equals(p.remove("sign"))) {
                    throw new Refused("100", "签名错误");
                }
                p.put("host", "http://" + exchange.getRequestHeaders().getFirst("Host"));
                JsonElement data = route.answer(p);
                if (data != null) {
                    reply.add("data", data);
                }
            }
            reply.addProperty("code", "1");
            reply.addProperty("msg", "成功");
        } catch (Refused refused) {
            reply.addProperty("code", refused.code);
            reply.addProperty("msg", refused.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", "100");
            reply.addProperty("msg", "请求解析失败");
        }
    }

    /** Inverse of RequestHelper: RSA, then Base64 unless the text is already JSON. */
    private static String decode(String body) throws Exception {
        String text = body.trim();
        if (!text.startsWith("{")) {
            text = new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text), 128), StandardCharsets.UTF_8);
        }
        if (!text.startsWith("{")) {
            text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        }
        return text;
    }

    /** What the client decodes: RSAUtils.decryptByPrivateKey, then Base64, then JSON. */
    private static String encode(String json) throws Exception {
        byte[] base64 = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, base64, 117));
    }

    private static byte[] rsa(int mode, byte[] input, int block) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    /** EncryptUtils.getParamsSign: md5 of "k1=v1&k2=v2..." over the sorted keys, then the app key. */
    static String sign(Map<String, String> p, String appKey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                builder.append(builder.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(builder.append(appKey).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> params(String json) {
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            p.put(entry.getKey(), text(entry.getValue()));
        }
        return p;
    }

    private static String text(JsonElement value) {
        return value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** /collect/{appKey}/{track|user_set}/v1/{event}: signmsg = md5(secret + sorted key+value + secret). */
    private static void track(String path, JsonObject body) throws Refused {
        String appKey = path.split("/")[2];
        String secret = THINKING_APP_KEY.equals(appKey) ? THINKING_APP_SECRET : appKey;
        StringBuilder builder = new StringBuilder(secret);
        for (String key : new TreeMap<>(body.asMap()).keySet()) {
            if (!"signmsg".equals(key)) {
                builder.append(key).append(body.get(key).isJsonNull() ? "null" : text(body.get(key)));
            }
        }
        if (!md5(builder.append(secret).toString()).equals(text(body.get("signmsg")))) {
            throw new Refused("100", "签名错误");
        }
        record("track " + path + " " + body);
    }

    private static void record(String line) {
        RECORDS.add(line);
    }

    static void log(String line) {
        System.out.println("[SdkServer] " + line);
    }

    /** Fuse login with the user-center uid and token; "9" while activation is required, whatever act_code says. */
    private static JsonElement mergeLogin(Map<String, String> p) throws Refused {
        JsonObject extension = UserCenter.json(p.get("extension"));
        UserCenter.Account account = UserCenter.auth(text(extension, "uid"), text(extension, "token"));
        if (activationRequired) {
            throw new Refused("9", p.containsKey("act_code") ? "激活码无效" : "请输入激活码");
        }
        String game = p.get("gameId");
        boolean first = account.games.add(game);
        JsonObject data = new JsonObject();
        data.addProperty("suid", account.xyid);
        data.addProperty("token", text(extension, "token"));
        data.addProperty("username", account.account);
        data.addProperty("state", first ? "1" : "0");
        data.addProperty("create_time", first ? 0 : account.createTime);
        data.addProperty("company", "");
        data.add("beanList", UserCenter.bindList(account));
        return data;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? text(object.get(key)) : "";
    }

    /** The game's switches, every nested bean present: real name required (2), guest login, Sobot service, Gravity and its drill on, no update. */
    private static JsonElement configure() {
        JsonObject data = new JsonObject();
        data.add("antiAddictionBean", status(2));
        data.add("guestLoginBean", status(1));
        data.add("updateBean", status(0));
        data.add("activationCodeBean", status(activationRequired ? 1 : 0));
        data.add("announcementBean", status(0));
        data.add("onlineReportBean", status(0));
        JsonObject privacy = new JsonObject();
        privacy.add("persInforDowBean", new JsonObject());
        data.add("privacyBean", privacy);
        JsonObject service = new JsonObject();
        for (String bean : new String[]{"joinQqGroupBean", "faqBean", "vipBean", "contactCustomerBean", "qqCustomerBean"}) {
            service.add(bean, status(0));
        }
        service.add("sobotBean", status(1));
        data.add("customerServiceBean", service);
        data.addProperty("gravity_status", true);
        data.addProperty("yanlian_open", true);
        return data;
    }

    private static JsonObject status(int status) {
        JsonObject object = new JsonObject();
        object.addProperty("status", status);
        return object;
    }

    /** OrderTaskV2: the order of the logged-in user; the same cpOrderId gives the same order. */
    private static JsonElement createOrder(Map<String, String> p) throws Refused {
        JsonObject extension = UserCenter.json(p.get("extension"));
        UserCenter.Account account = UserCenter.auth(text(extension, "uid"), text(extension, "token"));
        float money;
        try {
            money = Float.parseFloat(p.get("money"));
        } catch (Exception e) {
            money = 0;
        }
        if (money <= 0) {
            throw new Refused("401", "金额错误");
        }
        JsonObject order = null;
        for (JsonObject each : ORDERS.values()) {
            if (each.get("xyid").getAsString().equals(account.xyid) && each.get("cpOrderId").getAsString().equals(p.get("cpOrderId"))) {
                order = each;
            }
        }
        if (order == null) {
            order = new JsonObject();
            String orderNo = "XY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (ORDERS.size() + 1);
            order.addProperty("orderNo", orderNo);
            order.addProperty("xyid", account.xyid);
            for (String key : new String[]{"cpOrderId", "money", "productId", "productName", "roleId", "serverId"}) {
                order.addProperty(key, p.get(key));
            }
            order.addProperty("status", "0");
            ORDERS.put(orderNo, order);
            log("order " + orderNo + " " + p.get("money") + " " + p.get("productName") + " created, unpaid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.get("orderNo").getAsString());
        data.addProperty("deliver", 0);
        data.addProperty("orderUrl", p.get("host") + "/merge/doPay/" + order.get("orderNo").getAsString());
        return data;
    }

    private static JsonElement queryOrder(Map<String, String> p) throws Refused {
        JsonObject order = ORDERS.get(p.get("orderNo"));
        if (order == null) {
            throw new Refused("402", "订单不存在");
        }
        return order.deepCopy();
    }

    /** DevicesTask: one device number per device (udid + androidId). */
    private static JsonElement activeDevice(Map<String, String> p) {
        String device = p.get("udid") + "|" + p.get("androidId");
        if (!DEVICES.containsKey(device)) {
            DEVICES.put(device, md5(device + DEVICES.size()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("device_no", DEVICES.get(device));
        data.addProperty("gid", p.get("gid"));
        return data;
    }

    /** Paid money of a user, in yuan. */
    static float paidMoney(String xyid) {
        float total = 0;
        for (JsonObject order : ORDERS.values()) {
            if (order.get("xyid").getAsString().equals(xyid) && "1".equals(order.get("status").getAsString())) {
                total += Float.parseFloat(order.get("money").getAsString());
            }
        }
        return total;
    }
}
