package com.pelmevex.app167925.api;

import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

/**
 * Thread detail requests build part of their parameters into the URL itself.
 */
public class ThreadApi2<T> extends BaseApi<T>
{
//获取帖子详情
	public void getThreadDetail(String threadId, String authorId, String lastVisit, String viewOrder, String orderBy, String ordertype, String starttime, String endtime, String pid, String page, String isSeeMaster, String supportOrder, String replyOrder, String viewpid, String viewpage, String point, String isAdmin, ApiCallback<T> callback)
	{
		// The query's page comes from viewpage, while page goes to request separately. String
		// concatenation turns any null argument into the text null.
		request(ApiUrls.viewThreadAdvance + "?tid=" + threadId + "&isSeeMaster=" + isSeeMaster +"&supportOrder=" + supportOrder + "&replyOrder=" + replyOrder + "&viewpid=" + viewpid + "&page=" + viewpage + "&point=" + point + "&isAdmin=" + isAdmin, authorId, lastVisit, viewOrder, orderBy, ordertype, starttime, endtime, pid, page, callback);
	}
}
