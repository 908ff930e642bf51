/*
 * Receives the JavaScript calls of a thread page and turns each one into an event object or a
 * screen launch. Most methods wrap their arguments, plus the page key read from the web view's
 * tag, into a request or params object and hand it to post, which re-posts it onto the application
 * bus from the main thread. login, bindPhone and publishForum also start an activity, passing the
 * page key and callback name as extras so that screen can answer the right page. Nothing is kept
 * between calls except the four constructor fields.
 */
package com.pelmevex.app167925.js;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.entity.WxParams;
import com.pelmevex.app167925.event.MarginInsets;
import com.pelmevex.app167925.event.web.BlankParams;
import com.pelmevex.app167925.event.web.CredentialPair;
import com.pelmevex.app167925.event.web.EmptyParams;
import com.pelmevex.app167925.event.web.LimitParams;
import com.pelmevex.app167925.event.web.NameEntry;
import com.pelmevex.app167925.event.web.OffsetParams;
import com.pelmevex.app167925.event.web.PaiCallbackParams;
import com.pelmevex.app167925.event.web.QueryParams;
import com.pelmevex.app167925.event.web.SizeParams;
import com.pelmevex.app167925.event.web.TextParams;
import com.pelmevex.app167925.event.web.TimeoutParams;
import com.pelmevex.app167925.event.web.WxShareParams;
import com.pelmevex.app167925.request.BareRequest;
import com.pelmevex.app167925.request.CategoryRequest;
import com.pelmevex.app167925.request.IdNameRequest;
import com.pelmevex.app167925.request.KeyValueRequest;
import com.pelmevex.app167925.request.KeywordRequest;
import com.pelmevex.app167925.request.PageRequest;
import com.pelmevex.app167925.request.RangeRequest;
import com.pelmevex.app167925.request.ShareRequest;
import com.pelmevex.app167925.request.SortedPageRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * The object a thread page calls as window.QFH5 / window.QFNew. Each call is posted on the app bus
 * on the main thread, tagged with the page key that the activity set as the web view's tag, and
 * the activity showing that page acts on it.
 */
public class WebAppInterface {

    /**
     * Shared by all instances; it moves bus posts onto the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final WebView webView;
    /**
     * When true, every activity started through start gets FLAG_ACTIVITY_NEW_TASK.
     */
    private final boolean standalone;
    private final String threadId;

    public WebAppInterface(Context context, WebView webView, boolean standalone, String threadId) {
        this.context = context;
        this.webView = webView;
        this.standalone = standalone;
        this.threadId = threadId;
    }

    /**
     * The tag is read on every call rather than cached, so a tag changed after construction is
     * picked up; a missing tag gives an empty key.
     */
    protected String pageKey() {
        Object tag = webView.getTag();
        return tag == null ? "" : tag.toString();
    }

