// Stands in for the app's server: accounts (log-in, log-out, sms codes, register, find password,
// third-party accounts, phone binding, avatar at registration, the country list, picture codes,
// welcome messages).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Users log in with user name (or phone) and password and get a fresh login_token; every later
 * request names them by user_id + login_token. Verification codes are "sent" by recording them
 * in the state's sms list (see {@link #lastCode(AppServer, String)}); checking compares with it.
 */
public class AccountRoutes {
    /** sms code types, as the app sends them. */
    static final int CODE_REGISTER = 0, CODE_LOGIN = 2, CODE_BIND = 4, CODE_FIND_PASSWORD = 5;
    /** ret values that the app tells apart. */
    static final int RET_WRONG_PASSWORD = 2, RET_PHONE_TAKEN = 705, RET_THIRD_NOT_BOUND = 1008;

    private static final Random random = new Random();

    static void register(final AppServer s) {
        s.route("user/login", c -> {
            JSONObject u = byName(s, c.str("username"));
            if (u == null) return fail(1, "the user does not exist");
            if (!u.getString("password").equals(c.str("password"))) return fail(RET_WRONG_PASSWORD, "wrong password");
            return ok(logIn(s, u));
        });
        s.route("user/is-login", c -> {
            if (c.user == null) return needLogin();
            c.user.put("login_token", "");
            return ok(null, "logged out");
        });
        s.route("user/user-status", c -> {
            if (c.user != null) c.user.put("online", c.num("status", 0));
            JSONObject d = new JSONObject();
            d.put("login_status", c.user != null ? 1 : 0);
            return ok(d);
        });
        s.route("user/allow-open-image-verifycode", c -> {
            JSONObject d = new JSONObject();
            d.put("open", s.settings().getIntValue("image_verify_open"));
            return ok(d);
        });
        s.route("user/check-username", c -> {
            String name = c.str("username");
            if (name == null || name.trim().isEmpty()) return fail(1, "enter a user name");
            if (byName(s, name) != null) return fail(1, "the user name is taken");
            return ok(null, "the user name is free");
        });
        s.route("user/send-verify-code", c -> {
            String phone = c.str("phone");
            int type = c.num("type", CODE_REGISTER);
            boolean known = s.find("users", "phone", phone) != null;
            if (!validPhone(phone)) return fail(1, "invalid phone number");
            if (!imageCodeOk(s, c)) return fail(1, "wrong picture code");
            if ((type == CODE_REGISTER || type == CODE_BIND) && known) return fail(RET_PHONE_TAKEN, "the phone number is already registered");
            if (type == CODE_FIND_PASSWORD && !known) return fail(1, "no user has this phone number");
            sendCode(s, phone, type);
            return ok(null, "the code was sent");
        });
        s.route("user/send-for-login", c -> {
            String phone = c.str("phone");
            if (!validPhone(phone)) return fail(1, "invalid phone number");
            if (!imageCodeOk(s, c)) return fail(1, "wrong picture code");
            if (s.find("users", "phone", phone) == null) return fail(1, "no user has this phone number");
            sendCode(s, phone, CODE_LOGIN);
            return ok(null, "the code was sent");
        });
        s.route("user/check-verify-code", c -> {
            JSONObject sms = checkCode(s, c.str("phone"), c.str("verifyCode"));
            if (sms == null) return fail(1, "wrong verification code");
            sms.put("verified", true);
            return ok(null);
        });
        s.route("user/verifycode-login", c -> {
            if (checkCode(s, c.str("phone"), c.str("code")) == null) return fail(1, "wrong verification code");
            JSONObject u = s.find("users", "phone", c.str("phone"));
            if (u == null) return fail(1, "no user has this phone number");
            return ok(logIn(s, u));
        });
        s.route("user/register", c -> {
            String name = c.str("username"), password = c.str("password"), phone = c.str("phone");
            if (name == null || name.trim().isEmpty()) return fail(1, "enter a user name");
            if (byName(s, name) != null) return fail(1, "the user name is taken");
            boolean third = c.num("needBindThird", 0) == 1 && c.str("openId") != null && !c.str("openId").isEmpty();
            if (third && thirdLogin(s, c.str("weiboType"), c.str("openId"), c.str("unionId")) != null) return fail(1, "this account is already bound");
            if (!third && (password == null || password.length() < 6)) return fail(1, "the password needs at least 6 characters");
            if (phone != null && !phone.isEmpty()) {
                if (s.find("users", "phone", phone) != null) return fail(RET_PHONE_TAKEN, "the phone number is already registered");
                JSONObject sms = lastCode(s, phone);
                boolean verified = sms != null && (sms.getBooleanValue("verified") || checkCode(s, phone, c.str("code")) != null);
                if (!verified) return fail(1, "the phone number is not verified");
            }
            JSONObject u = new JSONObject();
            u.put("uid", s.nextId("users", "uid"));
            u.put("username", name.trim());
            u.put("password", password == null ? "" : password);
            u.put("nickname", name.trim());
            u.put("phone", phone == null ? "" : phone);
            u.put("gender", c.num("gender", 0));
            u.put("faceurl", "");
            u.put("sign", "");
            u.put("birthday", "");
            u.put("level", 1);
            u.put("easemob", "chat-" + UUID.randomUUID().toString().substring(0, 8));
            u.put("gold", 0);
            u.put("cash", "0.00");
            s.list("users").add(u);
            if (third) bindThird(s, u, c.str("weiboType"), c.str("openId"), c.str("unionId"));
            return ok(logIn(s, u), "registered");
        });
        s.route("user/find-pwd", c -> {
            String phone = c.str("phone"), password = c.str("password");
            JSONObject u = s.find("users", "phone", phone);
            if (u == null) return fail(1, "no user has this phone number");
            JSONObject sms = lastCode(s, phone);
            if (sms == null || !sms.getBooleanValue("verified")) return fail(1, "the phone number is not verified");
            if (password == null || password.length() < 6) return fail(1, "the password needs at least 6 characters");
            u.put("password", password);
            s.list("sms").remove(sms);
            return ok(null, "the password was changed");
        });
        s.route("user/change-pwd", c -> {
            if (c.user == null) return needLogin();
            if (!c.user.getString("password").equals(c.str("old_pwd"))) return fail(1, "wrong password");
            String password = c.str("new_pwd");
            if (password == null || password.length() < 6) return fail(1, "the password needs at least 6 characters");
            c.user.put("password", password);
            return ok(null, "the password was changed");
        });
        s.route("user/third-login", c -> {
            JSONObject bound = thirdLogin(s, c.str("weiboType"), c.str("openId"), c.str("unionId"));
            JSONObject u = bound == null ? null : s.user(bound.getIntValue("uid"));
            if (u == null) return fail(RET_THIRD_NOT_BOUND, "this account is not bound yet");
            return ok(logIn(s, u));
        });
        s.route("user/bind-platform-account", c -> {
            JSONObject u = byName(s, c.str("username"));
            if (u == null) return fail(1, "the user does not exist");
            if (!u.getString("password").equals(c.str("password"))) return fail(RET_WRONG_PASSWORD, "wrong password");
            String type = c.str("weibotype"), openId = c.str("openid");
            if (openId == null || openId.isEmpty() || "null".equals(openId)) return fail(1, "no third-party account given");
            if (thirdLogin(s, type, openId, c.str("unionid")) != null) return fail(1, "this account is already bound");
            bindThird(s, u, type, openId, c.str("unionid"));
            return ok(null, "bound");
        });
        s.route("user/national-mobile", c -> {
            // the countries of the seed, grouped under their first letters in alphabetical order
            java.util.TreeMap<String, JSONArray> groups = new java.util.TreeMap<>();
            for (int i = 0; i < s.list("countries").size(); i++) {
                JSONObject country = s.list("countries").getJSONObject(i);
                String name = country.getString("country");
                String letter = name.substring(0, 1).toUpperCase();
                JSONObject detail = new JSONObject(true);
                detail.put("country", name);
                detail.put("mobile_prefix", country.getString("mobile_prefix"));
                groups.computeIfAbsent(letter, k -> new JSONArray()).add(detail);
            }
            JSONArray data = new JSONArray();
            for (java.util.Map.Entry<String, JSONArray> e : groups.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("letter", e.getKey());
                group.put("list", e.getValue());
                data.add(group);
            }
            return ok(data);
        });
        s.route("user/send-my-verify-code", c -> {
            if (c.user == null) return needLogin();
            String phone = c.user.getString("phone");
            if (phone == null || phone.isEmpty()) return fail(1, "no phone number is bound");
            if (!imageCodeOk(s, c)) return fail(1, "wrong picture code");
            sendCode(s, phone, c.num("type", CODE_BIND));
            return ok(null, "the code was sent");
        });
        s.route("user/verify-my-phone-code", c -> {
            if (c.user == null) return needLogin();
            JSONObject sms = checkCode(s, c.user.getString("phone"), c.str("code"));
            if (sms == null) return fail(1, "wrong verification code");
            sms.put("verified", true);
            return ok(null);
        });
        s.route("user/change-mobile", c -> {
            if (c.user == null) return needLogin();
            String phone = c.str("phone"), old = c.user.getString("phone");
            if (!validPhone(phone)) return fail(1, "invalid phone number");
            JSONObject owner = s.find("users", "phone", phone);
            if (owner != null && owner != c.user) return fail(RET_PHONE_TAKEN, "the phone number is already registered");
            if (old != null && !old.isEmpty()) {
                // changing a bound phone needs the old one verified first (verify-my-phone-code)
                JSONObject oldSms = lastCode(s, old);
                if (oldSms == null || !oldSms.getBooleanValue("verified")) return fail(1, "the bound phone number is not verified");
            }
            JSONObject sms = checkCode(s, phone, c.str("code"));
            if (sms == null) return fail(1, "wrong verification code");
            c.user.put("phone", phone);
            s.list("sms").remove(sms);
            if (old != null && lastCode(s, old) != null) s.list("sms").remove(lastCode(s, old));
            return ok(null, "the phone number was bound");
        });
        s.route("user/reset-pwd", c -> {
            if (c.user == null) return needLogin();
            JSONObject sms = checkCode(s, c.user.getString("phone"), c.str("sms_code"));
            if (sms == null) return fail(1, "wrong verification code");
            String password = c.str("pwd");
            if (password == null || password.length() < 6) return fail(1, "the password needs at least 6 characters");
            c.user.put("password", password);
            s.list("sms").remove(sms);
            return ok(null, "the password was changed");
        });
        s.route("user/default-avatar", c -> {
            JSONObject d = new JSONObject();
            String avatar = s.settings().getString("default_avatar");
            d.put("avatar_url", avatar == null || avatar.isEmpty() ? "" : s.url(avatar));
            return ok(d);
        });
        s.route("user/remote-avatar", c -> {
            if (c.user == null) return needLogin();
            String url = c.str("remote_avatar");
            if (url == null || url.isEmpty()) return fail(1, "no avatar given");
            c.user.put("faceurl", url);
            JSONObject d = new JSONObject();
            d.put("icon", s.url(url));
            return ok(d, "the avatar was changed");
        });
        s.route("user/authcode", c -> {
            // a new picture code for the caller's session (a cookie); while image_verify_open is on,
            // the sms sends check the typed code against it (imageCodeOk)
            String session = c.cookie("sid");
            if (session == null) session = UUID.randomUUID().toString().replace("-", "");
            JSONObject old = s.find("auth_codes", "session", session);
            if (old != null) s.list("auth_codes").remove(old);
            JSONObject code = new JSONObject(true);
            code.put("session", session);
            code.put("code", String.format("%04d", random.nextInt(10000)));
            code.put("time", AppServer.now());
            s.list("auth_codes").add(code);
            JSONObject picture = new JSONObject();
            picture.put("_png", codePicture(code.getString("code")));
            picture.put("_cookie", "sid=" + session + "; Path=/");
            return picture;
        });
        s.route("site/welcome-to-qianfan", c -> {
            // a welcome message from the logged-in user to another, kept with the private messages
            if (c.user == null) return needLogin();
            if (c.num("fromId", 0) != c.uid()) return fail(1, "a message goes out in your own name only");
            if (s.user(c.num("uid", 0)) == null) return fail(1, "the user does not exist");
            String content = c.str("content") == null ? "" : c.str("content").trim();
            if (content.isEmpty()) return fail(1, "the message is empty");
            JSONObject m = new JSONObject(true);
            m.put("id", s.nextId("private_messages", "id"));
            m.put("from_uid", c.uid());
            m.put("to_uid", c.num("uid", 0));
            m.put("content", content);
            m.put("time", AppServer.now());
            m.put("read", false);
            s.list("private_messages").add(m);
            return ok(null, "sent");
        });
        s.route("user/register-easemob", c -> c.user == null ? needLogin() : ok(c.user.getString("easemob")));
    }

