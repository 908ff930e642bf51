/*
 * Builds the request bodies for app-level calls: the start ad, the new-install check, the channel
 * fill, the version check, ad action logging, city and weather lookups, content reports, share
 * counts and statistics upload. Each method fills a fresh fastjson JSONObject with its arguments
 * under fixed keys. It then passes that object, an ApiUrls endpoint and the caller's callback to
 * the inherited request method. The class declares no fields of its own, and none of its methods
 * depends on another having run first.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.StatisticsEntity;

import java.util.List;

public class CommonApi<T> extends BaseApi<T>
{
	// 获取平台配置
	public void getStartAd(ApiCallback<T> callback)
	{
		// No arguments are taken, so the body goes to request as an empty object.
		JSONObject jsonObject = new JSONObject();
		request(ApiUrls.startAd, jsonObject, callback);
	}

	// 获取设置
	public void checkNewInstall(ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		request(ApiUrls.isNewInstall, jsonObject, callback);
	}

	// 填充渠道信息
	public void reportChannel(String channel, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("channel", channel);
		request(ApiUrls.fillChannel, jsonObject, callback);
	}

	// 检查版本
	public void checkVersion(String strVC, String vcOut, String vcAndroid, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		// The three version strings are put unparsed, e.g. "120" stays the string "120", and no
		// version comparison is done in this method.
		jsonObject.put("version_code_pack", strVC);
		jsonObject.put("version_code_out", vcOut);
		jsonObject.put("version_code_android", vcAndroid);
		request(ApiUrls.updateRemote, jsonObject, callback);
	}

	// 上报广告操作
	public void reportAdvertAction(int adId, int adAction, int adZone, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", adId);
		jsonObject.put("action", adAction);
		// The zone argument is sent under the key source, not zone.
		jsonObject.put("source", adZone);
		
		request(ApiUrls.logAdvert, jsonObject, callback);
	}

	// 城市搜索
	public void searchCity(String name, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("name", name);
		request(ApiUrls.cityMore, jsonObject, callback);
	}

	// 城市搜索
	public void getCityWeatherDetail(String name, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("name", name);
		request(ApiUrls.cityWeatherDetail, jsonObject, callback);
	}

	// 获取天气详情
	public void getCityWeatherMore(String name, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("name", name);
		request(ApiUrls.cityWeatherMore, jsonObject, callback);
	}

	// 举报内容，bType 决定请求的接口
	public void reportContent( int user_id, String reason, int bType, int type, int belong_id, int extend_id, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("user_id", user_id);
			jsonObject.put("reason", reason);
			jsonObject.put("type", type);
			jsonObject.put("belong_id", belong_id);
			jsonObject.put("extend_id", extend_id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// bType picks the endpoint and is not in the body: 1 goes to forumReport, 2 to sideReport
		// and 3 to msgReport. Values 4 and 0 share the report endpoint. Any other value, e.g. 5,
		// matches no branch, so no request is made and the callback is not passed on.
		if (bType == 1)
		{
			request(ApiUrls.forumReport, jsonObject, callback);
		}
		else if (bType == 2)
		{
			request(ApiUrls.sideReport, jsonObject, callback);
		}
		else if (bType == 3)
		{
			request(ApiUrls.msgReport, jsonObject, callback);
		}
		else if(bType == 4 || bType == 0){
			// belong_type is added only on this branch, since 4 and 0 reach the same endpoint;
			// e.g. bType 0 sends belong_type 0.
			jsonObject.put("belong_type", bType);
			request(ApiUrls.report, jsonObject, callback);
		}
	}

	// 分享内容
	public void shareContent(String id, int share_type, int type, String url, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("id", id);
			jsonObject.put("share_type", share_type);
			jsonObject.put("type", type);
			jsonObject.put("url", url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.shareSum, jsonObject, callback);
	}

	// 上传统计
	public void uploadStatistics(List<StatisticsEntity> statisticsEntities, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		// The list is put as-is under info_list, with no conversion of its StatisticsEntity items
		// here; an empty list is put unchanged.
		jsonObject.put("info_list", statisticsEntities);
		request(ApiUrls.logCardItem, jsonObject, callback);
		
	}
}
