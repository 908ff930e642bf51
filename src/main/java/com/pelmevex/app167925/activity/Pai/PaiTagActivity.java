/*
 * Shows the detail screen for one topic. It reads the topic id and name from a link's "tid" query
 * parameter or from intent extras, then builds a collapsible header above a two-tab pager ("最新"
 * newest and "最赞" most liked). Each tab pages through its own PostApi2 instance. No request is
 * sent during setup; loading starts when the fragments call the public entries such as
 * NewListTryAgain, HotListLoadDatas and the load-more methods, or when the user pulls to refresh.
 * The first successful page of the newest list fills the header, the share fields and the follow
 * state, and later follow toggles post bus events carrying the list positions passed in by the
 * caller.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.Chat.JoinGroupConfirmActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.state.FollowEvent;
import com.pelmevex.app167925.state.IndexHolder;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.pai.PaiFloatEntity;
import com.pelmevex.app167925.entity.pai.Pai_Tag_HotFragmentEntity;
import com.pelmevex.app167925.entity.pai.Pai_Tag_NewFragmentEntity;
import com.pelmevex.app167925.fragment.pai.Pai_Topic_HotFragment;
import com.pelmevex.app167925.fragment.pai.Pai_Topic_NewFragment;
import com.pelmevex.app167925.fragment.pai.pager.BasePaiFragment;
import com.pelmevex.app167925.fragment.pai.pager.ExtFragmentPagerAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.GroupEntryHelper;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app167925.wedgit.TouchWebView;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.pelmevex.app167925.wedgit.dialog.ImageActionDialog;
import com.pelmevex.app167925.wedgit.dialog2.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * 拍-话题详情
 */
public class PaiTagActivity extends BaseActivity {
    /**
     * 父类传入的数据
     */
    public static final String TAG_ID = "tag_id";
    /**
     * Extra key for the topic name; any '#' characters in the passed value are stripped before
     * use.
     */
    public static final String TAG_NAME = "tag_name";
    /**
     * Back button area; a tap goes through onBackPressed, so the return-to-main rule applies to it
     * as well.
     */
    @BindView(R.id.iv_back)
    RelativeLayout rl_finish;
    /**
     * Share button; it stays disabled until a first newest page loads successfully, because the
     * share fields are empty before then.
     */
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;

    /**
     * Shows the topic introduction as HTML. It is hidden when the introduction is empty and
     * re-laid out in onPageFinished once content has loaded.
     */
    @BindView(R.id.webview)
    TouchWebView webview;
    /**
     * Divider shown and hidden together with the webview.
     */
    @BindView(R.id.view_webview_top)
    View view_webview_top;
    /**
     * Collapsing container whose maximum scroll is kept equal to the header's height by a pre-draw
     * listener; vertical scrolling is delegated to the visible tab's fragment.
     */
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollable_layout;
    /**
     * Header block; its measured height becomes the layout's maximum scroll, so expanding or
     * collapsing parts of it changes how far the page can scroll.
     */
    @BindView(R.id.top_view)
    LinearLayout top_view;
    /**
     * 话题 id 与名称
     */
    private String tagId = null, tagName = null;
    /**
     * Acts as the drag handle of the scrollable layout and is translated down once the scroll
     * passes its maximum.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pull-to-refresh resets only the visible tab's page counter to 1 and refetches that tab; both
     * request paths stop the spinner in onAfter.
     */
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /*数据分页参数*/
    private int newPage = 1;
    /**
     * Page counter for the most-liked tab, shared by refresh (reset to 1), load-more (incremented
     * before the request) and retry (reused as is); newPage above follows the same rules for the
     * newest tab.
     */
    private int hotPage = 1;

