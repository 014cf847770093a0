// Stand-in for the SDK publisher's user center (part of the SDK server stand-in, see SdkServer): accounts
// with passwords and tokens, SMS codes per phone (printed, not sent), bound phones, real-name state,
// WeChat binding and account cancellation, all in memory. Codes of the outside-service stand-ins:
// WeChat {"code":"wx_<openid>"}, Shanyan "sy_<mobile>_<ms>", Alipay "alipay_auth_" + the issued link;
// a login QR code (another device's login page) reads "qrlogin_<letters and digits>".
package com.talvirio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class UserCenter {

    private static final long CODE_LIFE = 5 * 60 * 1000;

    static class Account {
        String xyid;
        String account;
        String password;
        String regSource;
        String mobile = "";
        String realName = "";
        String idCard = "";
        String openId = "";
        String nickName = "";
        String alipayLink = "";
        boolean verified;
        /** APPLY_CHECK type: -1 none, 1 pending, 4 revoked. */
        int cancelState = -1;
        long lastSixOk;
        long createTime = System.currentTimeMillis();
        Set<String> games = new HashSet<>();
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    private static final Map<String, String[]> CODES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    static void reset() {
        ACCOUNTS.clear();
        TOKENS.clear();
        CODES.clear();
    }

    static void routes(Map<String, SdkServer.Route> routes) {
        routes.put("/ucenter/reg/random", p -> {
            String account;
            do {
                account = "yk" + digits(8);
            } while (find(account) != null);
            Account a = create(account, randomPassword(), "0");
            JsonObject user = user(a, newToken(a));
            user.addProperty("password", a.password);
            return user;
        });
        routes.put("/ucenter/reg/general", p -> {
            String account = p.get("account");
            if (!account.matches("[A-Za-z0-9]{6,16}")) {
                throw new SdkServer.Refused("200", "账号为6-16位字母或数字");
            }
            checkPassword(p.get("password"));
            if (find(account) != null) {
                throw new SdkServer.Refused("201", "账号已存在");
            }
            Account a = create(account, p.get("password"), "1");
            return user(a, newToken(a));
        });
        routes.put("/ucenter/login/general", p -> {
            Account a = find(p.get("account"));
            if (a == null) {
                throw new SdkServer.Refused("202", "账号不存在");
            }
            if (!a.password.equals(p.get("password"))) {
                throw new SdkServer.Refused("203", "密码错误");
            }
            return user(a, newToken(a));
        });
        routes.put("/ucenter/login/token", p -> user(auth(p.get("xyid"), p.get("token")), p.get("token")));
        routes.put("/ucenter/user/phone/send", p -> {
            String mobile = p.get("mobile");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                throw new SdkServer.Refused("300", "手机号格式错误");
            }
            sendCode(mobile);
            return null;
        });
        routes.put("/ucenter/user/phone/sendUserPhone", p -> {
            sendCode(boundMobile(user(p)));
            return null;
        });
        routes.put("/ucenter/v2/accountList", p -> {
            String mobile = p.get("mobile");
            if ("MOBTECH".equals(p.get("verifyType"))) {
                String[] parts = p.get("verifyCode").split("_");
                if (parts.length < 3 || !"sy".equals(parts[0]) || !parts[1].matches("1[3-9]\\d{9}")) {
                    throw new SdkServer.Refused("301", "一键登录失败，请使用验证码登录");
                }
                mobile = parts[1];
            } else {
                checkCode(mobile, p.get("verifyCode"));
            }
            List<Account> list = new ArrayList<>();
            for (Account a : ACCOUNTS.values()) {
                if (a.mobile.equals(mobile)) {
                    list.add(a);
                }
            }
            if (list.isEmpty()) {
                Account a = create(mobile, randomPassword(), "2");
                a.mobile = mobile;
                list.add(a);
            }
            JsonArray array = new JsonArray();
            for (Account a : list) {
                JsonObject entry = new JsonObject();
                entry.addProperty("xyid", a.xyid);
                entry.addProperty("token", newToken(a));
                entry.addProperty("account", a.account);
                entry.addProperty("mobile", a.mobile);
                entry.addProperty("regSource", a.regSource);
                array.add(entry);
            }
            return array;
        });
        routes.put("/ucenter/user/phone/bind", p -> {
            Account a = user(p);
            if (!a.mobile.isEmpty()) {
                throw new SdkServer.Refused("303", "该账号已绑定手机号");
            }
            checkCode(p.get("mobile"), p.get("vcode"));
            a.mobile = p.get("mobile");
            if (!p.getOrDefault("password", "").isEmpty()) {
                SdkServer.log("SMS " + a.mobile + ": 您的账号 " + a.account + " 密码 " + a.password);
            }
            return null;
        });
        routes.put("/ucenter/user/phone/verifyBothCode", p -> {
            Account a = user(p);
            checkCode(boundMobile(a), p.get("offCode"));
            checkCode(p.get("onMobile"), p.get("onCode"));
            a.mobile = p.get("onMobile");
            return null;
        });
        routes.put("/ucenter/user/phone/codeCheck", p -> {
            Account a = user(p);
            checkCode(boundMobile(a), p.get("vcode"));
            return null;
        });
        routes.put("/ucenter/user/phone/updatePwd", p -> {
            Account a = user(p);
            checkCode(boundMobile(a), p.get("vcode"));
            checkPassword(p.get("newPassword"));
            a.password = p.get("newPassword");
            JsonObject data = new JsonObject();
            data.addProperty("token", rotate(a));
            return data;
        });
        routes.put("/ucenter/operate/updatePwdByCurrent", p -> {
            Account a = user(p);
            if (!a.password.equals(p.get("curPassword"))) {
                throw new SdkServer.Refused("203", "原密码错误");
            }
            checkPassword(p.get("newPassword"));
            a.password = p.get("newPassword");
            JsonObject data = new JsonObject();
            data.addProperty("xyid", a.xyid);
            data.addProperty("token", rotate(a));
            return data;
        });
        routes.put("/ucenter/user/phone/verifyAccount", p -> {
            accountOfMobile(p);
            return null;
        });
        routes.put("/ucenter/user/phone/forget", p -> {
            Account a = accountOfMobile(p);
            checkCode(a.mobile, p.get("vcode"));
            a.password = randomPassword();
            rotate(a);
            SdkServer.log("SMS " + a.mobile + ": 账号 " + a.account + " 的新密码为 " + a.password);
            return null;
        });
        routes.put("/ucenter/operate/idVerify", p -> {
            Account a = user(p);
            if (a.verified) {
                throw new SdkServer.Refused("307", "已完成实名认证");
            }
            if (p.get("realName").trim().length() < 2 || !validId(p.get("idCard"))) {
                throw new SdkServer.Refused("310", "姓名或身份证号有误");
            }
            verify(a, p.get("realName"), p.get("idCard").toUpperCase());
            return null;
        });
        routes.put("/ucenter/v2/verify/number", p -> {
            Account a = verifiedUser(p);
            boolean result = p.get("number").length() == 6 && a.idCard.endsWith(p.get("number").toUpperCase());
            if (result) {
                a.lastSixOk = System.currentTimeMillis() + CODE_LIFE;
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", result);
            data.addProperty("msg", result ? "" : "身份证号后六位不正确");
            return data;
        });
        routes.put("/ucenter/v2/cl/real/valid", p -> {
            Account a = user(p);
            if (p.get("certNo").trim().isEmpty() || p.get("certName").trim().length() < 2) {
                throw new SdkServer.Refused("310", "姓名或证件号有误");
            }
            verify(a, p.get("certName"), p.get("certNo"));
            return null;
        });
        routes.put("/ucenter/ali/real/link", p -> {
            Account a = user(p);
            a.alipayLink = "https://127.0.0.1/alipay/auth/" + a.xyid + "/" + digits(6);
            return new JsonPrimitive(a.alipayLink);
        });
        routes.put("/ucenter/ali/real/check", p -> {
            Account a = user(p);
            if (a.alipayLink.isEmpty() || !p.get("authCode").equals("alipay_auth_" + a.alipayLink)) {
                throw new SdkServer.Refused("301", "支付宝认证失败");
            }
            verify(a, a.realName, a.idCard);
            return null;
        });
        routes.put("/ucenter/operate/getInto", p -> {
            Account a = auth(p.get("xyid"), p.get("token"));
            if (!a.verified) {
                throw new SdkServer.Refused("311", "请先完成实名认证");
            }
            Calendar now = Calendar.getInstance();
            int day = now.get(Calendar.DAY_OF_WEEK);
            // Statutory holidays are never looked up here, so only Friday to Sunday at hour 20
            // lets a minor in, while the anti-addiction rule quoted in the refusal message also
            // allows holidays.
            boolean open = (day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY)
                    && now.get(Calendar.HOUR_OF_DAY) == 20;
            if (age(a.idCard) < 18 && !open) {
                throw new SdkServer.Refused("312", "根据防沉迷规定，未成年用户仅可在周五、周六、周日和法定节假日20时至21时进入游戏");
            }
            return null;
        });
        routes.put("/ucenter/v2/applyCheck", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("type", user(p).cancelState);
            return data;
        });
        routes.put("/ucenter/v2/applyCancelAccountVerify", p -> {
            checkCancel(user(p), p, false);
            return null;
        });
        routes.put("/ucenter/v2/applyCancelAccount", p -> {
            Account a = user(p);
            checkCancel(a, p, true);
            a.cancelState = 1;
            return null;
        });
        routes.put("/ucenter/v2/reCallApply", p -> {
            Account a = user(p);
            if (a.cancelState != 1) {
                throw new SdkServer.Refused("313", "没有待审核的注销申请");
            }
            a.cancelState = 4;
            return null;
        });
        routes.put("/ucenter/v2/extDetails", p -> {
            Account a = user(p);
            JsonObject data = new JsonObject();
            data.addProperty("isVip", 0);
            data.addProperty("vipLevel", "0");
            data.addProperty("totalMoney", String.valueOf(SdkServer.paidMoney(a.xyid)));
            data.addProperty("mobile", mask(a.mobile));
            data.add("sobotConfig", new JsonObject());
            return data;
        });
        routes.put("/merge/v3/login/inland/weixin", p -> {
            String openId = openId(p);
            Account a = null;
            for (Account each : ACCOUNTS.values()) {
                if (each.openId.equals(openId)) {
                    a = each;
                }
            }
            boolean created = a == null;
            if (created) {
                a = create("wx" + digits(8), randomPassword(), "3");
                a.openId = openId;
                a.nickName = nickName(openId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", a.xyid);
            data.addProperty("token", newToken(a));
            data.addProperty("account", a.account);
            data.addProperty("regSource", a.regSource);
            data.addProperty("verified", a.verified ? "1" : "0");
            data.addProperty("state", created ? "1" : "0");
            data.addProperty("nickName", a.nickName);
            data.add("bindList", bindList(a));
            return data;
        });
        routes.put("/ucenter/v3/bind/account/bind/weixin", p -> {
            Account a = user(p);
            String openId = openId(p);
            for (Account each : ACCOUNTS.values()) {
                if (each != a && each.openId.equals(openId)) {
                    throw new SdkServer.Refused("314", "该微信已绑定其他账号");
                }
            }
            a.openId = openId;
            a.nickName = nickName(openId);
            JsonObject data = new JsonObject();
            data.addProperty("name", a.nickName);
            return data;
        });
        routes.put("/merge/v3/login/validate/qrCode", p -> {
            JsonObject extension = json(p.get("extension"));
            Account a = auth(extension.has("xyid") ? extension.get("xyid").getAsString() : "", p.get("token"));
            String code = extension.has("code") ? extension.get("code").getAsString() : "";
            if (!code.matches("qrlogin_[A-Za-z0-9]+")) {
                throw new SdkServer.Refused("315", "不是登录二维码");
            }
            SdkServer.log("QR login " + code + " confirmed for account " + a.account);
            return null;
        });
    }

    /** The account a token was issued to; "108" when the token is unknown or belongs to another account. */
    static Account auth(String xyid, String token) throws SdkServer.Refused {
        Account a = ACCOUNTS.get(TOKENS.get(token));
        if (a == null || !a.xyid.equals(xyid)) {
            throw new SdkServer.Refused("108", "登录已失效，请重新登录");
        }
        return a;
    }

    private static Account user(Map<String, String> p) throws SdkServer.Refused {
        return auth(p.get("userId"), p.get("token"));
    }

    private static Account verifiedUser(Map<String, String> p) throws SdkServer.Refused {
        Account a = user(p);
        if (!a.verified) {
            throw new SdkServer.Refused("311", "请先完成实名认证");
        }
        return a;
    }

    static JsonObject json(String text) throws SdkServer.Refused {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new SdkServer.Refused("102", "参数错误");
        }
    }

    static JsonArray bindList(Account a) {
        JsonArray list = new JsonArray();
        if (!a.mobile.isEmpty()) {
            list.add(bind("mobile", a.mobile));
        }
        if (!a.openId.isEmpty()) {
            list.add(bind("weixin", a.nickName));
        }
        return list;
    }

    private static JsonObject bind(String type, String name) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("name", name);
        return object;
    }

    private static JsonObject user(Account a, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("xyid", a.xyid);
        user.addProperty("token", token);
        user.addProperty("account", a.account);
        user.addProperty("userName", a.account);
        user.addProperty("regSource", a.regSource);
        user.addProperty("verified", a.verified ? "1" : "0");
        user.addProperty("bindMobile", a.mobile.isEmpty() ? "0" : "1");
        user.addProperty("mobile", mask(a.mobile));
        user.addProperty("bindEmail", "0");
        user.addProperty("bindWeixin", a.openId.isEmpty() ? "0" : "1");
        user.addProperty("weixin", a.nickName);
        return user;
    }

    private static Account create(String account, String password, String regSource) {
        Account a = new Account();
        a.xyid = String.valueOf(10001 + ACCOUNTS.size());
        a.account = account;
        a.password = password;
        a.regSource = regSource;
        ACCOUNTS.put(a.xyid, a);
        SdkServer.log("account " + a.xyid + " " + account + " registered (regSource " + regSource + ")");
        return a;
    }

    private static Account find(String account) {
        for (Account a : ACCOUNTS.values()) {
            if (a.account.equals(account)) {
                return a;
            }
        }
        return null;
    }

    private static String newToken(Account a) {
        String token = SdkServer.md5(a.xyid + System.nanoTime() + RANDOM.nextLong());
        TOKENS.put(token, a.xyid);
        return token;
    }

    /** A password change ends every session of the account. */
    private static String rotate(Account a) {
        Iterator<Map.Entry<String, String>> it = TOKENS.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(a.xyid)) {
                it.remove();
            }
        }
        return newToken(a);
    }

    private static void sendCode(String mobile) {
        String code = digits(6);
        CODES.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        SdkServer.log("SMS " + mobile + ": 验证码 " + code + "，5分钟内有效");
    }

    /** A code stays valid until it expires or a new one is sent: the client checks it and sends it again later. */
    private static void checkCode(String mobile, String code) throws SdkServer.Refused {
        String[] sent = CODES.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new SdkServer.Refused("301", "验证码错误或已过期");
        }
    }

    private static String boundMobile(Account a) throws SdkServer.Refused {
        if (a.mobile.isEmpty()) {
            throw new SdkServer.Refused("302", "该账号未绑定手机号");
        }
        return a.mobile;
    }

    private static Account accountOfMobile(Map<String, String> p) throws SdkServer.Refused {
        Account a = find(p.get("account"));
        if (a == null) {
            throw new SdkServer.Refused("202", "账号不存在");
        }
        if (!boundMobile(a).equals(p.get("mobile"))) {
            throw new SdkServer.Refused("306", "手机号与账号绑定的手机号不一致");
        }
        return a;
    }

    /** verifyType 1: the bound phone and its code; 2: the ID's last six checked just before (or name and ID). */
    private static void checkCancel(Account a, Map<String, String> p, boolean apply) throws SdkServer.Refused {
        if ("1".equals(p.get("verifyType"))) {
            if (!boundMobile(a).equals(p.get("mobile"))) {
                throw new SdkServer.Refused("306", "手机号与账号绑定的手机号不一致");
            }
            checkCode(a.mobile, p.get("vCode"));
        } else if (!(apply && a.lastSixOk > System.currentTimeMillis())
                && !(a.verified && a.idCard.equalsIgnoreCase(p.get("idCard")) && a.realName.equals(p.get("realName")))) {
            throw new SdkServer.Refused("310", "身份信息验证失败");
        }
    }

    private static void checkPassword(String password) throws SdkServer.Refused {
        int kinds = 0;
        for (String kind : new String[]{".*[A-Z].*", ".*[a-z].*", ".*\\d.*", ".*[^A-Za-z0-9].*"}) {
            kinds += password.matches(kind) ? 1 : 0;
        }
        if (password.length() < 6 || kinds < 2) {
            throw new SdkServer.Refused("205", "密码至少6位，且包含字母、数字、符号中的两种");
        }
    }

    private static void verify(Account a, String realName, String idCard) {
        a.verified = true;
        a.realName = realName;
        a.idCard = idCard;
    }

    /** Mainland ID: 15 digits, or 18 with the GB 11643 check character. */
    private static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Age from a mainland ID's birth date; adult when there is none (HMT, Alipay). */
    private static int age(String id) {
        String birth = id.matches("\\d{17}[\\dX]") ? id.substring(6, 14) : id.matches("\\d{15}") ? "19" + id.substring(6, 12) : null;
        if (birth == null) {
            return 18;
        }
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return (today - Integer.parseInt(birth)) / 10000;
    }

    private static String openId(Map<String, String> p) throws SdkServer.Refused {
        String code = json(p.get("extension")).has("code") ? json(p.get("extension")).get("code").getAsString() : "";
        if (!code.startsWith("wx_") || code.length() < 4) {
            throw new SdkServer.Refused("301", "微信授权失败");
        }
        return code.substring(3);
    }

    private static String nickName(String openId) {
        return "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "******" + mobile.substring(9) : mobile;
    }

    private static String digits(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    private static String randomPassword() {
        return "a" + digits(3) + Integer.toString(RANDOM.nextInt(36 * 36 * 36), 36) + "B";
    }
}
