/*
 * Requests a thread's detail by splitting its arguments. Nine body keys go into the JSON body,
 * while the thread id and seven view options are appended to the viewThreadAdvance URL as a query
 * string.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class ThreadApi2<T> extends BaseApi<T>
{
//获取帖子详情
	public void getThreadDetail(String threadId, String authorId, String lastVisit, String viewOrder, String orderBy, String ordertype, String starttime, String endtime, String pid, String page, String isSeeMaster, String supportOrder, String replyOrder, String viewpid, String viewpage, String point, String isAdmin, ApiCallback<T> callback)
	{
		JSONObject params = new JSONObject();
		params.put("authorid", authorId);
		params.put("lastvisit", lastVisit);
		params.put("vieworder", viewOrder);
		params.put("orderby", orderBy);
		params.put("ordertype", ordertype);
		params.put("starttime", starttime);
		params.put("endtime", endtime);
		params.put("pid", pid);
		// The page shown travels in the URL as viewpage; the caller passes its theme here.
		params.put("theme", page);
		// The values are concatenated as given, so a null becomes the text null, e.g. isAdmin null
		// yields &isAdmin=null. threadId is sent only here, as tid.
		request(ApiUrls.viewThreadAdvance + "?tid=" + threadId + "&isSeeMaster=" + isSeeMaster +"&supportOrder=" + supportOrder + "&replyOrder=" + replyOrder + "&viewpid=" + viewpid + "&page=" + viewpage + "&point=" + point + "&isAdmin=" + isAdmin, params, callback);
	}
}