    /** With picture codes on, the typed "code" must be the one last drawn for the session; it is used up either way. */
    static boolean imageCodeOk(AppServer s, AppServer.Call c) {
        if (s.settings().getIntValue("image_verify_open") != 1) return true;
        JSONObject issued = s.find("auth_codes", "session", c.cookie("sid"));
        if (issued == null) return false;
        s.list("auth_codes").remove(issued);
        return c.str("code") != null && issued.getString("code").equals(c.str("code").trim());
    }

    /** Bits of the seven bars of each digit: top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] DIGIT_BARS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The digits drawn as bars (no fonts needed), dark on light, as a PNG. */
    static byte[] codePicture(String code) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8 + 20 * code.length(), 32,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new java.awt.Color(0x22, 0x33, 0x66));
        for (int i = 0; i < code.length(); i++) {
            int x = 6 + 20 * i, bits = DIGIT_BARS[code.charAt(i) - '0'];
            int[][] bars = {{x, 3, 12, 3}, {x + 10, 3, 3, 13}, {x + 10, 15, 3, 14}, {x, 26, 12, 3},
                    {x - 1, 15, 3, 14}, {x - 1, 3, 3, 13}, {x, 14, 12, 3}};
            for (int b = 0; b < 7; b++) {
                if ((bits >> b & 1) != 0) g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The user whose user name, or else phone, is the given text. */
    static JSONObject byName(AppServer s, String name) {
        if (name == null) return null;
        JSONObject u = s.find("users", "username", name.trim());
        return u != null ? u : s.find("users", "phone", name.trim());
    }

    /** Issues a new token and answers with what the app keeps of its user. */
    static JSONObject logIn(AppServer s, JSONObject u) {
        u.put("login_token", UUID.randomUUID().toString().replace("-", ""));
        return privateView(s, u);
    }

    /** The logged-in user's own record, as the app stores it (no password). */
    static JSONObject privateView(AppServer s, JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.putAll(u);
        d.remove("password");
        d.put("faceurl", s.url(u.getString("faceurl")));
        d.put("bbstoken", u.getString("login_token"));
        d.put("bbscookiename", "auth");
        d.put("bbscookievalue", u.getString("login_token"));
        d.put("has_received", 0);
        d.put("rename_card", 0);
        return d;
    }

    static boolean validPhone(String phone) {
        // with national numbers on, the app sends "prefix number", e.g. "+852 51234567"
        return phone != null && phone.matches("(\\+?[0-9]{1,4} )?\\+?[0-9]{5,15}");
    }

    /** The binding of a third-party account (by open id, or else union id) on that platform, or null. */
    static JSONObject thirdLogin(AppServer s, String type, String openId, String unionId) {
        for (int i = 0; i < s.list("third_logins").size(); i++) {
            JSONObject t = s.list("third_logins").getJSONObject(i);
            if (!String.valueOf(type).equals(t.getString("type"))) continue;
            if (openId != null && openId.equals(t.getString("openid"))) return t;
            if (unionId != null && !unionId.isEmpty() && unionId.equals(t.getString("unionid"))) return t;
        }
        return null;
    }

    static void bindThird(AppServer s, JSONObject u, String type, String openId, String unionId) {
        JSONObject t = new JSONObject(true);
        t.put("uid", u.getIntValue("uid"));
        t.put("type", type);
        t.put("openid", openId);
        t.put("unionid", unionId == null ? "" : unionId);
        s.list("third_logins").add(t);
    }

    static void sendCode(AppServer s, String phone, int type) {
        JSONObject old = lastCode(s, phone);
        if (old != null) s.list("sms").remove(old);
        JSONObject sms = new JSONObject();
        sms.put("phone", phone);
        sms.put("type", type);
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("time", AppServer.now());
        sms.put("verified", false);
        s.list("sms").add(sms);
    }

    /** The code last "sent" to the phone (tests read the code from here), or null. */
    public static JSONObject lastCode(AppServer s, String phone) {
        return s.find("sms", "phone", phone);
    }

    static JSONObject checkCode(AppServer s, String phone, String code) {
        JSONObject sms = lastCode(s, phone);
        return sms != null && code != null && sms.getString("code").equals(code.trim()) ? sms : null;
    }
}