    /**
     * Handler.post always queues the work, even when called from the main thread, so subscribers
     * run on the main thread whatever thread the JavaScript bridge used.
     */
    protected void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication.getBus().post(event);
            }
        });
    }

    @JavascriptInterface
    public void getThreadId(String callbackName) {
        // String concatenation turns a null threadId into the text null.
        post(new NameEntry(pageKey(), "" + threadId, callbackName));
    }

    @JavascriptInterface
    public void tellClientParams(int totalPages, int likeNum) {
        post(new RangeRequest(pageKey(), totalPages, likeNum));
    }

    @JavascriptInterface
    public void setCurrentPage(int page) {
        post(new PageRequest(pageKey(), page));
    }

    @JavascriptInterface
    public void setSortState(int sortType, int sortOrder, int filterType) {
        post(new MarginInsets(pageKey(), sortType, sortOrder, filterType));
    }

    @JavascriptInterface
    public void pageReady() {
        post(new TextParams(pageKey()));
    }

    @JavascriptInterface
    public void refresh() {
        post(new EmptyParams(pageKey()));
    }

    @JavascriptInterface
    public void close(int backToMain) {
        post(new CategoryRequest(pageKey(), backToMain));
    }

    @JavascriptInterface
    public void like(String callbackName) {
        post(new KeywordRequest(pageKey(), callbackName));
    }

    /**
     * followed: 1 when the author is followed now (the app then unfollows).
     */
    @JavascriptInterface
    public void follow(int followed, String callbackName) {
        // The follow state travels as the request's id field and the callback name as its name
        // field.
        post(new IdNameRequest(pageKey(), followed, callbackName));
    }

    @JavascriptInterface
    public void replyThread() {
        post(new BareRequest(pageKey()));
    }

    @JavascriptInterface
    public void replyFloor(String postId, String userId, String userName, String hint) {
        // Unlike WapAppInterface.replyPost, the page supplies its own hint here.
        post(new ShareRequest(pageKey(), postId, userId, userName, hint));
    }

    @JavascriptInterface
    public void report(String replyId, String userId) {
        post(new KeyValueRequest(pageKey(), replyId, userId));
    }

    @JavascriptInterface
    public void rewardList(int page, String sortField, String sortOrder) {
        post(new SortedPageRequest(pageKey(), page, sortField, sortOrder));
    }

    @JavascriptInterface
    public void openShareDialog() {
        post(new BlankParams(pageKey()));
    }

    /**
     * platform: 1 WeChat, 2 moments, 3 QQ, 4 QZone, 5 Weibo, 6 chat.
     */
    @JavascriptInterface
    public void openShare(int platform) {
        post(new LimitParams(pageKey(), platform));
    }

    /**
     * wxParams: the WeChat mini program params as json, or empty.
     */
    @JavascriptInterface
    public void setShareInfo(String title, String link, String image, String content, boolean callbackEnabled,
                             String callbackName, String directUrl, int shareType, String wxParams) {
        // A null or empty string gives a null params object. Otherwise fastjson parses it, and a
        // parse failure throws out of this method before anything is posted.
        WxParams params = wxParams == null || wxParams.isEmpty() ? null : JSON.parseObject(wxParams, WxParams.class);
        post(new WxShareParams(pageKey(), title, link, image, content, callbackEnabled, callbackName, directUrl,
                shareType, params));
    }

    /**
     * button 2 is the share button; hide 1 hides it.
     */
    @JavascriptInterface
    public void setMenu(int hide, int button) {
        post(new SizeParams(pageKey(), hide, button));
    }

    @JavascriptInterface
    public void setSharable(int hide) {
        post(new TimeoutParams(pageKey(), hide));
    }

    @JavascriptInterface
    public void setOutOpen(int hide) {
        post(new OffsetParams(pageKey(), hide));
    }

    @JavascriptInterface
    public void setPaiCallback(String callbackName) {
        post(new PaiCallbackParams(pageKey(), callbackName));
    }

    @JavascriptInterface
    public void jumpNewWebview(String callbackName) {
        // This is the only event here built without the page key, so it is not tagged to this
        // page.
        post(new QueryParams(callbackName));
    }

    @JavascriptInterface
    public void login(String callbackName) {
        Intent intent = new Intent(context, LoginActivity.class);
        // These extras let the started screen send its result back to this page's key and
        // callback.
        intent.putExtra("tag", pageKey());
        intent.putExtra("functionName", callbackName);
        start(intent);
    }

    @JavascriptInterface
    public void bindPhone(String callbackName) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("webview_bind_phone", true);
        intent.putExtra("tag", pageKey());
        intent.putExtra("functionName", callbackName);
        start(intent);
    }

    @JavascriptInterface
    public void publishForum(String callbackName) {
        // The page key and callback are announced on the bus as well as passed to the publish
        // screen below.
        post(new CredentialPair(pageKey(), callbackName));
        Intent intent = new Intent(context, ForumPublishActivity.class);
        intent.putExtra("webview_publish_forum", true);
        intent.putExtra("tag", pageKey());
        intent.putExtra("functionName", callbackName);
        start(intent);
    }

    private void start(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (standalone) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
