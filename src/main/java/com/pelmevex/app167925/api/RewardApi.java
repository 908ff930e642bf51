/*
 * Builds the bodies for three reward calls: sending a reward, listing rewards on a target and
 * reading one user's reward info. Each method renames its arguments to the endpoint keys, puts
 * them in a fresh JSONObject and passes it to the inherited request with an ApiUrls endpoint and
 * the callback.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class RewardApi<T> extends BaseApi<T>
{
	public void sendReward(int bizType, int contentId, int contentType, String contentLink, int website, int userId, float rewardCash, String reason, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();

		try
		{
			// Parameter names differ from the keys: bizType goes to rewardtype, contentId to
			// targetid, website to targetsource, userId to touid and reason to desc. rewardCash is
			// put as a float under gold, e.g. 2.5f.
			jsonObject.put("rewardtype", bizType);
			jsonObject.put("targetid", contentId);
			jsonObject.put("targettype", contentType);
			jsonObject.put("targetlink", contentLink);
			jsonObject.put("targetsource", website);
			jsonObject.put("touid", userId);
			jsonObject.put("gold", rewardCash);
			jsonObject.put("desc", reason);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		request(ApiUrls.reward, jsonObject, callback);
	}

	public void getRewardList(int targeId, int targeType, int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// targeId and targeType are sent under id and type, with the page.
			jsonObject.put("id", targeId);
			jsonObject.put("type", targeType);
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.rewardList, jsonObject, callback);
	}

	public void getUserReward(int userId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("uid", userId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.rewardUserInfo, jsonObject, callback);
	}
}
