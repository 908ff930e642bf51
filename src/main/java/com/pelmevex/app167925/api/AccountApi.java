/*
 * Builds request bodies for the account endpoints: password, verify-code and third-party login,
 * registration, phone change, account binding and password recovery. Each method copies its
 * arguments into a new fastjson JSONObject under the wire keys its endpoint expects. It then
 * passes that object, an ApiUrls constant and the caller's callback to the inherited request
 * method, so results reach the caller only through that callback. The methods share no state here,
 * so nothing forces an order of calls between them.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.util.StringUtils;

/**
 * T is the result type carried by ApiCallback; this class only forwards it to BaseApi and never
 * inspects it.
 */
public class AccountApi<T> extends BaseApi<T> {

    /**
     * Username and password are sent exactly as given under those keys; no trimming or hashing
     * happens in this method.
     */
    public void login(String username, String password, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.login, params, callback);
    }

    public void checkImageVerifyCodeAllowed(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        // Sends an empty body, so the endpoint constant alone selects the call.
        request(ApiUrls.allowOpenImageVerifyCode, params, callback);
    }

    /**
     * The code argument travels as verifyCode and name as nickname, so renaming these parameters
     * does not change the wire keys.
     */
    public void checkVerifyCode(String phone, String code, String name, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("verifyCode", code);
            params.put("nickname", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.checkVerifyCode, params, callback);
    }

    public void checkUsername(String username, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.checkUsername, params, callback);
    }

    public void sendVerifyCode(int type, String phone, String code, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            // Concatenating with the empty string turns a null code into the text "null" instead
            // of leaving it null, while type goes out as a number.
            params.put("code", "" + code);
            params.put("phone", phone);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.sendVerifyCode, params, callback);
    }

    /**
     * informed is sent as needBindThird and platform as weiboType; gender is converted to text
     * first, so 1 becomes "1", while needBindThird stays numeric.
     */
    public void register(int informed, String platform, String openid, String name,
        String password,
        String phone, int gender, String unionId, String code, final ApiCallback<T> callback) {

        final JSONObject params = new JSONObject();
        try {
            params.put("username", name);
            params.put("password", password);
            params.put("phone", phone);
            params.put("gender", String.valueOf(gender));
            params.put("needBindThird", informed);
            params.put("weiboType", platform);
            params.put("openId", openid);
            params.put("unionId", unionId);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.register, params, callback);
    }

    /**
     * original fills old_phone and phone holds the new number, sent with a numeric type and the
     * code.
     */
    public void changePhone(int type, String original, String phone, String code,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("old_phone", original);
            params.put("phone", phone);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.changeMobile, params, callback);
    }

    /**
     * Uses lowercase keys ("openid", "weibotype", "unionid"), unlike register and thirdLogin.
     */
    public void bindPlatformAccount(String openid, String unionId, String platform, String name,
        String password,
        String nickname, final ApiCallback<T> callback) {

        final JSONObject params = new JSONObject();
        try {
            // openid, platform, name and password are each prefixed with the empty string, so a
            // null among them becomes "null"; unionId and nickname are put unchanged and can stay
            // null.
            params.put("openid", "" + openid);
            params.put("weibotype", "" + platform);
            params.put("unionid", unionId);
            params.put("username", "" + name);
            params.put("password", "" + password);
            params.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.bindPlatformAccount, params, callback);
    }

    /**
     * Unlike most methods here, request sits inside the try, so an exception thrown by request
     * itself is also caught and only printed.
     */
    public void updateStatus(int status, final ApiCallback<T> callback) {
        try {
            final JSONObject params = new JSONObject();
            params.put("status", status);

            request(ApiUrls.userStatus, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the camel-case keys openId, weiboType and unionId, the same ones register sends.
     */
    public void thirdLogin(String openid, String platform, String unionId,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("openId", openid);
            params.put("weiboType", platform);
            params.put("unionId", unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.thirdLogin, params, callback);
    }

    /**
     * The password parameter supplies the value sent under the code key, next to phone.
     */
    public void sendLoginCode(String phone, String password, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            // the code is only sent when one was given
            if (!StringUtils.isEmpty(password)) {
                params.put("code", password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.sendForLogin, params, callback);
    }

    public void fetchNationalMobile(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.nationalMobile, params, callback);
    }

    /**
     * Always sends both phone and code, even when code is empty, unlike sendLoginCode.
     */
    public void loginByVerifyCode(String phone, String code, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.verifycodeLogin, params, callback);
    }

    /**
     * Empty body; as in updateStatus, request runs inside the try, so its own exceptions are only
     * printed.
     */
    public void checkIsLogin(final ApiCallback<T> callback) {
        try {
            final JSONObject params = new JSONObject();
            request(ApiUrls.isLogin, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone with the new password; no verify code goes into this body.
     */
    public void findPassword(String phone, String password, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.findPwd, params, callback);
    }
}
