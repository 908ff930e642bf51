/*
 * Shows one user's profile page, either the logged-in user's own or someone else's. initData first
 * settles targetUid from a VIEW intent's "uid" query parameter or from the extras, then binds
 * views, sets listeners and calls loadUserInfo. The loaded entity fills userInfo, and from it the
 * header, counters, gift strip, blacklist banner and a three-tab ViewPager. Follow, blacklist,
 * say-hi, gift and share actions each send a request whose callback writes userInfo and redraws
 * the buttons; blacklist results reach the UI through messageHandler one second later. The onEvent
 * methods receive bus events from other screens and are active from initView until onDestroy
 * unregisters them.
 */
package com.pelmevex.app167925.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.activity.adapter.GiftHeadAdapter;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.CoverChangedEvent;
import com.pelmevex.app167925.event.GenderChangedEvent;
import com.pelmevex.app167925.event.ListPagingInfo;
import com.pelmevex.app167925.event.ListPagingState;
import com.pelmevex.app167925.event.NicknameChangedEvent;
import com.pelmevex.app167925.event.NicknameEvent;
import com.pelmevex.app167925.event.SignatureChangedEvent;
import com.pelmevex.app167925.event.UserInfoRefreshEvent;
import com.pelmevex.app167925.gift.state.GiftItemState;
import com.pelmevex.app167925.state.PaiGreetEvent;
import com.pelmevex.app167925.form.SearchForm;
import com.pelmevex.app167925.form.TextHolder;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.PrivacyEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.chat.Chat_BadManEntity;
import com.pelmevex.app167925.entity.gift.GiftDataEntity;
import com.pelmevex.app167925.entity.gift.GiftSourceEntity;
import com.pelmevex.app167925.entity.my.ResultUserCheckRelationEntity;
import com.pelmevex.app167925.entity.my.ResultUserInformationEntity;
import com.pelmevex.app167925.entity.pai.PaiChatEntity;
import com.pelmevex.app167925.entity.pai.PaiHiEntity;
import com.pelmevex.app167925.fragment.person.AlbumFragment;
import com.pelmevex.app167925.fragment.person.DataListFragment;
import com.pelmevex.app167925.fragment.person.DynamicFragment;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog2;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.pelmevex.app167925.wedgit.dialog.FriendRecommendDialog;
import com.pelmevex.app167925.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app167925.wedgit.dialog.gift.GiftDisplayManager;
import com.pelmevex.app167925.wedgit.dialog2.ShareDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Implements OnPageChangeListener only so the tab strip can report tab switches here; of the three
 * callbacks, only onPageSelected does any work.
 */
