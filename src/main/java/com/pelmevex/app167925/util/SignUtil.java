package com.pelmevex.app167925.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Signs a request: the MD5 of the nonce, the data sent, the timestamp (and the user id when logged
 * in), so that the server can tell the fields belong together.
 */
public class SignUtil {
    public static String sign(String nonce, JSONObject data, long timestamp) {
        return DigestUtil.digest(nonce + data.toString() + timestamp);
    }

    public static String signWithUid(String nonce, JSONObject data, String uid, long timestamp) {
        return DigestUtil.digest(nonce + data.toString() + uid + timestamp);
    }
}
