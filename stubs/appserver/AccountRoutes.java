// Stands in for the app's server: accounts (log-in, log-out, sms codes, register, find password).
package appserver;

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

    private static final Random random = new Random();

    static void register(final AppServer s) {
        s.route("user/login", c -> {
            JSONObject u = byName(s, c.str("username"));
            if (u == null) return fail(1, "the user does not exist");
            if (!u.getString("password").equals(c.str("password"))) return fail(1, "wrong password");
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
            if ((type == CODE_REGISTER || type == CODE_BIND) && known) return fail(1, "the phone number is already registered");
            if (type == CODE_FIND_PASSWORD && !known) return fail(1, "no user has this phone number");
            sendCode(s, phone, type);
            return ok(null, "the code was sent");
        });
        s.route("user/send-for-login", c -> {
            String phone = c.str("phone");
            if (!validPhone(phone)) return fail(1, "invalid phone number");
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
            if (password == null || password.length() < 6) return fail(1, "the password needs at least 6 characters");
            if (phone != null && !phone.isEmpty()) {
                if (s.find("users", "phone", phone) != null) return fail(1, "the phone number is already registered");
                JSONObject sms = lastCode(s, phone);
                if (sms == null || !sms.getBooleanValue("verified")) return fail(1, "the phone number is not verified");
            }
            JSONObject u = new JSONObject();
            u.put("uid", s.nextId("users", "uid"));
            u.put("username", name.trim());
            u.put("password", password);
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
        s.route("user/register-easemob", c -> c.user == null ? needLogin() : ok(c.user.getString("easemob")));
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
        return phone != null && phone.matches("\\+?[0-9]{5,15}");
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
