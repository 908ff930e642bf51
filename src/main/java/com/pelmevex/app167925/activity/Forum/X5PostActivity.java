/*
 * Shows one forum thread: it fetches the thread's server-rendered HTML and loads it into an X5
 * WebView, then mirrors the thread's state (like, collect, reply count, pages, red packet) in
 * native toolbar and bottom-bar controls. Control runs from initData through initViews and
 * initWebView into loadBaseSetting, which gates loadPostData. Every refresh, page jump or sort
 * change goes back through loadBaseSetting, with currentPage, sortType, sortOrder, filterType and
 * replyId as the shared request state. Scripts in the page reach the activity through JavaScript
 * interfaces that post bus events; the onEvent handlers drop events whose page key differs from
 * pageKey and answer through FunctionCallback or javascript: URLs. The scroll offset is stored per
 * thread through DraftService, saved on refresh and destroy, and restored once after the page
 * finishes loading.
 */
package com.pelmevex.app167925.activity.Forum;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.api.ThreadApi2;
import com.pelmevex.app167925.activity.Forum.adapter.PostAlbumAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ForumPlatePagerAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.event.CaptureEvent;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.KeyValuePair;
import com.pelmevex.app167925.event.MarginInsets;
import com.pelmevex.app167925.event.RedPacketTarget;
import com.pelmevex.app167925.event.StubModelAd;
import com.pelmevex.app167925.gift.state.GiftItemState;
import com.pelmevex.app167925.event.packet.PacketTarget;
import com.pelmevex.app167925.event.pay.PayResultEvent;
import com.pelmevex.app167925.common.state.RedPacketListState;
import com.pelmevex.app167925.publish.ForumPublishDraft;
import com.pelmevex.app167925.publish.PublishCounter;
import com.pelmevex.app167925.publish.PublishIndex;
import com.pelmevex.app167925.publish.UploadPaiSuccessEvent;
import com.pelmevex.app167925.request.BareRequest;
import com.pelmevex.app167925.request.CategoryRequest;
import com.pelmevex.app167925.request.EmptyRequest;
import com.pelmevex.app167925.request.IdNameRequest;
import com.pelmevex.app167925.request.KeyValueRequest;
import com.pelmevex.app167925.request.KeywordRequest;
import com.pelmevex.app167925.request.PageRequest;
import com.pelmevex.app167925.request.RangeRequest;
import com.pelmevex.app167925.event.request.ReplySuccessEvent;
import com.pelmevex.app167925.request.ShareRequest;
import com.pelmevex.app167925.request.SortedPageRequest;
import com.pelmevex.app167925.reply.ReplyItem;
import com.pelmevex.app167925.event.web.BlankParams;
import com.pelmevex.app167925.event.web.CredentialPair;
import com.pelmevex.app167925.event.web.EmptyParams;
import com.pelmevex.app167925.event.web.IndexParams;
import com.pelmevex.app167925.event.web.LimitParams;
import com.pelmevex.app167925.event.web.NameEntry;
import com.pelmevex.app167925.event.web.OffsetParams;
import com.pelmevex.app167925.event.web.PaiCallbackParams;
import com.pelmevex.app167925.event.web.QueryParams;
import com.pelmevex.app167925.event.web.SizeParams;
import com.pelmevex.app167925.event.web.TagParams;
import com.pelmevex.app167925.event.web.TextParams;
import com.pelmevex.app167925.event.web.TimeoutParams;
import com.pelmevex.app167925.event.web.WxShareParams;
import com.pelmevex.app167925.entity.RedPacketJsEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.ViewHistoryItemEntity;
import com.pelmevex.app167925.entity.WxParams;
import com.pelmevex.app167925.entity.forum.ForumShareEntity;
import com.pelmevex.app167925.entity.forum.ForumViewStateEntity;
import com.pelmevex.app167925.entity.forum.PostStringEntity;
import com.pelmevex.app167925.entity.gift.GiftSourceEntity;
import com.pelmevex.app167925.entity.home.BaseSettingEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.js.AndroidJsUtil;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.FunctionCallback;
import com.pelmevex.app167925.js.WapAppInterface;
import com.pelmevex.app167925.js.WebAppInterface;
import com.pelmevex.app167925.scanner.util.BitmapEncoder;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PhotoFileUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.ShareUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.WebSettingsHelper;
import com.pelmevex.app167925.wedgit.dialog2.ForumShareDialog;
import com.pelmevex.app167925.wedgit.dialog.PhotoDialog;
import com.pelmevex.app167925.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app167925.wedgit.dialog.JumpPageDialog;
import com.pelmevex.app167925.wedgit.dialog.ForumPagePopup;
import com.pelmevex.app167925.wedgit.dialog.ImageActionDialog;
import com.qianfan.DisplayRules;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 帖子详情页
 */
public class X5PostActivity extends BaseActivity {

    /**
     * Toolbar share button; onPageStarted disables it and onPageFinished enables it again, so
     * sharing cannot start while the page is loading. It is hidden when the thread comes back
     * deleted or when a SizeParams event asks for it.
     */
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;

    /**
     * Reply-count badge over the comment icon; registerReplyLayoutListeners moves it after each
     * layout change of its text.
     */
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    @BindView(R.id.imv_comment)
    ImageView imvComment;

    @BindView(R.id.post_comment)
    RelativeLayout post_comment;
    @BindView(R.id.img_write_comment)
    ImageView imgWriteComment;

    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    @BindView(R.id.imv_like)
    ImageView imvLike;

    /**
     * Like-count badge; handleLikeResult parses its text as an integer, so it holds either digits
     * or an empty string.
     */
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;

    /**
     * Dimming overlay that fades in and out together with the page picker popup.
     */
    @BindView(R.id.cover)
    View cover;

    /**
     * Hint dot on the share button, shown only to the logged-in author when pay is open and the
     * hint has not been seen; tapping share hides it for good through AppSettings.
     */
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;