    /**
     * Indexed by pager position, so the order must match the fragments list, with newest at 0 and
     * most liked at 1; a third page would index past this array in getPageTitle.
     */
    private static final String[] tabTitles = {"最新", "最赞"};
    @BindView(R.id.pai_topic_detail)
    LinearLayout pai_topic_detail;
    @BindView(R.id.topic_image_bg)
    SimpleDraweeView topic_image_bg;
    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    /**
     * Follow icon: it shows the unlike image with no filter when followed is 0, and the like image
     * tinted with the tag colour otherwise.
     */
    @BindView(R.id.iv_topic_like)
    ImageView ivTopicLike;
    /**
     * Follow button container; it stays hidden until a first page arrives with a topic, and a tap
     * toggles the follow state on the server.
     */
    @BindView(R.id.fl_topic_like)
    FrameLayout flPaiLike;
    @BindView(R.id.tv_topic_participate_num)
    TextView tv_topic_participate_num;
    @BindView(R.id.ll_topic_detail)
    LinearLayout ll_topic_detail;
    @BindView(R.id.img_author)
    SimpleDraweeView img_author;
    /**
     * Participant row; it is hidden when the topic has no join users and otherwise shows up to
     * five avatars.
     */
    @BindView(R.id.ll_participants)
    LinearLayout ll_participants;
    /**
     * The five avatar slots below are filled in order from the topic's join user list.
     */
    @BindView(R.id.sdv_head_one)
    SimpleDraweeView sdv_head_one;
    @BindView(R.id.sdv_head_two)
    SimpleDraweeView sdv_head_two;
    @BindView(R.id.sdv_head_thress)
    SimpleDraweeView sdv_head_thress;
    @BindView(R.id.sdv_head_four)
    SimpleDraweeView sdv_head_four;
    @BindView(R.id.sdv_head_five)
    SimpleDraweeView sdv_head_five;
    @BindView(R.id.tv_participants_num)
    TextView tv_participants_num;
    /**
     * Tapping this row collapses or expands the topic description and swaps the arrow image and
     * label.
     */
    @BindView(R.id.ll_view_topic_detail)
    LinearLayout ll_view_topic_detail;
    @BindView(R.id.tip_arrow)
    SimpleDraweeView tip_arrow;
    @BindView(R.id.tv_view_operate)
    TextView tv_view_operate;
    /**
     * Floating publish button: the fragments' scroll listeners show and hide it, a tap opens the
     * publish choices and a long press goes straight to text publishing.
     */
    @BindView(R.id.icon_pai_topic_tag_photo)
    FloatingActionButton icon_pai_photo;
    /*分享数据数据实体*/
    private String shareTopicId = "";
    /**
     * The share fields are filled from the first newest page's topic and passed to the share
     * dialog; until then they are empty strings and the share button stays disabled.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";
    private String shareUrl = "";
    /**
     * Follow state, 0 or 1. It starts from the intent extra "pai_follow_topic", is replaced by the
     * topic's is_followed on load and is flipped by a successful toggle.
     */
    private int followed = 0;
    /*分享Dialog*/
    private ShareDialog shareHelper;
    /**
     * A double tap on the top bar scrolls the visible tab's list back to the top.
     */
    @BindView(R.id.rl_top_doubletap_top)
    DoubleTapRelativeLayout rl_top_doubletap;
    /*判断topicDetailView是否展开*/
    private boolean topicDetailExpanded = true;
    /*接口*/
    private PostApi2<Pai_Tag_NewFragmentEntity> newListApi;
    /**
     * Each tab has its own API instance, so newest and most-liked requests stay independent of
     * each other.
     */
    private PostApi2<Pai_Tag_HotFragmentEntity> hotListApi;

    /*FragmentManager*/
    private FragmentManager fragmentManager;
    /**
     * Both fragments are looked up by tag first, so after the activity is recreated the existing
     * instances are reused instead of being added twice.
     */
    private Pai_Topic_NewFragment newFragment;
    private Pai_Topic_HotFragment hotFragment;
    /*TabFragment*/
    private TopicPagerAdapter pagerAdapter;
    /**
     * Page order is newest at index 0 and most liked at index 1; tabTitles, onRefresh and the
     * double-tap handler all rely on this order.
     */
    private List<BasePaiFragment> fragments = new ArrayList<>();
    //进度框
    private ProgressDialog progressDialog;
    /**
     * When true, back goes through finishToMain instead of plain finish. It is set when a link
     * opens this screen as the task root, or by the "isGoToMain" extra.
     */
    private boolean isFromMain = false;
    //点击话题进来意图页面说传过来的参数，因为当前页关注状态修改后会影响到其他话题关注状态，告知其他页面
    private int followItemPosition = -1, newItemPosition = -1;
    @BindView(R.id.sdv_group_head)
    SimpleDraweeView smvGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    TextView tvGroupDesc;
    @BindView(R.id.tv_fill)
    TextView tvFill;
    @BindView(R.id.iv_join_group)
    ImageView ivJoinGroup;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    /**
     * Join-group icon tints: blue when the group can still be joined, gray when it is full or
     * joining failed because it is full.
     */
    private int blueColor = Color.parseColor("#15BFFF");
    private int grayColor = Color.parseColor("#FFDCD7D7");
    /**
     * Loaded once in initViews and passed to DrawableTintUtil for each tint.
     */
    private Drawable joinGroupIcon;
    //图片处理弹框
    private ImageActionDialog imageActionDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 是不是第一次加载数据
     */
    private boolean firstLoad = true;
    /**
     * 话题是否可用
     */
    private boolean topicAvailable = true;
    /**
     * 拍  录制视频
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //权限被禁止的数据
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * Direct value from the topic, passed to the share dialog; it stays null until the first
     * newest page has loaded.
     */
    private String direct;