public class PersonHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Extra key that initData reads for the target uid when the intent is not ACTION_VIEW.
     * ChatActivity is sent the same literal "uid" when a chat is opened.
     */
    public static final String USER_ID = "uid";

    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.root_userinfo)
    ScrollableLayout root_userinfo;//根部滑动控件
    @BindView(R.id.rl_person_share)
    RelativeLayout rl_person_share;//分享控件
    @BindView(R.id.rl_rootview)
    RelativeLayout rl_rootview;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;//头像
    @BindView(R.id.icon_vip)
    ImageView icon_vip;//VIP
    @BindView(R.id.ll_sayhi)
    LinearLayout ll_sayhi;//打招呼
    @BindView(R.id.userLevelLayout)
    UserLevelLayout userLevelLayout;
    @BindView(R.id.tv_username)
    TextView tv_username;//名字
    @BindView(R.id.tv_bak_name)
    TextView tv_bak_name;//备注名
    @BindView(R.id.tv_sign)
    TextView tv_sign;//签名
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.ll_renqi)
    LinearLayout ll_renqi;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_chat_operation)
    LinearLayout tv_chat_operation;//聊天
    @BindView(R.id.tv_like_num)
    TextView tv_like_num;
    @BindView(R.id.ll_userinfo_operation)//关注、聊天layout
    LinearLayout ll_userinfo_operation;
    @BindView(R.id.ll_follow_operation)
    LinearLayout ll_follow_operation;//关注
    @BindView(R.id.ll_unfollow_operation)
    LinearLayout ll_unfollow_operation;//取消关注
    @BindView(R.id.ll_userinfo_edit)//编辑资料
    LinearLayout ll_userinfo_edit;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    public static final String TAG = PersonHomeActivity.class.getSimpleName();
    /**
     * Request code for PopularityListActivity; onActivityResult opens the gift dialog only when
     * that screen returns RESULT_OK with this code.
     */
    public static final int REQUEST_CODE_LIST = 0X123;

    @BindView(R.id.tv_title_username)
    TextView tv_title_username;//user_info_title_part
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.img_large_userface)
    SimpleDraweeView img_large_userface;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.sdv_header)
    SimpleDraweeView sdv_header;//背景header
    @BindView(R.id.icon_arrow_left)
    ImageView icon_arrow_left;
    @BindView(R.id.rl_facebook_title)
    RelativeLayout rl_title;
    @BindView(R.id.rl_face_img)
    RelativeLayout rl_face_img;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_title_bakname)
    TextView tv_title_bakname;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.tv_black_msg)
    TextView tv_black_msg;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    //用于加载用户资料
    private MemberApi<ResultUserInformationEntity> userInfoRequest;
    //关注
    private MemberApi<SimpleReplyEntity> followRequest;
    //加入黑名单api
    private SocialApi<Chat_BadManEntity> blacklistRequest;
    //用户关系
    private MemberApi<ResultUserCheckRelationEntity> relationRequest;
    /**
     * Created in initView and shown by changeFollowStatus's onBefore; the two unfollow paths swap
     * its message before each request.
     */
    private ProgressDialog followDialog;//关注
    /**
     * Shown by changeBlacklist's onBefore and dismissed only in messageHandler, so it stays up for
     * the extra second of the delayed message.
     */
    private ProgressDialog blacklistDialog;
    private ShareDialog shareDialog;
    /**
     * Focusable popup holding a single unfollow entry; the click listener on unfollowPopupView is
     * what actually sends the unfollow request.
     */
    private PopupWindow unfollowPopup;
    private View unfollowPopupView;
    /**
     * Filled at the end of initData from the default display; the unfollow popup position is
     * computed from AppConfig.screenWidth instead.
     */
    private int screenWidth, screenHeight;
    /**
     * activePosition and the three enterFrom flags come from intent extras in initView and only
     * decide which bus event handleFollowResult posts back to the list that opened this page.
     */
    private int activePosition = -1;
    private boolean enterFrom24Active = false;
    private boolean enterFromTotalActive = false;
    private boolean enterFromZanActive = false;
    /**
     * Cached data of the logged-in user from UserSession, not of the profile shown; the avatar,
     * signature, gender and cover events reread it.
     */
    UserDataEntity userData;
    private ProgressDialog sayHiDialog;
    private FriendRecommendDialog paiDialog;
    private PostApi2<PaiHiEntity> paiHiRequest;
    private PostApi2<PaiChatEntity> paiChatRequest;
    private GiftHeadAdapter giftAdapter;
    /**
     * String form of the session uid; compared with targetUid throughout to choose between
     * own-page and other-user layouts, and refreshed after login and remark events.
     */
    String myUid;

    private String showName;//备注
    /**
     * headerIndex picks a background in loadHeaderImage (1 to 12, otherwise the first);
     * followStatus and beFollowed are copied from the profile and passed to the tabs; joinStatus
     * picks the third tab title and the edit screen; gender starts at 1 until a profile or
     * GenderChangedEvent sets it.
     */
    private int headerIndex = 0, followStatus, beFollowed, joinStatus, gender = 1;
    /**
     * Privacy values from the profile's home_page_privacy; they stay -1 until a profile that has
     * them arrives and are handed to the dynamic and album tabs.
     */
    private int userListWho = -1, userListHowLong = -1;
    /**
     * When 1, the follow button only shows a toast and setupViewPager always titles the third tab
     * "资料".
     */
    private int inHerBlacklist;//是否在这个用户的黑名单
    /**
     * Twelve built-in cover images, indexed by headerIndex - 1 in loadHeaderImage.
     */
    private int[] headerBackgrounds = new int[]{
            R.mipmap.bg_webp_1,
            R.mipmap.bg_webp_2,
            R.mipmap.bg_webp_3,
            R.mipmap.bg_webp_4,
            R.mipmap.bg_webp_5,
            R.mipmap.bg_webp_6,
            R.mipmap.bg_webp_7,
            R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9,
            R.mipmap.bg_webp_10,
            R.mipmap.bg_webp_11,
            R.mipmap.bg_webp_12};
    ResultUserInformationEntity.UserInformationEntity userInfo;
    /**
     * targetUid is null until initData, which normalises a missing value to "" so later equals
     * calls are made on a non-null string.
     */
    private String levelName = "", level, targetUid = null;
    private GiftDialog giftDialog;
    @BindView(R.id.rv_gift_list)
    RecyclerView rv_gift_list;
    @BindView(R.id.tv_gift_null)
    TextView tv_gift_null;
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * Runnable that posts the accumulated scrollDistance on the bus; see the class below.
     */
    private ScrollDistanceReporter scrollDistanceReporter = new ScrollDistanceReporter();
    /**
     * Set from the "from_type" extra; onResume opens the gift dialog once, a second later, and
     * clears the flag.
     */
    private boolean autoShowGift = false;

    /**
     * Turns off the light status-bar mode because the page starts with a dark, image-backed
     * header.
     */
    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    private String faceUrl = "";//头像url
    private String avatarUrl = "";//原始头像url

    @Override
    protected void onResume() {
        super.onResume();
        isForeground= true;
        try {
            // Requires a loaded profile whose uid equals the session uid; before loadUserInfo
            // succeeds userInfo is null and this block is skipped.
            if (userData != null && UserSession.getInstance()
                    .isLoggedIn() && userInfo != null && userInfo.getUid() == UserSession.getInstance()
                    .getUid()) {
                faceUrl = "" + UserSession.getInstance()
                        .getFaceUrl();
                userData.setFaceurl(faceUrl);
                ImageUtils.loadImage(context, img_head, faceUrl);
            }
            if (autoShowGift){
                // The one-second delay runs on messageHandler; the flag is cleared inside the
                // runnable, so a later resume does not open the dialog again.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoShowGift = false;
                        showGiftDialog();
                    }
                },1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int scrollDistance = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initView calls ButterKnife.bind, otherwise the @BindView
        // fields cannot be found.
        setContentView(R.layout.activity_personhome);

        setSlidrCanBack();
        // Deep-link entry: the uid comes from the URI query, and goToMain is set when this
        // activity is the task root, so onBackPressed calls finishToMain instead of simply
        // finishing.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {//三方跳转过来
            try {
                Uri data = getIntent().getData();
                if (data != null) {
                    targetUid = data.getQueryParameter("uid");
                    if (isTaskRoot()) {//是任务的根时，返回需回到主页
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } catch (Exception e) {
                // A failure while reading the URI leaves an empty uid, which later produces the
                // no-data view instead of a request.
                targetUid = "";
                e.printStackTrace();
            }
        } else if (getIntent() != null) {
            // Normal entry: the uid comes from the USER_ID extra; isGoToMain and from_type default
            // to false when absent.
            if (getIntent().getExtras() != null) {
                targetUid = getIntent().getStringExtra(USER_ID);
            }
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            autoShowGift = getIntent().getBooleanExtra("from_type",false);

        }
        userData = UserSession.getInstance()
                .getUserData();
        myUid = "" + UserSession.getInstance()
                .getUid();
        LogUtil.log("isGoToMain:" + goToMain);

        // A missing uid from either path becomes "", so targetUid.equals(myUid) and the other
        // comparisons never run on null.
        if (targetUid == null) {
            targetUid = "";
        }
        // isForeground is false when viewing one's own page and true otherwise; onResume and
        // onPause overwrite it later.
        if (targetUid.equals(myUid)) {
            isForeground = false;
        } else {
            isForeground = true;
        }
        // Must run after targetUid and myUid are settled, because it compares them. It also binds
        // the views with ButterKnife, so setListeners and initGiftList, which touch bound
        // views, have to come after it.
        initView();
        setListeners();
        initGiftList();
        // An empty uid shows the no-data state with no network call; otherwise the loading view
        // covers the page until handleUserInfo or onError replaces it.
        if (!StringUtils.isEmpty(targetUid)) {
            loadingView.showLoading(false);
            loadUserInfo();
        } else {
            loadingView.showNoData(false);
        }
        // getWidth and getHeight here come from the default Display object and are stored in
        // screenWidth and screenHeight.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay()
                .getWidth();
        screenHeight = wm.getDefaultDisplay()
                .getHeight();
    }

    /**
     * Binds views, registers on the bus, builds the dialogs, popup and request objects, and reads
     * the list-origin extras; loadUserInfo needs userInfoRequest from here, which is why initData
     * calls this first.
     */
    private void initView() {
        ButterKnife.bind(this);//初始化绑定
        // The isRegistered check keeps a second registration from happening, so each bus event
        // reaches this activity once; onDestroy undoes it.
        if (!MyApplication.getBus()
                .isRegistered(this)) {
            MyApplication.getBus()
                    .register(this);
        }
        // Say-hi is hidden on one's own page; handleUserInfo and messageHandler may hide it again
        // for blacklist cases.
        if (myUid.equals(targetUid)) {
            ll_sayhi.setVisibility(View.GONE);
        } else {

            ll_sayhi.setVisibility(View.VISIBLE);
        }
        // The title bar and its divider start fully transparent; the scroll listener in
        // setListeners makes them opaque once the header is fully collapsed.
        if (rl_title != null && rl_title.getBackground() != null) {
            rl_title.getBackground()
                    .setAlpha(0);
        }
        divider_bottom.getBackground()
                .setAlpha(0);
        tv_title_username.setVisibility(View.GONE);
        tv_title_bakname.setVisibility(View.GONE);
        // One dialog serves both follow and unfollow; the click handlers set its message before
        // each changeFollowStatus call.
        followDialog = new ProgressDialog(context);
        followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        followDialog.setMessage("正在关注...");
        blacklistDialog = new ProgressDialog(context);
        blacklistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        blacklistDialog.setCanceledOnTouchOutside(false);//禁止点击外部取消
        shareDialog = new ShareDialog(context);
        // Request objects are created here so that they exist before initData calls loadUserInfo.
        userInfoRequest = new MemberApi<ResultUserInformationEntity>();
        followRequest = new MemberApi<SimpleReplyEntity>();
        relationRequest = new MemberApi<ResultUserCheckRelationEntity>();
        enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);

        // The popup view is inflated once and reused; its position is recomputed on every unfollow
        // click.
        unfollowPopupView = LayoutInflater.from(context)
                .inflate(R.layout.item_unfollow_user, null);
        unfollowPopup = new PopupWindow(unfollowPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        unfollowPopup.setContentView(unfollowPopupView);
        unfollowPopup.setTouchable(true);
        // A background drawable is set on the focusable popup so it can be dismissed by touching
        // outside it.
        unfollowPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        // ScrollableLayout asks this delegate whether the current tab's content can still scroll;
        // it answers false before setupViewPager creates pagerAdapter and when the check throws,
        // so only the header scrolls in those cases.
        root_userinfo.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                try {
                    if (pagerAdapter != null) {
                        return pagerAdapter.canScroll(mViewPager.getCurrentItem(), direction);
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // Tints the edit icon and text with the main theme colour so they match the rest of the
        // page.
        tv_edit.setTextColor(getResources().getColor(R.color.color_main));
        iv_edit.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.edit_info),
                ContextCompat.getColor(context, R.color.color_main)));

    }


    //事件绑定
    private void setListeners() {
        // Only on the user's own page does tapping the signature open SignatureActivity,
        // pre-filled with the cached session signature rather than the loaded profile's.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    if (userInfo.getUid() == UserSession.getInstance()
                            .getUid()) {
                        Intent intent = new Intent(context, SignatureActivity.class);
                        intent.putExtra("signature", userData.getSign());
                        context.startActivity(intent);
                    }
                }

            }
        });
        // Rebuilds the share dialog from the current userInfo on every tap; nothing happens until
        // a profile has loaded.
        rl_person_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    String uidString = "" + userInfo.getUid();
                    String rawTitle = "" + userInfo.getShare_title();
                    // Title fallback: a profile share_title that StringUtils treats as empty is
                    // replaced by a title built from the username.
                    String title = StringUtils.isEmpty(rawTitle) ? "来自" + userInfo.getUsername() + "的个人主页" : rawTitle;

                    // Content fallback chain: the profile's share_content, then its signature,
                    // then the app's default share text.
                    String share_content = userInfo.getShare_content();
                    if (StringUtils.isEmpty(share_content)) {
                        share_content = "" + userInfo.getSign();
                    }
                    if (StringUtils.isEmpty(share_content)) {
                        share_content = getString(R.string.share_default_content);
                    }
                    String url = "" + userInfo.getShare_url();
                    String picUrl = "" + userInfo.getShare_pic();

                    //添加分享样式、添加直连参数
                    shareDialog.setShareData(uidString, title, url, share_content, picUrl, 2, 1, userInfo.getDirect());
                    // The report row appears only on other users' pages; the report listener below
                    // checks the uid a second time before opening ReportActivity.
                    if (UserSession.getInstance()
                            .getUid() != userInfo.getUid()) {
                        shareDialog.setReportVisibility(View.VISIBLE);
                    }
                    // The remark-name row is offered only for another user whom the viewer
                    // follows, judged from followStatus as stored by the last profile load.
                    if (UserSession.getInstance()
                            .getUid() != userInfo.getUid() && followStatus == 1) {
                        shareDialog.setBakNameVisibility(View.VISIBLE);
                    } else {
                        shareDialog.setBakNameVisibility(View.GONE);
                    }
                    // A logged-out viewer sees "add to blacklist"; its listener in setListeners
                    // sends them to login instead of acting.
                    if (!UserSession.getInstance()
                            .isLoggedIn()) {//未登录
                        shareDialog.setAddBlacklistVisibility(View.VISIBLE);
                        shareDialog.setRemoveBlacklistVisibility(View.GONE);
                    } else {//登录
                        // On one's own page both blacklist rows are hidden and onClick returns
                        // here, so the report and remark listeners below are never attached for
                        // one's own profile.
                        if (uidString.equals(myUid)) {//自己的空间
                            shareDialog.setRemoveBlacklistVisibility(View.GONE);
                            shareDialog.setAddBlacklistVisibility(View.GONE);
                            return;
                        } else {
                            // in_blacklist 1 means the viewer has blocked this user, so only the
                            // remove option is offered; it is updated locally after blacklist and
                            // follow requests succeed.
                            if (userInfo.getIn_blacklist() == 1) {//自己拉黑
                                shareDialog.setRemoveBlacklistVisibility(View.VISIBLE);
                                shareDialog.setAddBlacklistVisibility(View.GONE);
                            } else {
                                shareDialog.setAddBlacklistVisibility(View.VISIBLE);
                                shareDialog.setRemoveBlacklistVisibility(View.GONE);
                            }

                        }
                    }

                    // Listeners are reattached on every share tap, so they always read the current
                    // userInfo.
                    shareDialog.getReportView()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reporting needs login; a logged-in viewer reporting someone
                                    // else opens ReportActivity with belong_type 0 and closes the
                                    // share dialog.
                                    if (!UserSession.getInstance()
                                            .isLoggedIn()) {
                                        Intent intent = new Intent(PersonHomeActivity.this.context, LoginActivity.class);
                                        PersonHomeActivity.this.context.startActivity(intent);
                                    } else {
                                        if (UserSession.getInstance()
                                                .getUid() != userInfo.getUid()) {//非本人操作
                                            Intent intent = new Intent(PersonHomeActivity.this, ReportActivity.class);
                                            intent.putExtra("user_id", userInfo.getUid());
                                            intent.putExtra("belong_type", 0);
                                            startActivity(intent);
                                            shareDialog.dismiss();
                                        }
                                    }
                                }
                            });
                    shareDialog.getBakNameView()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String remarkName;
                                    boolean first_enter = false;
                                    if (!UserSession.getInstance()
                                            .isLoggedIn()) {
                                        goToLogin();
                                        return;
                                    }
                                    // A hidden remark label means no remark exists yet, so the
                                    // editor is pre-filled with the username and told this is the
                                    // first entry; otherwise it gets the current showName.
                                    if (tv_bak_name.getVisibility() == View.GONE) {
                                        first_enter = true;
                                        remarkName = userInfo.getUsername();
                                    } else {
                                        remarkName = showName;
                                    }
                                    Intent intent = new Intent(PersonHomeActivity.this, SetBakNameActivity.class);
                                    intent.putExtra("user_name", remarkName);
                                    intent.putExtra("user_id", userInfo.getUid());
                                    intent.putExtra("first_enter", first_enter);
                                    PersonHomeActivity.this.startActivity(intent);
                                    shareDialog.dismiss();
                                }
                            });

                }
            }
        });
        // Opens the photo viewer with a one-item list whose small and big URLs are both avatarUrl,
        // the original avatar; before a profile loads that is "".
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AttachesEntity> attaches = new ArrayList<>();
                AttachesEntity attachesEntity = new AttachesEntity();
                attachesEntity.setBig_url(avatarUrl);
                attachesEntity.setUrl(avatarUrl);
                attaches.add(attachesEntity);
                Intent intent = new Intent(PersonHomeActivity.this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", attaches);
                intent.putExtra("view_avator", true);
                startActivity(intent);
            }
        });
        // Tapping the large face overlay plays the exit animation and hides it; it is disabled
        // while the animation runs and enabled again when it ends.
        rl_face_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
                rl_face_img.startAnimation(rotationAnimation);
                rl_face_img.setVisibility(View.GONE);
                rotationAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        rl_face_img.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_face_img.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Editing needs login; joinStatus 1 opens EditPersonInfoActivity with type 3, any other
        // value opens PersonDetailActivity.
        ll_userinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance()
                        .isLoggedIn()) {
                    if (joinStatus == 1) {
                        Intent intent = new Intent(context, EditPersonInfoActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PersonDetailActivity.class);
                        startActivity(intent);
                    }
                } else {
                    goToLogin();
                }
            }
        });
        // Follow needs a loaded profile and login; if this user has blocked the viewer
        // (inHerBlacklist == 1) only a toast is shown and no request is sent.
        ll_follow_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    if (UserSession.getInstance()
                            .isLoggedIn()) {
                        if (inHerBlacklist == 1) {
                            Toast.makeText(PersonHomeActivity.this, "对方拒绝了你的关注", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            followDialog.setMessage("正在关注...");
                            changeFollowStatus(1);
                        }
                    } else {
                        goToLogin();
                    }
                }
            }
        });
        // Shows the unfollow popup just above the unfollow button; the request itself is sent from
        // the popup view's own click listener.
        ll_unfollow_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                ll_unfollow_operation.getLocationInWindow(location);
                // Measuring with UNSPECIFIED specs gives the popup's natural size before it is
                // shown, which the position maths needs.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                unfollowPopupView.measure(w, h);
                int popWindow_height = unfollowPopupView.getMeasuredHeight();
                int popWindow_widht = unfollowPopupView.getMeasuredWidth();
                // Centres the popup inside a half-screen-wide slot starting at the button's left
                // edge: with screenWidth 1080, popup width 300 and button x 540 it gives (540 -
                // 300) / 2 + 540 = 660.
                int popWindow_location_x = (AppConfig.screenWidth / 2 - popWindow_widht) / 2 + location[0];

                LogUtil.d("location", "location[0]===>" + location[0] + "\n" + "location[1]===>" + location[1] + "\n" + "SCREENWIDTH===>" + AppConfig.screenWidth + "\n" + "popWindow_location_x===>" + popWindow_location_x + "\n" + "popWindow_height===>" + popWindow_height + "\n" + "popWindow_widht===>" + popWindow_widht);
                // y is the button's top minus the popup height, so the popup sits directly above
                // the button.
                unfollowPopup.showAtLocation(root_userinfo, Gravity.NO_GRAVITY, popWindow_location_x, location[1] - popWindow_height);
                unfollowPopup.showAsDropDown(ll_unfollow_operation);

            }
        });
        // Logged-in viewers open ChatActivity with the uid, nickname and avatar URL as strings;
        // everyone else is sent to login.
        tv_chat_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance()
                        .isLoggedIn()) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("uid", "" + userInfo.getUid());
                    intent.putExtra("nickname", "" + userInfo.getUsername());
                    intent.putExtra("headimagename", "" + userInfo.getFaceurl());
                    startActivity(intent);
                } else {
                    goToLogin();
                }
            }
        });
        // Confirms the unfollow: the popup is dismissed first, then changeFollowStatus(0) runs
        // with the "取消关注" message.
        unfollowPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    if (UserSession.getInstance()
                            .isLoggedIn()) {
                        followDialog.setMessage("正在取消关注...");
                        unfollowPopup.dismiss();
                        changeFollowStatus(0);
                    } else {
                        goToLogin();
                    }
                }
            }
        });
        // Only the logged-in owner may open PersonBgActivity from the cover; a new cover comes
        // back through CoverChangedEvent.
        sdv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserSession.getInstance()
                        .isLoggedIn() && targetUid.equals("" + UserSession.getInstance()
                        .getUid())) {
                    Intent intent = new Intent(PersonHomeActivity.this.context, PersonBgActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Adding to the blacklist closes the share dialog, requires login, refuses while
        // isInitializing is true, and then asks for confirmation.
        shareDialog.getAddBlacklistView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        if (!UserSession.getInstance()
                                .isLoggedIn()) {
                            //未登录
                            goToLogin();
                            return;
                        }
                        if (isInitializing){
                            Toast.makeText(PersonHomeActivity.this.context, "正在初始化信息,请稍后重试", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        // The confirm dialog is created once and reused, but its OK and cancel
                        // listeners are set again on each use, so they act on the current
                        // userInfo.
                        if (confirmDialog == null) {
                            confirmDialog = new ConfirmDialog2(PersonHomeActivity.this.context);
                        }

                        confirmDialog.showInfo(userInfo.getUsername(), "确定", "取消");
                        confirmDialog.getOkView()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changeBlacklist(0, String.valueOf(userInfo.getUid()));
                                        confirmDialog.dismiss();
                                    }
                                });
                        confirmDialog.getCancelView()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();

                                    }
                                });

                    }
                });
        // Removing from the blacklist skips the confirmation step and sends status 1 right away,
        // after the same login and isInitializing checks.
        shareDialog.getRemoveBlacklistView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        if (!UserSession.getInstance()
                                .isLoggedIn()) {
                            //未登录
                            goToLogin();
                            return;
                        }
                        if (isInitializing){
                            Toast.makeText(PersonHomeActivity.this.context, "正在初始化信息,请稍后重试", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        changeBlacklist(1, String.valueOf(userInfo.getUid()));


                    }
                });

        // Switches the title bar between expanded (transparent, white icons) and collapsed
        // (opaque, dark icons, names shown) as the header scrolls.
        root_userinfo.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int scrollYMax) {
                // alpha is y / scrollYMax scaled to 255 and truncated, so only a fully collapsed
                // header gives 255: with scrollYMax 300, y 299 gives 254 and still counts as
                // expanded.
                int alpha = (int) (((float) y / (float) scrollYMax) * 255);
                if (alpha == 255) {
                    rl_title.getBackground()
                            .setAlpha(alpha);
                    divider_bottom.setVisibility(View.VISIBLE);
                    divider_bottom.getBackground()
                            .setAlpha(alpha);
                    icon_arrow_left.setBackgroundResource(R.mipmap.icon_arrow_left);
                    icon_more.setImageResource(R.mipmap.icon_share_collapse);
                    tv_title_username.setVisibility(View.VISIBLE);

                    // The remark shown in the title is the text handleUserInfo or the TextHolder
                    // event wrote, so it appears only when a remark exists.
                    if (StringUtils.isEmpty(tv_title_bakname.getText()
                            .toString())) {
                        tv_title_bakname.setVisibility(View.GONE);
                    } else {
                        tv_title_bakname.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_title.getBackground()
                            .setAlpha(0);
                    divider_bottom.getBackground()
                            .setAlpha(0);
                    divider_bottom.setVisibility(View.GONE);
                    icon_arrow_left.setBackgroundResource(R.mipmap.icon_arrow_left_expand);
                    icon_more.setImageResource(R.mipmap.icon_share_collapse_white);
                    tv_title_username.setVisibility(View.GONE);
                    tv_title_bakname.setVisibility(View.GONE);
                }
            }
        });
        // The like block opens the gift dialog for logged-in viewers and sends everyone else to
        // login.
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance()
                        .isLoggedIn()) {
                    showGiftDialog();
                } else {
                    goToLogin();
                }
            }
        });
        try {
            ll_sayhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Say-hi does nothing until a profile has loaded, because the uid comes from
                    // userInfo.
                    if (userInfo != null) {
                        int uid = userInfo.getUid();
                        sayHi(uid);
                    }
                }
            });
        } catch (Exception e) {

        }
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_renqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens the popularity list for this uid and waits for a result; a RESULT_OK return opens
        // the gift dialog through onActivityResult.
        tv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonHomeActivity.this, PopularityListActivity.class);
                intent.putExtra("uid", userInfo.getUid());
                startActivityForResult(intent, REQUEST_CODE_LIST);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIST && resultCode == RESULT_OK){
            showGiftDialog();
        }
    }

    /**
     * Opens the gift sheet addressed to targetUid, with that uid as both recipient and target id;
     * an empty uid becomes 0, and a non-numeric one makes Integer.valueOf throw.
     */
    private void showGiftDialog() {
        if (giftDialog==null) {
            giftDialog = new GiftDialog();
        }
        GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
        giftSourceEntity.setType(4);
        int toUid = StringUtils.isEmpty(targetUid) ? 0 : Integer.valueOf(targetUid);
        giftSourceEntity.setToUid(toUid);
        giftSourceEntity.setTargetId(toUid);
        giftDialog.show(getSupportFragmentManager(), giftSourceEntity);
        // The field is cleared right after show, so every call builds a fresh GiftDialog and the
        // null check above always creates one.
        giftDialog = null;
    }

    /**
     * Horizontal strip of received gifts; the adapter stays empty until handleUserInfo passes it
     * the profile's gift list.
     */
    private void initGiftList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        giftAdapter = new GiftHeadAdapter(this);
        rv_gift_list.setLayoutManager(layoutManager);
        rv_gift_list.setAdapter(giftAdapter);
    }
    /**
     * Copies the loaded userInfo into the header views; the whole body is in one try, so an
     * exception part-way leaves the remaining fields unfilled.
     */
    private void fillUserInfo() {
        try {
            gender = userInfo.getGender();
            // Own page shows the edit button instead of follow and chat; other pages also get the
            // follow or unfollow button from isattention.
            if (targetUid.equals(myUid)) {
                ll_userinfo_operation.setVisibility(View.GONE);
                ll_userinfo_edit.setVisibility(View.VISIBLE);
            } else {
                ll_userinfo_operation.setVisibility(View.VISIBLE);
                refreshFollowButton();
            }
            // A vipid of 0 hides the VIP badge and any other value shows it.
            if (userInfo.getVipid() == 0) {
                icon_vip.setVisibility(View.GONE);
            } else {
                icon_vip.setVisibility(View.VISIBLE);
            }
            faceUrl = userInfo.getFaceurl();
            avatarUrl = userInfo.getAvatar();
            // Empty URLs are normalised to "" so Uri.parse below and the avatar viewer never
            // receive null.
            if (StringUtils.isEmpty(faceUrl)) {
                faceUrl = "";
            }
            if (StringUtils.isEmpty(avatarUrl)) {
                avatarUrl = "";
            }

            // Evicts the avatar URL from Fresco's memory and disk caches before display, so a new
            // image uploaded under the same URL is fetched again.
            Uri imgRequest = Uri.parse(faceUrl);
            ImagePipeline request = Fresco.getImagePipeline();
            request.evictFromMemoryCache(imgRequest);
            request.evictFromDiskCache(imgRequest);
            request.evictFromCache(imgRequest);
            ImageUtils.setImageUri(img_head, imgRequest);
            tv_fans_num.setText("" + userInfo.getFans());
            tv_username.setText("" + userInfo.getUsername());
            tv_title_username.setText("" + userInfo.getUsername());
            String signText = userInfo.getSign();
            Drawable edit_sign = getResources().getDrawable(R.mipmap.edit_sign);
            // setCompoundDrawables draws a drawable at its own bounds, so they are set to its
            // intrinsic minimum size first.
            edit_sign.setBounds(0, 0, edit_sign.getMinimumWidth(), edit_sign.getMinimumHeight());
            tv_sign.setCompoundDrawables(null, null, edit_sign, null);
            // Four cases: empty signature on one's own page gives a prompt with the edit icon;
            // empty signature on another page gives a placeholder with no icon; a real signature
            // keeps the icon only on one's own page.
            if (StringUtils.isEmpty(signText)) {
                if (userInfo.getUid() == UserSession.getInstance()
                        .getUid()) {
                    signText = getString(R.string.empty_signature_tip1);
                    tv_sign.setCompoundDrawables(null, null, edit_sign, null);
                } else {
                    tv_sign.setCompoundDrawables(null, null, null, null);
                    signText = getString(R.string.person_no_activity_info);
                }
            } else {
                if (userInfo.getUid() == UserSession.getInstance()
                        .getUid()) {
                    tv_sign.setCompoundDrawables(null, null, edit_sign, null);
                } else {
                    tv_sign.setCompoundDrawables(null, null, null, null);
                }
            }
            tv_sign.setText(signText);
            tv_like_num.setText("" + userInfo.getHot());
            tv_follow_num.setText("" + userInfo.getFollows());
            // The cover arrives as a string; a value that does not parse falls back to 0, which
            // loadHeaderImage shows as the first background.
            try {
                headerIndex = Integer.valueOf(userInfo.getCover());
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
                headerIndex = 0;
            }
            userLevelLayout.setVisibility(View.VISIBLE);
            levelName = userInfo.getLevel_name();
            if (StringUtils.isEmpty(levelName)) {
                levelName = "";
            }
            // level and levelName are cached in fields because refreshUserLevel is also called
            // later from GenderChangedEvent without reloading.
            level = userInfo.getLevel();
            refreshUserLevel();
            loadHeaderImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isattention 0 shows the follow button and any other value shows unfollow; this needs a
     * non-null userInfo and is called after profile, follow and blacklist changes.
     */
    private void refreshFollowButton() {
        LogUtil.d("setFollowButtonStatus", "attention===>" + userInfo.getIsattention());
        if (userInfo.getIsattention() == 0) {//没有关注
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the profile for targetUid; it is the single reload entry point used by retry,
     * refresh events, login, gifts and blacklist removal.
     */
    private void loadUserInfo() {
        userInfoRequest.loadUserProfile("" + targetUid, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleUserInfo((ResultUserInformationEntity) object);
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
            public void onError(Request t, Exception e, int errorType) {
                try {
                    // On failure the loading view shows an error whose tap shows loading again and
                    // repeats this same request.
                    loadingView.showFailed(false, errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);//显示正在加载界面
                            loadUserInfo();
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            // Applies a profile response: ret 0 fills everything, ret 1100 shows a fixed message,
            // and any other ret only dismisses the loading view, leaving earlier data on screen.
            public void handleUserInfo(ResultUserInformationEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity != null && entity.getRet() == 0) {
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                        }
                        userInfo = entity.getData();
                        if (userInfo != null) {
                            // followStatus, beFollowed and showName are copied before fillUserInfo
                            // because the tabs and share dialog read these fields rather than
                            // userInfo.
                            followStatus = userInfo.getIsattention();
                            beFollowed = userInfo.getIs_be_followed();
                            showName = userInfo.getShow_name();
                            if (!StringUtils.isEmpty(showName)) {
                                // A remark is shown in two places, in brackets next to the title
                                // name and with a label prefix under the username, and the level
                                // and signature margins shrink to fit it.
                                tv_title_bakname.setText("（" + userInfo.getShow_name() + "）");
                                tv_bak_name.setVisibility(View.VISIBLE);
                                tv_bak_name.setText(getResources().getString(R.string.text_bak_name) + userInfo.getShow_name());
                                setSignTopMargin(1);
                            } else {
                                tv_title_bakname.setText("");
                                tv_bak_name.setText("");
                                tv_bak_name.setVisibility(View.GONE);
                                tv_title_bakname.setVisibility(View.GONE);
                                setSignTopMargin(0);
                            }
                            // The viewer's own block is checked before being blocked by this user,
                            // so if both flags are 1 the banner shows the put_in_blacklist text;
                            // either case hides say-hi and sets setSelfUpdateScroll(true).
                            if (userInfo.getIn_blacklist() == 1) {//自己拉黑的用户
                                ll_blacklist.setVisibility(View.VISIBLE);
                                ll_sayhi.setVisibility(View.GONE);
                                tv_black_msg.setText(getResources().getString(R.string.put_in_blacklist));
                                root_userinfo.setSelfUpdateScroll(true);
                            } else {
                                if (userInfo.getIn_her_blacklist() == 1) {//别人拉黑您
                                    ll_blacklist.setVisibility(View.VISIBLE);
                                    ll_sayhi.setVisibility(View.GONE);
                                    tv_black_msg.setText(getResources().getString(R.string.in_blacklist));
                                    root_userinfo.setSelfUpdateScroll(true);
                                } else {
                                    ll_blacklist.setVisibility(View.GONE);
                                    root_userinfo.setSelfUpdateScroll(false);
                                }
                            }
                            // A profile without privacy data keeps the previous values, which are
                            // -1 on the first load.
                            PrivacyEntity homePagePrivacy = userInfo.getHome_page_privacy();
                            if (homePagePrivacy != null) {//对该用户的权限
                                userListWho = homePagePrivacy.getUser_list_who();
                                userListHowLong = homePagePrivacy.getUser_list_how_long();
                            }
                            fillUserInfo();
                            // joinStatus and inHerBlacklist must be set before setupViewPager,
                            // which reads both to choose the tab titles.
                            joinStatus = entity.getData()
                                    .getIs_join();
                            inHerBlacklist = entity.getData()
                                    .getIn_her_blacklist();//是否在这个用户的黑名单
                            setupViewPager(joinStatus);
                            List<GiftDataEntity> giftDataEntities = userInfo.getGifts();
                            // An empty or missing gift list shows a text that differs between
                            // one's own page and another user's page.
                            if (giftDataEntities != null && giftDataEntities.size() > 0) {
                                tv_gift_null.setVisibility(View.GONE);
                                rv_gift_list.setVisibility(View.VISIBLE);
                                giftAdapter.setData(giftDataEntities);
                            } else {
                                tv_gift_null.setVisibility(View.VISIBLE);
                                if (targetUid.equals(myUid)) {
                                    tv_gift_null.setText(getResources().getString(R.string.received_gift_no_data));
                                } else {
                                    tv_gift_null.setText(getResources().getString(R.string.person_gift_null));

                                }
                                rv_gift_list.setVisibility(View.GONE);
                            }

                        }
                    } else if (entity != null && entity.getRet() == 1100) {
                        if (loadingView != null) {
                            loadingView.showMessage("对不起~该用户不存在~");
                        }
                    } else {
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /*
     * 根据备注名是否显示，设置等级和签名的上边距
     **/
    private void setSignTopMargin(int visiable) {
        // With a remark shown, the level row and signature get 6dp top margins; without one they
        // get 14dp, set in place on the existing layout params.
        LinearLayout.LayoutParams userLevel = (LinearLayout.LayoutParams) userLevelLayout.getLayoutParams();
        LinearLayout.LayoutParams signParams = (LinearLayout.LayoutParams) tv_sign.getLayoutParams();
        if (visiable == 1) {
            userLevel.topMargin = ResourceUtils.dp2px(this, 6.0F);
            signParams.topMargin = ResourceUtils.dp2px(this, 6.0F);
        } else {
            userLevel.topMargin = ResourceUtils.dp2px(this, 14.0F);
            signParams.topMargin = ResourceUtils.dp2px(this, 14.0F);
        }
    }

    private List<String> tabTitles;
    private PersonPagerAdapter pagerAdapter;
    /**
     * The three tab fragments are created once per activity; PersonPagerAdapter hands back these
     * same instances every time.
     */
    private DynamicFragment dynamicFragment = new DynamicFragment();
    private DataListFragment dataListFragment = new DataListFragment();
    private AlbumFragment albumFragment = new AlbumFragment();

    /**
     * Builds a new adapter on every profile load. An offscreen limit of 3 keeps all three tabs
     * alive, and the third tab is titled "交友" only when joinStatus is 1 and the viewer is not on
     * this user's blacklist.
     */
    private void setupViewPager(int joinStatus) {
        try {
            mViewPager.setOffscreenPageLimit(3);
            tabTitles = new ArrayList<>();
            if (inHerBlacklist == 1) {//如果在这个用户的黑名单
                tabTitles.add("动态");
                tabTitles.add("相册");
                tabTitles.add("资料");
            } else {
                if (joinStatus == 1) {
                    tabTitles.add("动态");
                    tabTitles.add("相册");
                    tabTitles.add("交友");
                } else {
                    tabTitles.add("动态");
                    tabTitles.add("相册");
                    tabTitles.add("资料");
                }
            }

            pagerAdapter = new PersonPagerAdapter(getSupportFragmentManager(), tabTitles);
            mViewPager.setAdapter(pagerAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            mPagerSlidingTabStrip.setOnPageChangeListener(this);
            // The dynamic tab may already be attached from an earlier load, when its arguments can
            // no longer be replaced, so the current list parameters are also pushed to it
            // directly.
            if (dynamicFragment != null) {
                dynamicFragment.setUserListParams(targetUid, userListWho, userListHowLong, followStatus, beFollowed);
            }
            // The "enter_jiayou" entry type opens the third tab, any other entry type opens the
            // first, and with no entry type the last selected tab is kept, so a reload stays on
            // the same tab.
            if (getIntent() != null && getIntent().getStringExtra("enter_type") != null) {
                if ("enter_jiayou".equals(getIntent().getStringExtra("enter_type"))) {
                    currentTab = 2;
                    mViewPager.setCurrentItem(2);
                } else {
                    currentTab = 0;
                    mViewPager.setCurrentItem(0);
                }
            } else {
                mViewPager.setCurrentItem(currentTab);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by onPageSelected and by the enter_type branch of setupViewPager, and read when the
     * pager is rebuilt.
     */
    private int currentTab;//当前页面所在标签
    private boolean goToMain = false;
    private boolean isForeground = true;
    /**
     * Sends the viewer to login with the PERSON_HOME marker; after login, CounterState reloads
     * this page.
     */
    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("PERSON_HOME",1);
        context.startActivity(intent);
    }

    /**
     * Sends follow (status 1) or unfollow (status 0) for targetUid. While the request is in flight
     * the follow controls are disabled so repeated taps cannot send duplicate requests.
     */
    private void changeFollowStatus(final int status) {
        followRequest.followUser("" + targetUid, status, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleFollowResult((SimpleReplyEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                ll_follow_operation.setEnabled(false);
                ll_unfollow_operation.setEnabled(false);
                unfollowPopupView.setEnabled(false);
                // A dialog that is already showing is dismissed before show, so each request
                // starts with a freshly shown spinner.
                if (followDialog != null) {
                    if (followDialog.isShowing()) {
                        followDialog.dismiss();
                    }
                    followDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Controls are enabled again in onAfter, which runs after either success or error,
                // so they do not stay disabled.
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                unfollowPopupView.setEnabled(true);
                if (followDialog != null && followDialog.isShowing()) {
                    followDialog.dismiss();
                }
            }

            @Override
            public void onError(Request t, Exception e, int errorType) {
                try {
                    if (followDialog.isShowing()) {
                        followDialog.dismiss();
                    }
                } catch (Exception ie) {
                    ie.printStackTrace();
                }

            }

            // Only ret 0 changes state: following also clears the local in_blacklist flag,
            // isattention takes the new status, and the button is redrawn from it.
            public void handleFollowResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    if (status == 1) {//移除黑名单
                        userInfo.setIn_blacklist(0);
                    }
                    userInfo.setIsattention(status);
                    refreshFollowButton();
                    // The list that opened this page learns the new state through the bus: the
                    // "zan" origin posts ListPagingInfo and takes precedence, the 24-hour and
                    // total origins post ListPagingState, and any other origin posts nothing.
                    if (enterFromZanActive) {
                        ListPagingInfo pagingInfo = new ListPagingInfo();
                        pagingInfo.setPosition(activePosition);
                        pagingInfo.setIsFollow(status);
                        pagingInfo.setEnterFromZanActive(enterFromZanActive);
                        pagingInfo.setIsFan(beFollowed);
                        pagingInfo.setUserListHowLong(userListHowLong);
                        pagingInfo.setUserListWho(userListWho);
                        MyApplication.getBus()
                                .post(pagingInfo);
                    } else if (enterFrom24Active || enterFromTotalActive) {
                        ListPagingState listPagingState = new ListPagingState();
                        listPagingState.setPosition(activePosition);
                        listPagingState.setEnterFrom24Active(enterFrom24Active);
                        listPagingState.setEnterFromTotalActive(enterFromTotalActive);
                        listPagingState.setIsFollow(status);
                        listPagingState.setIsFan(beFollowed);
                        listPagingState.setUserListHowLong(userListHowLong);
                        listPagingState.setUserListWho(userListWho);
                        MyApplication.getBus()
                                .post(listPagingState);
                    }
                }
            }
        });
    }

    //刷新签名
    public void onEvent(SignatureChangedEvent event) {//刷新用户数据，更新签名
        userData = UserSession.getInstance()
                .getUserData();
        // Only the owner's page shows the session signature, with a fixed placeholder when it is
        // empty.
        if (targetUid.equals(myUid)) {
            tv_sign.setText(StringUtils.isEmpty(userData.getSign()) ? "暂无签名" : userData.getSign());
        }
    }
    //刷新等级
    public void onEvent(GenderChangedEvent event) {//刷新用户数据，更新等级
        // Rereads gender from the session and redraws the level badge using the cached level and
        // levelName.
        userData = UserSession.getInstance()
                .getUserData();
        gender = userData.getGender();
        refreshUserLevel();
    }

    //刷新昵称
    public void onEvent(NicknameChangedEvent event) {//刷新用户数据，更新昵称
        // Copies the new nickname into the cached userData only; the visible name is changed by
        // the NicknameEvent handler.
        userData.setNickname(UserSession.getInstance()
                .getNickname());
        StringUtils.isEmpty(userData.getNickname());
    }

    //刷新背景
    public void onEvent(CoverChangedEvent event) {//刷新用户数据，更新背景
        userData = UserSession.getInstance()
                .getUserData();
        // Takes the new cover index from the session and redraws the header at once, without
        // reloading the profile.
        headerIndex = userData.getCover();
        loadHeaderImage();
    }

    //刷新详情
    public void onEvent(UserInfoRefreshEvent event) {//重新加载用户资料
        // Shows the loading view and refetches the whole profile.
        loadingView.showLoading(false);//显示正在加载界面
        loadUserInfo();
    }
    public void onEvent(GiftItemState event) {
        // Reloads the profile only when the event's gift id equals 1; other gift ids are ignored.
        if (event.getGiftId() == 1){
            loadUserInfo();
        }
    }
    public void onEvent(NicknameEvent event) {
        tv_username.setText(event.getNickname());
    }

    private void loadHeaderImage() {
        if (headerIndex > 0 && headerIndex < 13) {
            ImageUtils.setImageUri(sdv_header, Uri.parse("res:///" + headerBackgrounds[headerIndex - 1]));
        } else {
            ImageUtils.setImageUri(sdv_header, Uri.parse("res:///" + headerBackgrounds[0]));
        }
    }

    /**
     * Posts a SearchForm with count 2 and the current scrollDistance as its index, then resets the
     * distance to 0 so the next report starts counting again.
     */
    class ScrollDistanceReporter implements Runnable {

        @Override
        public void run() {
            SearchForm searchForm = new SearchForm();
            searchForm.setCount(2);
            searchForm.setIndex(scrollDistance);
            MyApplication.getBus()
                    .post(searchForm);
            scrollDistance = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus, which initView registered, and cancels any gift animations
        // GiftDisplayManager still has queued.
        MyApplication.getBus()
                .unregister(this);
        isForeground = false;
        GiftDisplayManager.getInstance().cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onBackPressed() {
        // goToMain, set from a task-root deep link or the isGoToMain extra, routes back to the
        // main screen instead of just closing this page.
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    /**
     * Applies a new remark name from the bus the same way handleUserInfo does, so a saved remark
     * shows without reloading the profile.
     */
    public void onEvent(TextHolder textHolder) {
        showName = textHolder.getText();
        myUid = "" + UserSession.getInstance()
                .getUid();
        if (!StringUtils.isEmpty(showName)) {
            tv_title_bakname.setText("（" + showName + "）");
            tv_bak_name.setVisibility(View.VISIBLE);
            tv_bak_name.setText(getResources().getString(R.string.text_bak_name) + showName);
            setSignTopMargin(1);
        } else {
            tv_bak_name.setVisibility(View.GONE);
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
            tv_bak_name.setText("");
            setSignTopMargin(0);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the selected tab so reloads keep it, and reapplies the own-page or other-page
     * visibility of say-hi, edit and operations; any exception here finishes the activity.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            currentTab = position;
            if (myUid.equals(targetUid)) {
                ll_sayhi.setVisibility(View.GONE);
            } else {

                ll_sayhi.setVisibility(View.VISIBLE);
            }
            if (myUid.equals(targetUid)) {
                ll_userinfo_edit.setVisibility(View.VISIBLE);
                ll_userinfo_operation.setVisibility(View.GONE);
            } else {
                ll_userinfo_edit.setVisibility(View.GONE);
                ll_userinfo_operation.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the three profile tabs from the activity's fragment fields. getItem runs both when
     * FragmentPagerAdapter first creates a page and on each canScroll check, so it must return the
     * same instances.
     */
    public class PersonPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;

        public PersonPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the dynamic tab and 1 the album, each given the uid and list-privacy
            // values; any other position is the data tab, which gets the whole userInfo as a
            // Serializable.
            switch (position) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("uid", PersonHomeActivity.this.targetUid);
                    bundle.putInt("user_list_who", userListWho);
                    bundle.putInt("user_list_how_long", userListHowLong);
                    bundle.putInt("user_list_is_follow", followStatus);
                    bundle.putInt("user_list_is_fan", beFollowed);
                    // The same instance is returned on every call, so arguments are set only while
                    // it is not yet added to the manager.
                    if (!PersonHomeActivity.this.dynamicFragment.isAdded()) {
                        PersonHomeActivity.this.dynamicFragment.setArguments(bundle);
                    } else {
                        LogUtil.log("dynamicFragment is not add cycycy");
                    }
                    return PersonHomeActivity.this.dynamicFragment;
                case 1:
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("position", position);
                    bundle2.putString("uid", PersonHomeActivity.this.targetUid);
                    bundle2.putInt("user_list_who", userListWho);
                    bundle2.putInt("user_list_how_long", userListHowLong);
                    bundle2.putInt("user_list_is_follow", followStatus);
                    bundle2.putInt("user_list_is_fan", beFollowed);
                    if (!PersonHomeActivity.this.albumFragment.isAdded()) {
                        PersonHomeActivity.this.albumFragment.setArguments(bundle2);
                    }
                    return PersonHomeActivity.this.albumFragment;
                default:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", position);
                    bundle1.putSerializable("bundle_userinfo", PersonHomeActivity.this.userInfo);
                    if (!PersonHomeActivity.this.dataListFragment.isAdded()) {
                        PersonHomeActivity.this.dataListFragment.setArguments(bundle1);
                    }
                    return PersonHomeActivity.this.dataListFragment;
            }
        }

        /**
         * Each tab fragment is treated as a CanScrollVerticallyDelegate; the cast throws if one is
         * not, and the delegate in initView then answers false.
         */
        public boolean canScroll(int item, int direction) {
            return ((CanScrollVerticallyDelegate) getItem(item)).canScrollVertically(direction);
        }
    }

    /**
     * Draws the level badge from the cached level, levelName and gender plus the group name and
     * colour from userInfo; exceptions, such as a null userInfo before loading, are swallowed.
     */
    private void refreshUserLevel() {
        try {
            String groupName = userInfo.getGroup_name();
            String color = userInfo.getGroup_color();
            userLevelLayout.setLevelInfo(level, levelName, gender, userInfo.getIs_join(), groupName, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the verb phrase of the last blacklist request; the result toast appends "成功" or "失败"
     * to it.
     */
    String blacklistAction = "";

    /**
     * Status values other than 0 and 1 leave the previous blacklistAction and dialog message in
     * place but are still sent.
     */
    private void changeBlacklist(final int status, final String userId) { //改变用户的关系,根据 status=0:加入黑名单,1:移出黑名单
        if (blacklistRequest == null) {
            blacklistRequest = new SocialApi<Chat_BadManEntity>();
        }
        if (status == 1) {
            blacklistAction = "移出黑名单";
            blacklistDialog.setMessage("正在移出黑名单...");
        } else if (status == 0) {
            blacklistAction = "拉进黑名单";
            blacklistDialog.setMessage("正在加入黑名单...");
        }
        // The status is sent as a string. All outcomes reach the UI through messageHandler message
        // 1001 after a one-second delay.
        blacklistRequest.updateBadman(String.valueOf(status), userId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleBlacklistResult((Chat_BadManEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    // The share button stays unclickable until messageHandler processes the result
                    // and turns it back on.
                    rl_person_share.setClickable(false);
                    blacklistDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();


            }

            @Override
            public void onError(Request t, Exception e, int errorType) {
                // An error sends the generic request-failed text with no BLACK_LIST data, so the
                // handler reads status 0 and changes no banner.
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = context.getString(R.string.http_request_failed);
                messageHandler.sendMessageDelayed(msg, 1000);
            }

            public void handleBlacklistResult(Chat_BadManEntity entity) {
                super.onSuccess(entity);
                Message msg = new Message();
                msg.what = 1001;
                Bundle bundle = new Bundle();
                try {
                    // On ret 0 the chat SDK's blacklist and userInfo are updated locally; adding
                    // also clears isattention so the follow button appears again. BLACK_LIST is 1
                    // for removal, 2 for addition and -1 if this block throws.
                    if (entity.getRet() == 0) {
                        if (status == 1) {//移出黑名单
                            ChatUtils.removeFromBlacklist(userId);
                            userInfo.setIn_blacklist(0);
                            bundle.putInt("BLACK_LIST", 1);

                        } else if (status == 0) {//拉进黑名单
                            ChatUtils.addToBlacklist(userId);
                            userInfo.setIn_blacklist(1);
                            userInfo.setIsattention(0);
                            bundle.putInt("BLACK_LIST", 2);
                        }
                        msg.obj = blacklistAction + "成功";

                    } else {
                        // A non-zero ret shows the server's text and leaves BLACK_LIST unset, so
                        // the handler treats it like an error.
                        msg.obj = entity.getText() + "";
                    }
                } catch (Exception e) {
                    msg.obj = blacklistAction + "失败";
                    bundle.putInt("BLACK_LIST", -1);
                    e.printStackTrace();
                } finally {
                    // The finally block makes sure a message is sent on every success-callback
                    // path, so the dialog is always dismissed and the share button always enabled
                    // again.
                    msg.setData(bundle);
                    messageHandler.sendMessageDelayed(msg, 1000);
                }

            }
        });
    }

    private boolean isInitializing = false;
    private ConfirmDialog2 confirmDialog;
    /**
     * Created with the activity, so it runs on the main thread; it handles only message 1001 and
     * also runs onResume's delayed gift runnable.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                try {
                    Bundle bundle = msg.getData();
                    if (blacklistDialog != null && blacklistDialog.isShowing()) {
                        blacklistDialog.dismiss();
                    }
                    // getInt returns 0 for a missing key, so errors and non-zero ret values skip
                    // both banner branches below.
                    int status = 0;
                    if (bundle != null) {
                        status = bundle.getInt("BLACK_LIST");
                    }
                    // status 2 means the viewer just blocked this user, so the banner shows the
                    // put_in_blacklist text and say-hi is hidden.
                    if (status == 2) {//已经拉进黑名单
                        ll_blacklist.setVisibility(View.VISIBLE);
                        ll_sayhi.setVisibility(View.GONE);
                        tv_black_msg.setText(getResources().getString(R.string.put_in_blacklist));
                        root_userinfo.setSelfUpdateScroll(true);
                    } else if (status == 1) {//移出黑名单
                        // After removal, if this user still blocks the viewer the banner switches
                        // to that message; otherwise the banner is hidden and the whole profile is
                        // reloaded.
                        if (userInfo != null) {
                            if (userInfo.getIn_her_blacklist() == 1) {//别人拉黑您
                                ll_blacklist.setVisibility(View.VISIBLE);
                                ll_sayhi.setVisibility(View.GONE);
                                tv_black_msg.setText(getResources().getString(R.string.in_blacklist));
                                root_userinfo.setSelfUpdateScroll(true);
                            } else {
                                ll_blacklist.setVisibility(View.GONE);
                                ll_sayhi.setVisibility(View.VISIBLE);
                                root_userinfo.setSelfUpdateScroll(false);
                                loadingView.showLoading(false);
                                loadUserInfo();
                            }
                        } else {
                            ll_blacklist.setVisibility(View.GONE);
                            ll_sayhi.setVisibility(View.VISIBLE);
                            root_userinfo.setSelfUpdateScroll(false);
                            loadingView.showLoading(false);
                            loadUserInfo();
                        }
                    }
                    if (rl_person_share != null) {
                        rl_person_share.setClickable(true);
                    }
                    // Redraws follow or unfollow from userInfo, which picks up the isattention 0
                    // set when adding to the blacklist.
                    refreshFollowButton();
                    String toastMsg = (String) msg.obj;
                    Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT)
                            .show();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Fetches greeting options for uid. ret 0 with data opens FriendRecommendDialog tagged with
     * TAG; ret 0 with no data toasts the server text; 1560 and 1561 are only logged; any other ret
     * is ignored.
     */
    private void sayHi(int uid) {
        if (paiHiRequest == null) {
            paiHiRequest = new PostApi2<PaiHiEntity>();
        }
        // The progress dialog is created lazily and reused by later say-hi taps.
        if (sayHiDialog == null) {
            sayHiDialog = new ProgressDialog(this);
            sayHiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            sayHiDialog.setMessage("正在加载中...");
        }
        paiHiRequest.getHiList(uid, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePaiHiResult((PaiHiEntity) object);
            }


            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (sayHiDialog != null) {
                    sayHiDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request t, Exception e, int errorType) {
                if (sayHiDialog != null && sayHiDialog.isShowing()) {
                    sayHiDialog.dismiss();
                }
            }

            public void handlePaiHiResult(PaiHiEntity entity) {
                super.onSuccess(entity);
                if (sayHiDialog != null && sayHiDialog.isShowing()) {
                    sayHiDialog.dismiss();
                }
                int ret = entity.getRet();
                switch (ret) {
                    case 0:
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            if (paiDialog == null) {
                                // The dialog is tagged with TAG so that the PaiGreetEvent it later
                                // posts can be matched by onEvent(PaiGreetEvent).
                                paiDialog = new FriendRecommendDialog(context, TAG);
                            }
                            paiDialog.showData(uid, entity.getData());
                        } else {
                            Toast.makeText(PersonHomeActivity.this.context, "" + entity.getText(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    case 1560:
                        Log.e(TAG, "判断总次数，当天总次数超过限定");
                        break;
                    case 1561:
                        Log.e(TAG, "判断对某个用户总次数，当天总次数超过限定");
                        break;
                }

            }
        });
    }

    /**
     * Handles the CounterState event used as the login callback: refreshes myUid from the new
     * session and reloads the profile under the new viewer.
     */
    public void onEvent(CounterState loginEvent){//登录成功回调
        LogUtil.d("PersonHomeOnEvent","LoginEvent");
        myUid = "" + UserSession.getInstance()
                .getUid();
        loadingView.showLoading(false);
        loadUserInfo();
    }
    //刷新距离
    public void onEvent(SearchForm form){
       // Only count 3 updates the distance label; the SearchForm that ScrollDistanceReporter posts
       // uses count 2 and is ignored here.
       if (form.getCount()==3){
           tv_distance.setText(form.getLabel());
       }
    }
    public void onEvent(PaiGreetEvent event) {
        // Any PaiGreetEvent closes this page's greeting dialog, but the greeting is sent only when
        // the event's tag equals TAG.
        if (paiDialog != null && paiDialog.isShowing()) {
            paiDialog.dismiss();
        }
        LogUtil.d(TAG, "PaiGreetEvent");
        if (event.getTag().equals(TAG)) {//如果是本页面发起的
            sendGreeting(event.getQuestion(), event.getReplyId());

        }
    }

    /**
     * Sends the chosen greeting. On ret 0 the returned data goes out as a chat say-hi message and
     * a toast confirms; other results show nothing, and no error handler is set.
     */
    private void sendGreeting(int question, int replyId) {
        if (paiChatRequest == null) {
            paiChatRequest = new PostApi2<PaiChatEntity>();
        }
        paiChatRequest.sayHi(question, replyId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePaiChatResult((PaiChatEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handlePaiChatResult(PaiChatEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    EaseMessageUtils.sendSayHiMessage(entity.getData());
                    Toast.makeText(PersonHomeActivity.this.context, "打招呼成功", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }


}