    //红包
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    /**
     * Red-packet icon; its image switches between the active and the empty variant according to
     * packageStatus.
     */
    @BindView(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;
    /**
     * Bubble above the red packet, shown once per activity instance and hidden again by a delayed
     * runnable.
     */
    @BindView(R.id.rl_red_packet_hint)
    RelativeLayout rlRedPacketHint;

    @BindView(R.id.post_share)
    RelativeLayout post_share;

    @BindView(R.id.rel_root)
    LinearLayout rel_root;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Load progress bar driven by X5ChromeClient.onProgressChanged in coarse steps.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linBottom;

    //收藏相关
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;

    /**
     * One dialog field shared by the collect and follow flows; each flow assigns a new dialog here
     * before its request, and onAfter dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Pending answer for the page's file input. The code here hands it one value (a URI array or
     * null) and then sets it to null, so a new chooser starts from an empty slot.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Created on the first file-chooser request by initView and reused after that.
     */
    private PhotoDialog photoDialog;

    /**
     * Looked up with findViewById in initData rather than bound, and used as the anchor for most
     * of the page bridge calls.
     */
    WebView webView;
    /**
     * Pull-to-refresh wrapper around the WebView; refreshComplete is called both on page finish
     * and at 100% progress.
     */
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotate_header_web_view_frame;
    @BindView(R.id.tv_page)
    TextView tvPage;
    /**
     * Bound but not read by any of the shown code; fullscreen video is placed by X5ChromeClient in
     * the WebView's own parent instead.
     */
    @BindView(R.id.video_fullView)
    android.widget.FrameLayout video_fullView;
    @BindView(R.id.ll_novideo)
    LinearLayout ll_novideo;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Opened with an image URL when the user long-presses an image in the page.
     */
    private ImageActionDialog imageSaveDialog;

    private ForumPlatePagerAdapter pagerAdapter;

    //API 维护
    private static ThreadApi2<PostStringEntity> postRequest;
    private FeedApi<BaseSettingEntity> baseSettingRequest;

    /**
     * Thread id as a string. It stays null until initData, becomes "" if parsing a deep link
     * throws, and only a non-empty value lets the views and the WebView be set up.
     */
    private String threadId = null;
    /**
     * "0" means the thread is not anchored on a reply floor. A non-zero value is sent to the
     * server and changes what the comment button does.
     */
    private String replyId = "0";

    // 当前页面 WebView 的标识
    private String pageKey;

    private int packageId = 0;

    /**
     * The UI shows nothing for 0, the active red packet for 1 and the empty red packet for 2.
     */
    private int packageStatus = 0;

    // 帖子相关
    private String threadTitle;

    /**
     * These share fields come first from the thread params and can be overwritten by the page
     * through a WxShareParams event.
     */
    private String shareLink;
    private String shareImage;
    private String shareContent;
    private int shareType;

    /**
     * Reply count kept as text; it is parsed with Integer.parseInt for the page math and
     * incremented by one after each successful reply.
     */
    private String replyCountText;       //回复数
    private int canDelete;                  //是否有删除权限
    private String directUrl;

    //点赞、收藏
    private int likeState;               //记录用户点赞状态，1代表已点赞
    private int collectState;            //记录用户收藏状态，1代表已收藏
    /**
     * Refers to the same view as imvLike, since both come from R.id.imv_like.
     */
    ImageView likeIcon;
    private MemberApi<SimpleReplyEntity> followRequest = new MemberApi<>();
    /**
     * Used both for likes and for collect updates.
     */
    private ThreadApi<SimpleReplyEntity> likeRequest = new ThreadApi<>();

    //标记正在请求点赞、关注接口
    private boolean requestBusy = false;

    // 帖子作者信息
    private int authorId;

    // 帖子所属版块ID
    private int forumId;

    // 是否为回复楼层
    private boolean replyPending = true;
    // 回复楼层的ID
    private String replyNamePrefix = "";
    private String replyHint = "";

    private ForumShareEntity shareEntity;
    /**
     * Created lazily by the first showShareDialog call and reused afterwards.
     */
    private ForumShareDialog shareDialog;
    private boolean hasPendingLoad = false;
    /**
     * When true, back goes through finishToMain instead of finish, so a screen opened from a link
     * does not leave the app with no screen behind it.
     */
    private boolean goToMain = false;
    // 加载完成后是否滚动到评论区
    private boolean scrollToComment = false;

    /**
     * Only the first loadPostData call shows the full-screen loading view; later reloads rely on
     * the progress bar and the pull header.
     */
    private boolean firstLoad = true;
    /**
     * The saved scroll offset is applied only on the first onPageFinished of this activity.
     */
    private boolean restoreScroll = true;
    private boolean pageFinished = false;

    //排序相关
    private int sortType = 0;
    private int sortOrder = 2;
    private int filterType = 0;

    //page相关
    private int currentPage = 1;
    private int totalPages = 1;
    private ForumPagePopup pagePickerDialog;
    private JumpPageDialog pageJumpDialog;

    /**
     * Taken from the "point" extra and forwarded unchanged with each thread request.
     */
    private int pointValue = 0;

    /**
     * When true, dismissing the photo dialog cancels the pending file chooser. The camera, album
     * and cancel handlers set it to false first so that their own dismiss call does not cancel a
     * pick that is still going on.
     */
    private boolean needClearCallback = true;

    // 为 true 时不再更新加载进度条
    private boolean suppressProgress = false;

    private boolean redPacketHintShown = false;

    /**
     * Runs the delayed hiding of the red-packet hint; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * When this request code comes back, onActivityResult reloads the album adapter from the
     * shared selection.
     */
    public static final int REQUEST_CODE_PHOTO = 520;

    /**
     * Time of the last write-comment tap, read and updated by isFastDoubleClick.
     */
    long lastClickTime = 0L;

    /**
     * False for likes from the native button and true for likes started by the page; it decides
     * which JavaScript call reports the result.
     */
    private boolean likeFromJs = false;

    @Override
    protected void initLayout() {
        // requestWindowFeature has to run before setContentView, which is why these window
        // settings live here and the layout is set in initData.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_x5post);

        ButterKnife.bind(this);

        imageSaveDialog = new ImageActionDialog(context);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // A deep link that opened this activity as the root of its task has nothing to
                    // return to, so back is routed to the main screen.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                    threadId = "" + uri.getQueryParameter("tid");
                    replyId = "" + uri.getQueryParameter("replyid");
                } catch (Exception e) {
                    e.printStackTrace();
                    threadId = "";
                }
            }
        } else {
            try {
                // Extras have defaults: "" for tid, "0" for reply_id, page 1, point 0 and no
                // comment scroll.
                threadId = "" + getIntent().getExtras().getString("tid", "");
                replyId = "" + getIntent().getExtras().getString("reply_id", "0");
                currentPage = getIntent().getExtras().getInt("target_page", 1);
                pointValue = getIntent().getExtras().getInt("point", 0);
                scrollToComment = getIntent().getExtras().getBoolean("toComment", false);
                LogUtil.d("reply_id",""+replyId);
                LogUtil.d("reply_id","reply_id==>"+replyId);
                goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Looked up after ButterKnife.bind because the field carries no binding annotation.
        webView = (WebView) findViewById(R.id.webview);

        if (!StringUtils.isEmpty(threadId)) {
            // pageKey must exist before initWebView, which puts it on the WebView as its tag.
            pageKey = System.currentTimeMillis() + threadId;
            initViews();
            initWebView();
        }
    }

    /**
     * Builds the picker shown for an HTML file input. Camera opens RecordVideoActivity with
     * request 3 and album opens PhotoActivity with request 2 for one photo; onActivityResult turns
     * either result into a content URI for fileChooserCallback, while cancel answers the page with
     * null right away.
     */
    private void initView() {
        photoDialog = new PhotoDialog(context);
        photoDialog.setListener(new PhotoDialog.OnPhotoClickListener() {
            @Override
            public void onCameraClick(View v) {
                needClearCallback = false;
                Intent intent = new Intent(X5PostActivity.this, RecordVideoActivity.class);
                intent.putExtra("is_record_video", false);
                intent.putExtra("type_webview", 1);
                startActivityForResult(intent, 3);
                photoDialog.dismiss();

            }

            @Override
            public void onAlbumClick(View v) {
                needClearCallback = false;
                /* 跳转选择照片 */
                Intent intent = new Intent(X5PostActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 1);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                needClearCallback = false;
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                photoDialog.dismiss();
            }
        });


        // A dismissal that no button caused (back key or outside tap) still has needClearCallback
        // true, so the pending chooser is cancelled and the page is not left waiting.
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                Log.e("setOnDismissListener", "isNeedToSetNull:" + needClearCallback);
                if (fileChooserCallback != null && needClearCallback) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
        });

    }

    /**
     * Configures the WebView step by step: tag, cookie sync for the site domain, user agent,
     * JavaScript and storage settings, X5 video parameters, JavaScript interfaces, the navigation
     * and chrome clients, and long-press handling. It ends with loadBaseSetting, which starts the
     * first load only after all of this is wired.
     */
    private void initWebView() {

        webView.setTag(pageKey);

        // The leading dot puts the cookies on the whole site domain, subdomains included.
        CookieUtil.syncBBSCookie(this, "." + ResourceUtils.getString(R.string.site_domain), webView);

        WebSettings settings = webView.getSettings();

        if (MyApplication.getInstance().isWebViewDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            WebView.setWebContentsDebuggingEnabled(false);
        }


        LogUtil.d("initWebview", "系统UA==》" + settings.getUserAgentString());
        LogUtil.d("initWebview", "设置的UA==》" + AppConfig.deviceUserAgent);

        // Appends the app's own agent string after a semicolon, e.g. "<system UA>;<app UA>", so
        // the server can tell the app's WebView apart from a browser.
        settings.setUserAgentString(settings.getUserAgentString() + ";" + AppConfig.deviceUserAgent);
        
        settings.setMixedContentMode(0);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        WebSettingsHelper.apply(settings);

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The thread HTML and its resources are fetched again each time, so a reload after a like,
        // reply or page change shows the current data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // X5 内核的视频播放参数
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", false);
        data.putInt("DefaultVideoScreen", 1);

        // The X5 video parameters are applied only when getX5WebViewExtension returns non-null.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // Keeps a drawing cache so showShareDialog and the LimitParams share path can take a
        // bitmap of the page with getDrawingCache.
        webView.getView().setDrawingCacheEnabled(true);

        // The same bridge class is registered under two names so page scripts can call either
        // QFNew or QFH5.
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFNew");

        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, threadId), "QFH5");

        webView.addJavascriptInterface(new WapAppInterface(this, webView), "QFNewPost");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager packageManager = getPackageManager();
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent);
                    }

                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "" + url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    try {
                        if (StringUtils.isEmpty(url) == false) {
                            Toast.makeText(context, "暂不支持当前Url类型==>" + url, Toast.LENGTH_SHORT).show();
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onDetectedBlankScreen(String s, int i) {
                super.onDetectedBlankScreen(s, i);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {

                // Syncs the cookies for each URL the page requests before the default handling
                // runs, so sub-resources are fetched with the current login cookies.
                CookieUtil.syncBBSCookie(X5PostActivity.this, "" + s, X5PostActivity.this.webView);

                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                CookieUtil.syncBBSCookie(X5PostActivity.this, "" + webResourceRequest.getUrl().toString(), X5PostActivity.this.webView);

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate fails validation instead of
                // continuing with it.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    pageFinished = false;
                    if (icon_share != null) {
                        icon_share.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidWapJs(context));
                    FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(context));

                    FunctionCallback.loadJavaScript(view, "if(typeof(tell_client_params) != \"undefined\"){" +
                            "tell_client_params();" +
                            "}");

                    FunctionCallback.loadJavaScript(view, "if(typeof(QFH5ready) != \"undefined\"){" +
                            "QFH5ready();" +
                            "}");

                    rotate_header_web_view_frame.refreshComplete();

                    pageFinished = true;

                    icon_share.setEnabled(true);

                    if (scrollToComment) {
                        scrollToComment = false;
                        FunctionCallback.loadJavaScript(view, "if(typeof(client_view_reply) != \"undefined\"){" +
                                "client_view_reply();" +
                                "}");
                    }

                    // scrollBy moves relative to the current offset, so the page lands on the
                    // saved value only when it starts at the top, as it does after a fresh load.
                    int top = getSavedScrollY();
                    LogUtil.print("webview scrollY:" + top);
                    if (restoreScroll) {
                        view.getView().scrollBy(0, top);
                        restoreScroll = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        webView.setWebChromeClient(new X5ChromeClient());

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Only image hits open the save dialog, with the image URL from getExtra; returning
            // false leaves the WebView's own long-press handling in place.
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = X5PostActivity.this.webView.getHitTestResult();
                LogUtil.print("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    X5PostActivity.this.imageSaveDialog.showWithUrl(result.getExtra());
                }
                return false;
            }
        });

        loadBaseSetting();
    }

    /**
     * @description 加载接口设置
     */
    private void loadBaseSetting() {

        /* 判断是否已经缓存过基础设置，有的话就直接加载 */
        if (!TextUtils.isEmpty(BaseSettingManager.getInstance().getCachedSetting())
                && !TextUtils.isEmpty(BaseSettingManager.getInstance().getCachedExtra())
                && !CookieUtil.getAllowdomainsIsEmpty()) {
            loadPostData();
        } else {
            if (baseSettingRequest == null) {
                baseSettingRequest = new FeedApi<>();
            }
            // 获取基础设置
            baseSettingRequest.fetchBaseSetting(new ApiCallback<BaseSettingEntity>() {
                @Override
                public void onSuccess(BaseSettingEntity result) {
                    handleBaseSetting(result);
                }

                @Override
                public void onError(Request request, Exception e, int errorCode) {
                    if (loadingView != null) {
                        loadingView.dismissLoading();
                        loadingView.showFailed(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadBaseSetting();
                            }
                        });
                    }
                }

                // A ret of 0 counts as success and stores the settings before loading the thread;
                // any other ret is shown as the failure code.
                public void handleBaseSetting(BaseSettingEntity entity) {
                    super.onSuccess(entity);
                    if (entity.getRet() == 0) {
                        try {
                            BaseSettingManager.getInstance().setBaseSetting(entity.getData());
                            loadPostData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (loadingView != null) {
                        loadingView.dismissLoading();
                        loadingView.showFailed(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadBaseSetting();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * @description 加载帖子数据
     */
    private void loadPostData() {

        try {
            String loginToken = "";

            if (UserSession.getInstance().isLoggedIn()) {
                loginToken = UserSession.getInstance().getLoginToken();
            }
            if (postRequest == null) {
                postRequest = new ThreadApi2<>();
            }

            if (firstLoad) {
                if (loadingView != null) {
                    loadingView.showLoading(true);
                }
                firstLoad = false;
            }

            int isAdmin = 0;
            if (MyApplication.getInstance().getIsAdmin()) {
                isAdmin = 1;
            } else {
                isAdmin = 0;
            }
            // The arguments are positional and have to stay in the order getThreadDetail declares;
            // the literal "2" and "320" are sent unchanged.
            postRequest.getThreadDetail(
                    "" + threadId,
                    "" + UserSession.getInstance().getUid(),
                    loginToken,
                    MyApplication.getDeviceId_2(),
                    "2",
                    "" + ResourceUtils.getValue(context, AppConfig.screenWidth),
                    AppConfig.deviceUserAgent,
                    "" + MyApplication.getNetworkType(),
                    "320",
                    AppConfig.theme,
                    "" + sortType,
                    "" + sortOrder,
                    "" + filterType,
                    "" + replyId,
                    "" + currentPage,
                    "" + pointValue,
                    "" + isAdmin,
                    new ApiCallback<PostStringEntity>() {

                        @Override
                        public void onSuccess(PostStringEntity result) {
                            handlePostData(result);
                        }

                        public void handlePostData(PostStringEntity entity) {
                            // Only a ret of 0 with non-empty HTML changes the page. The API base
                            // URL is used as the document base, so relative links in the returned
                            // HTML resolve against it.
                            if (entity.getRet() == 0) {
                                if (!TextUtils.isEmpty(entity.getData().getData())) {
                                    webView.loadDataWithBaseURL("" + ApiUrls.apiBaseUrl, "" + entity.getData().getData(), "text/html", "utf-8", null);

                                    PostStringEntity.Data.Params params = entity.getData().getParams();


                                    // A deleted thread hides share, collect and the whole bottom
                                    // bar; any other value brings them back, because the same
                                    // activity can reload into either state.
                                    if (params.getIs_delete() == 1) {
                                        //帖子被删除
                                        icon_share.setVisibility(View.GONE);
                                        rlCollect.setVisibility(View.GONE);
                                        ll_bottom.setVisibility(View.GONE);
                                    } else {
                                        icon_share.setVisibility(View.VISIBLE);
                                        rlCollect.setVisibility(View.VISIBLE);
                                        ll_bottom.setVisibility(View.VISIBLE);
                                    }

                                    // The fields are copied only when the returned tid matches the
                                    // thread this screen shows.
                                    if (threadId.equals("" + params.getTid())) {
                                        threadId = "" + params.getTid();

                                        forumId = params.getFid();
                                        authorId = params.getTouid();
                                        threadTitle = params.getThreadTitle();
                                        likeState = params.getIsping();
                                        collectState = params.getIsfavor();

                                        shareLink = params.getSharelink();
                                        shareImage = params.getShareimg();
                                        shareContent = params.getSharecontent();

                                        replyCountText = "" + params.getReplies();
                                        canDelete = params.getIs_can_del();
                                        packageId = params.getPackage_id();
                                        packageStatus = params.getPackage_status();
                                        directUrl = params.getDirect();

                                        saveViewHistory(params);

                                        if (scrollToComment) {
                                            scrollToComment = false;
                                        } else if (!TextUtils.isEmpty(replyCountText) && !replyCountText.equals("0")) {
                                            tv_reply_num.setVisibility(View.VISIBLE);
                                            tv_reply_num.setText("" + replyCountText);
                                            registerReplyLayoutListeners();
                                        } else {
                                            tv_reply_num.setVisibility(View.INVISIBLE);
                                        }

                                        // Ten replies per page, e.g. a reply count of "25" gives 3
                                        // pages and "0" gives 1.
                                        totalPages = calcTotalPages(Integer.parseInt(replyCountText));

                                        LogUtil.d("Client_get_paramsEvent", "totalPages==>" + totalPages);

                                        if (likeState == 1) {
                                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                                        } else if (likeState == 0) {
                                            likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                                        }
                                        setPageText(totalPages, currentPage);
                                        rlCollect.setVisibility(View.VISIBLE);

                                        if (collectState == 1) {
                                            imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                                                    ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                                        } else {
                                            imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                                                    ContextCompat.getColor(context, R.color.color_666666)));
                                        }

                                        AppSettings.getInstance().saveAuthorId(authorId);
                                        // The share hint appears only when the viewer is the
                                        // logged-in author, pay is open in the base settings and
                                        // the hint has not been seen before.
                                        if (UserSession.getInstance().isLoggedIn() && authorId == UserSession.getInstance().getUid() && BaseSettingManager.getInstance().loadBaseSetting().getOpen_pay() == 1 && !AppSettings.getInstance().isShareNewShown()) {
                                            imvShareNew.setVisibility(View.VISIBLE);
                                        } else {
                                            imvShareNew.setVisibility(View.GONE);
                                        }

                                        //更新红包特效的UI
                                        if (packageStatus != 0) {
                                            if (packageStatus == 2) {
                                                //红包被抢完
                                                rlRedPacketHint.setVisibility(View.GONE);
                                                rlRedPacket.setVisibility(View.VISIBLE);
                                                imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                                            } else if (packageStatus == 1) {
                                                //红包有效
                                                //只有在刚进入这个帖子的时候才显示提示气泡
                                                if (!redPacketHintShown) {
                                                    redPacketHintShown = true;
                                                    rlRedPacketHint.setVisibility(View.VISIBLE);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            rlRedPacketHint.setVisibility(View.GONE);
                                                        }
                                                    }, 10000L);
                                                } else {
                                                    rlRedPacketHint.setVisibility(View.GONE);
                                                }

                                                rlRedPacket.setVisibility(View.VISIBLE);
                                                imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                                            }
                                        } else {
                                            rlRedPacket.setVisibility(View.GONE);
                                            rlRedPacketHint.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                LogUtil.d("onResponse", "" + entity.getData().getData());
                            }
                            // The loading view is dismissed whatever ret came back, so a non-zero
                            // ret just leaves the previous content on screen.
                            if (loadingView != null) {
                                loadingView.dismissLoading();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e, int errorCode) {
                            // Network failure shows the failed view, and its retry calls
                            // loadPostData directly without fetching the base settings again.
                            if (loadingView != null) {
                                loadingView.dismissLoading();
                                loadingView.showFailed(errorCode);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadPostData();
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void initViews() {

        setSlidrCanBack();

        setSupportActionBar(toolbar);

        rel_root.setFitsSystemWindows(true);
        toolbar.setContentInsetsAbsolute(0, 0);

        likeIcon = (ImageView) findViewById(R.id.imv_like);

        pagePickerDialog = new ForumPagePopup(context);
        pageJumpDialog = new JumpPageDialog(context);

        StoreHouseHeader header = new StoreHouseHeader(this);
        // The StoreHouse header draws the post_string text as its pull animation, with 20 dp of
        // padding above and below.
        header.setPadding(0, ResourceUtils.dp2px(this, 20.0F), 0, ResourceUtils.dp2px(this, 20.0F));
        header.initWithString(ResourceUtils.getString(R.string.post_string));

        rotate_header_web_view_frame.setDurationToCloseHeader(500);
        rotate_header_web_view_frame.setHeaderView(header);
        rotate_header_web_view_frame.addPtrUIHandler(header);
        rotate_header_web_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_web_view_frame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh is allowed only when the page is within 1 px of the top, so the
                // gesture does not fight normal page scrolling.
                return webView.getView().getScrollY() <= 1;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ll_bottom.setVisibility(View.VISIBLE);
                // The scroll offset is saved before the reset so the reloaded page can return to
                // it.
                saveScrollState();
                resetPageState();
                loadBaseSetting();
            }
        });

        tvPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagePickerDialog.showPages(totalPages, currentPage, toolbar);
            }
        });

        pagePickerDialog.setOnPageSelectListener(new ForumPagePopup.PageSelectListener() {
            @Override
            public void onDismiss() {
                cover.startAnimation(pagePickerDialog.createFadeOutAnimation(context));
                cover.setVisibility(View.GONE);
                // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to
                // the drawable's minimum size first or the arrow would not show.
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_forum_drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onShow() {
                cover.setVisibility(View.VISIBLE);
                cover.startAnimation(pagePickerDialog.createFadeInAnimation(context));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_forum_drop_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPageSelected(int page) {
                // Choosing a page clears the reply anchor so the server returns the chosen page
                // rather than the anchored floor.
                currentPage = page;
                replyId = "0";
                loadBaseSetting();
            }
        });

        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target state is the opposite of collectState, e.g. collectState 1 sends 0 to
                // remove the bookmark.
                if (collectState == 1) {
                    progressDialog = ProgressDialog.show(context, null, "正在取消收藏...");
                    collectPost(Integer.parseInt(threadId), 0);
                } else {

                    progressDialog = ProgressDialog.show(context, null, "正在收藏...");
                    collectPost(Integer.parseInt(threadId), 1);
                }
            }
        });

        pagerAdapter = new ForumPlatePagerAdapter(getSupportFragmentManager());

        // Every onEvent method below depends on this registration; onDestroy unregisters it.
        MyApplication.getBus().register(this);

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
                imvShareNew.setVisibility(View.GONE);
                AppSettings.getInstance().setShareNewShown(true);
            }
        });

        initShareAndComment();
        initBottomListeners();
    }

    public void showShareDialog() {

        if (forumId == 0) {
            Toast.makeText(context, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }
        shareEntity = new ForumShareEntity(threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImage, 0, canDelete, forumId, packageId, packageStatus, shareType, directUrl);
        LogUtil.d("PostActivity", "" + shareEntity);
        shareEntity.setBitmap(webView.getDrawingCache());
        shareEntity.setIsCollect(collectState);
        shareEntity.setAuthorId(authorId);

        if (shareDialog == null) {
            shareDialog = new ForumShareDialog(context, shareEntity);

            shareDialog.setListener(new ForumShareDialog.ForumShareListener() {
                // The listener turns dialog actions into reloads: onShareTo carries a sort type
                // and onSelect a filter (filter 1 forces sortOrder 2), and both restart from page
                // 1. onClose opens the page-jump dialog, onForumSelect syncs the collect state,
                // onCancel reloads from defaults and onRefresh closes the screen.
                @Override
                public void onCancel() {
                    resetPageState();
                    saveScrollState();
                    loadBaseSetting();
                }

                @Override
                public void onShareTo(int id) {
                    sortType = id;
                    currentPage = 1;
                    loadBaseSetting();
                }

                @Override
                public void onSelect(int position) {
                    filterType = position;

                    if (filterType == 1) {
                        sortOrder = 2;
                    }
                    currentPage = 1;
                    loadBaseSetting();
                }

                @Override
                public void onClose() {
                    pageJumpDialog.getPageEdit().setText(null);
                    // Shows the current page in the jump dialog, e.g. page 2 of 5 gives "当前2/5页".
                    String description = "当前" + currentPage + "/" + totalPages + "页";
                    pageJumpDialog.getCurrentPageView().setText(description);

                    pageJumpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    pageJumpDialog.show();
                }

                @Override
                public void onForumSelect(int isCollect) {

                    collectState = isCollect;
                    if (shareEntity != null) {
                        shareEntity.setIsCollect(isCollect);
                    }

                    if (collectState == 1) {
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                                ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                    } else {
                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                                ContextCompat.getColor(context, R.color.color_666666)));
                    }
                }

                @Override
                public void onRefresh() {
                    finish();
                }

            });
        } else {
            shareDialog.updateEntity(shareEntity);
            shareDialog.show();
        }

    }

    //RecycleView for album and comment
    private StaggeredGridLayoutManager albumLayoutManager;
    private PostAlbumAdapter albumAdapter;


    private void initShareAndComment() {
        albumLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        albumAdapter = new PostAlbumAdapter(this);

        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        post_comment.setOnClickListener(new View.OnClickListener() {
            // When this screen is anchored on a floor, the full comment list is not loaded here,
            // so it opens a new instance of this activity for the whole thread with toComment set;
            // otherwise it asks the current page to scroll to its reply section.
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(replyId) && !replyId.equals("0")) {
                    if (webView != null) {
                        Intent intent = new Intent(X5PostActivity.this, X5PostActivity.class);
                        intent.putExtra("tid", "" + threadId);
                        intent.putExtra("toComment", true);
                        startActivity(intent);
                    }
                } else {
                    //滑动到评论位置
                    if (webView != null) {
                        scrollToComment = true;
                        suppressProgress = true;
                        webView.loadUrl("javascript:client_view_reply();");
                    }
                }
            }
        });
    }


    private void initBottomListeners() {

        imgWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFastDoubleClick()) {
                    return;
                }

                if (UserSession.getInstance().isLoggedIn()) {
                    if (forumId == 0) {
                        Toast.makeText(context, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    replyPending = false;

                    // The composer opens only when checkAccess passes for type 3; otherwise the
                    // tap is dropped.
                    if (ResourceUtils.checkAccess(context, 3) == false) {
                        return;
                    }

                    // A reply to the thread itself: p_id "0", with the author's id as both reply
                    // ids and "楼主" as the shown name.
                    Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
                    intent.putExtra("t_id", threadId);
                    intent.putExtra("p_id", "0");
                    intent.putExtra("fid", "" + forumId);
                    intent.putExtra("replyId", Integer.toString(authorId));
                    intent.putExtra("r_Id", Integer.toString(authorId));
                    intent.putExtra("r_Name", "楼主");
                    intent.putExtra("threadtitle", "" + threadTitle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(X5PostActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rl_forum_detail_like.setOnClickListener(new View.OnClickListener() {
            // Plays the click animation with the button disabled, then swaps the icon right away
            // and sends the request. likeState changes only on server success, and a rejected ret
            // restores the icon from the unchanged likeState.
            @Override
            public void onClick(View view) {

                likeFromJs = false;

                if (UserSession.getInstance().isLoggedIn()) {
                    if (forumId == 0) {
                        Toast.makeText(context, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
                    set.setTarget(likeIcon);
                    set.start();
                    set.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            rl_forum_detail_like.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                rl_forum_detail_like.setEnabled(true);
                                if (likeState == 0) {
                                    likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(
                                            ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected),
                                            ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                                } else {
                                    imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
                                }
                                sendLikeRequest(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //跳页确认
        pageJumpDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-numeric input leaves page at 0 and fails the range check, e.g. with
                // totalPages 3 the inputs "abc", "0" and "5" are all rejected and "2" is accepted.
                String param = pageJumpDialog.getPageEdit().getText().toString();

                if (StringUtils.isEmpty(param.trim())) {
                    Toast.makeText(X5PostActivity.this, "请输入需要跳转的页数", Toast.LENGTH_SHORT).show();
                    return;
                }

                int page = 0;
                try {
                    page = Integer.valueOf(param);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (page < 1 || page > totalPages) {
                    Toast.makeText(X5PostActivity.this, "请输入正确的页数", Toast.LENGTH_SHORT).show();
                    return;
                }

                currentPage = page;

                hideKeyboard();
                pageJumpDialog.dismiss();

                loadBaseSetting();
            }
        });

        //取消跳页
        pageJumpDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                pageJumpDialog.dismiss();
            }
        });
    }

    /**
     * Reload after a login state change: reset to page 1 and default sorting, save the scroll
     * offset, then load again with the new session.
     */
    public void onEvent(CounterState event) {
        LogUtil.d("onEvent", "收到LoginEvent");
        if (webView != null) {
            resetPageState();
            saveScrollState();
            loadBaseSetting();
        }
    }

    /**
     * Answers the page's login request with failure when the user is still not logged in, e.g.
     * javascript:cb(0,{"error":"登录失败"}); a successful login is handled by the CounterState reload.
     */
    public void onEvent(KeyValuePair event) {
        if (!event.getPageKey().equals(pageKey)) {
            return;
        }
        /* 在webview中使用时推送的事件 */
        LogUtil.d("onEvent", "收到WebviewLoginEvent");
        if (webView != null && !UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(event.getCallbackName())) {
            JSONObject object = new JSONObject();
            object.put("error", "登录失败");
            String url = "javascript:" + event.getCallbackName() + "(" + "0" + "," + object.toString() + ");";
            webView.loadUrl(url);
        }
    }

    /**
     * Records every call as the new last click, so each tap is measured against the previous tap,
     * blocked or not. Taps at 0, 800 and 1600 ms block the second and third, since each gap is at
     * most 1000 ms.
     */
    public boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        lastClickTime = now;
        return interval <= 1000L;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO) {
            albumAdapter.setImages(MyApplication.getmSeletedImg());
        } else if (requestCode == 564) {
            GiftDialog giftDialog = new GiftDialog();
            GiftSourceEntity giftSource = new GiftSourceEntity();
            giftSource.setType(1);
            giftSource.setToUid(authorId);
            giftSource.setTargetId(authorId);
            giftDialog.showGift(getSupportFragmentManager(), giftSource);
        } else if (requestCode == 720) {
            albumAdapter.setImages(MyApplication.getmSeletedImg());
        }

        if (fileChooserCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                if (data != null) {
                    String photoPath = data.getStringExtra("photo");
                    if (!photoPath.equals("")) {
                        results = new Uri[]{getImageContentUri(context, new File(photoPath))};
                    }
                }
            } else if (requestCode == 2 && MyApplication.getmSeletedImg().size() > 0) {
                String selectedPath = MyApplication.getmSeletedImg().get(0);
                if (!selectedPath.equals("")) {
                    String uploadPath = PhotoFileUtil.getUploadPath(selectedPath);
                    results = new Uri[]{getImageContentUri(context, new File(uploadPath))};
                }
            }
        }
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    public Uri getImageContentUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Returns a scan result to the page callback with status 1; the fixed content "qianfan##1024"
     * is reported instead with status 2 and a cancel error.
     */
    public void onEvent(CaptureEvent event) {
        LogUtil.d("onCaptureEvent", "收到了onCaptureEvent" + event.getContent());
        if (!pageKey.equals(event.getPageKey())) {
            return;
        }
        if (!event.getContent().equals("qianfan##1024")) {
            JSONObject object = new JSONObject();
            object.put("content", event.getContent());
            FunctionCallback.callBack(webView, 1, object.toString(), event.getCallbackName());
        } else {
            JSONObject object = new JSONObject();
            object.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, object.toString(), event.getCallbackName());
        }
    }

    /**
     * Chrome client for the post: swaps fullscreen video in and out, routes file inputs to the
     * photo dialog, steps the progress bar and shows page alerts as native dialogs.
     */
    public class X5ChromeClient extends WebChromeClient {

        IX5WebChromeClient.CustomViewCallback customViewCallback;
        View customView;

        View webViewParent;

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            LogUtil.d("onCreateWindow", "执行了onCreateWindow");
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            WebView parent = (WebView) X5PostActivity.this.findViewById(R.id.webview);

            ViewGroup container = (ViewGroup) parent.getParent();
            container.removeView(parent);
            container.addView(view);
            this.customView = view;
            this.webViewParent = parent;
            this.customViewCallback = callback;

        }

        @Override
        public void onHideCustomView() {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webViewParent);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.i("ChromeClient", "openFileChooser enter");
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            X5PostActivity.this.startActivityForResult(Intent.createChooser(i, "choose files"), 0);
            super.openFileChooser(valueCallback, acceptType, capture);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (suppressProgress == false) {
                    if (progressbar != null) {
                        if (newProgress <= 80) {
                            progressbar.setProgress(80);
                        } else if (newProgress <= 90) {
                            progressbar.setProgress(90);
                        } else {
                            progressbar.setProgress(100);
                        }
                    }
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                        linBottom.setVisibility(View.VISIBLE);
                        rotate_header_web_view_frame.refreshComplete();
                    } else {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtil.d("onShowFileChooser==>", "执行了");
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }

            fileChooserCallback = filePathCallback;

            needClearCallback = true;

            if (photoDialog == null) {
                initView();
            }
            photoDialog.show();
            needClearCallback = true;

            MyApplication.getmSeletedImg().clear();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView wView, String url, final String message, final JsResult result) {
            LogUtil.d("onJsAlert", "onJsAlert");
            final AlertDialog.Builder builder = new AlertDialog.Builder(X5PostActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("好",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });


            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    private void jumpToReward() {
        webView.loadUrl("javascript:client_reward_jump()");
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();

                break;
        }
    }

    /**
     * 储存浏览历史
     */
    private void saveViewHistory(PostStringEntity.Data.Params params) {
        ViewHistoryItemEntity viewHistoryItemEntity = new ViewHistoryItemEntity();
        viewHistoryItemEntity.setUid(UserSession.getInstance().getUid());
        viewHistoryItemEntity.setSide_id(params.getTid());
        viewHistoryItemEntity.setContent(params.getThreadTitle());
        viewHistoryItemEntity.setNum_replay(params.getReplies());
        viewHistoryItemEntity.setType(1);
        viewHistoryItemEntity.setNum_like(-1);
        viewHistoryItemEntity.save();

    }

    /**
     * Like started by the page; the keyword carries the JavaScript callback name that gets the
     * result.
     */
    public void onEvent(KeywordRequest event) {
        if (!event.getPageKey().equals(pageKey)) {
            return;
        }

        likeFromJs = true;

        sendLikeRequest("" + event.getKeyword());
    }

    public void onEvent(StubModelAd event) {
        jumpToReward();
    }

    /**
     * 发出点赞的请求
     */
    private void sendLikeRequest(final String callback) {

        if (requestBusy) {
            return;
        }

        int state = 1;
        if (likeState == 1) {
            state = 0;
        } else {
            state = 1;
        }
        likeRequest.pingThread(state, "" + authorId, "" + threadId, threadTitle, 3, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                handleLikeResult(result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    requestBusy = true;
                    rl_forum_detail_like.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    requestBusy = false;
                    if (rl_forum_detail_like != null) {
                        rl_forum_detail_like.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void handleLikeResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) {

                        String uid = "" + UserSession.getInstance().getUid();
                        String userName = "" + UserSession.getInstance().getUsername();
                        String headPic = "" + UserSession.getInstance().getFaceUrl();

                        int num = 0;
                        // Liking adds one to the badge, starting from 0 when it is empty; unliking
                        // subtracts one and hides the badge at zero, e.g. "1" becomes hidden and
                        // empty and "4" becomes "3".
                        if (likeState == 0) {
                            if (StringUtils.isEmpty(post_zan_num.getText().toString())) {
                                num = 0;
                            } else {
                                num = Integer.parseInt(post_zan_num.getText().toString());
                            }
                            num = num + 1;

                            post_zan_num.setVisibility(View.VISIBLE);
                            post_zan_num.setText(String.valueOf(num));
                        } else {
                            num = Integer.parseInt(post_zan_num.getText().toString());
                            num = num - 1;
                            if (num <= 0) {
                                post_zan_num.setVisibility(View.GONE);
                                post_zan_num.setText("");
                            } else {
                                post_zan_num.setVisibility(View.VISIBLE);
                                post_zan_num.setText(String.valueOf(num));
                            }
                        }

                        registerReplyLayoutListeners();

                        // A page-started like gets its own callback with uid, name and avatar
                        // unquoted; a native tap calls client_ping_thread with the name and avatar
                        // as quoted strings.
                        if (likeFromJs) {
                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(
                                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected),
                                    ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                            FunctionCallback.loadJavaScript(webView, callback + "(" + uid + "," + userName + "," + headPic + ");");
                        } else {
                            webView.loadUrl("javascript:client_ping_thread(" + uid + ",\"" + userName + "\",\"" + headPic + "\")");
                        }

                        if (likeState == 0) {
                            likeState = 1;
                        } else {
                            likeState = 0;
                        }
                    } else {
                        if (likeState == 0) {
                            likeIcon.setImageResource(R.mipmap.ic_forum_like_unselected);
                        } else {
                            likeIcon.setImageDrawable(DrawableTintUtil.tintDrawable(
                                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected),
                                    ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("requestPingForum", "点赞：" + e.toString());
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {

            }
        });
    }

    public void onEvent(final IdNameRequest request) {

        if (!request.getPageKey().equals(pageKey)) {
            return;
        }
        /* 关注操作 */

        final int followValue = request.getId() == 1 ? 0 : 1;

        if (requestBusy) {
            return;
        }

        followRequest.followUser("" + authorId, followValue, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    requestBusy = true;
                    if (followValue == 1) {
                        progressDialog = ProgressDialog.show(context, null, "正在关注用户...");
                    } else if (followValue == 0) {
                        progressDialog = ProgressDialog.show(context, null, "正在取消关注用户...");
                    }

                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

                // The progress dialog is dismissed on the UI thread, and only while the activity
                // is not finishing.
                X5PostActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestBusy = false;
                            if (!isFinishing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(SimpleReplyEntity result) {
                handleFollowResult(result);
            }

            public void handleFollowResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    FunctionCallback.loadJavaScript(webView, request.getName() + "(" + followValue + ");");
                    if (followValue == 1) {
                        Toast.makeText(X5PostActivity.this, "关注用户成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(X5PostActivity.this, "取消关注用户成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void getAuthorId() {

    }

    public void onEvent(ReplySuccessEvent inputRequest) {
        // Adds the new reply to the page without a reload. Single quotes are escaped, emoji tokens
        // such as "[s:12]" become inline 24×24 base64 images, and the count, badge and page total
        // are updated. commentText goes into client_comment_user as raw script, not as a quoted
        // string.
        try {
            String replyUser = "0";
            // The floor id is sent only when the last reply targeted a floor; replies to the
            // author send "0".
            if (replyPending) {
                replyUser = replyNamePrefix;
            }

            String message = "" + inputRequest.getContent();

            message = message.replace("'", "\\'");
            commentText = message;
            // 匹配规则 + 替换
            Pattern pattern = Pattern.compile("\\[s:[0-9]+\\]");
            Matcher matcher = pattern.matcher(message);
            // Line breaks are removed only when at least one emoji token matched, because each
            // replacement step also strips them.
            while (matcher.find()) {
                String str = matcher.group();
                Emoji emoji = DisplayRules.getEmojiFromName(str);
                if (emoji != null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), emoji.getResId());
                    String base64 = BitmapEncoder.toBase64(bitmap);
                    base64 = "<img src='data:image/png;base64," + base64 + "' width='24' height='24' />";
                    commentText = commentText.replace(str, base64);
                    commentText = commentText.replace("\n", "");
                    commentText = commentText.replace("\r", "");
                }
            }


            String url = "javascript:client_comment_user(\"" + replyUser + "\",\"" + UserSession.getInstance().getFaceUrl() + "\",\"" + UserSession.getInstance().getUsername() + "\"," + commentText + ")";

            LogUtil.d("ForumReplySuccessEvent", "url: " + url);
            // Reply count plus one feeds the page total, e.g. "9" becomes 10 and stays on 1 page,
            // while "10" becomes 11 and needs 2 pages.
            int replyNum = Integer.parseInt(replyCountText) + 1;
            replyCountText = "" + replyNum;

            tv_reply_num.setText(String.valueOf(replyNum));
            tv_reply_num.setVisibility(View.VISIBLE);
            registerReplyLayoutListeners();

            totalPages = calcTotalPages(replyNum);

            setPageText(totalPages, currentPage);

            webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtil.d("onReceiveValue", "s==>" + s);
                }
            });

            if (inputRequest.getType() == 0) {
                Toast.makeText(context, "回帖成功", Toast.LENGTH_LONG).show();
            }
            MyApplication.getmSeletedImg().clear();
            albumAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String commentText;

    public void onEvent(RangeRequest event) {

        try {
            if (!event.getPageKey().equals(pageKey)) {
                return;
            }

            totalPages = event.getStart();

            LogUtil.print("Client_get_totalpageEvent========>totalPages:" + event.getStart());

            if (event.getEnd() == 0) {
                post_zan_num.setVisibility(View.GONE);
            } else {
                post_zan_num.setVisibility(View.VISIBLE);
                post_zan_num.setText("" + event.getEnd());
                registerReplyLayoutListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(TextParams textParams) {
        if (!textParams.getPageKey().equals(pageKey)) {
            return;
        }
    }

    /**
     * Places both badges after the next layout pass, when their widths are known. Each listener
     * removes itself so it runs once per call. The x position is the icon's right edge minus
     * width/2.2, e.g. right 120 and width 22 give 110; the like badge copies the reply badge's y.
     */
    private void registerReplyLayoutListeners() {
        tv_reply_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_reply_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                tv_reply_num.setX(imvComment.getRight() - tv_reply_num.getWidth() / 2.2f);
                tv_reply_num.setTranslationY(-tv_reply_num.getHeight() / 4);
            }
        });

        post_zan_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                post_zan_num.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                post_zan_num.setX(imvLike.getRight() - post_zan_num.getWidth() / 2.2f);

                LogUtil.print("post_zan_num_x===>" + post_zan_num.getX() + "post_zan_num_trans===>" + post_zan_num.getTranslationX() + "width===>" + post_zan_num.getWidth());

                post_zan_num.setY(tv_reply_num.getY());
            }
        });
    }

    /**
     * 重置分页与排序状态
     */
    private void resetPageState() {

        currentPage = 1;
        sortType = 0;

        sortOrder = 2;
        filterType = 0;

        currentPage = 1;
        totalPages = 1;
        if (shareDialog != null) {
            shareDialog.updateShareStatus(sortType, filterType);
        }

    }

    /**
     * 根据总回复数量计算总的页数
     */
    private int calcTotalPages(int replyNum) {
        if (replyNum == 0) {
            return 1;
        }

        return replyNum / 10 + (replyNum % 10 > 0 ? 1 : 0);
    }

    /**
     * 设置当前页数显示
     */
    private void setPageText(int totalPages, int currentPage) {
        tvPage.setVisibility(View.VISIBLE);
        tvPage.setText(currentPage + "/" + totalPages);
        tvPage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard from the focused view, or from the jump dialog's input when nothing in
     * the activity has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                imm.hideSoftInputFromWindow(pageJumpDialog.getPageEdit().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void onEvent(NameEntry event) {
        if (!pageKey.equals(event.getPageKey())) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("id", event.getId());
        FunctionCallback.callBack(webView, 1, json.toString(), event.getCallbackName());
    }

    public void onEvent(ShareRequest event) {
        /* 回复楼主或者楼层用户 */

        if (!event.getPageKey().equals(pageKey)) {
            return;
        }

        if (forumId == 0) {
            Toast.makeText(context, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ResourceUtils.checkAccess(context, 3) == false) {
            return;
        }

        Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
        intent.putExtra("t_id", threadId);
        intent.putExtra("p_id", "" + event.getTitle());
        intent.putExtra("fid", "" + forumId);
        intent.putExtra("replyId", Integer.toString(authorId));
        intent.putExtra("r_Id", event.getUrl());
        intent.putExtra("r_Name", event.getContent());
        intent.putExtra("r_hint_Name", event.getType());
        intent.putExtra("threadtitle", threadTitle);
        startActivity(intent);

        replyPending = true;
        replyNamePrefix = event.getTitle();
    }

    public void onEvent(PageRequest request) {

        if (!request.getPageKey().equals(pageKey)) {
            return;
        }
        if (currentPage <= totalPages) {
            currentPage = request.getPage();
        }
        tvPage.setText(currentPage + "/" + totalPages);
    }

    public void onEvent(SortedPageRequest request) {

        if (!request.getPageKey().equals(pageKey)) {
            return;
        }
        LogUtil.trace("sample_tag", "postActivity rewardlist");

        int page = request.getPageNo();
        String key = request.getSortField();
        String order = request.getSortOrder();

        int tid;

        tid = !StringUtils.isEmpty(threadId) ? Integer.valueOf(threadId) : 0;
        Intent intent = new Intent(this, RankListActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        intent.putExtra("type_header", order);
        startActivity(intent);

    }

    /**
     * Reload requested by the page, from page 1 with default sorting.
     */
    public void onEvent(EmptyParams event) {
        if (!pageKey.equals(event.getPageKey())) {
            return;
        }
        resetPageState();
        loadBaseSetting();
    }

    /**
     * Report request: needs a login, and the value and key are parsed as integers for user_id and
     * extend_id against this thread.
     */
    public void onEvent(KeyValueRequest request) {
        if (!request.getPageKey().equals(pageKey)) {
            return;
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(X5PostActivity.this, ReportActivity.class);
        intent.putExtra("user_id", Integer.valueOf(request.getValue()));
        intent.putExtra("belong_type", 1);
        intent.putExtra("type", 2);
        intent.putExtra("belong_id", Integer.valueOf(threadId));
        intent.putExtra("extend_id", Integer.valueOf(request.getKey()));
        startActivity(intent);
    }

    /**
     * Reply to the thread author started by the page; it follows the same checks and extras as the
     * write-comment button.
     */
    public void onEvent(BareRequest request) {

        if (!request.getPageKey().equals(pageKey)) {
            return;
        }

        if (UserSession.getInstance().isLoggedIn()) {

            replyPending = false;

            if (forumId == 0) {
                Toast.makeText(context, "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                return;
            }

            if (ResourceUtils.checkAccess(context, 3) == false) {
                return;
            }

            Intent intent = new Intent(X5PostActivity.this, PostPublicActivity.class);
            intent.putExtra("t_id", threadId);
            intent.putExtra("p_id", "0");
            intent.putExtra("fid", "" + forumId);
            intent.putExtra("replyId", Integer.toString(authorId));
            intent.putExtra("r_Id", Integer.toString(authorId));
            intent.putExtra("r_Name", "楼主");
            intent.putExtra("threadtitle", "" + threadTitle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(X5PostActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Deprecated
    public void onEvent(EmptyRequest request) {
    }

    public void onEvent(LimitParams eve) {

        if (!eve.getPageKey().equals(pageKey)) {
            return;
        }
        LogUtil.d("PostActivity", "QfH5_OpenShareEvent===>platform: " + eve.getLimit());

        ShareUtil shareUtil = new ShareUtil(context, "" + threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImage, 0, shareType, wxParams);

        shareUtil.setBitmap(webView.getDrawingCache());

        switch (eve.getLimit()) {
            case 1:
                shareUtil.shareWechat();
                break;
            case 2:
                shareUtil.shareWechatMoments();
                break;
            case 3:
                shareUtil.shareQQ();
                break;
            case 4:
                shareUtil.shareQZone();
                break;
            case 5:
                shareUtil.shareWeibo();
                break;

            case 6:
                ShareEntity entity = new ShareEntity("" + threadId, "" + threadTitle, "" + shareLink, "" + shareContent, "" + shareImage, 0, shareType, directUrl);
                IntentNavigator.openRecentChat(context, entity);
                break;

            default:
                if (!StringUtils.isEmpty(shareCallbackId)) {
                    final JSONObject object = new JSONObject();
                    object.put("error", "" + "分享平台错误，platforum:0不存在");
                    FunctionCallback.callBack(webView, 0, object.toString(), shareCallbackId);
                }
                break;
        }


    }


    /**
     * Set by the page with its share info; when false, share success and failure are not reported
     * back.
     */
    private boolean shareCallbackEnabled = false;


    private WxParams wxParams;

    public void onEvent(WxShareParams event) {

        if (!event.getPageKey().equals(pageKey)) {
            return;
        }
        threadTitle = "" + event.getContent();
        shareLink = "" + event.getQrCodeUrl();
        shareImage = "" + event.getLinkUrl();
        shareContent = "" + event.getShareUrl();

        shareCallbackEnabled = event.getEnabled();
        shareCallbackId = event.getText();

        directUrl = event.getExtra();
        shareType = event.getType();
        wxParams = event.getWxParams();
        LogUtil.d("PostActivity", "QfH5_SetShareInfoEvent===>threadTitle: " + threadTitle + "; shareLink : " + shareLink + ": sahreimg: " + shareImage + "; sharecontent: " + shareContent);
    }

    public void onEvent(final TagParams events) {

        if (StringUtils.isEmpty(shareCallbackId)) {
            return;
        }

        if (webView == null) {
            return;
        }
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + events.getTag());

                JSONObject object = new JSONObject();
                object.put("error", "" + events.getTag());
                if (shareCallbackEnabled) {
                    FunctionCallback.callBack(webView, 0, object.toString(), shareCallbackId);
                }
            }
        }, 500);

    }

    public void onEvent(final IndexParams events) {

        if (StringUtils.isEmpty(shareCallbackId)) {
            return;
        }

        if (webView == null) {
            return;
        }

        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.d("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + events.getIndex());

                    JSONObject object = new JSONObject();
                    object.put("type", events.getIndex());
                    if (shareCallbackEnabled) {
                        FunctionCallback.callBack(webView, 1, object.toString(), shareCallbackId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 500);


    }

    public void onEvent(SizeParams events) {
        // Only height 2 is acted on: width 1 hides share and collect, any other width shows them
        // again.
        if (!events.getPageKey().equals(pageKey)) {
            return;
        }

        if (events.getHeight() == 2) {
            if (events.getWidth() == 1) {
                icon_share.setVisibility(View.GONE);
                rlCollect.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
                rlCollect.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEvent(TimeoutParams events) {
        if (!events.getPageKey().equals(pageKey)) {
            return;
        }

        LogUtil.d("webviewActivity", "QfH5_SetSharableEvent===>hide:" + events.getTimeout());
        if (events.getTimeout() == 1) {
            LogUtil.d("webviewActivity", "QfH5_SetSharableEvent===>hide");
            shareDialog.resetAdapters();
        } else {
            LogUtil.d("webviewActivity", "QfH5_SetSharableEvent===>show");
            shareDialog.refreshItems();
        }
    }

    public void onEvent(OffsetParams events) {
        if (!events.getPageKey().equals(pageKey)) {
            return;
        }

        LogUtil.d("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + events.getOffset());
        if (events.getOffset() == 1) {
            LogUtil.d("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            shareDialog.stopShare();
        } else {
            LogUtil.d("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            shareDialog.finishShare();
        }
    }

    /**
     * Closes this screen, first starting the main tab screen in a new task when the category id is
     * 1.
     */
    public void onEvent(CategoryRequest request) {

        if (!request.getPageKey().equals(pageKey)) {
            return;
        }

        if (request.getCategoryId() == 1) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        finish();
    }

    public void onEvent(ReplyItem events) {
        // Payment or reward update for the page, filtered by comparing getAuthorName with pageKey.
        // With like count 1, reply count 4 sends success with gold set to the score, and reply
        // count 3 stores id, amount and info for PayResultEvent; like count 2 sends an error with
        // status 2.
        if (!events.getAuthorName().equals(pageKey)) {
            return;
        }

        if (events.getCommentCount() != 1) {
            return;
        }

        if (events.getLikeCount() == 1) {
            if (events.getReplyCount() == 4) {
                try {
                    String desc = events.getReply().getContent();
                    if (StringUtils.isEmpty(desc)) {
                        desc = events.getReply().getContent();
                        if (StringUtils.isEmpty(desc)) {
                            desc = "";
                        }
                    }

                    JSONObject object = new JSONObject();
                    object.put("order_id", 0);
                    object.put("cash", 0);
                    object.put("gold", events.getScore());
                    object.put("desc", desc);
                    FunctionCallback.callBack(webView, 1, object.toString(), events.getAuthorAvatar());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (events.getReplyCount() == 3) {

                rewardId = events.getViewCount();
                rewardAmount = events.getScore();
                rewardInfo = events.getTitle();
            }

        } else if (events.getLikeCount() == 2) {
            JSONObject object = new JSONObject();
            object.put("error", "" + events.getContent());
            FunctionCallback.callBack(webView, 2, object.toString(), events.getAuthorAvatar());

        }

    }

    /**
     * Pending reward stored from a ReplyItem event and matched against the pay id in
     * PayResultEvent.
     */
    private int rewardId;
    private float rewardAmount;
    private String rewardInfo;


    public void onEvent(RedPacketListState event) {

        try {
            List<RedPacketJsEntity> list = event.getList();
            for (RedPacketJsEntity entity : list) {
                entity.setScheme(ResourceUtils.getString(R.string.app_name_pinyin) + "://thread/?tid=" + threadId);
            }
            FunctionCallback.callBack(webView, 0, JSONArray.toJSON(list).toString(), event.getCallbackName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String shareCallbackId;

    //收藏
    private void collectPost(int threadId, final int collectState) {
        likeRequest.updateThreadCollect(threadId, collectState, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();

                X5PostActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isFinishing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(SimpleReplyEntity result) {
                handleCollectResult(result);
            }

            public void handleCollectResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    if (X5PostActivity.this.collectState == 0) {
                        X5PostActivity.this.collectState = 1;
                        if (shareEntity != null) {
                            shareEntity.setIsCollect(1);
                        }
                        if (shareDialog != null) {
                            shareDialog.refreshCollectState();
                        }

                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                                ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                        Toast.makeText(X5PostActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        X5PostActivity.this.collectState = 0;
                        if (shareEntity != null) {
                            shareEntity.setIsCollect(0);
                        }
                        if (shareDialog != null) {
                            shareDialog.refreshCollectState();
                        }

                        imvCollect.setImageDrawable(DrawableTintUtil.tintDrawable(
                                ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                                ContextCompat.getColor(context, R.color.color_666666)));
                        Toast.makeText(X5PostActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Gift result for the page: gift id 1 sends the order, gift name and count with status 1;
     * anything else sends an empty object with status 0.
     */
    public void onEvent(GiftItemState giftItemState) {
        if (!pageKey.equals(giftItemState.getPageKey())) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        if (giftItemState.getGiftId() == 1) {
            //赠送成功
            jsonObject.put("order_id", giftItemState.getCount());
            jsonObject.put("name", giftItemState.getDisplay().getGiftName());
            jsonObject.put("num", giftItemState.getDisplay().getGiftCount());
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), giftItemState.getMessage());
            LogUtil.trace("赠送礼物成功");
        } else {
            //赠送失败
            FunctionCallback.callBack(webView, 0, jsonObject.toString(), giftItemState.getMessage());
            LogUtil.trace("赠送礼物失败");
        }
    }


    public void onEvent(RedPacketTarget textEvent) {
        // A red packet sent to this thread's post reloads the screen so the packet icon and status
        // update.
        if (textEvent.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
            if (threadId.equals(Integer.toString(textEvent.getCount()))) {
                //刷新帖子信息
                loadBaseSetting();
            }
        }
    }

    public void onEvent(PacketTarget eve){
        if (eve.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
            if (threadId.equals(Integer.toString(eve.getQuantity()))) {
                //刷新帖子信息
                loadBaseSetting();
            }
        }
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.resumeTimers();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {

        try {
            saveScrollState();
            MyApplication.removemSeletedImg();
            MyApplication.getBus().unregister(this);

            ((ViewGroup) getWindow().getDecorView()).removeAllViews();

            if (webView != null) {
                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
            if (webView != null) {
                rel_root.removeView(webView);
            }
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Keeps one view-state row per thread: creates it with the current scroll on first save and
     * updates its scrollY afterwards.
     */
    private void saveScrollState() {

        ForumViewStateEntity item = DraftService.getViewState(Integer.parseInt(threadId));

        if (item == null) {
            DraftService.saveViewState(Integer.parseInt(threadId), webView.getWebScrollY(), 1);
        } else {
            item.setScrollY(webView.getWebScrollY());
            item.save();
        }
    }

    /**
     * Returns 0 when nothing has been saved, so a first visit starts at the top.
     */
    private int getSavedScrollY() {

        ForumViewStateEntity item = DraftService.getViewState(Integer.parseInt(threadId));

        if (item == null) {
            return 0;
        } else {
            return item.getScrollY();
        }
    }

    /**
     * 支付结果的监听
     *
     * @param event
     */
    public void onEvent(PayResultEvent event) {

        if (event.getResultCode() == 9000 && rewardId == event.getPayId()) {
            String jsStr = "javascript:client_reward_success(" +
                    UserSession.getInstance().getUid() + ",\"" +
                    UserSession.getInstance().getUsername() + "\",\"" +
                    UserSession.getInstance().getFaceUrl() + "\"," +
                    "2," +
                    rewardAmount + ",\"" +
                    rewardInfo + "\")";

            if (webView != null) {
                webView.loadUrl(jsStr);
            }
        }
    }


    /**
     * The page reports its sort state: left, top and right become sortType, sortOrder and
     * filterType.
     */
    public void onEvent(MarginInsets events) {

        if (!events.getPageKey().equals(pageKey)) {
            return;
        }
        sortType = events.getLeft();
        sortOrder = events.getTop();
        filterType = events.getRight();
        shareDialog.updateShareStatus(sortType, filterType);
    }

    public void onEvent(BlankParams event) {
        if (!event.getPageKey().equals(pageKey)) {
            return;
        }

        try {
            showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the page that asked for a pai publish, using the callback id stored from
     * PaiCallbackParams; nothing is sent before that id exists.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(paiCallbackId)) {
            return;
        }
        String sid = "" + event.getId();
        String uid = "" + UserSession.getInstance().getUid();

        JSONObject object = new JSONObject();
        object.put("sid", sid);
        object.put("uid", uid);
        FunctionCallback.callBack(webView, 1, object.toString(), paiCallbackId);
        LogUtil.d("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    public void onEvent(PublishIndex event) {

        if (TextUtils.isEmpty(paiCallbackId)) {
            return;
        }

        JSONObject object = new JSONObject();
        String desc = context.getString(R.string.pai_name) + "发布失败";
        object.put("error", "" + desc);
        FunctionCallback.callBack(webView, 0, object.toJSONString(), paiCallbackId);
        LogUtil.d("UploadPaiFailedEvent", "本地圈发布失败");
    }

    public void onEvent(PaiCallbackParams event) {

        if (!pageKey.equals(event.getPageKey())) {
            return;
        }

        paiCallbackId = event.getCallbackName();
    }

    private String paiCallbackId;

    /**
     * Reports a failed thread publish with status 2 to the callback stored from CredentialPair.
     */
    public void onEvent(PublishCounter event) {

        if (TextUtils.isEmpty(forumCallbackId)) {
            return;
        }

        JSONObject object = new JSONObject();
        object.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, object.toString(), forumCallbackId);
        LogUtil.d("UploadForumFailedlEvent", "帖子发布失败");
    }

    public void onEvent(ForumPublishDraft event) {

        if (TextUtils.isEmpty(forumCallbackId)) {
            return;
        }
        String tid = "" + event.getName();
        String fid = "" + event.getTitle();
        String title = "" + event.getDescription();
        String uid = "" + UserSession.getInstance().getUid();
        JSONObject object = new JSONObject();
        object.put("tid", tid);
        object.put("fid", fid);
        object.put("title", title);
        object.put("uid", uid);
        FunctionCallback.callBack(webView, 1, object.toString(), forumCallbackId);
        LogUtil.d("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * The query itself is used as the callback name and is called with status 1 and an empty
     * payload.
     */
    public void onEvent(QueryParams event) {

        LogUtil.d("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调");

        if (TextUtils.isEmpty("" + event.getQuery())) {
            return;
        }

        FunctionCallback.callBack(webView, 1, "", event.getQuery());
    }

    /**
     * The event's secret carries the page key and its account carries the callback id for thread
     * publish results.
     */
    public void onEvent(CredentialPair event) {
        if (!pageKey.equals(event.getSecret())) {
            return;
        }
        forumCallbackId = event.getAccount();
    }

    private String forumCallbackId;
}