    /**
     * Resolves the topic id, name and caller extras, then either shows the no-data view or builds
     * the screen. When both id and name are empty, initViews never runs and none of the listeners
     * are attached.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic_detail);
        ButterKnife.bind(this);
        // Registers on the bus only once; onDestroy unregisters, and this happens even when
        // initViews is skipped.
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        try {
            // A VIEW intent comes from a link, so the id is taken from the "tid" query parameter
            // and isFromMain is true only when no other activity sits below this one in the task.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                /*tagid 参数传递*/
                Uri data = getIntent().getData();
                if (data != null) {
                    try {
                        tagId = data.getQueryParameter("tid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isTaskRoot()) {
                        isFromMain = true;
                    } else {
                        isFromMain = false;
                    }
                }
            } else {
                /*判断是否来自主界面*/
                isFromMain = getIntent().getBooleanExtra("isGoToMain", false);
                // getExtras can return null here, and the outer catch then falls back to an empty
                // id.
                tagId = getIntent().getExtras().getString(TAG_ID, "");
            }
        } catch (Exception e) {
            tagId = "";
        }
        try {
            // The name is read from extras for both intent kinds; a link with no extras ends up in
            // the catch with an empty name. Example: "#Cats#" becomes "Cats".
            tagName = getIntent().getExtras().getString(TAG_NAME, "");
            //替换#
            if (tagName.contains("#")) {
                tagName = tagName.replace("#", "");
            }
        } catch (Exception e) {
            tagName = "";
        }

        // Without these extras followed starts at 0 and both positions are -1; the positions are
        // only echoed back in bus events from toggleFollow.
        followed = getIntent().getIntExtra("pai_follow_topic", 0);
        followItemPosition = getIntent().getIntExtra("pai_follo_topic_item_position", -1);
        newItemPosition = getIntent().getIntExtra("pai_new_topic_item_position", -1);
        // The screen can load with just one of id or name; bindTopicDetail later replaces tagId
        // with the id the server returns.
        if (StringUtils.isEmpty(tagId) && StringUtils.isEmpty(tagName)) {
            loadingView.showNoData(true);
        } else {
            initViews();
        }
    }

    /**
     * Builds the pager, scroll behaviour, webview and listeners. The fragments and the adapter
     * must exist before initListeners and the scroll delegate, because both dereference them.
     */
    private void initViews() {
        /*FragmentManager*/
        fragmentManager = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        /*设置是否可以左滑返回*/
        setSlidrCanBackIsGoMain(isFromMain);
        imageActionDialog = new ImageActionDialog(this);
        //重新获得Fragment
        hotFragment = (Pai_Topic_HotFragment) fragmentManager.findFragmentByTag(PlaceholderDrawables.TabTitles.Pai_Topic_Hot);
        if (hotFragment == null) {
            hotFragment = Pai_Topic_HotFragment.newInstance();
        }
        newFragment = (Pai_Topic_NewFragment) fragmentManager.findFragmentByTag(PlaceholderDrawables.TabTitles.Pai_Topic_New);
        if (newFragment == null) {
            newFragment = Pai_Topic_NewFragment.newInstance();
        }
        // Insertion order fixes the tab positions: newest first, most liked second.
        fragments.add(newFragment);
        fragments.add(hotFragment);

        LogUtil.d("tag_name", "tag_name==>" + tagName);
        newListApi = new PostApi2<>();
        hotListApi = new PostApi2<>();
        /*分享接口*/
        shareHelper = new ShareDialog(context);
        // Hidden until a topic arrives, so a follow request cannot be sent before the follow state
        // is known.
        flPaiLike.setVisibility(View.GONE);
        rl_share.setEnabled(false);
        // With a limit of 2 both pages stay alive, so switching tabs keeps each list and its
        // scroll position.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fragments);
        // Dragging the tab strip scrolls the whole layout, moving the header.
        scrollable_layout.setDraggableView(tabLayout);
        scrollable_layout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The layout asks the visible page's fragment whether its list can still scroll in
                // the given direction before it decides who scrolls.
                return pagerAdapter.canScrollVertically(viewpager.getCurrentItem(), direction);
            }
        });
        /*监听滑动*/
        scrollable_layout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // The tab strip stays in place until the header is fully scrolled away and then
                // shifts by the overshoot. Example: maxY 600 and y 650 give a translation of 50; y
                // 400 gives 0.
                float translationY = y < maxY ? 0 : y - maxY;
                try {
                    tabLayout.setTranslationY(translationY);
                    top_view.setTranslationY(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // One base drawable; each state change passes it to DrawableTintUtil with the colour for
        // that state.
        joinGroupIcon = ContextCompat.getDrawable(context, R.mipmap.icon_join_group);
        initListeners();
        /*顶部数据由最新页在其Adapter建好后请求 (NewListTryAgain)*/
        initWebSettings();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that start with the app's pinyin name string are handed to the system as
                // VIEW intents, and only when some activity resolves them; all other links open
                // through IntentNavigator. Returning true keeps the webview itself on the
                // introduction.
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    Intent it = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    if (it.resolveActivity(getPackageManager()) != null) {
                        startActivity(it);
                    }
                } else {
                    IntentNavigator.openWebUrl(context, url, null);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    view.requestDisallowInterceptTouchEvent(false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int marginLeft = ResourceUtils.dp2px(context, 12);
                    int top_bottom = ResourceUtils.dp2px(context, 5f);
                    layoutParams.setMargins(marginLeft, top_bottom, marginLeft, top_bottom);

                    /*获取tab height*/
                    int tab_height = tabLayout.getMeasuredHeight();
                    /*获取 swiperefreshlayout height*/
                    int swiper_height = swiperefreshlayout.getMeasuredHeight();
                    /*减去tab高度, 获取 viewpager 的高度*/
                    int viewpager_height = swiper_height - tab_height;
                    // Pager height is the refresh layout height minus the tab height. Example:
                    // 1800 and 120 give 1680px, so one page fills the visible area under the
                    // pinned tabs.
                    FrameLayout.LayoutParams framLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewpager_height);
                    viewpager.setLayoutParams(framLayoutParams);
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a long press on an image opens the image action dialog, with the image URL
                // from the hit test; returning false leaves the event to default handling.
                WebView.HitTestResult result = webview.getHitTestResult();
                LogUtil.i("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageActionDialog.show(result.getExtra());
                }
                return false;
            }
        });
        try {
            // This runs before every draw and keeps the maximum scroll equal to the header's
            // current height, so an expanded description or a loaded introduction changes the
            // scroll range. Returning true lets the draw go ahead.
            top_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int topMeasuredHeight = top_view.getMeasuredHeight();
                    scrollable_layout.setMaxScrollY(topMeasuredHeight);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*初始化Webview*/
    private void initWebSettings() {
        // Remote debugging of web contents is switched on only when the application's debug flag
        // is set and the API level is at least KitKat, where that call exists.
        if (MyApplication.getInstance().isWebViewDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings setting = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is turned off, and the two file-URL access setters are guarded for Jelly
        // Bean and later, where they were added.
        setting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(false);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each introduction load fetch its resources fresh instead of reusing
        // cached copies.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Left empty; the content view is set in initData.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * Attaches every click, refresh, double-tap and fragment scroll listener. It expects
     * newFragment and hotFragment to be already assigned in initViews.
     */
    private void initListeners() {
        /*返回*/
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTopic();
            }
        });
        flPaiLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the tap when ResourceUtils.isFastClick reports a rapid repeat, so one
                // burst of taps sends a single follow request.
                if (ResourceUtils.isFastClick()) {
                    return;
                }
                // Created once and reused; toggleFollow dismisses it in both its success and error
                // handlers.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                //切换话题关注状态
                toggleFollow();
            }
        });
        /* 话题描述展开收缩*/
        ll_view_topic_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing hides the description body and swaps the label and arrow image. The
                // header height changes, and the pre-draw listener then updates the maximum
                // scroll.
                if (topicDetailExpanded) {
                    ll_topic_detail.setVisibility(View.GONE);
                    tv_view_operate.setText(context.getString(R.string.plate_expand));
                    tip_arrow.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493609"));
                    topicDetailExpanded = false;
                } else {
                    ll_topic_detail.setVisibility(View.VISIBLE);
                    tv_view_operate.setText(context.getString(R.string.plate_collapse));
                    tip_arrow.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493607"));
                    topicDetailExpanded = true;
                }
            }
        });
        /*下拉刷新*/
        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the visible tab is refreshed; setting its page to 1 makes the result
                // handler clear that adapter before inserting new items.
                if (viewpager.getCurrentItem() == 0) {
                    newPage = 1;
                    getNewDatas(newPage, tagId, tagName);
                } else if (viewpager.getCurrentItem() == 1) {
                    hotPage = 1;
                    loadHotTopics(hotPage, tagId);
                }
            }
        });
        icon_pai_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login. A logged-in user whose
                // ResourceUtils.checkPermission check fails gets no dialog.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ResourceUtils.checkPermission(context, 2)) {
                        return;
                    }
                    final PublishChoiceDialog dialog = new PublishChoiceDialog(PaiTagActivity.this);
                    //拍录制视频，短视频
                    dialog.setListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拍短视频
                            openRecordVideo();
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发布图文
                            Intent intent = new Intent(PaiTagActivity.this, PaiPublishActivity.class);
                            // Prefills the post with the topic title wrapped in '#'. Example:
                            // title "Cats" gives "#Cats#".
                            intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(PaiTagActivity.this.context, LoginActivity.class);
                    PaiTagActivity.this.context.startActivity(intent);
                }
            }
        });
        // A long press skips the chooser and opens publishing in text mode without the photo
        // picker; returning true consumes the press so the click listener does not also fire.
        icon_pai_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(PaiTagActivity.this.context, PaiPublishActivity.class);
                    intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    PaiTagActivity.this.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(PaiTagActivity.this.context, LoginActivity.class);
                    PaiTagActivity.this.context.startActivity(intent);
                }
                return true;
            }
        });
        rl_top_doubletap.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {

            @Override
            public void onDoubleTap(View view) {
                // Picks the fragment from the current pager index, which matches the order of the
                // fragments list.
                if (viewpager.getCurrentItem() == 0) {
                    newFragment.scrollToTop();
                } else if (viewpager.getCurrentItem() == 1) {
                    hotFragment.scrollToTop();
                }
            }
        });
        /*记录上下滑动的状态*/
        hotFragment.setListener(new Pai_Topic_HotFragment.ScrollListener() {
            @Override
            public void onScrollUp() {
                // Both fragments use the same rule: scrolling up shows the publish button and
                // scrolling down hides it. The null checks cover callbacks that arrive after the
                // view binding is gone.
                if (icon_pai_photo != null) {
                    icon_pai_photo.show();
                }
            }

            @Override
            public void onScrollDown() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.hide();
                }

            }
        });
        newFragment.setListener(new Pai_Topic_NewFragment.ScrollListener() {
            @Override
            public void onScrollUp() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.show();
                }
            }

            @Override
            public void onScrollDown() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.hide();
                }
            }
        });
    }

    /*分享*/
    private void shareTopic() {
        // The share dialog receives the current follow state and the share fields filled by the
        // first newest page.
        shareHelper.setFollowState(followed);
        shareHelper.showDialog(shareTopicId, shareTitle, shareUrl, shareContent, shareImage, 4, 1, direct);

    }

    //最新Fragment自定义try again
    public void NewListTryAgain() {
        // Retries with the current newPage, so after a failed load-more the same page is requested
        // again. Example: newPage 3 fails, and the retry asks for 3.
        getNewDatas(newPage, tagId, tagName);
    }

    //热门try again
    public void HotListTryAgain() {
        loadHotTopics(hotPage, tagId);
    }

    //最新的上拉加载更多
    public void NewListLoadMore() {
        // The counter is incremented before the request and is not rolled back on failure;
        // NewListTryAgain then repeats that page.
        newPage++;
        getNewDatas(newPage, tagId, tagName);
    }

    //最热的上拉加载更多
    public void HotListLoadMore() {
        hotPage++;
        loadHotTopics(hotPage, tagId);
    }

    /*爱拍详情里的最热加载数据*/
    public void HotListLoadDatas() {
        // Loads the most-liked tab only while its counter is still 1; after a refresh resets it to
        // 1, a further call loads page 1 again.
        if (hotPage == 1) {
            loadHotTopics(hotPage, tagId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /*获取最新的数据*/
    public void getNewDatas(final int page, final String tagId, final String tagName) {
        // Fetches one page of the newest list. Page 1 also fills the header, the share fields and
        // the follow state; every page appends to the newest fragment's adapter.
        newListApi.getTopicNewList(page, tagId, tagName, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
               handleResult((Pai_Tag_NewFragmentEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The full loading view appears only before the first request of this activity;
                // later pages and refreshes rely on the swipe spinner and the list footer.
                if (firstLoad) {
                    loadingView.showLoading(true);
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs whether the request succeeds or fails, so the refresh spinner always stops.
                if (swiperefreshlayout != null) {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                try {
                    // Only a page-1 failure shows the failed view. Its retry uses the newPage
                    // field, not the captured page.
                    if (page == 1) {
                        rl_share.setEnabled(false);
                        loadingView.showFailed(true, id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getNewDatas(newPage, tagId, tagName);
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleResult(Pai_Tag_NewFragmentEntity result) {
                // Success handling runs here, after the typed cast in onSuccess; the try block
                // keeps a malformed response from ending the callback early.
                super.onSuccess(result);
                try {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();

                    }
                    // Ret 0 is success. Count comes from the list size, and it stays 0 when data
                    // or list is null because the inner catch swallows the exception.
                    if (result.getRet() == 0) {
                        int count = 0;
                        if (icon_pai_photo.getVisibility() != View.VISIBLE) {
                            icon_pai_photo.setVisibility(View.VISIBLE);
                        }
                        try {
                            count = result.getData().getList().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A first page enables sharing, binds the header and clears the newest
                        // adapter, so a refresh replaces items instead of appending to them.
                        if (page == 1) {
                            rl_share.setEnabled(true);
                            Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity topic = result.getData().getTopic();
                            /*顶部设置数据*/
                            if (topic != null) {
                                bindTopicDetail(topic, result.getData().getChat_group());
                                // An empty introduction hides the webview and its divider;
                                // otherwise the HTML is loaded as inline data with a UTF-8
                                // charset.
                                if (StringUtils.isEmpty(topic.getIntroduce())) {
                                    webview.setVisibility(View.GONE);
                                    view_webview_top.setVisibility(View.GONE);
                                } else {
                                    webview.setVisibility(View.VISIBLE);
                                    view_webview_top.setVisibility(View.VISIBLE);
                                    LogUtil.d("getIntroduce", "" + topic.getIntroduce());
                                    webview.loadData("" + topic.getIntroduce(), "text/html; charset=UTF-8", null);
                                }
                                shareTopicId = "" + topic.getId();
                                // The share title is the app name plus "话题 : " and the topic name.
                                // The content falls back to "快来参加" + name + "话题" when there is no
                                // share introduction, and the image prefers the icon over the
                                // banner.
                                shareTitle = context.getString(R.string.app_name) + "话题 : " + topic.getName();
                                if (StringUtils.isEmpty(topic.getShare_introduce())) {
                                    shareContent = "快来参加" + topic.getName() + "话题";
                                } else {
                                    shareContent = "" + topic.getShare_introduce();
                                }
                                shareUrl = "" + topic.getShare_url();
                                if (!TextUtils.isEmpty(topic.getIcon())) {
                                    shareImage = topic.getIcon();
                                } else {
                                    shareImage = "" + topic.getBanner();
                                }
                                direct = topic.getDirect() + "";
                                // The server's follow state replaces the intent extra and sets the
                                // follow icon, the same way toggleFollow does.
                                followed = topic.getIs_followed();
                                flPaiLike.setVisibility(View.VISIBLE);
                                if (followed == 0) {
                                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                                    ivTopicLike.clearColorFilter();
                                } else {
                                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                                    ivTopicLike.setColorFilter(getResources().getColor(R.color.color_pai_tag_fab_bg));
                                }
                            }
                            /*最新的Adapter clean*/
                            if (newFragment != null) {
                                newFragment.adapter.clear();
                            }
                            // An empty first page shows the fragment's empty view.
                            if (count == 0) {
                                newFragment.loadingView.showEmpty(context.getString(R.string.pai_topic_empty), false);
                            }
                        }
                        if (count > 0) {
                            newFragment.hasMore = false;
                            newFragment.adapter.setFooterState(1);
                        } else {
                            newFragment.hasMore = true;
                            newFragment.adapter.setFooterState(2);
                        }
                        // New items are appended after the current item count, so later pages
                        // extend the list.
                        newFragment.adapter.insertEntities(result.getData().getList(), newFragment.adapter.getItemCount());
                        // A batch of fewer than 5 items sets footer state 2 after insertion,
                        // overriding the value set above. Example: count 3 ends at state 2, and
                        // count 10 stays at 1.
                        if (count < 5) {
                            newFragment.adapter.setFooterState(2);
                        }
                    } else if (result.getRet() == 404) {
                        loadingView.showEmpty("" + result.getText(), true);
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getNewDatas(newPage, PaiTagActivity.this.tagId, PaiTagActivity.this.tagName);
                            }
                        });
                        rl_share.setEnabled(false);
                    } else if (result.getRet() == 1211) {
                        topicAvailable = false;
                        if (followed == 1) {
                            rl_share.setEnabled(true);
                        } else {
                            rl_share.setEnabled(false);
                        }
                        shareHelper.getCopyUrlLayout().setVisibility(View.GONE);
                        shareHelper.getRecyclerView().setVisibility(View.GONE);
                        loadingView.showEmpty(getString(R.string.pai_topic_error), true);
                    } else {
                        rl_share.setEnabled(false);
                        newFragment.adapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailed(true, result.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getNewDatas(newPage, PaiTagActivity.this.tagId, PaiTagActivity.this.tagName);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /*获取最热的数据*/
    private void loadHotTopics(final int page, final String tagId) {
        // Fetches one page of the most-liked list into the hot fragment, using the same page-1
        // clearing and footer rules as the newest list.
        hotListApi.getTopicHotList(page, tagId, 1, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((Pai_Tag_HotFragmentEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // hasMore is false for the duration of the request and set back to true in
                // onAfter, whether or not the request succeeded.
                hotFragment.hasMore = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hotFragment.hasMore = true;
                if (swiperefreshlayout != null) {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            }

            public void handleResult(Pai_Tag_HotFragmentEntity result) {
                super.onSuccess(result);
                try {
                    // Clears the fragment's own loading view; the activity-level loading view is
                    // managed only by the newest list.
                    hotFragment.loadingView.dismissLoadingView();
                    if (result.getRet() == 0) {
                        int count = 0;
                        if (icon_pai_photo.getVisibility() != View.VISIBLE) {
                            icon_pai_photo.setVisibility(View.VISIBLE);
                        }
                        try {
                            count = result.getData().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (page == 1) {
                            /*最热的Adapter clean*/
                            if (hotFragment != null) {
                                hotFragment.adapter.clear();
                            }
                            if (count == 0) {
                                hotFragment.loadingView.showEmpty(context.getString(R.string.pai_topic_empty), false);
                            }
                        }
                        // The preload threshold becomes this batch's size. canAutoLoad is then
                        // true only when the batch had items, so an empty page stops automatic
                        // loading.
                        hotFragment.preloadThreshold = result.getData().size();
                        if (count > 0) {
                            hotFragment.canAutoLoad = true;
                            hotFragment.adapter.setFooterState(1);
                        } else {
                            hotFragment.canAutoLoad = false;
                            hotFragment.adapter.setFooterState(2);
                        }
                        // Appends after the adapter's current data size, then a batch under 5
                        // items forces footer state 2.
                        hotFragment.adapter.addData(result.getData(), hotFragment.adapter.getDataSize());
                        if (count < 5) {
                            hotFragment.adapter.setFooterState(2);
                        }
                    } else {
                        // On a non-zero ret the footer shows state 3. A failed first page shows
                        // the fragment's failed view, whose retry repeats the captured page
                        // number.
                        hotFragment.adapter.setFooterState(3);
                        if (page == 1) {
                            hotFragment.loadingView.showFailed(false, result.getRet());
                            hotFragment.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadHotTopics(page, tagId);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /*切换关注状态*/
    private void toggleFollow() {
        /*关注状态切换*/
        PostApi2<SimpleReplyEntity> api = new PostApi2<SimpleReplyEntity>();
        // The same endpoint is used to follow and to unfollow. Only the local followed value
        // decides which way the result is read, and a new API instance is created for each toggle.
        api.followTopic("" + tagId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SimpleReplyEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // A failed request only dismisses the progress dialog; the follow state and the
                // icon stay unchanged.
                super.onError(request, e, id);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResult(SimpleReplyEntity result) {
                super.onSuccess(result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On ret 0, followed is flipped. 1 to 0 posts IndexHolder with followItemPosition
                // and disables sharing if the topic is unavailable; 0 to 1 shows the liked icon.
                // Both directions then post FollowEvent with newItemPosition and the new state. A
                // non-zero ret changes nothing.
                if (result.getRet() == 0) {
                    String followtext = "";
                    if (followed == 1) {
                        followtext = "取消关注成功";
                        MyApplication.getBus().post(new IndexHolder(followItemPosition));
                        followed = 0;
                        if (!topicAvailable) {
                            rl_share.setEnabled(false);
                        }
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                        ivTopicLike.clearColorFilter();
                    } else if (followed == 0) {
                        followtext = "关注成功";
                        followed = 1;
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                        ivTopicLike.setColorFilter(getResources().getColor(R.color.color_pai_tag_fab_bg));
                    }
                    MyApplication.getBus().post(new FollowEvent(newItemPosition, followed));
                    Toast.makeText(PaiTagActivity.this, "" + followtext, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Fills the header from the topic and its optional chat group, and attaches the click targets
     * that need the topic's id, owner or group.
     */
    private void bindTopicDetail(final Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity entity, final Pai_Tag_NewFragmentEntity
            .DataEntity.PaiGroupEntity group) {
        // Replaces tagId with the server's id, so later follow, most-liked, refresh and retry
        // requests use it even when the screen was opened by name only.
        tagId = entity.getId() + "";
        tv_topic_title.setText("" + entity.getName());
        tv_topic_participate_num.setText("" + entity.getJoin_img_numStr());
        // The banner's aspect ratio is width divided by height. Example: 750 by 300 gives 2.5.
        topic_image_bg.setAspectRatio(Float.valueOf("" + entity.getBanner_w()) / entity.getBanner_h());
        topic_image_bg.setImageURI(Uri.parse("" + entity.getBanner()));
        ImageUtils.setImageUri(img_author, Uri.parse("" + entity.getOwner().getIcon()));
        tv_participants_num.setText("" + entity.getJoin_user_count());
        // The chat group row appears only when a group is present with a non-zero gid; otherwise
        // the row is hidden.
        if (group != null && group.getGid() != 0) {
            llChat.setVisibility(View.VISIBLE);
            ImageUtils.setImageUri(smvGroupHead, Uri.parse(group.getCover()));
            tvGroupName.setText(group.getName());
            tvGroupDesc.setText(group.getDesc());
            // is_max 1 marks the group as full: the full label is shown and the join icon is
            // grayed and disabled.
            if (group.getIs_max() == 1) {
                tvFill.setVisibility(View.VISIBLE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, grayColor));
                ivJoinGroup.setEnabled(false);
            } else {
                tvFill.setVisibility(View.GONE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, blueColor));
                ivJoinGroup.setEnabled(true);
            }

            // Tapping the row opens the join confirmation screen, while the join icon enters the
            // group directly; if the group turns out to be full, the icon is disabled, grayed and
            // a toast is shown.
            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, JoinGroupConfirmActivity.class);
                    intent.putExtra("gid", group.getGid());
                    startActivity(intent);
                }
            });
            ivJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupEntryHelper.enterGroup(context, group.getGid(), group.getEid(), group.getName(), group.getCover(), new GroupEntryHelper.GroupFullCallback() {
                        @Override
                        public void onFull() {
                            ivJoinGroup.setEnabled(false);
                            ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, grayColor));
                            Toast.makeText(context, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            llChat.setVisibility(View.GONE);
        }

        // With n join users, the first min(n, 5) slots show avatars in order and the rest are
        // INVISIBLE, so the row keeps its width. Example: 3 users fill slots one to three, and 7
        // users show only the first five.
        if (entity.getJoin_user() == null || entity.getJoin_user().size() == 0) {
            ll_participants.setVisibility(View.GONE);
        } else {
            ll_participants.setVisibility(View.VISIBLE);
            if (entity.getJoin_user().size() == 1) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.INVISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.setImageUri(sdv_head_one, Uri.parse("" + entity.getJoin_user().get(0).getAvatar()));
            } else if (entity.getJoin_user().size() == 2) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.setImageUri(sdv_head_one, Uri.parse("" + entity.getJoin_user().get(0).getAvatar()));
                ImageUtils.setImageUri(sdv_head_two, Uri.parse("" + entity.getJoin_user().get(1).getAvatar()));
            } else if (entity.getJoin_user().size() == 3) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.setImageUri(sdv_head_one, Uri.parse("" + entity.getJoin_user().get(0).getAvatar()));
                ImageUtils.setImageUri(sdv_head_two, Uri.parse("" + entity.getJoin_user().get(1).getAvatar()));
                ImageUtils.setImageUri(sdv_head_thress, Uri.parse("" + entity.getJoin_user().get(2).getAvatar()));
            } else if (entity.getJoin_user().size() == 4) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.setImageUri(sdv_head_one, Uri.parse("" + entity.getJoin_user().get(0).getAvatar()));
                ImageUtils.setImageUri(sdv_head_two, Uri.parse("" + entity.getJoin_user().get(1).getAvatar()));
                ImageUtils.setImageUri(sdv_head_thress, Uri.parse("" + entity.getJoin_user().get(2).getAvatar()));
                ImageUtils.setImageUri(sdv_head_four, Uri.parse("" + entity.getJoin_user().get(3).getAvatar()));
            } else if (entity.getJoin_user().size() >= 5) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.VISIBLE);
                ImageUtils.setImageUri(sdv_head_one, Uri.parse("" + entity.getJoin_user().get(0).getAvatar()));
                ImageUtils.setImageUri(sdv_head_two, Uri.parse("" + entity.getJoin_user().get(1).getAvatar()));
                ImageUtils.setImageUri(sdv_head_thress, Uri.parse("" + entity.getJoin_user().get(2).getAvatar()));
                ImageUtils.setImageUri(sdv_head_four, Uri.parse("" + entity.getJoin_user().get(3).getAvatar()));
                ImageUtils.setImageUri(sdv_head_five, Uri.parse("" + entity.getJoin_user().get(4).getAvatar()));
            }
        }
        // The participant list click is attached even when the row is hidden, and it passes the
        // topic id as a string.
        ll_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PaiParticipateListActivity.class);
                intent.putExtra("topicId", "" + entity.getId());
                context.startActivity(intent);
            }
        });
        /*话题作者头像的点击*/
        img_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // Opens the owner's home page, passing the owner id as a string.
                intent.putExtra("uid", entity.getOwner().getId()+"");
                context.startActivity(intent);
            }
        });
    }

    /*消息池*/
    public void onEvent(PaiFloatEntity entity) {
        entity.isScrollUp();
    }

    /**
     * 录制小视频
     */
    private void openRecordVideo() {
        // The list is cleared first so denials from an earlier attempt do not carry over into this
        // check.
        deniedPermissions.clear();
        int currentapiVersion = Build.VERSION.SDK_INT;
        /**api  23 打开  6.0以上用*/
        if (currentapiVersion >= 23) {
            // Collects only the permissions not yet granted; if there are none, recording starts
            // at once, and otherwise only the missing ones are requested with code 0.
            for (int i = 0; i < permissions.length; i++) {
                /**已授权返回 0  未授权返回 -1*/
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(PaiTagActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() == 0) {
                Intent intent = new Intent(PaiTagActivity.this, RecordVideoActivity.class);
                intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                startActivity(intent);
                // The recorder slides in from the bottom with no exit animation for this screen.
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                String[] objects = new String[deniedPermissions.size()];
                deniedPermissions.toArray(objects);
                /**用户申请对应的权限  */
                requestPermissions(objects, 0);
            }
        } else {
            // Below API 23 permissions are granted at install time, so recording starts without a
            // runtime check.
            Intent intent = new Intent(PaiTagActivity.this, RecordVideoActivity.class);
            intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    /**
     * 用户申请后返回结果   授权和禁止授权都执行  判断是授权了还是禁止授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**判断是否全部被授权  如果全部被授权 则为true*/
        boolean hasPermissionDismiss = false;
        // Request code 0 comes from openRecordVideo. The flag ends true only if every result is
        // granted, and an empty result array leaves it false. Example: [GRANTED, DENIED] breaks at
        // the second entry with false and shows the toast.
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermissionDismiss = false;
                    break;
                } else {
                    hasPermissionDismiss = true;
                }
            }

            if (hasPermissionDismiss) {
                Intent intent = new Intent(PaiTagActivity.this, RecordVideoActivity.class);
                intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(PaiTagActivity.this, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other request code is passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Serves the activity's fragments list by position, with titles from tabTitles and fragment
     * names from each fragment's own title.
     */
    class TopicPagerAdapter extends ExtFragmentPagerAdapter {
        private List<BasePaiFragment> fragments;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public TopicPagerAdapter(FragmentManager fm, List<BasePaiFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 or 1, because only two titles exist.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Returns 0 when no list was supplied, so the pager shows no pages.
            return fragments != null ? fragments.size() : 0;
        }

        public BasePaiFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public String makeFragmentName(int position) {
            return fragments.get(position).getTitle();
        }

        /*竖向滑动效果*/
        public boolean canScrollVertically(int position, int direction) {
            // The scroll delegate in initViews calls this with the current pager index, so the
            // answer always comes from the visible page.
            return getFragment(position).canScrollVertically(direction);
        }
    }

    //按下后退按键
    @Override
    public void onBackPressed() {
        // A screen opened from a link as the task root, or with "isGoToMain", returns through
        // finishToMain instead of simply closing.
        if (isFromMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the registration in initData.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
