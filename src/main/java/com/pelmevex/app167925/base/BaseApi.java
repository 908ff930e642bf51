/*
 * Builds and sends the app's signed POST requests through OkHttpClientManager. Callers pass a JSON
 * payload; wrapParams nests it under "params", and the result is signed with a fresh nonce and a
 * millisecond timestamp, then sent as the "data" field next to device, network and version fields.
 * When a user is logged in, user id and login token are added and the uid-aware signature is used;
 * otherwise the plain one is used. All instances share one static OkHttpClient.
 */
package com.pelmevex.app167925.base;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.base.OkHttpClientManager.Param;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.DeviceInfo;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.SignUtil;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.OkHttpClient;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class BaseApi<T> {
	private static OkHttpClient client;

	public BaseApi() {
		if (client == null) {
			client = OkHttpClientManager.getClient();
		}
		client = OkHttpClientManager.getClient();
		// These three 60-second settings and setRetryOnConnectionFailure(true) are reapplied to the shared static client on
		// every construction, so they apply to all requests.
		client.setConnectTimeout(60L, TimeUnit.SECONDS);
		client.setWriteTimeout(60L, TimeUnit.SECONDS);
		client.setReadTimeout(60L, TimeUnit.SECONDS);
		client.setRetryOnConnectionFailure(true);
	}

	/**
	 * The branch is chosen by the session state at call time, and the callback receives the
	 * response.
	 */
	protected void request(String url, JSONObject data, ApiCallback<T> callback) {
		// Removing the four dashes from a 36-character UUID leaves a 32-character hex nonce, new
		// on every call.
		String noce = UUID.randomUUID().toString().replaceAll("-", "");
		long timestamp = System.currentTimeMillis();
		// The same object is both signed and sent through toString(), so the signature covers
		// exactly the data string sent.
		JSONObject params = wrapParams(data);

        Param param = null;
        // Only start-ad URLs send the real screen height, falling back to AppConfig.screenHeight
        // when it is not positive (for example 0); all other URLs always send the configured
        // height.
        if(url.contains(ApiUrls.startAd)){
            int height = MyApplication.getInstance().getScreenRealHeight();
            if(height <= 0)
                height = AppConfig.screenHeight;
            param = new Param("screen_height", "" + height);
        } else {
            param = new Param("screen_height", "" + AppConfig.screenHeight);
        }

		if (UserSession.getInstance().isLoggedIn()) {
			OkHttpClientManager.post(
					url,
					new Param[] {
							new Param("user_id", ""
									+ UserSession.getInstance().getUid()),
							new Param("login_token", ""
									+ UserSession.getInstance().getLoginToken()),
							new Param("nonce", noce),
							new Param("codeSign", SignUtil.signWithUid(noce, params,
									""+UserSession.getInstance().getUid(), timestamp)),
							new Param("timestamp", "" + timestamp),
                            new Param("data", params.toString()),
                            new Param("version", "" + AppConfig.versionName),
                            new Param("product_version", "320"),
                            new Param("platform", DeviceInfo.getPlatform()),
							new Param("network", "" + MyApplication.getNetworkType()),
							new Param("device", ""+MyApplication.getDeviceId_2()),
                            new Param("screen_width", "" + AppConfig.screenWidth),
                            param,
							new Param("system", "2"),
							new Param("system_version", ""+Build.VERSION.SDK_INT)

                    }, callback);
		} else {
			// Anonymous requests omit user_id and login_token and are signed from nonce, data and
			// timestamp only.
			OkHttpClientManager.post(
					url,
					new Param[] {

							new Param("nonce", noce),
							new Param("codeSign",
									SignUtil.sign(noce, params, timestamp)),
							new Param("timestamp", "" + timestamp),
                            new Param("data", params.toString()),

                            new Param("version", "" + AppConfig.versionName),
                            new Param("product_version", "320"),
							new Param("platform", DeviceInfo.getPlatform()),
                            new Param("network", "" + MyApplication.getNetworkType()),
							new Param("device", ""+MyApplication.getDeviceId_2()),
                            new Param("screen_width", "" + AppConfig.screenWidth),
                            param,
							new Param("system", "2"),
							new Param("system_version", ""+Build.VERSION.SDK_INT)
							}, callback);
		}
	}

	// 请求返回数据时带requestTag
	protected void requestWithTag(String url, JSONObject data, String requestTag, ApiCallback<T> callback) {
		LogUtil.log("BaseApi",url);
		String noce = UUID.randomUUID().toString().replaceAll("-", "");
		JSONObject params = wrapParams(data);
		long timestamp = System.currentTimeMillis();

        Param param = null;
        if(url.contains(ApiUrls.startAd)){
            int height = MyApplication.getInstance().getScreenRealHeight();
            if(height <= 0)
                height = AppConfig.screenHeight;
            param = new Param("screen_height", "" + height);
        } else {
            param = new Param("screen_height", "" + AppConfig.screenHeight);
        }
		if (UserSession.getInstance().isLoggedIn()) {


			// Same fields as in request, with the tag also passed to OkHttpClientManager.post.
			OkHttpClientManager.post(
					url,
					new Param[] {
							new Param("user_id", ""
									+ UserSession.getInstance().getUid()),
							new Param("login_token", ""
									+ UserSession.getInstance().getLoginToken()),
							new Param("nonce", noce),
                            new Param("timestamp", "" + timestamp),
                            new Param("codeSign", SignUtil.signWithUid(noce, params,
									""+UserSession.getInstance().getUid(), timestamp)),
							new Param("data", params.toString()),
                            new Param("version", "" + AppConfig.versionName),
                            new Param("product_version", "320"),
                            new Param("platform", DeviceInfo.getPlatform()),
							new Param("network", "" + MyApplication.getNetworkType()),
							new Param("device", ""+MyApplication.getDeviceId_2()),
                            new Param("screen_width", "" + AppConfig.screenWidth),
                           param,
							new Param("system", "2"),
							new Param("system_version", ""+Build.VERSION.SDK_INT)
                    }, callback,requestTag);
		} else {
			OkHttpClientManager.post(
					url,
					new Param[] {
							new Param("nonce", noce),
							new Param("codeSign",
									SignUtil.sign(noce, params, timestamp)),
							new Param("timestamp", "" + timestamp),
							new Param("data", params.toString()),

                            new Param("version", "" + AppConfig.versionName),
                            new Param("product_version", "320"),
							new Param("platform", DeviceInfo.getPlatform()),
                            new Param("network", "" + MyApplication.getNetworkType()),
							new Param("device", ""+MyApplication.getDeviceId_2()),
                            new Param("screen_width", "" + AppConfig.screenWidth),
                            param,
							new Param("system", "2"),
							new Param("system_version", ""+Build.VERSION.SDK_INT)
                    }, callback,requestTag);
		}
	}

	protected void requestWithParams(String url, String login_uid,
									 String login_token, String device, String system,
									 String screenWidth, String useragent, String network, String productVersion,
									 String versionName, ApiCallback<T> callback) {


		// Sends no nonce, signature or data field. The "" prefix turns a null argument into the
		// text "null".
		OkHttpClientManager.post(url, new Param[] { new Param("user_id", "" + login_uid),
				new Param("login_token", "" + login_token),
				new Param("device", "" + device),
                new Param("system", "" + system),
				new Param("screen_width", "" + screenWidth),
                new Param("useragent", "" + useragent),
				new Param("network", "" + network),
				new Param("product_version", "" + productVersion),
				new Param("version", "" + versionName) }, callback);

	}

	/**
	 * Builds a new object on each call, so {"id":5} becomes {"params":{"id":5}} and the caller's
	 * object is left as it was.
	 */
	protected JSONObject wrapParams(JSONObject data) {
		JSONObject object = new JSONObject();
		try {
			object.put("params", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
