/*
 * Builds request bodies for the post, topic, comment, upload-token and meet endpoints. Every
 * method creates a fresh fastjson JSONObject and maps its arguments onto endpoint keys that often
 * differ from the parameter names. It then hands the body to the inherited request, or to
 * requestWithTag when a tag argument is given, together with an ApiUrls endpoint and the caller's
 * callback. The class declares no fields, so calls are independent and can be made in any order.
 * Several endpoints are shared, e.g. meetList by two methods.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.pai.PublishVideoEntity;
import com.pelmevex.app167925.util.StringUtils;

public class PostApi2<T> extends BaseApi<T> 
{

	//　获取样式
	public void getTagHotList(ApiCallback<T> callback)
	{
		// The body is empty; only the endpoint selects what is fetched.
		JSONObject jsonObject = new JSONObject();
		request(ApiUrls.tagHotList, jsonObject, callback);
	}
	
	// 查找帖子
	public void searchTopic(int page, String keywords, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		// In this method and the ones below, put runs inside a try whose catch only prints the
		// stack trace. The request after it is still issued with the keys set so far.
		try
		{
			jsonObject.put("page", page);
			// The keywords argument is sent under the singular key keyword.
			jsonObject.put("keyword", keywords);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.searchTopic, jsonObject, callback);
	}

	// 获取同城内容
	public void getNewTopics(int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.newTopics, jsonObject, callback);
	}

	// 获取帖子评论列表
	public void getRecommendSides(int page, int replyId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			// replyId is sent under id, and the endpoint is recommendAd.
			jsonObject.put("id", replyId);
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.recommendAd, jsonObject, callback);
	}
	

	//	获取用户关注
	public void getFollowSideList(int carePage, int careLastId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// carePage and careLastId are sent together, under care_page and last_id.
			jsonObject.put("care_page", carePage);
			jsonObject.put("last_id", careLastId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.followSideList, jsonObject, callback);
	}
	
//	获取推荐内容
	public void getTopicsRank(int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.topicsRank, jsonObject, callback);
	}
	
	
	//	获取相关信息列表
	public void getHotUserList(int page, int type, String tag, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			jsonObject.put("type", type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The tag is not put in the body; it goes only to requestWithTag next to the endpoint.
		requestWithTag(ApiUrls.hotUserList, jsonObject, tag, callback);
	}

	// 获取帖子信息
	public void getNewList(int replyId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// replyId is sent under the key id.
			jsonObject.put("id", replyId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.newList, jsonObject, callback);
	}

	// 获取附近的内容
	public void getSidesByPosition(int friendType, int page, String lat, String lon, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// friendType is sent under side_id. lat and lon stay strings exactly as given, e.g.
			// "31.2" is not parsed.
			jsonObject.put("side_id", friendType);
			jsonObject.put("page", page);
			jsonObject.put("latitude", lat);
			jsonObject.put("longitude", lon);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sidesByPosition, jsonObject, callback);
	}

	// 获取用户帖子
	public void getSideHotList(int page, int replyId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			// replyId is sent under the key type, not id.
			jsonObject.put("type", replyId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sideHotList, jsonObject, callback);
	}

	// 获取话题资讯列表
	public void getTopicNewList(int page, String topicId, String topicName, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			// The topic is sent both by id and by name in one body.
			jsonObject.put("topic_id", topicId);
			jsonObject.put("topic_name", topicName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.topicNewList, jsonObject, callback);
	}
	
	
	// 获取话题信息流列表
	public void getTopicHotList(int page, String topicId, int type, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			jsonObject.put("topic_id", topicId);
			// is_android is the constant 1 on every call.
			jsonObject.put("is_android", 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.topicHotList, jsonObject, callback);
	}
	

	// 获取资讯评论列表
	public void getSideView(int type, String topicId, int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// Keys are filled in argument order: type goes to page, topicId to id, and page to
			// reply_id.
			jsonObject.put("page", type);
			jsonObject.put("id", topicId);
			jsonObject.put("reply_id", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sideView, jsonObject, callback);
	}


	// 获取给我的评论
	public void getMyTopics(int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only the page number is sent to the mySideTopics endpoint.
		request(ApiUrls.mySideTopics, jsonObject, callback);
	}

	// 发表帖子
	public void publishPost(String content, String longitude, String latitude, String address, JSONArray photos, PublishVideoEntity video, int[] atUids, int type, String strLat, String strLng, String strMAC, String strDevice, String strNet, String strProductCode, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("content", content);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("address", address);
			// photos is put as the given JSONArray under attaches. type goes under module_from,
			// and the atUids array under at_uid.
			jsonObject.put("attaches", photos);
			jsonObject.put("module_from", type);
			jsonObject.put("at_uid", atUids);
			// A video object whose URL StringUtils.isEmpty reports empty is put as null, so the
			// body carries the same null video value as when no video is passed.
			if (video != null && StringUtils.isEmpty(video.getUrl()))
			{
				jsonObject.put("video", null);
			}
			else
			{
				jsonObject.put("video", video);
			}
			// lat and lng are separate keys from the longitude and latitude above, and are sent
			// with the device fields mac, device, net and product_code.
			jsonObject.put("lat", strLat);
			jsonObject.put("lng", strLng);
			jsonObject.put("mac", strMAC);
			jsonObject.put("device", strDevice);
			jsonObject.put("net", strNet);
			jsonObject.put("product_code", strProductCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.createSide, jsonObject, callback);
	}

	// 获取七牛上传token
	public void getUploadToken(String method, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The method argument is sent under the key bucket.
			jsonObject.put("bucket", method);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.uploadToken, jsonObject, callback);
	}

	// 上报点赞信息
	public void likeSide(String strLatLng, int longitude, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// strLatLng is sent under side_id, and the int longitude under position.
			jsonObject.put("side_id", strLatLng);
			jsonObject.put("position", longitude);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.likeSide, jsonObject, callback);
	}

	// 获取帖子信息
	public void collectSide(String type, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The string argument type is the value of side_id.
			jsonObject.put("side_id", type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.collectSide, jsonObject, callback);
	}

	// 获取详情页话题列表
	public void getTopicUserList(String topicId, String page, String requestTag, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("topic_id", topicId);
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// requestTag is not added to the body; it is passed to requestWithTag, and topicId and
		// page stay strings.
		requestWithTag(ApiUrls.topicUserList, jsonObject, requestTag, callback);
	}

	// 获取详情页帖子列表
	public void getLikeUserList(String sideId, String page, String requestTag, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("side_id", sideId);
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Same tagged request shape as getTopicUserList, keyed by side_id instead of topic_id.
		requestWithTag(ApiUrls.likeUserList, jsonObject, requestTag, callback);
	}

	// 获取收藏的信息
	public void getPostTopicList(int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.postTopicList, jsonObject, callback);
	}

	// 搜索用户
	public void searchPostTopic(String name, int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			// name is sent under keyword, with the page number.
			jsonObject.put("keyword", name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.postSearchTopic, jsonObject, callback);
	}

	// 获取点赞数、评论数、阅读数
	public void deleteSide(int sideId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// sideId is sent under side_id to the deleteSide endpoint.
			jsonObject.put("side_id", sideId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.deleteSide, jsonObject, callback);
	}

	// 获取关注、UGC数
	public void followTopic(String topic, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The topic string is sent under topic_id.
			jsonObject.put("topic_id", topic);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.followTopic, jsonObject, callback);
	}

	// 发表评论
	public void replyPost(int sideId, int replyId, String content, int type, String lat, String lng, String mac, String device, String net, String productCode, int[] atUid, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// replyId goes under reply_id and type under position. The same device keys as in
			// publishPost follow, with the atUid array under at_uid. The endpoint is sideReplyAlt.
			jsonObject.put("side_id", sideId);
			jsonObject.put("reply_id", replyId);
			jsonObject.put("content", content);
			jsonObject.put("position", type);
			jsonObject.put("lat", lat);
			jsonObject.put("lng", lng);
			jsonObject.put("mac", mac);
			jsonObject.put("device", device);
			jsonObject.put("net", net);
			jsonObject.put("product_code", productCode);
			jsonObject.put("at_uid", atUid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sideReplyAlt, jsonObject, callback);
	}

	// 删除帖子
	public void deleteSideReply(int sideId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// sideId is sent under the key id to deleteSideReplyAlt, not under side_id.
			jsonObject.put("id", sideId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.deleteSideReplyAlt, jsonObject, callback);
	}
	
	
	
	// 获取交友推荐用户
	public void getRecommendUsers(int page, int gender, int isRecommend, long lastUpdateTime, ApiCallback<T> callback)
	{
		// Shares the meetList endpoint with getMeetList. Only this call sends gender.
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			jsonObject.put("gender", gender);
			jsonObject.put("is_recommend", isRecommend);
			// lastUpdateTime is put as a long under last_updated_at, e.g. 0L goes as 0.
			jsonObject.put("last_updated_at", lastUpdateTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.meetList, jsonObject, callback);
	}
	
	// 获取动态
	public void getMeetList(int page, int isRecommend, long lastUpdateTime, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The body has the same page, is_recommend and last_updated_at keys as
			// getRecommendUsers.
			jsonObject.put("page", page);
			jsonObject.put("is_recommend", isRecommend);
			jsonObject.put("last_updated_at", lastUpdateTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.meetList, jsonObject, callback);
	}
	
//	用户列表
	public void getMeetRecommendAd(ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		// The body is empty; only meetRecommendAd is named.
		request(ApiUrls.meetRecommendAd, jsonObject, callback);
	}
	
//	用户信息
	public void getHiList(int uid, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// Only the uid is sent to the hiList endpoint.
			jsonObject.put("uid", uid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.hiList, jsonObject, callback);
	}
	
	
//	私信已读
	public void sayHi(int uid, int toUid, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("uid", uid);
			// toUid is sent under notifytext_id, next to uid.
			jsonObject.put("notifytext_id", toUid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sayHi, jsonObject, callback);
	}
	
	
	// 获取附近的人
	public void getMeetNotice(String lng, String lat, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// Longitude and latitude are sent as strings in the order given, lng first.
			jsonObject.put("longitude", lng);
			jsonObject.put("latitude", lat);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.meetNotice, jsonObject, callback);
	}
	
	
	//	 查看更多同步数量获取
	public void getMeetView(int page, int type, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
			// The int type argument is sent under last_user_id.
			jsonObject.put("last_user_id", type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.meetView, jsonObject, callback);
	}
	
// 	获取我的粉丝
	public void getMeetViewAgain(int page, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("page", page);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only the page is sent to meetViewAgain.
		request(ApiUrls.meetViewAgain, jsonObject, callback);
	}
	
	// 上报点赞信息
	public void sendMeetChoice(int uid, int action, int longitude, int fromId, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The arguments are renamed: uid goes to user_id, action to type, longitude to times
			// and fromId to position.
			jsonObject.put("user_id", uid);
			jsonObject.put("type", action);
			jsonObject.put("times", longitude);
			jsonObject.put("position", fromId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.meetChoice, jsonObject, callback);
	}
	
	//获取附近同城列表
	public void getSideIndex(int type, int page, int stype, ApiCallback<T> callback)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("type", type);
			jsonObject.put("page", page);
			// stype is sent under cursor, next to type and page.
			jsonObject.put("cursor", stype);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		request(ApiUrls.sideIndex, jsonObject, callback);
	}
}
