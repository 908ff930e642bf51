/*
 * Hosts the app's main screen: a bottom bar of up to five configurable tab slots backed by
 * fragments, a sliding drawer with the user's profile, gold, level, wallet and shortcut entries,
 * and the startup work that runs after a fresh launch. On a fresh start, initData binds views,
 * shows or hides slots from the tab_arrays resource and builds the fragments. It then starts the
 * user-status, push alias, start-ad, version and chat-login requests, whose callbacks fill the
 * drawer views. Tab indices used for fragments count only visible slots; getVisibleTabIndex maps
 * them back to slot positions 0 to 4, which the views and tab_publish_button_arrays use. Three
 * logout paths (login conflict, removed account, expired token) clear shared session state and
 * show a dialog. The activity registers with the application bus in initData and unregisters in
 * onDestroy, and adds the chat message listener in onResume and removes it in onStop.
 */
package com.pelmevex.app167925;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.MyCollectionActivity;
import com.pelmevex.app167925.activity.My.MyDraftActivity;
import com.pelmevex.app167925.activity.My.MyMeetActivity;
import com.pelmevex.app167925.activity.My.PersonDetailActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.activity.My.gift.MyGiftActivity;
import com.pelmevex.app167925.activity.My.myFriends.MyFriendActivity;
import com.pelmevex.app167925.activity.My.myforums.MyForumActivity;
import com.pelmevex.app167925.activity.My.mypai.MyPaiActivity;
import com.pelmevex.app167925.activity.My.privateMessage.MyPrivateMsgActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.activity.Pai.PaiNearActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.SettingActivity;
import com.pelmevex.app167925.activity.photo.CaptureActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.entity.BaseStringEntity;
import com.pelmevex.app167925.entity.CheckVersionEntity;
import com.pelmevex.app167925.entity.PosEntity;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.entity.home.BaseSettingEntity;
import com.pelmevex.app167925.entity.home.StartAdEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.entity.login.UserStatusEntity;
import com.pelmevex.app167925.entity.my.JoinMeetEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.event.ChatLoginEvent;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.GoldInfoRefreshEvent;
import com.pelmevex.app167925.event.GoldLevelRequestEvent;
import com.pelmevex.app167925.event.LogoutEvent;
import com.pelmevex.app167925.event.NicknameEvent;
import com.pelmevex.app167925.event.TextHolder;
import com.pelmevex.app167925.event.UserInfoRefreshEvent;
import com.pelmevex.app167925.event.UserNameRefreshEvent;
import com.pelmevex.app167925.event.VisibilityState;
import com.pelmevex.app167925.event.avatar.AvatarChangedEvent;
import com.pelmevex.app167925.event.chat.UnreadRefreshEvent;
import com.pelmevex.app167925.common.state.BooleanFlagHolder;
import com.pelmevex.app167925.reply.EmptyReply;
import com.pelmevex.app167925.fragment.ChatFragment;
import com.pelmevex.app167925.fragment.HomeFragment;
import com.pelmevex.app167925.js.AndroidJsUtil;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.system.SystemCookieUtil;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.location.PosHelper;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.DragLayout;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.pelmevex.app167925.wedgit.TabFragmentFactory;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.pelmevex.app167925.wedgit.dialog.DownloadDialog;
import com.pelmevex.app167925.wedgit.dialog.OpenNotificationDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.sdu.didi.openapi.DIOpenSDK;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the bottom tab layouts, the five publish icons and most drawer
 * entries; onClick dispatches on the view id.
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainTabActivity";
    /**
     * Obtained in initFragments; every add, show and hide transaction on the tab fragments goes
     * through it and is committed with commitAllowingStateLoss.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds one fragment per tab_arrays entry for which the factory returned non-null, in resource
     * order; currentTab and the indices passed to switchToTab and showTabFragment index into this
     * list.
     */
    private List<BaseFragment> tabFragments = null;
    /**
     * Stores the negation of the boolean returned by the status bar light-mode call in initData;
     * when true, setClickListeners paints the drawer's tab column black.
     */
    private boolean darkStatusBar = true;
    /**
     * Created on first use in requestGoldLevel and then reused for every later gold and level
     * request.
     */
    private MemberApi<ResultGoldLevelEntity> goldLevelRequest = null;
    /**
     * Reused for every join-meet check made from onResume.
     */
    private MemberApi<JoinMeetEntity> joinMeetRequest = new MemberApi<JoinMeetEntity>();
    /**
     * Last join-meet value from a response with ret 0; it stays 0 until such a response arrives
     * and is passed to SettingActivity as the IS_JOIN_MEET extra.
     */
    private int joinMeetStatus;
    /**
     * 更新下载地址
     */
    private String updateUrl = null;
    /**
     * 更新内容
     */
    private String updateContent = null;
    /**
     * 是否有更新
     */
    private boolean hasUpdate = false;
    /**
     * Level number parsed from the gold entity in refreshGoldInfo; reset to 0 when the string is
     * missing or not a number.
     */
    private int userLevel = 0;
    /**
     * Level name from the gold entity, replaced by an empty string when missing; passed to the
     * level layout together with userLevel.
     */
    private String userLevelName = "";
    /**
     * 账号被移除
     */
    private boolean accountRemoved = false;
    /**
     * 同一时间段内是否已经显示了账号在另一台设备登陆
     */
    private boolean conflictShowing, accountRemovedShowing;
    /**
     * 账号在别处登录
     */
    public boolean isConflict = false;
    /**
     * Kept as fields so a builder can be reused while its dialog is pending; the button handlers
     * set them back to null so the next dialog starts from a fresh builder.
     */
    private AlertDialog.Builder accountRemovedBuilder, tokenConflictBuilder;
    /**
     * Version name from the most recent successful version check; it names the downloaded apk and
     * is compared against the local apk by isLocalApkNewer.
     */
    private String versionName;
    /**
     * Read from the deepshare_type extra in handleIntentExtras and onNewIntent, defaulting to 0
     * when the extra is absent.
     */
    private int deepShareType = 0;
    /**
     * Mirrors the drawer state through the DragLayout listener; the back key and should_chat
     * handling close the drawer first when it is open.
     */
    private boolean isDragOpen = false;
    /**
     * Cache for tab_publish_button_arrays, filled on the first call to getTabs_publish.
     */
    private int[] tabPublishArrays;

    /**
     * Main-thread handler for the push-alias messages and for the delayed runnables posted from
     * initData and onNewIntent; the background chat loader also sends it messages, which therefore
     * run on the main thread.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity only through a WeakReference, so messages still queued after the activity
     * is gone do not keep it alive; each message is dropped once the reference has been cleared.
     */
    static class ActivityHandler extends Handler{
        private WeakReference<MainTabActivity> activityRef;

        public ActivityHandler(MainTabActivity activity){
            activityRef = new WeakReference<MainTabActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTabActivity theActivity = activityRef.get();

            if(theActivity == null){
                return;
            }

            // Handles two message codes; both register an alias with the push agent, and any
            // exception from the agent is only printed.
            switch (msg.what){
                // Registers the logged-in user's uid as an alias of type kUMessageAliasTypeUserId;
                // when nobody is logged in the message does nothing.
                case 1577:
                    try {
                        if(UserSession.getInstance().isLoggedIn()){
                            PushAgent mPushAgent = MyApplication.getInstance().getmPushAgent();
                            mPushAgent.addAlias(UserSession.getInstance().getUid()+"", "kUMessageAliasTypeUserId",
                                    new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            if(!isSuccess && message != null){
                                                Log.e(TAG,"addAlias--->"+message);
                                            }
                                        }
                                    });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Registers a one-digit alias of type groupid.
                case 1578:
                    try {
                        PushAgent mPushAgent = MyApplication.getInstance().getmPushAgent();
                        // The alias is the absolute value of the seed's remainder by 10, so it is
                        // one digit from 0 to 9: a seed of 123 gives 3, and a seed of -47 gives
                        // remainder -7, which becomes 7.
                        mPushAgent.addAlias((Math.abs(ResourceUtils.getAliasSeed() % 10))+"", "groupid", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                if(!b && s != null){
                                    Log.e(TAG,"addAlias--->"+s);
                                }
                            }
                        });
                        LogUtil.d("",""+(Math.abs(ResourceUtils.getAliasSeed() % 10)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public DragLayout dragLayout;

    /**
     * Entry point for building the screen. A recreated instance returns early, before any view is
     * bound; only a fresh launch continues to set the layout, wire the tabs and drawer, and start
     * the background requests.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The status bar is made transparent here, which is why setClickListeners later pads the
        // drawer's tab column by the status bar height.
        StatusBarUtil.setStatusBarTransparent(this);
        setBarStatus(false);
        // The config flag picks whether light status-bar mode is cleared or set; either way
        // darkStatusBar receives the negation of the helper's return value.
        boolean isDarkMode = ResourceUtils.getBoolean(R.bool.is_maintab_status_dark_mode);
        if(isDarkMode){
            darkStatusBar = !StatusBarUtil.clearStatusBarLightMode(this);
        }else{
            darkStatusBar = !StatusBarUtil.setStatusBarLightMode(this);
        }

        MyApplication.getInstance().setColdStart(false);
        // A non-null saved state means the system rebuilt the activity. A saved account_removed
        // flag logs out and opens the login page, a saved isConflict flag opens the login page,
        // and any other saved state relaunches the app through its launcher intent.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            SessionManager.getInstance().logout(true,null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }else if(savedInstanceState != null){
            //被系统回收后重建时，重新启动应用
            Intent restartIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                    getBaseContext().getPackageName());
            // CLEAR_TOP makes the relaunch replace the activities above the launcher entry instead
            // of stacking on them.
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            finish();
            LogUtil.i("应用在后台时被清，重新启动");
            return;
        }
        LogUtil.i("应用正常启动");
        setIsShowLoadingView(false);
        // The layout must be set before findViews and everything after it, since those steps
        // dereference the view fields.
        setContentView(R.layout.activity_maintab);
        // The real screen height is measured only once per process and cached in the application.
        if(MyApplication.getInstance().getScreenRealHeight() <= 0){
            MyApplication.getInstance().setScreenRealHeight(ResourceUtils.getScreenRealHeight(getWindowManager()));
        }
        // Registering before the startup requests means events posted by their callbacks, such as
        // the red packet flag posted after the gold request, reach this activity's onEvent
        // handlers.
        MyApplication.getBus().register(this);
        // Extras are read first; the should_chat switch it schedules runs 1500 ms later, after
        // initFragments has built the fragment list.
        handleIntentExtras();
        // Binds every view field; initTabVisibility, initDragLayout and setClickListeners all
        // depend on it.
        findViews();
        // Must run before initFragments, because initFragments calls getVisibleTabIndex, which
        // reads the slot visibilities set here.
        initTabVisibility();
        initDragLayout();
        setClickListeners();
        LogUtil.i("MainTabInit initViews"+System.currentTimeMillis());
        //判断是不是账号在另一台设备上登陆了，如果是，需要弹窗提示
        if (getIntent().getBooleanExtra("conflict", false) && !conflictShowing) {
            // The first matching extra wins: conflict, then account_removed, then
            // conflict_unknown_reason; the showing flags keep a second copy of the same dialog
            // from opening.
            showConflictDialog(0);
        } else if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedShowing) {
            showAccountRemovedDialog();
        }else if (getIntent().getBooleanExtra("conflict_unknown_reason", false) && !conflictShowing) {
            LogUtil.d("onNewIntent", "执行了账号在异地登录");
            showConflictDialog(1);
        }

        // Builds the tab fragments, shows the first one and paints the bottom bar for slot 0.
        initFragments();
        LogUtil.i("MainTabInit initFragment"+System.currentTimeMillis());
        // Fills the drawer header from the stored session before any network response arrives.
        refreshUserInfo();
        // Type 1 marks the startup check; its callback either shows the expired-token dialog or
        // goes on to request gold, base settings and the chat login.
        checkUserStatus(1);
        // Queues both push-alias messages; they run on the main thread after initData returns.
        sendInitMessages();
        requestStartAd();
        // Runs at most once per calendar day; see shouldCheckUpdateToday.
        checkAppVersion();
        LogUtil.i("MainTabInit end"+System.currentTimeMillis());
        // The notification reminder is delayed by one second so it opens after the first frame of
        // the tab screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotificationReminder();
            }
        },1000);
        // The client listener is removed again in onStop.
        EMClient.getInstance().addClientListener(clientListener);
        // The ride SDK is registered only when a key is configured; an empty key shows a toast
        // instead.
        if(!ResourceUtils.getString(R.string.didi_app_key).equals("")){
            DIOpenSDK.registerApp(this,ResourceUtils.getString(R.string.didi_app_key),ResourceUtils.getString(R.string.didi_message_secret));
        } else {
            Toast.makeText(this, "请在config文件中填写滴滴打车key", Toast.LENGTH_SHORT).show();
        }
        // Deep links and shortcut extras are handled last, after the views and fragments they may
        // rely on exist.
        handleDeepLink();
        handleShortcutIntent();
    }

    /**
     * Reads launch extras: deepshare_type is stored, a non-empty direct link is opened right away
     * with its need_login flag, and should_chat schedules a switch to the chat slot.
     */
    private void handleIntentExtras(){
        if(getIntent() != null){
            deepShareType = getIntent().getIntExtra("deepshare_type",0);
            String globalLinkUrl = getIntent().getStringExtra("direct");
            if(!TextUtils.isEmpty(globalLinkUrl)){
                ResourceUtils.openDirectLink(MainTabActivity.this,globalLinkUrl, getIntent().getBooleanExtra("need_login",false));
            }
            if(getIntent().getBooleanExtra("should_chat",false)){
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        // Searches tab_arrays for the first slot whose type is 4, the chat tab; if
                        // none is found displayIndex stays 0 and the first tab is shown. With
                        // {1,2,3,4,5} the index is 3.
                        int[] tabArrays = getResources().getIntArray(R.array.tab_arrays);
                        int displayIndex = 0;
                        for (int i = 0; i < tabArrays.length; i ++) {
                            //聊天tab
                            if(tabArrays[i] == 4) {
                                displayIndex = i;
                                break;
                            }
                        }
                        // The slot position is passed as the fragment index, which matches only
                        // while every earlier slot produced a fragment.
                        showTabFragment(displayIndex,displayIndex);
                    }

                }, 1500);
            }
        }
    }

    /**
     * Shows the open-notifications dialog at most once every 14 days while notifications are
     * disabled. The first disabled check only records the time; enabling notifications resets the
     * stored time to 0, so a later disablement again starts with a silent first check.
     */
    private void showNotificationReminder() {
        if(!ResourceUtils.isNotificationEnabled(context)){
            long notificationTime = AppSettings.getInstance().getLong("notificationTime");
            boolean shouldShow = false;
            if(notificationTime == 0){
                AppSettings.getInstance().put("notificationTime",System.currentTimeMillis());
            }else{
                // The interval is 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an int.
                // A time stored on day 0 shows nothing on day 13 and shows the dialog on day 14,
                // when the stored time moves to now.
                long diffTime = System.currentTimeMillis();
                //每14天提示一次
                if(diffTime - (1000 * 60 * 60 * 24 * 14) >= notificationTime){
                    shouldShow = true;
                    AppSettings.getInstance().put("notificationTime",diffTime);
                }
            }
            if(shouldShow){
                new OpenNotificationDialog(context).show();
            }
        }else{
            AppSettings.getInstance().put("notificationTime",0L);
        }
    }
    //底部tab
    private ImageView homeIcon;
    private TextView homeText;
    private RelativeLayout homeLayout;
    private ImageView forumIcon;
    private TextView forumText;
    private RelativeLayout forumLayout;
    private ImageView paiIcon;
    private TextView paiText;
    private RelativeLayout paiLayout;
    private ImageView chatIcon;
    private TextView chatText;
    private RelativeLayout chatLayout;
    private ImageView discoveryIcon;
    private TextView discoveryText;
    private RelativeLayout discoveryLayout;
    //drawerlayout
    private LinearLayout leftUserInfoLayout;
    private TextView settingText;
    private TextView fansText;
    private TextView localCircleText;
    private TextView myForumText;
    private TextView collectText;
    private LinearLayout draftLayout;
    private TextView draftUnreadText;
    private TextView draftReadText;
    private ImageView draftIcon;
    private LinearLayout walletLayout;
    private TextView walletNumText;
    private TextView walletText;

    private View divider_wallet;
    private LinearLayout h5BlockLayout;
    private View myForumDivider;
    private View myPaiDivider;
    private View redPacketDivider;

    private ImageView redPacketPointImageView;
    private RelativeLayout topBarLayout;
    private View divider_top_try;
    private View divider_try_left;
    private View divider_try_right;

    private View divider_top_horizontal_first;
    private View divider_top_horizontal_second;

    //发布按钮
    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabIcon5;

    private TextView privateMsgText, myLikeText;
    private View privateMsgDivider;

    private SimpleDraweeView headImage;
    private TextView usernameText;

    private UserLevelLayout user_level_layout;
    private TextView signatureText;
    private LinearLayout ll_try;
    private TextView tv_jinbi, tv_jinbi_num, tv_user_level, tv_user_level_num;
    private RelativeLayout rl_red_packet;
    private TextView tv_invite_friend;
    private LinearLayout ll_jinbi;
    private LinearLayout ll_user_level;
    private LinearLayout ll_sign;
    private TextView tv_sign_title, tv_sign_days;
    private RelativeLayout rl_back;
    private ImageView icon_vip;
    private TextView tv_shopping_mall;

    private TextView tv_user_homepage;
    private ImageView imv_gift_point;
    private RelativeLayout rl_my_gift;
    private LinearLayout ll_left_tab;

    /**
     * Index into tabFragments of the fragment now shown; initFragments sets it to 0, and only
     * switchToTab and showTabFragment change it.
     */
    private int currentTab;

    /**
     * Badge of the slot configured with type 4. It stays null when no slot has that type, and
     * every badge update then returns early; if several slots have type 4, the last one wins.
     */
    TextView unreadMsgText;

    public static int EMOJI_TAB_CONTENT = 0;

    /**
     * Becomes true only after showAccountRemovedDialog has shown its dialog, and stays true for
     * the rest of this instance.
     */
    public boolean getCurrentAccountRemoved() {
        return accountRemoved;
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Handles ACTION_VIEW launches by URI host. pos starts location, and didi opens the ride page.
     * Below Android M no runtime check is made; from M on, the action runs only when the
     * permission check passes.
     */
    private void handleDeepLink() {
        if(getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())){
            final Uri uri = getIntent().getData();
            if (uri != null && uri.getHost() != null) {
                String path = uri.getHost();
                if(path.equals("pos")){
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        PosHelper.getInstance().startLocation(this);
                    }else{
                        if(PermissionUtil.checkLocationPermission(this)){
                            PosHelper.getInstance().startLocation(this);
                        }
                    }
                }else if (path.equals("didi")) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        HashMap<String, String> sampleParams = new HashMap<String, String>();
                        DIOpenSDK.showDDPage(context, sampleParams);
                    } else {
                        // 128 is the request code that onRequestPermissionsResult answers by
                        // opening the same ride page once the permission is granted.
                        if (PermissionUtil.checkLocationPermission(this, 128)) {
                            HashMap<String, String> sampleParams = new HashMap<String, String>();
                            DIOpenSDK.showDDPage(context, sampleParams);
                        }
                    }

                }
            }
        }
    }

    /**
     * Called from onResume for logged-in users. A response with ret 0 updates both the field and
     * the application copy; any other ret keeps the previous value.
     */
    private void requestJoinMeetStatus(){
        joinMeetRequest.checkJoinMeet(UserSession.getInstance().getUid(), new ApiCallback<JoinMeetEntity>() {
            @Override
            public void onSuccess(JoinMeetEntity response) {
                super.onSuccess(response);
                if(response.getRet() == 0) {
                    joinMeetStatus = response.getData();
                    MyApplication.getInstance().setIsJoinMeet(joinMeetStatus);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Queues the group alias before the user alias; both run later on the main thread in that
     * order, and the user alias does nothing while logged out.
     */
    private void sendInitMessages() {
        handler.sendEmptyMessage(1578);
        handler.sendEmptyMessage(1577);
    }

    /**
     * Saves the two logout flags that initData reads back to choose between the login page and a
     * full relaunch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * 连接chat服务器
     * @param shouldTryRefreshToken true如果无法连接环信服务器,将尝试请求一个新的token
     */
    private void loginChatServer(final boolean shouldTryRefreshToken) {
        // Connects to the chat server only for logged-in users with a network connection;
        // otherwise it returns without retrying, and later calls from checkUserStatus,
        // ChatLoginEvent or CounterState try again.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!EaseMessageUtils.isNetworkAvailable(this)) {
                return;
            }
            // The chat login name is the app uid as a string, and the password is the stored chat
            // credential.
            final String userId = UserSession.getInstance().getUid() + "";
            final String password = UserSession.getInstance().getEasemob() + "";
            LogUtil.d(TAG, "uid==>"+userId);

            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // If the chat SDK has no earlier session, it logs in with the credentials. If it does,
            // no login call is made and the group, conversation and push-config loading runs on a
            // new single-thread executor, off the main thread.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                //环信登录
                EMClient.getInstance().login(userId, password, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Runs on the SDK's callback thread, so every view update below is routed
                        // through runOnUiThread.
                        LogUtil.d(TAG,"环信登录成功");
                        try {
                            MyApplication.getInstance().setEaseLogin(true);
                            // Groups and conversations are loaded before the unread count is
                            // taken, so the badge includes them.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            // The no-push group list is read after the push configs are fetched;
                            // getUnreadMsgCountTotal later leaves those groups out of the badge.
                            ChatManagerHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                            onChatLoggedIn();
                            // The alias messages are queued again after a successful chat login,
                            // so the aliases are registered once more even if the earlier attempt
                            // came too early.
                            handler.sendEmptyMessage(1578);
                            handler.sendEmptyMessage(1577);
                            // A failed nickname update is only logged and does not affect the rest
                            // of the login.
                            boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname("" + UserSession.getInstance().getUsername());
                            if (!updatenick) {
                                LogUtil.d(TAG,"update current user nick fail"+"==>username=>"+UserSession.getInstance().getUsername());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The count is computed on the callback thread and only the finished
                        // number is handed to the UI runnable.
                        final int unreadMsgCountTotal = getUnreadMsgCountTotal();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The badge is null when no slot is configured as chat, so the
                                // runnable stops there.
                                if(unreadMsgText == null){
                                    return;
                                }
                                if(unreadMsgCountTotal > 0){
                                    unreadMsgText.setText(String.valueOf(unreadMsgCountTotal));
                                    unreadMsgText.setVisibility(View.VISIBLE);
                                }else{
                                    unreadMsgText.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(final int code, String message) {
                        LogUtil.d(TAG,"" + message);
                        // A failed login clears the application's chat-login flag before deciding
                        // whether to retry.
                        MyApplication.getInstance().setEaseLogin(false);
                        // Error code 204 triggers a credential refresh when retrying is allowed;
                        // refreshToken calls back with false, so a second failure does not loop.
                        if (code == 204 && shouldTryRefreshToken) {
                            refreshToken();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(context != null) {
                                        Toast.makeText(context,  "", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                //以前登陆过，直接在子线程加载
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The inner catch covers only the loading calls, so a chat SDK failure
                        // there still lets the alias messages and the badge update run; the outer
                        // catch covers everything else.
                        try {
                            try {
                                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                                ChatManagerHelper.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }

                            handler.sendEmptyMessage(1578);
                            handler.sendEmptyMessage(1577);
                            // The badge count is taken on the executor thread and applied on the
                            // main thread, in the same way as the first-login path.
                            final int unreadMsgCountTotal = getUnreadMsgCountTotal();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(unreadMsgText == null){
                                            return;
                                        }
                                        if(unreadMsgCountTotal > 0){
                                            unreadMsgText.setText(String.valueOf(unreadMsgCountTotal));
                                            unreadMsgText.setVisibility(View.VISIBLE);
                                        }else{
                                            unreadMsgText.setVisibility(View.INVISIBLE);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            EMClient.getInstance().pushManager().updatePushNickname("" + UserSession.getInstance().getUsername());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Logged out: nothing is connected and nothing is scheduled.
            LogUtil.d(TAG,"未登录，暂不连接聊天服务器");
        }
    }

    /**
     * Asks the server to register fresh chat credentials. On ret 0 it stores the returned password
     * and retries the login once with retrying disabled.
     */
    private void refreshToken() {
        if(baseStringRequest == null){
            baseStringRequest = new MemberApi<>();
        }
        baseStringRequest.registerEasemob(new ApiCallback<BaseStringEntity>() {
            @Override
            public void onSuccess(BaseStringEntity response) {
                super.onSuccess(response);
                if(response.getRet() == 0){
                    UserSession.getInstance().updateEasemob(response.getData());
                    loginChatServer(false);
                }
            }
        });
    }

    /**
     * Handles intents delivered to the running activity. It clears both cookie stores, shows any
     * logout dialog, and handles pos and didi links, which return early. It then handles login,
     * tab and restart extras in turn; every exception is caught and printed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CookieUtil.removeCookie(this);
        SystemCookieUtil.removeCookie(this);
        // setIntent is called so that later getIntent calls, including the restart branch, see the
        // new intent's extras rather than the launch intent's.
        setIntent(intent);
        try {
            LogUtil.d(TAG, "");
            deepShareType = getIntent().getIntExtra("deepshare_type",0);
            //账号在别处登录
            if (intent.getBooleanExtra("conflict", false) && !conflictShowing) {
                // Same dialog order and guards as in initData.
                LogUtil.d("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(0);
            } else if (intent.getBooleanExtra("account_removed", false)
                    && !accountRemovedShowing) {
                showAccountRemovedDialog();
            }else if (intent.getBooleanExtra("conflict_unknown_reason", false) && !conflictShowing) {
                LogUtil.d("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(1);
            }
            Uri uri = intent.getData();
            // Only the pos and didi hosts return early here; any other URI host falls through to
            // the extra checks below.
            if (uri != null && uri.getHost() != null) {
                String path = uri.getHost();
                if( path.equals("pos")){
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        PosHelper.getInstance().startLocation(this);
                    }else{
                        if(PermissionUtil.checkLocationPermission(this)){
                            PosHelper.getInstance().startLocation(this);
                        }
                    }
                    return;
                } else if (path.equals("didi")) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        HashMap<String, String> sampleParams = new HashMap<String, String>();
                        DIOpenSDK.showDDPage(context, sampleParams);
                    } else {
                        if (PermissionUtil.checkLocationPermission(this, 128)) {
                            HashMap<String, String> sampleParams = new HashMap<String, String>();
                            DIOpenSDK.showDDPage(context, sampleParams);
                        }
                    }
                    return;
                }
            }

            // Closes the drawer and opens the login page 600 ms later.
            if(intent.getBooleanExtra("should_login",false)){
                dragLayout.close();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainTabActivity.this,LoginActivity.class);
                        context.startActivity(intent);
                    }
                },600);
            }

            // toggle_pai shows fragment 2 after 500 ms and returns, so a restart extra on the same
            // intent is not processed.
            if (intent.getBooleanExtra("toggle_pai",false)) {
                LogUtil.d("onNewIntent", "toggle_pai");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTabFragment(2,2);
                    }
                }, 500);
                return;
            } else if (intent.getBooleanExtra("should_chat",false)) {
                // Closes the drawer first and then, after 1500 ms, switches to the first slot of
                // type 4, in the same way as handleIntentExtras.
                LogUtil.d("onNewIntent", "should_chat");
                if(isDragOpen){
                    dragLayout.close();
                }

                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        int[] tabArrays = getResources().getIntArray(R.array.tab_arrays);
                        int displayIndex = 0;
                        for (int i = 0; i < tabArrays.length; i ++) {
                            //聊天tab
                            if(tabArrays[i] == 4) {
                                displayIndex = i;
                                break;
                            }
                        }
                        showTabFragment(displayIndex,displayIndex);
                    }

                }, 1500);
            } else if (intent.getData() == null) {
                // An intent without data and without the two tab extras shows the first tab after
                // 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTabFragment(0,0);
                    }
                }, 1500);
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // ACTION_VIEW intents that carry data, other than pos and didi, post the switch to
                // the first tab without a delay.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showTabFragment(0,0);
                    }
                });
            }

            // Restarts by finishing and starting the activity again with the same intent.
            if(intent.getBooleanExtra("restart",false)){
                Intent restartIntent = getIntent();
                finish();
                startActivity(restartIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches fragments without the login check and without the same-tab refresh of switchToTab,
     * and does not update the publish icon. The outgoing fragment gets onPause only when the
     * target is already added. realIndex is mapped through getVisibleTabIndex to repaint the bar.
     */
    private void showTabFragment(int index,int realIndex) {
        try {
            if (currentTab != index) {
                if (tabFragments.get(index).isAdded()) {
                    tabFragments.get(currentTab).onPause();
                    showOnlyFragment(index);
                } else {
                    showFragment(index);
                }
                currentTab = index;
            }
            // The bar is repainted even when index already equals currentTab.
            updateBottomTabColors(realIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the drawer's draft badge, called from onResume. Counts are taken only when logged in;
     * when logged out both stay 0 and the plain icon shows.
     */
    public void initDraftNumber(){
        int draftNumberWritten = 0;
        int draftNumberDrafted = 0;
        if(UserSession.getInstance().isLoggedIn()) {
            List<MyDraftEntity> draftResultList = DraftService.getUnreadDrafts();
            if(draftResultList != null && draftResultList.size() != 0){
                draftNumberWritten = draftNumberWritten + draftResultList.size();
            }
            List<MyDraftEntity> readDraftList = DraftService.getReadDrafts();
            if(readDraftList != null && readDraftList.size() != 0){
                draftNumberDrafted = draftNumberDrafted + readDraftList.size();
            }
        }
        //当未读草稿数量> 0
        if(draftNumberWritten > 0){
            // With any unread draft the unread text shows unread plus read: 2 unread and 3 read
            // show 5. With none unread but 3 read, the read text shows 3. With no drafts at all,
            // only the icon shows.
            draftIcon.setVisibility(View.GONE);
            draftReadText.setVisibility(View.GONE);
            draftUnreadText.setVisibility(View.VISIBLE);
            draftUnreadText.setText(String.valueOf(draftNumberWritten+draftNumberDrafted));
        }
        else if(draftNumberDrafted > 0){
            draftIcon.setVisibility(View.GONE);
            draftUnreadText.setVisibility(View.GONE);
            draftReadText.setVisibility(View.VISIBLE);
            draftReadText.setText(String.valueOf(draftNumberDrafted));
        }
        else{
            draftIcon.setVisibility(View.VISIBLE);
            draftUnreadText.setVisibility(View.GONE);
            draftReadText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the drawer and keeps isDragOpen and the status bar mode in step with it.
     */
    private void initDragLayout() {
        dragLayout = (DragLayout) findViewById(R.id.dl);

        dragLayout.setDragListener(new DragLayout.DragListener(){

            @Override
            public void onOpen() {
                isDragOpen = true;
                // Light status-bar mode is set while the drawer is open, whatever the config flag
                // says.
                StatusBarUtil.setStatusBarLightMode(MainTabActivity.this);
            }

            @Override
            public void onClose() {
                isDragOpen = false;
                // On close the mode chosen by the config flag in initData is restored.
                if(ResourceUtils.getBoolean(R.bool.is_maintab_status_dark_mode)){
                    StatusBarUtil.clearStatusBarLightMode(MainTabActivity.this);
                }else{
                    StatusBarUtil.setStatusBarLightMode(MainTabActivity.this);
                }
                // The current fragment is told it is visible again, but only if it has been added.
                if (tabFragments.get(currentTab).isAdded()) {
                    tabFragments.get(currentTab).setUserVisibleHint(true);
                }
            }

            @Override
            public void onDrag(float percent) {
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform dimen named status_bar_height; an id of 0 means it was not found,
        // and 25 dp converted to pixels is used instead.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LogUtil.d("TomR", "" + statusBarHeight);
        } else {
            statusBarHeight = ResourceUtils.dp2px(this, 25.0F);
        }
        return statusBarHeight;
    }

    /**
     * Prepares the drawer and wires every click listener; must run after findViews.
     */
    private void setClickListeners(){
        // From KitKat on, the tab column is padded by the status bar height so it does not sit
        // under the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ll_left_tab.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        if (darkStatusBar) {
            ll_left_tab.setBackgroundColor(0xFF000000);
        }
        // The gift dot shows until the gift page is opened once, which stores the viewed flag.
        if (AppSettings.getInstance().isGiftViewed()) {
            imv_gift_point.setVisibility(View.GONE);
        } else {
            imv_gift_point.setVisibility(View.VISIBLE);
        }
        homeLayout.setOnClickListener(this);
        forumLayout.setOnClickListener(this);
        paiLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        discoveryLayout.setOnClickListener(this);
        leftUserInfoLayout.setOnClickListener(this);
        // The settings entry disables itself on click so a second tap cannot open a second page;
        // onResume makes it clickable again.
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingText.setClickable(false);
                Intent intent = new Intent(MainTabActivity.this, SettingActivity.class);
                intent.putExtra("IS_JOIN_MEET", joinMeetStatus);
                startActivity(intent);
            }
        });
        fansText.setOnClickListener(this);
        localCircleText.setOnClickListener(this);
        myForumText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        privateMsgText.setOnClickListener(this);
        ll_jinbi.setOnClickListener(this);
        ll_user_level.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        tv_shopping_mall.setOnClickListener(this);
        rl_red_packet.setOnClickListener(this);
        tv_invite_friend.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        tv_user_homepage.setOnClickListener(this);
        rl_my_gift.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        myLikeText.setOnClickListener(this);
        tabIcon1.setOnClickListener(this);
        tabIcon2.setOnClickListener(this);
        tabIcon3.setOnClickListener(this);
        tabIcon4.setOnClickListener(this);
        tabIcon5.setOnClickListener(this);
    }

    /**
     * Looks up every view in activity_maintab; must follow setContentView.
     */
    private void findViews(){
        homeIcon = (ImageView) findViewById(R.id.imv_home);
        homeText = (TextView) findViewById(R.id.tv_home);
        homeLayout = (RelativeLayout) findViewById(R.id.ll_home);

        forumIcon = (ImageView) findViewById(R.id.imv_forum);
        forumText = (TextView) findViewById(R.id.tv_forum);
        forumLayout = (RelativeLayout) findViewById(R.id.ll_forum);

        paiIcon = (ImageView) findViewById(R.id.imv_pai);
        paiText = (TextView) findViewById(R.id.tv_pai);
        paiLayout = (RelativeLayout) findViewById(R.id.ll_pai);

        chatIcon = (ImageView) findViewById(R.id.imv_chat);
        chatText = (TextView) findViewById(R.id.tv_chat);
        chatLayout = (RelativeLayout) findViewById(R.id.ll_chat);

        discoveryIcon = (ImageView) findViewById(R.id.imv_discovery);
        discoveryText = (TextView) findViewById(R.id.tv_discovery);
        discoveryLayout = (RelativeLayout) findViewById(R.id.ll_discovery);

        //drawerlayout左侧
        leftUserInfoLayout = (LinearLayout) findViewById(R.id.ll_left_userinfo);
        settingText = (TextView) findViewById(R.id.tv_setting);
        fansText = (TextView) findViewById(R.id.tv_fans);
        localCircleText = (TextView) findViewById(R.id.tv_local_circle);
        myForumText = (TextView) findViewById(R.id.tv_myforum);
        collectText = (TextView) findViewById(R.id.tv_collect);
        privateMsgText = (TextView) findViewById(R.id.tv_private_msg);
        privateMsgDivider = findViewById(R.id.view_private_msg);
        myLikeText = (TextView) findViewById(R.id.tv_my_like);

        headImage = (SimpleDraweeView) findViewById(R.id.img_head);
        usernameText = (TextView) findViewById(R.id.tv_username);
        user_level_layout = (UserLevelLayout) findViewById(R.id.user_level);
        signatureText = (TextView) findViewById(R.id.tv_signature);

        ll_try = (LinearLayout) findViewById(R.id.ll_try);
        tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
        tv_jinbi_num = (TextView) findViewById(R.id.tv_jinbi_num);
        tv_user_level = (TextView) findViewById(R.id.tv_user_level);
        tv_user_level_num = (TextView) findViewById(R.id.tv_user_level_num);
        ll_jinbi = (LinearLayout) findViewById(R.id.ll_jinbi);
        ll_user_level = (LinearLayout) findViewById(R.id.ll_user_level);
        //签到
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        tv_sign_title = (TextView) findViewById(R.id.tv_sign_title);
        tv_sign_days = (TextView) findViewById(R.id.tv_sign_days);
        //商城
        tv_shopping_mall = (TextView) findViewById(R.id.tv_shopping_mall);
        rl_red_packet = (RelativeLayout) findViewById(R.id.rl_red_packet);
        tv_invite_friend = (TextView) findViewById(R.id.tv_invite_friend);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        //vip icon
        icon_vip = (ImageView) findViewById(R.id.icon_vip);
        //个人主页
        tv_user_homepage = (TextView) findViewById(R.id.tv_user_homepage);
        imv_gift_point = (ImageView) findViewById(R.id.imv_gift_point);
        rl_my_gift = (RelativeLayout) findViewById(R.id.rl_my_gift);
        ll_left_tab = (LinearLayout) findViewById(R.id.ll_left_tab);

        //草稿
        draftLayout = (LinearLayout) findViewById(R.id.ll_draft);
        draftUnreadText = (TextView) findViewById(R.id.tv_draft_unread);
        draftReadText = (TextView) findViewById(R.id.tv_draft_read);
        draftIcon = (ImageView) findViewById(R.id.iv_draft);
        //钱包
        walletLayout = (LinearLayout) findViewById(R.id.ll_wallet);
        walletNumText = (TextView) findViewById(R.id.tv_wallet_num);
        walletText = (TextView) findViewById(R.id.tv_wallet);

        divider_wallet = findViewById(R.id.view_wallet);
        h5BlockLayout = (LinearLayout) findViewById(R.id.ll_h5_block);

        redPacketDivider = findViewById(R.id.divider_red_packet);

        topBarLayout = (RelativeLayout) findViewById(R.id.rl_top_bar);
        divider_top_try = findViewById(R.id.view_top_try_horizontal);
        divider_try_left = findViewById(R.id.view_try_vertical_left);
        divider_try_right = findViewById(R.id.view_try_vertical_right);

        divider_top_horizontal_first = findViewById(R.id.view_top_horizontal_first);
        divider_top_horizontal_second = findViewById(R.id.view_top_horizontal_second);

        tabIcon1 = (ImageView) findViewById(R.id.imv_tab_1);
        tabIcon2 = (ImageView) findViewById(R.id.imv_tab_2);
        tabIcon3 = (ImageView) findViewById(R.id.imv_tab_3);
        tabIcon4 = (ImageView) findViewById(R.id.imv_tab_4);
        tabIcon5 = (ImageView) findViewById(R.id.imv_tab_5);

        myForumDivider = findViewById(R.id.divider_myforum);
        myPaiDivider = findViewById(R.id.divider_mypai);

        redPacketPointImageView = (ImageView) findViewById(R.id.imv_red_packet_point);
    }

    /**
     * 初始化底部tab的显示
     */
    private void initTabVisibility(){
        // Walks tab_arrays by slot. A positive value shows the slot; 0 or less makes its layout
        // and publish icon GONE, which shifts the positions counted by getVisibleTabIndex. Only
        // slots 0 to 4 are handled.
        int[] tabArrays = getResources().getIntArray(R.array.tab_arrays);

        for(int i=0;i<tabArrays.length;i++)
        {
            switch(i){
                case 0:
                    // Slot 0 is visible only when its type is positive.
                    if (tabArrays[0] > 0) {
                        homeLayout.setVisibility(View.VISIBLE);

                        // Type 4 marks the chat slot, whose badge becomes unreadMsgText.
                        if (tabArrays[0] == 4) {
                            unreadMsgText = (TextView) findViewById(R.id.unread_msg_number_1);
                        }
                        //发布按钮开关开启
                        if (getTabs_publish()[0] > 0) {
                            // Publish value 1 uses the forum publish image and any other positive
                            // value uses the pai publish image; 0 or less leaves the image
                            // unchanged.
                            if (getTabs_publish()[0] == 1) {
                                tabIcon1.setImageResource(R.mipmap.icon_bottom_forum_publish);
                            } else {
                                tabIcon1.setImageResource(R.mipmap.icon_bottom_pai_publish);

                            }
                        }
                        // The icon starts INVISIBLE so it keeps its space; updateTabPublishIcon
                        // shows it only while its slot is selected.
                        tabIcon1.setVisibility(View.INVISIBLE);
                    } else {
                        homeLayout.setVisibility(View.GONE);
                        tabIcon1.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (tabArrays[1] > 0) {
                        forumLayout.setVisibility(View.VISIBLE);
                        if (tabArrays[1] == 4) {
                            unreadMsgText = (TextView) findViewById(R.id.unread_msg_number_2);
                        }
                        if (getTabs_publish()[1] > 0) {
                            if (getTabs_publish()[1] == 1) {
                                tabIcon2.setImageResource(R.mipmap.icon_bottom_forum_publish);
                            } else {
                                tabIcon2.setImageResource(R.mipmap.icon_bottom_pai_publish);

                            }
                        }
                        tabIcon2.setVisibility(View.INVISIBLE);
                    } else {
                        forumLayout.setVisibility(View.GONE);
                        tabIcon2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (tabArrays[2] > 0) {
                        paiLayout.setVisibility(View.VISIBLE);
                        if (tabArrays[2] == 4) {
                            unreadMsgText = (TextView) findViewById(R.id.unread_msg_number_3);
                        }
                        if (getTabs_publish()[2] > 0) {

                            if (getTabs_publish()[2] == 1) {
                                tabIcon3.setImageResource(R.mipmap.icon_bottom_forum_publish);
                            } else {
                                tabIcon3.setImageResource(R.mipmap.icon_bottom_pai_publish);

                            }
                        }
                        tabIcon3.setVisibility(View.INVISIBLE);


                    } else {
                        paiLayout.setVisibility(View.GONE);
                        tabIcon3.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (tabArrays[3] > 0) {
                        chatLayout.setVisibility(View.VISIBLE);
                        if (tabArrays[3] == 4) {
                            unreadMsgText = (TextView) findViewById(R.id.unread_msg_number_4);
                        }
                        if (getTabs_publish()[3] > 0) {

                            if (getTabs_publish()[3] == 1) {
                                tabIcon4.setImageResource(R.mipmap.icon_bottom_forum_publish);
                            } else {
                                tabIcon4.setImageResource(R.mipmap.icon_bottom_pai_publish);

                            }
                        }
                        tabIcon4.setVisibility(View.INVISIBLE);

                    } else {
                        chatLayout.setVisibility(View.GONE);
                        tabIcon4.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (tabArrays[4] > 0) {
                        discoveryLayout.setVisibility(View.VISIBLE);
                        if (tabArrays[4] == 4) {
                            unreadMsgText = (TextView) findViewById(R.id.unread_msg_number_5);
                        }
                        if (getTabs_publish()[4] > 0) {

                            if (getTabs_publish()[4] == 1) {
                                tabIcon5.setImageResource(R.mipmap.icon_bottom_forum_publish);
                            } else {
                                tabIcon5.setImageResource(R.mipmap.icon_bottom_pai_publish);

                            }
                        }
                        tabIcon5.setVisibility(View.INVISIBLE);

                    } else {
                        discoveryLayout.setVisibility(View.GONE);
                        tabIcon5.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 初始子Fragment
     */
    private void initFragments() {
        // Any exception while building the fragments is caught and printed, leaving the screen
        // without tabs.
        try {
            // The support fragment manager is taken here; all transactions go through this field
            // from now on.
            fragmentManager = getSupportFragmentManager();
            if ( tabFragments == null) {
                tabFragments = new ArrayList<>();
            }
            // The list is cleared so a repeated call starts empty.
            tabFragments.clear();

            int[] tabArrays = getResources().getIntArray(R.array.tab_arrays);
            if (tabArrays != null && tabArrays.length > 0) {

                for (int i = 0; i < tabArrays.length; i ++) {
                    int tabType = tabArrays[i];
                    // Each tab type is turned into a fragment by the factory; null results are
                    // skipped, so the list can be shorter than tab_arrays.
                    BaseFragment2 fragment = TabFragmentFactory.createTabFragment(context, tabType, i);
                    if (fragment != null) {
                        tabFragments.add(fragment);
                    }
                }
            }
            // The first fragment is shown first.
            currentTab = 0;
            showFragment(0);
            // Because currentTab is already 0, this takes the same-tab branch of switchToTab. Both
            // click times start at 0, so the gap is the whole current time, which is over 1000 ms,
            // and fragment 0 is refreshed once; the bar colors are then painted.
            switchToTab(0, false);
            // Shows the publish icon for the slot holding the first fragment, if that slot has
            // one.
            updateTabPublishIcon(getVisibleTabIndex(currentTab));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    //添加并显示fragment
    private void showFragment(int index){
        // Adds the fragment to the fl_maintab container in its own transaction, then hides every
        // other fragment.
        fragmentManager.beginTransaction().add(R.id.fl_maintab,tabFragments.get(index)).commitAllowingStateLoss();
        showOnlyFragment(index);
    }

    /**
     * Commits a separate show or hide transaction for each fragment; commitAllowingStateLoss keeps
     * these commits from throwing after the state has been saved.
     */
    private void showOnlyFragment(int index){
        for (int i = 0; i< tabFragments.size(); i++){
            if(i == index){

                // The target's onResume is called directly before it is shown, matching the direct
                // onPause the callers make on the outgoing fragment.
                tabFragments.get(i).onResume();
                //显示目标
                fragmentManager.beginTransaction().show(tabFragments.get(i)).commitAllowingStateLoss();
            }else{
                //隐藏其他fragment
                fragmentManager.beginTransaction().hide(tabFragments.get(i)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Time of the last call to isFastDoubleClick, shared by every drawer entry that checks it.
     */
    long lastFastClickTime = 0;
    /**
     * Returns true when called within 1000 ms of the previous call. The time is updated on every
     * call, even a rejected one: calls at 0, 800, 1500 and 2600 ms return false, true, true and
     * false. A second drawer entry tapped within a second of the first is also rejected.
     */
    public boolean isFastDoubleClick() {
        // 与上次点击间隔不超过1s
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        lastFastClickTime = time;
        return timeD <= 1000;
    }

    @Override
    public void onClick(View view) {
        // The publish icons open forum publishing for value 1 and the publish choice dialog for
        // value 2; the tab layouts switch by counting the visible slots before them.
        switch (view.getId()){
            case R.id.imv_tab_1:
                if(getTabs_publish()[0] == 1){
                    openAppSettings();
                } else if(getTabs_publish()[0] == 2){
                    showPublishDialog();
                }
                break;
            case R.id.imv_tab_2:
                if(getTabs_publish()[1] == 1){
                    openAppSettings();
                } else if(getTabs_publish()[1] == 2){
                    showPublishDialog();
                }
                break;
            case R.id.imv_tab_3:
                if(getTabs_publish()[2] == 1){
                    openAppSettings();
                } else if(getTabs_publish()[2] == 2){
                    showPublishDialog();
                }
                break;
            case R.id.imv_tab_4:
                if(getTabs_publish()[3] == 1){
                    openAppSettings();
                } else if(getTabs_publish()[3] == 2){
                    showPublishDialog();
                }
                break;
            case R.id.imv_tab_5:
                if(getTabs_publish()[4] == 1){
                    openAppSettings();
                } else if(getTabs_publish()[4] == 2){
                    showPublishDialog();
                }
                break;
            // Slot 0 is the first fragment whenever it is visible.
            case R.id.ll_home:
                switchToTab(0,false);
                break;
            case R.id.ll_forum:
                // Each tab's fragment index is the number of visible slots before it, which
                // matches the fragment list when each visible slot produced one fragment.
                if(homeLayout.getVisibility()!= View.VISIBLE)
                {
                    switchToTab(0,false);
                }else {
                    switchToTab(1,false);
                }
                break;
            case R.id.ll_pai:
                if(homeLayout.getVisibility()!= View.VISIBLE)
                {
                    if(forumLayout.getVisibility()!= View.VISIBLE)
                    {
                        switchToTab(0,false);
                    }else {
                    switchToTab(1,false);
                    }
                }else {
                    if(forumLayout.getVisibility()!= View.VISIBLE)
                    {
                        switchToTab(1,false);
                    }else {
                        switchToTab(2,false);
                    }

                }
                break;
            // Example: home hidden, forum and pai visible gives chat index 0 + 1 + 1 = 2.
            case R.id.ll_chat: {
                //前面可见tab的个数即为下标
                int chatIndex = homeLayout.getVisibility() == View.VISIBLE ? 1 : 0;
                if(forumLayout.getVisibility() == View.VISIBLE){
                    chatIndex++;
                }
                if(paiLayout.getVisibility() == View.VISIBLE){
                    chatIndex++;
                }
                switchToTab(chatIndex,false);
                break;
            }
            // Same counting as chat, with the chat slot added; home, forum, pai and chat all
            // visible gives 4.
            case R.id.ll_discovery: {
                int discoveryIndex = homeLayout.getVisibility() == View.VISIBLE ? 1 : 0;
                if(forumLayout.getVisibility() == View.VISIBLE){
                    discoveryIndex++;
                }
                if(paiLayout.getVisibility() == View.VISIBLE){
                    discoveryIndex++;
                }
                if(chatLayout.getVisibility() == View.VISIBLE){
                    discoveryIndex++;
                }
                switchToTab(discoveryIndex,false);
                break;
            }
            //drawerlayout
            case R.id.ll_left_userinfo:
                // Made unclickable so a double tap opens one page only; onResume restores it,
                // including after the login page.
                leftUserInfoLayout.setClickable(false);
                if(UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, PersonDetailActivity.class);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.tv_fans:
                if(UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, MyFriendActivity.class));
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.tv_local_circle:
                if(UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, MyPaiActivity.class));
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.tv_myforum:
                if(UserSession.getInstance().isLoggedIn()){
                    startActivity(new Intent(this, MyForumActivity.class));
                }else{
                    navigateToLogin();
                }
                break;
            case R.id.tv_collect:
                if(UserSession.getInstance().isLoggedIn()){
                    Intent collectionIntent = new Intent(this, MyCollectionActivity.class);
                    collectionIntent.putExtra("uid", "" + UserSession.getInstance().getUid());
                    startActivity(collectionIntent);
                }else{
                    navigateToLogin();
                }
                break;
            case R.id.tv_private_msg:
                if(UserSession.getInstance().isLoggedIn()){
                    startActivity(new Intent(this, MyPrivateMsgActivity.class));
                }else{
                    navigateToLogin();
                }
                break;
            case R.id.tv_my_like:
                if(UserSession.getInstance().isLoggedIn()){
                    startActivity(new Intent(this, MyMeetActivity.class));
                }else{
                    navigateToLogin();
                }
                break;
            case R.id.ll_jinbi:
                 // Taps within a second of the last checked tap are dropped.
                 if (isFastDoubleClick()) {
                    break;
                }
                // The gold page opens only when gold data has been loaded and its URL is not
                // empty.
                if (goldLevel != null) {
                    String gold_url = "" + goldLevel.getGold_url();
                    if (!StringUtils.isEmpty(gold_url)) {
                        IntentNavigator.openWebUrl(context,gold_url, null);
                    }

                }
                break;
            case R.id.ll_user_level:
                if (isFastDoubleClick()) {
                    break;
                }
                if (goldLevel != null) {
                    String level_url = "" + goldLevel.getLevel_url();
                    if (!StringUtils.isEmpty(level_url)) {
                        IntentNavigator.openWebUrl(context,level_url, null);
                    }

                }
                break;
            case R.id.ll_sign:
                //签到
                if (isFastDoubleClick()) {
                    break;
                }
                // The sign-in entry also needs canPerformAction with code 4; when it refuses,
                // onClick returns at once.
                if(!ResourceUtils.canPerformAction(this, 4)){
                    return;
                }
                String assign_url = "" + goldLevel.getAssign_url();
                if (!StringUtils.isEmpty(assign_url)) {
                    IntentNavigator.openWebUrl(context,assign_url, null);
                }
                break;
            case R.id.tv_shopping_mall:
                //商城
                if (isFastDoubleClick()) {
                    break;
                }
                // The mall URL comes from the stored base settings, filled in by
                // requestBaseSetting.
                String mallUrl = "" + BaseSettingManager.getInstance().getMallUrl();
                if (!StringUtils.isEmpty(mallUrl)) {
                    IntentNavigator.openWebUrl(context,mallUrl, null);
                }
                break;
            case R.id.rl_red_packet:
                if (isFastDoubleClick()) {
                    break;
                }
                if(UserSession.getInstance().isLoggedIn()){
                    Intent redPacketIntent = new Intent(this, RedPacketListActivity.class);
                    startActivity(redPacketIntent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.tv_invite_friend:
                //邀请好友
                if (isFastDoubleClick()) {
                    break;
                }
                String inviteUrl = "" + BaseSettingManager.getInstance().getInviteUrl();
                if (!StringUtils.isEmpty(inviteUrl)) {
                    IntentNavigator.openWebUrl(context,inviteUrl, null);
                }
                break;
            // The back button inside the drawer only closes the drawer.
            case R.id.rl_back:
                dragLayout.close();
                break;
            case R.id.tv_user_homepage:
                //个人主页
                if (isFastDoubleClick()) {
                    break;
                }
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent homeIntent = new Intent(context, PersonHomeActivity.class);
                    homeIntent.putExtra("uid", ""+UserSession.getInstance().getUid());
                    startActivity(homeIntent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.rl_my_gift:
                //礼物
                if (isFastDoubleClick()) {
                    break;
                }
                if (UserSession.getInstance().isLoggedIn()) {
                    // The gift dot is hidden and the viewed flag stored before the gift page
                    // opens, so the dot stays hidden on later launches.
                    imv_gift_point.setVisibility(View.GONE);
                    AppSettings.getInstance().setGiftViewed(true);
                    startActivity(new Intent(context, MyGiftActivity.class));
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.ll_draft:
                if(UserSession.getInstance().isLoggedIn()){
                    startActivity(new Intent(this, MyDraftActivity.class));
                }else{
                    navigateToLogin();
                }
                break;
            case R.id.ll_wallet:
                //钱包
                if(UserSession.getInstance().isLoggedIn()){
                    startActivity(new Intent(this, MyWalletDetailActivity.class));
                }else{
                    navigateToLogin();
                }
                break;
        }
    }

    /**
     * 切换tab
     */
    private void switchToTab(int targetTab, boolean shouldLogin) {
        //如果未登录需要跳转到登录页登录
        if(shouldLogin && !UserSession.getInstance().isLoggedIn()){
            // Only reached when shouldLogin is true, which no caller here passes.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        //如果当前tab不是点击的tab，需要切换
        if(currentTab != targetTab){
            // An added target is shown after the outgoing fragment is paused; one not yet added
            // goes through showFragment, which adds and shows it.
            if(tabFragments.get(targetTab).isAdded()){
                tabFragments.get(currentTab).onPause();
                showOnlyFragment(targetTab);
            } else {
                showFragment(targetTab);
            }
            currentTab = targetTab;
            // currentTab changes before the publish icon is updated, and the fragment index is
            // mapped to its slot.
            updateTabPublishIcon(getVisibleTabIndex(targetTab));
        }else {
            // Repeated taps on the current tab refresh it, except a tap within 1000 ms of the
            // previous one, which resets both times instead. Taps at 2000, 5000, 5600 and 5900 ms
            // refresh, refresh, skip and refresh; the tap at 5900 is measured against 0.
            previousTabClickTime = currentTabClickTime;
            currentTabClickTime = System.currentTimeMillis();
            if(currentTabClickTime - previousTabClickTime < 1000){
                previousTabClickTime = 0;
                currentTabClickTime = 0;
            }else{
                //如果当前tab是点击的tab，需要刷新
                tabFragments.get(targetTab).refresh();
            }
        }
        // The bar is repainted in both branches.
        updateBottomTabColors(targetTab);
    }

    /**
     * Opens the two-choice publish dialog for logged-in users and the login page otherwise.
     */
    private void showPublishDialog() {
        if (UserSession.getInstance().isLoggedIn()) {
            final PublishChoiceDialog dialog = new PublishChoiceDialog(this);
            dialog.setOnItemClickListeners(new View.OnClickListener() {
                //短视频
                @Override
                public void onClick(View v) {
                    // Each choice is gated by canPerformAction with code 2; when it refuses, the
                    // dialog stays open.
                    if(!ResourceUtils.canPerformAction(MainTabActivity.this, 2)){
                        return;
                    }
                    // The video choice goes through the camera, audio and storage permission check
                    // in openVideoRecorder.
                    openVideoRecorder();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ResourceUtils.canPerformAction(MainTabActivity.this, 2)){
                        return;
                    }
                    Intent intent = new Intent(MainTabActivity.this,PaiPublishActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The action for publish slots configured with value 1; it delegates to
     * ResourceUtils.openForumPublish.
     */
    private void openAppSettings() {
        ResourceUtils.openForumPublish(this);
    }

    /**
     * For each visible slot it hides the publish icon (keeping its space) and shows the label;
     * GONE slots are left alone.
     */
    private void resetTabStates(){
        if(homeLayout.getVisibility() == View.VISIBLE){
            tabIcon1.setVisibility(View.INVISIBLE);
            homeText.setVisibility(View.VISIBLE);
        }

        if(forumLayout.getVisibility() == View.VISIBLE){
            tabIcon2.setVisibility(View.INVISIBLE);
            forumText.setVisibility(View.VISIBLE);
        }

        if(paiLayout.getVisibility() == View.VISIBLE){
            tabIcon3.setVisibility(View.INVISIBLE);
            paiText.setVisibility(View.VISIBLE);
        }

        if(chatLayout.getVisibility() == View.VISIBLE){
            tabIcon4.setVisibility(View.INVISIBLE);
            chatText.setVisibility(View.VISIBLE);
        }

        if(discoveryLayout.getVisibility() == View.VISIBLE){
            tabIcon5.setVisibility(View.INVISIBLE);
            discoveryText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the publish configuration once and returns the cached array after that. Callers index
     * it by slot 0 to 4, so the resource needs an entry for each slot they reach.
     */
    public int[] getTabs_publish() {
        if (tabPublishArrays == null) {
            tabPublishArrays = getResources().getIntArray(R.array.tab_publish_button_arrays);
        }
        return tabPublishArrays;
    }


    /**
     * index is a slot position. After every slot is reset, the selected slot with a positive
     * publish value shows its icon in place of its label, so tapping the selected tab's icon
     * triggers the imv_tab click.
     */
    private void updateTabPublishIcon(int index){
        resetTabStates();
        if(getTabs_publish()[index] <= 0){
            return;
        }
        switch (index){
            case 0:
                tabIcon1.setVisibility(View.VISIBLE);
                homeText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabIcon2.setVisibility(View.VISIBLE);
                forumText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tabIcon3.setVisibility(View.VISIBLE);
                paiText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tabIcon4.setVisibility(View.VISIBLE);
                chatText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tabIcon5.setVisibility(View.VISIBLE);
                discoveryText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void navigateToLogin(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Turns a position among visible tabs into a slot position by stepping past each GONE slot up
     * to the running index. With home and pai GONE, target 0 becomes 1 (forum), and target 1
     * becomes 2 and then 3 (chat). The last slot is never checked because nothing follows it.
     */
    private int getVisibleTabIndex(int targetTab) {
        int realIndex = targetTab;
        if(homeLayout.getVisibility() == View.GONE && realIndex >= 0){
            realIndex++;
        }

        if(forumLayout.getVisibility() == View.GONE && realIndex >= 1){
            realIndex++;
        }

        if(paiLayout.getVisibility() == View.GONE && realIndex >= 2){
            realIndex++;
        }

        if(chatLayout.getVisibility() == View.GONE && realIndex >= 3){
            realIndex++;
        }
        return realIndex;
    }

    /**
     * Resets every label and icon to the unpressed look, then highlights the slot mapped from the
     * given index. Any exception here finishes the activity.
     */
    private void updateBottomTabColors(int currentRealIndex) {
        try {
            int index = getVisibleTabIndex(currentRealIndex);

            homeText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font_unpress));
            forumText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font_unpress));
            paiText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font_unpress));
            chatText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font_unpress));
            discoveryText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font_unpress));

            // The config flag chooses between tinting the icon drawables with the bottom colors
            // and using the pressed and unpressed images as they are.
            boolean isTintIcon = ResourceUtils.getBoolean(R.bool.is_bottom_icon_tint);
            if(isTintIcon){
                homeIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_unpress), ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                forumIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_2_unpress), ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                paiIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_3_unpress), ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                chatIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_4_unpress), ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));
                discoveryIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_5_unpress), ContextCompat.getColor(this, R.color.color_bottom_font_unpress)));

                //选中的tab
                switch (index){
                    case 0:
                        homeText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        homeIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 1:
                        forumText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        forumIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_2_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 2:
                        paiText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        paiIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_3_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 3:
                        chatText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        chatIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_4_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    case 4:
                        discoveryText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        discoveryIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_5_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                    // An index above 4 highlights the first slot.
                    default:
                        homeText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        homeIcon.setImageDrawable(tintDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_press), ContextCompat.getColor(this, R.color.color_bottom_tint)));
                        break;
                }
            }else{
                homeIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_unpress));
                forumIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_2_unpress));
                paiIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_3_unpress));
                chatIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_4_unpress));
                discoveryIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_5_unpress));

                //选中的tab
                switch (index){
                    case 0:
                        homeText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        homeIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_press));
                        break;
                    case 1:
                        forumText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        forumIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_2_press));
                        break;
                    case 2:
                        paiText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        paiIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_3_press));
                        break;
                    case 3:
                        chatText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        chatIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_4_press));
                        break;
                    case 4:
                        discoveryText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        discoveryIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_5_press));
                        break;
                    default:
                        homeText.setTextColor(ContextCompat.getColor(context, R.color.color_bottom_font));
                        homeIcon.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_tab_1_press));
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A counter change triggers a full refresh: gold data, drawer header, chat login with
     * credential refresh allowed, and base settings.
     */
    public void onEvent(final CounterState counterState) {
        requestGoldLevel();
        refreshUserInfo();
        loginChatServer(true);
        requestBaseSetting();
    }

    public void onEvent(final ChatLoginEvent event) {
        loginChatServer(true);
    }

    /**
     * Sets the drawer name straight from the event's nickname.
     */
    public void onEvent(final NicknameEvent event) {
        usernameText.setText(event.getNickname());
    }

    /**
     * Fetches gold and level data for logged-in users only; errors are only logged.
     */
    private void requestGoldLevel(){
        if(!UserSession.getInstance().isLoggedIn()){
            return ;
        }
        String uid = ""+ UserSession.getInstance().getUid();
        String username = ""+UserSession.getInstance().getUsername();
        // Created on first use and reused afterwards.
        if(goldLevelRequest == null){
            goldLevelRequest = new MemberApi<ResultGoldLevelEntity>();
        }
        goldLevelRequest.loadGoldLevel(uid, username, new ApiCallback<ResultGoldLevelEntity>() {

            @Override
            public void onError(Request request, Exception e, int reqType) {
                LogUtil.d("RequestGoldLevel_Error",  "request_goldLevel_error...");
            }

            @Override
            public void onSuccess(ResultGoldLevelEntity response) {
                super.onSuccess(response);
                try {
                    // On ret 0 with data the entity is stored in the application and
                    // refreshGoldInfo redraws from it; with ret 0 and null data, refreshGoldInfo
                    // redraws whatever entity was stored before.
                    if(response.getRet() == 0){
                        if(response.getData() != null){

                            MyApplication.getInstance().setGoldLevelEntity(response.getData());
                            // The new-envelope flag is posted on the bus; this activity's own
                            // BooleanFlagHolder handler turns it into the red packet dot.
                            BooleanFlagHolder flagHolder = new BooleanFlagHolder();
                            flagHolder.setEnabled(response.getData().isHas_new_envelope());
                            MyApplication.getBus().post(flagHolder);
                        }
                        refreshGoldInfo();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copy of the application's gold entity taken in refreshGoldInfo; the gold, level and sign-in
     * entries read their URLs from it.
     */
    private ResultGoldLevelEntity.GoldLevelEntity goldLevel;

    /**
     * Redraws the drawer header for the current session. Both branches run through runOnUiThread,
     * which runs at once on the main thread, so this works from any thread.
     */
    private void refreshUserInfo(){
        try {
            if (UserSession.getInstance().isLoggedIn()){
                MainTabActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logged in: avatar, name, signature (with a placeholder text when empty),
                        // VIP icon, gold block and gold details.
                        final UserDataEntity userData = UserSession.getInstance().getUserData();
                        Uri uri = Uri.parse(userData.getFaceurl());
                        ImageUtils.setImageUri(headImage,uri);
                        usernameText.setText(userData.getUsername());
                        if(StringUtils.isEmpty(userData.getSign())){
                            signatureText.setText(getString(R.string.empty_signature_tip));
                        }else{
                            signatureText.setText(userData.getSign());
                        }
                        if (userData.getVipid() > 0) {
                            icon_vip.setVisibility(View.VISIBLE);
                        } else {
                            icon_vip.setVisibility(View.GONE);
                        }
                        ll_try.setVisibility(View.VISIBLE);
                        try {
                            refreshGoldInfo();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                MainTabActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse("res://"+getString(R.string.package_name)+"");
                            ImageUtils.setImageUri(headImage, uri);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        usernameText.setText(context.getResources().getString(R.string.click_for_login));
                        signatureText.setText(context.getResources().getString(R.string.login_for_more_operation));
                        ll_try.setVisibility(View.GONE);
                        icon_vip.setVisibility(View.GONE);
                        user_level_layout.setVisibility(View.GONE);
                    }

                });
            }
            // Asks for a layout pass on the name text. Called on the main thread, the runnable
            // above has already run, so the pass sees the new name.
            callbackHandler.sendEmptyMessage(0x3E9);
            // The private message entry and its divider show only when the isshow_private_msg
            // string is exactly true.
            if (getString(R.string.isshow_private_msg).equals("true")) {
                privateMsgText.setVisibility(View.VISIBLE);
                privateMsgDivider.setVisibility(View.VISIBLE);
            } else {
                privateMsgText.setVisibility(View.GONE);
                privateMsgDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field setup on the main thread, so its one message, the relayout, runs on the
     * main thread; returning false lets the Handler's own handleMessage run after it.
     */
    private Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x3E9:
                    try {
                        if (usernameText != null) {
                            usernameText.requestLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Fills the gold block from the stored entity. It hides the block when there is no entity or
     * when base settings ask to hide it, in which case nothing below runs.
     */
    private void refreshGoldInfo(){
        // Stays null if the first block fails before the level string is read; Integer.valueOf
        // then throws NumberFormatException, which shows level 0.
        String user_level_num_str = null;
        try {
            goldLevel = MyApplication.getInstance().getGoldLevelEntity();

            if (goldLevel == null || BaseSettingManager.getInstance().getIsNeedHide() == 1) {
                ll_try.setVisibility(View.GONE);
                return;
            }
            walletNumText.setText(goldLevel.getBalance());
            walletText.setText("");
            ll_try.setVisibility(View.VISIBLE);

            String gold_name = goldLevel.getGold_name();
            String gold_num = goldLevel.getGold_num();
            // Without a gold name the count shows 0, whatever the entity says.
            if (StringUtils.isEmpty(gold_name)) {
                //没有名称时数量显示0
                gold_name = "";
                gold_num = "0";
            }
            tv_jinbi.setText(gold_name);
            tv_jinbi_num.setText(gold_num);

            //用户等级
            String level_name = goldLevel.getLevel_name();
            if (StringUtils.isEmpty(level_name)) {
                level_name = "";
            }
            tv_user_level.setText(level_name);
            //签到
            String assign_name = goldLevel.getAssign_name();
            String assign_str = goldLevel.getAssign_str();
            if (StringUtils.isEmpty(assign_name)) {
                assign_name = "";
            }
            if (StringUtils.isEmpty(assign_str)) {
                assign_str = "";
            }
            tv_sign_title.setText(assign_name);
            tv_sign_days.setText(assign_str);
            // is_assign 0 uses the color_ea6665 title color; any other value uses color_999999.
            if (goldLevel.getIs_assign() == 0) {
                tv_sign_title.setTextColor(ContextCompat.getColor(context, R.color.color_ea6665));
            } else {
                tv_sign_title.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            }

                user_level_layout.setVisibility(View.VISIBLE);
                user_level_num_str = goldLevel.getU_level_num();
                userLevelName = goldLevel.getU_level_name();
                if(StringUtils.isEmpty(userLevelName)){
                    userLevelName = "";
                }
                if(StringUtils.isEmpty(user_level_num_str)){
                    user_level_num_str = "";
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Only levels from 1 to 20 are shown as text. "7" shows 7, "25" sets userLevel to 25
            // but shows 0, and "" throws, resets userLevel to 0 and shows 0.
            userLevel = Integer.valueOf(user_level_num_str);
            if(userLevel > 0 && userLevel < 21){
                tv_user_level_num.setText(user_level_num_str);
            }else{
                tv_user_level_num.setText("0");
            }
        }catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
            userLevel = 0;
            tv_user_level_num.setText("0");
            LogUtil.d("ValueOfUserLevelNum_Str_Error",  "user_level_num_str===>"+user_level_num_str);
        }
        // The level layout receives userLevel as parsed, even when the text shows 0, together with
        // the name, the session gender and the is_join value.
        user_level_layout.setUserLevel(userLevel, userLevelName,
                UserSession.getInstance().getGender(),
                goldLevel.getIs_join());
    }

    /**
     * Bus handlers: each redraws or re-requests one piece of the drawer.
     */
    public void onEvent(final UserInfoRefreshEvent event) {
        refreshUserInfo();
    }

    public void onEvent(final GoldLevelRequestEvent event) {
        requestGoldLevel();
    }

    /**
     * Reads the nickname from the session instead of from the event.
     */
    public void onEvent(final UserNameRefreshEvent event) {
        usernameText.setText(UserSession.getInstance().getNickname());
    }

    public void onEvent(final GoldInfoRefreshEvent event){

        try {
            refreshGoldInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An EmptyReply event triggers a new gold and level request.
     */
    public void onEvent(final EmptyReply event){
        requestGoldLevel();
    }

    /**
     * Opens the drawer; does nothing before initDragLayout has bound it.
     */
    public void showshawdon() {
        if (dragLayout != null)
            dragLayout.open();
    }

    public void closeshawdon() {
        if (dragLayout != null)
            dragLayout.close();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    /**
     * Refreshes state that may have changed while other screens were on top. It runs the join-meet
     * check (logged in only), draft counts, re-enabled entries, the unread badge, the
     * SessionManager activity stack and notifier, and the message listener. super.onResume runs
     * last, after this work.
     */
    @Override
    protected void onResume() {
        if(UserSession.getInstance().isLoggedIn()) {
            requestJoinMeetStatus();
        }
        initDraftNumber();
        try {
            // Restores the entries that disabled themselves on click to block double launches.
            if (!settingText.isClickable()) {
                settingText.setClickable(true);
            }
            leftUserInfoLayout.setClickable(true);
            updateUnreadLabel();
            SessionManager.getInstance().pushActivity(this);
            SessionManager.getInstance().getNotifier().reset();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Added on every resume and removed in onStop, so messages change the badge only while
            // the screen is in front.
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e){
            e.printStackTrace();
        }

        //分割线颜色
        divider_top_horizontal_first.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e4e4e4));
        divider_top_horizontal_second.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
        divider_wallet.setBackgroundColor(ContextCompat.getColor(context,R.color.color_default_divder));
        divider_top_try.setBackgroundColor(ContextCompat.getColor(context,R.color.color_default_divder));
        divider_try_left.setBackgroundColor(ContextCompat.getColor(context,R.color.color_default_divder));
        divider_try_right.setBackgroundColor(ContextCompat.getColor(context,R.color.color_default_divder));
        // The header is redrawn because profile data may have changed on another screen.
        refreshUserInfo();
        super.onResume();
    }

    /**
     * Re-requests the start ad so the cached ad settings refresh each time the screen stops. It
     * also removes both chat listeners and pops the activity from SessionManager; failures are
     * printed.
     */
    @Override
    protected void onStop() {
        try{
            requestStartAd();
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            EMClient.getInstance().removeClientListener(clientListener);
            SessionManager.getInstance().popActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Unregisters from the bus that initData registered with; if unregistering throws, the
     * activity is finished.
     */
    @Override
    protected void onDestroy() {
        try {
            //解注册
            MyApplication.getBus().unregister(this);
        } catch (Exception e){
            finish();
        }
        super.onDestroy();
    }

    /**
     * After an avatar change the same URL may point to a new image, so the URI is evicted from
     * Fresco's memory and disk caches before the header reloads it.
     */
    public void onEvent(AvatarChangedEvent event) {
        if (UserSession.getInstance().isLoggedIn()) {
            Uri uri = Uri.parse(UserSession.getInstance().getFaceUrl());
            //清除旧头像的缓存
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uri);
            imagePipeline.evictFromDiskCache(uri);
            imagePipeline.evictFromCache(uri);
            ImageUtils.setImageUri(headImage, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
        }
    }

    /**
     * Bus request to recount the unread badge.
     */
    public void onEvent(UnreadRefreshEvent event) {
        updateUnreadLabel();
    }

    /**
     * Shows or hides the red packet dot from the flag posted after the gold request.
     */
    public void onEvent(BooleanFlagHolder event){
        if(event.isEnabled()){
            redPacketPointImageView.setVisibility(View.VISIBLE);
        }else{
            redPacketPointImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Received, command and recalled messages recount the badge; read, delivered and changed
     * messages are ignored. refreshUI moves the work to the UI thread, so these callbacks can
     * arrive on any thread.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUI();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUI();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUI();
        }
    };


    /**
     * Recounts the badge on the UI thread, only while a user is logged in.
     */
    private void refreshUI() {
        LogUtil.d("refreshUI", "refreshUI");
        if(UserSession.getInstance().isLoggedIn()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //刷新底部tab未读消息数量
                    updateUnreadLabel();
                }
            });
        }
    }

    /**
     * 更新未读消息数量
     */
    public void updateUnreadLabel() {
        LogUtil.d(TAG,"执行了updateUnreadLabel");

        try {
            // Without a chat slot there is no badge to update.
            if(unreadMsgText == null){
                return;
            }
            // The badge is hidden while either the app session or the chat session is missing.
            if(!UserSession.getInstance().isLoggedIn() || !EMClient.getInstance().isLoggedInBefore()){
                unreadMsgText.setVisibility(View.INVISIBLE);
                return;
            }
            // A positive count is shown as its number; 0 or less hides the badge.
            int count = getUnreadMsgCountTotal();
            if(count > 0){
                unreadMsgText.setText(String.valueOf(count));
                unreadMsgText.setVisibility(View.VISIBLE);
            }else{
                unreadMsgText.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取未读消息总数，不计通知和免打扰群
     *
     * @return
     */

    public int getUnreadMsgCountTotal() {
        // Starts from the SDK's total unread count and subtracts conversations whose last
        // message's user name is notice, and conversations whose last message goes to a no-push
        // group. A total of 12 with 3 in a notice conversation and 4 in a muted group gives 5. If
        // an exception occurs, the amount subtracted so far is kept.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        try {
            unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations()
                    .values()) {
                if (conversation.getLastMessage() != null && !TextUtils.isEmpty(conversation.getLastMessage().getUserName()) && conversation.getLastMessage().getUserName().equals("notice")) {
                    chatroomUnreadMsgCount += conversation.getUnreadMsgCount();
                }

                if(conversation.getLastMessage() != null && ChatManagerHelper.getInstance().isNoPushGroup(conversation.getLastMessage().getTo())){
                    chatroomUnreadMsgCount += conversation.getUnreadMsgCount();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * Shown when the account logged in on another device. It clears cookies and the user push
     * alias, clears all local session data, and offers two buttons: one opens the login page, the
     * other logs in again with the stored login record. type 1 selects the content variant without
     * the current time.
     */
    private void showConflictDialog(final int type) {
        LogUtil.d("showConflictDialog","执行了showConflictDialog");
        // The uid is captured before the logout below clears it, so the re-login button can find
        // the stored record for this account.
        final int oldUid = UserSession.getInstance().getUid();
        if(UserSession.getInstance().getUid() != 0) {
            CookieUtil.removeCookie(this);
            SystemCookieUtil.removeCookie(this);
            try {
                PushAgent mPushAgent = MyApplication.getInstance().getmPushAgent();
                mPushAgent.deleteAlias(""+UserSession.getInstance().getUid(), "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if(!b && s != null){
                            Log.e(TAG,"removeAlias--->"+s);
                        }
                    }
                });
            }catch (Exception e){

            }
        }
        // conflictShowing makes sure a second conflict signal while the dialog is pending neither
        // repeats the cleanup nor opens another dialog.
        if (!conflictShowing) {
            conflictShowing = true;
            // Clears drafts, login data and the forum list, then posts LogoutEvent so bus
            // subscribers can react.
            DraftService.clearAll();
            BaseSettingManager.getInstance().clearLoginData();
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LogoutEvent());

            // The account is marked logged out in LoginManager before the session itself is ended.
            LoginManager.markLoggedOut(oldUid);
            SessionManager.getInstance().logout(true,null);
            // Stored user rows are deleted only when any exist; then the in-memory user data is
            // cleared and the header redrawn as logged out.
            List<UserDataEntity> list = new Select().from(UserDataEntity.class).execute();
            if (list.size() > 0) {
                //数据库删除用户信息
                new Delete().from(UserDataEntity.class).execute();

                UserSession.getInstance().clearUserData();
                MyApplication.getInstance().getParentForumsList().clear();
                refreshUserInfo();
            }

            getResources().getString(R.string.Logoff_notification);
            // No dialog is created while the activity is finishing; conflictShowing then stays
            // true.
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
                    if (type == 1) {
                        confirmDialog.setContent("", "", "",
                                "");
                    } else {
                        confirmDialog.setContent("", "" + DateUtil.getCurrentTime() +
                                "", "",
                                "");
                    }

                    confirmDialog.getContentView().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                    confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    // Dismisses the dialog, clears the badge state, releases the guard and opens
                    // the login page.
                    confirmDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

                                                             @Override
                                                             public void onClick(View v) {
                                                                 confirmDialog.dismiss();
                                                                 updateUnreadLabel();
                                                                 conflictShowing = false;

                                                                 context.startActivity(new Intent(context, LoginActivity.class));
                                                             }
                                                         }
                    );

                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    // Releases the guard and tries to log in again with the record stored for
                    // oldUid, showing a spinner until success, redirect or failure. Without a
                    // record it shows a toast and opens the login page.
                    confirmDialog.getRightButton().setOnClickListener(new View.OnClickListener() {

                                                             @Override
                                                             public void onClick(View v) {
                                                                 conflictShowing = false;
                                                                 UserLoginEntity loginRecord = LoginManager.getLoginRecord(oldUid);
                                                                 if (loginRecord != null) {
                                                                     progressDialog.show();

                                                                     LoginManager.loginWithRecord(context, loginRecord, new LoginManager.LoginCallback() {
                                                                         @Override
                                                                         public void onSuccess() {
                                                                             progressDialog.dismiss();
                                                                         }

                                                                         @Override
                                                                         public void onRedirected() {
                                                                             progressDialog.dismiss();
                                                                         }

                                                                         @Override
                                                                         public void onFailure(String error) {
                                                                             progressDialog.dismiss();
                                                                         }
                                                                     });
                                                                 } else {
                                                                     runOnUiThread(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             Toast.makeText(context, "自动登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                                                                             context.startActivity(new Intent(context, LoginActivity.class));
                                                                         }
                                                                     });
                                                                 }

                                                                 confirmDialog.dismiss();
                                                             }
                                                         }
                    );

                    // The dialog cannot be cancelled, so one of the two buttons must be used.
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                    // Saved in onSaveInstanceState, so a recreated activity goes straight to the
                    // login page.
                    isConflict = true;
                } catch (Exception e) {
                    com.hyphenate.util.EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
                }

            }
        }
    }

    /**
     * Shown when the account has been removed. Cleanup is as in the conflict dialog, plus a status
     * check with type 0 while a uid is present; both buttons reset the builder, and only the
     * positive one opens the login page.
     */
    private void showAccountRemovedDialog() {
        LogUtil.d("showAccountRemovedDialog","执行了showAccountRemovedDialog");
        if(UserSession.getInstance().getUid() != 0) {
            CookieUtil.removeCookie(this);
            SystemCookieUtil.removeCookie(this);
            try {
                PushAgent mPushAgent = MyApplication.getInstance().getmPushAgent();
                mPushAgent.deleteAlias(""+UserSession.getInstance().getUid(), "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if (!b && s != null) {
                            Log.e(TAG, "removeAlias--->" + s);
                        }
                    }
                });
            } catch (Exception e) {

            }
            checkUserStatus(0);
        }
        // accountRemoved becomes true only after the dialog is shown and is never reset, so this
        // dialog appears at most once per activity instance.
        if (!accountRemoved) {
            accountRemovedShowing = true;
            DraftService.clearAll();
            BaseSettingManager.getInstance().clearLoginData();
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LogoutEvent());

            SessionManager.getInstance().logout(true,null);

            // Unlike the conflict path, only the in-memory user data is cleared here; the stored
            // rows are left in place.
            List<UserDataEntity> list = new Select().from(UserDataEntity.class).execute();
            if (list.size() > 0) {
                UserSession.getInstance().clearUserData();
                MyApplication.getInstance().getParentForumsList().clear();
                refreshUserInfo();
            }

            String title = getResources().getString(R.string.Remove_the_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    // The builder is created only when none is pending.
                    if (accountRemovedBuilder == null)
                        accountRemovedBuilder = new AlertDialog.Builder(this);
                    accountRemovedBuilder.setTitle(title);
                    accountRemovedBuilder.setMessage(R.string.em_user_remove);
                    accountRemovedBuilder.setNegativeButton("",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateUnreadLabel();
                                    dialog.dismiss();
                                    accountRemovedShowing = false;
                                    accountRemovedBuilder = null;
                                }
                            });

                    accountRemovedBuilder.setPositiveButton("",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateUnreadLabel();
                                    dialog.dismiss();
                                    accountRemovedShowing = false;
                                    accountRemovedBuilder = null;
                                    startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
                                }
                            });
                    // The dismiss listener needs API 17 or higher; on older versions only the
                    // buttons clear accountRemovedShowing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        accountRemovedBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                accountRemovedShowing = false;
                            }
                        });
                    }
                    accountRemovedBuilder.setCancelable(false);
                    accountRemovedBuilder.create().show();
                    // Set last, so an exception while building the dialog leaves accountRemoved
                    // false and allows another attempt.
                    accountRemoved = true;
                } catch (Exception e) {
                    com.hyphenate.util.EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
                }

            }
        }
    }

    /**
     * Replaced with a new request object on every base-settings call.
     */
    private FeedApi<BaseSettingEntity> baseSettingRequest;
    /**
     * Created on first use by refreshToken.
     */
    private MemberApi<BaseStringEntity> baseStringRequest;

    /**
     * Clears the cached login data, then fetches the server base settings. On ret 0 with data it
     * updates the network and web-core flags, stores the settings, and sets admin and search
     * availability. It then shows or hides the wallet, red packet and mall entries, rebuilds the
     * shortcuts and checks the script bundle.
     */
    private void requestBaseSetting(){
        BaseSettingManager.getInstance().clearLoginData();
        baseSettingRequest = new FeedApi<BaseSettingEntity>();
        baseSettingRequest.fetchBaseSetting(new ApiCallback<BaseSettingEntity>() {
            @Override
            public void onSuccess(BaseSettingEntity response) {
                super.onSuccess(response);
                try {
                    if(response.getRet() == 0){
                        if(response.getData() != null){
                            // open_happy_dns 0 turns the option off and any other value turns it
                            // on; use_x5_core turns its option on only for exactly 1.
                            if (response.getData().getOpen_happy_dns() == 0) {
                                AppSettings.getInstance().setOpenHappyDns(false);
                            } else {
                                AppSettings.getInstance().setOpenHappyDns(true);

                            }
                            if (response.getData().getUse_x5_core() == 1) {
                                AppSettings.getInstance().setUseX5Core(true);
                            } else {
                                AppSettings.getInstance().setUseX5Core(false);
                            }
                            // Stored settings are read later by refreshGoldInfo, the drawer clicks
                            // and setupShortcuts, so this must come before setupShortcuts.
                            BaseSettingManager.getInstance().setBaseSetting(response.getData());
                            //管理员
                            MyApplication.getInstance().setIsAdmin(response.getData().getIs_admin());
                            // A non-empty search URL turns search on after a 2500 ms delay; an
                            // empty one turns it off at once.
                            if (!StringUtils.isEmpty(response.getData().getSearch_url())) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppSettings.getInstance().setHasSearch(true);
                                        MyApplication.getInstance().setIsHasSearch(1);
                                    }
                                }, 2500);
                            } else {
                                MyApplication.getInstance().setIsHasSearch(0);
                                AppSettings.getInstance().setHasSearch(false);
                            }
                            // The wallet shows when open_pay is above 0; the red packet entry
                            // shows only when open_envelope is exactly 1.
                            if (response.getData() != null && response.getData().getOpen_pay() > 0) {
                                walletLayout.setVisibility(View.VISIBLE);
                                divider_wallet.setVisibility(View.VISIBLE);
                            } else {
                                walletLayout.setVisibility(View.GONE);
                            }

                            if (response.getData() != null && response.getData().getOpen_envelope() == 1) {
                                rl_red_packet.setVisibility(View.VISIBLE);
                                redPacketDivider.setVisibility(View.VISIBLE);
                            } else {
                                rl_red_packet.setVisibility(View.GONE);
                                redPacketDivider.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(response.getData().getMall_name())) {
                                tv_shopping_mall.setText(response.getData().getMall_name());
                            }

                            // is_need_hide 1 hides the payment entries after the wallet rule
                            // above, so it overrides open_pay.
                            if (response.getData().getIs_need_hide() == 1) {
                                hidePayEntries();
                            }

                            // Shortcuts are rebuilt after every successful settings load, so the
                            // nearby shortcut follows the latest radar setting.
                            setupShortcuts();

                            AppSettings.getInstance().put("js_version", response.getData().getJs_version());
                            // The script version is saved first, then the bundle for that version
                            // is downloaded unless a file for it already exists.
                            updateJsFile(""+response.getData().getJs_version(),""+response.getData().getJs_android_url());
                        }
                    }else{
                        LogUtil.d("getBaseSetting", "getBaseSetting失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Downloads the script bundle only when version and URL are both present and no file named
     * after the version exists in the script directory yet.
     */
    private void updateJsFile(String jsVersion, String downloadUrl){
        if(TextUtils.isEmpty(jsVersion) || TextUtils.isEmpty(downloadUrl) || FileUtils.exists(AppConfig.androidJsDir+jsVersion)){
            //版本号或下载链接为空，或者该版本已存在，则直接返回
            return;
        }
        // The array is passed to execute as its Object varargs array itself, since a String[] is
        // an Object[], so doInBackground can cast it back: element 0 is the version, element 1 the
        // URL.
        new JsDownloadTask().execute(new String[]{jsVersion, downloadUrl});
    }

    /**
     * Runs the script download off the main thread; downloadFile returns true whatever the
     * download does.
     */
    class JsDownloadTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String[])params);
        }

        protected Boolean downloadFile(String... params){
            AndroidJsUtil.downLoadFile(""+AppConfig.androidJsDir,""+params[0],params[1]);
            return true;
        }
    }

    /**
     * 隐藏支付相关入口
     */
    private void hidePayEntries() {
        // Hides the H5 block, the wallet entry and its divider.
        h5BlockLayout.setVisibility(View.GONE);
        walletLayout.setVisibility(View.GONE);
        divider_wallet.setVisibility(View.GONE);
    }

    /**
     * Back key, in order of precedence: leave channel editing on the home fragment, close the
     * drawer, dismiss the chat popup, finish when popupDialog is showing, show a pending update
     * dialog once, then use a two-press exit. Every back press is consumed; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // While the home fragment is editing channels, back posts a click_back TextHolder on
            // the bus and does nothing else.
            if(tabFragments != null && tabFragments.get(currentTab) instanceof HomeFragment){
                HomeFragment homeFragment = (HomeFragment) tabFragments.get(currentTab);
                if(homeFragment!=null && homeFragment.isChannelEditing()){
                    MyApplication.getBus().post(new TextHolder("click_back"));
                    return true;
                }
            }

            if (isDragOpen) {
                dragLayout.close();
            } else if(tabFragments != null && tabFragments.get(currentTab) != null && tabFragments.get(currentTab) instanceof ChatFragment && ((ChatFragment)tabFragments.get(currentTab)).isPopupShowing()){
                ChatFragment chatFragment = (ChatFragment) tabFragments.get(currentTab);
                if(chatFragment!=null && chatFragment.isPopupShowing()){
                    chatFragment.dismissPopup();
                }
            } else if(popupDialog != null && popupDialog.isShowing()){
                finish();
            }else if(hasUpdate){
                // hasUpdate is cleared before the dialog opens, so only the first back press after
                // a successful version check shows it.
                hasUpdate = false;
                showUpdateDialog();
            }else if(System.currentTimeMillis() - lastBackPressTime > 2 * 1000){
                // The first press only records the time and shows the back_again toast. A press
                // within 2000 ms exits: with presses at 0 and 1500 ms the second exits, and a
                // press at 2500 ms shows the toast again.
                lastBackPressTime = System.currentTimeMillis();
                MyApplication.getInstance().setOpenApp(true);
                Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
            }else{
                // A status check with type 0 is sent on the way out before finishing.
                checkUserStatus(0);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the start-up ads and caches one of them in AppSettings for the next launch. An empty
     * or null list clears the cached URL and the full-screen and ad flags; errors only log.
     */
    private void requestStartAd(){
        CommonApi<StartAdEntity> adRequest = new CommonApi<StartAdEntity>();
        adRequest.getStartAd(new ApiCallback<StartAdEntity>() {
            @Override
            public void onSuccess(StartAdEntity response) {
                super.onSuccess(response);
                try {
                    if(response.getRet() == 0){
                        try{
                            LogUtil.d("cacheAd", "cacheAd请求广告接口成功"+response.toString());
                            if(response.getData() == null || response.getData().isEmpty()){
                                AppSettings.getInstance().setAdAttachUrl("");
                                AppSettings.getInstance().setAdFullScreen(0);
                                AppSettings.getInstance().setAdIsAd(0);
                                LogUtil.d("cacheAd", "response.getDatas()==null");
                                return;
                            }
                            //随机取出一条
                            Random random = new Random();
                            // nextInt over the list size picks any entry with equal chance: three
                            // entries give index 0, 1 or 2.
                            int cur = random.nextInt(response.getData().size());
                            StartAdEntity.StartAdDataEntity data = response.getData().get(cur);
                            LogUtil.d("cacheAd", "当前存储的广告==》\n"+data.toString());
                            // All fields of the chosen entry are written to AppSettings.
                            AppSettings.getInstance().setAdDirect(data.getDirect());
                            AppSettings.getInstance().setAdAttachUrl(data.getAttach_url());
                            AppSettings.getInstance().setAdShowTime(data.getShow_time());
                            AppSettings.getInstance().setAdFullScreen(data.getIs_full_screen());
                            AppSettings.getInstance().setAdIsAd(data.getIs_ad());
                            AppSettings.getInstance().setAdStartTime(data.getStart_time());
                            AppSettings.getInstance().setAdEndTime(data.getEnd_time());
                            AppSettings.getInstance().setAdType(data.getType());

                            //先加载广告图
                            switch (data.getType()){
                                // Types 0 and 1 set the URI on a view that is never attached, as
                                // the preload step the existing comment names; other types are
                                // saved but get no such view.
                                case 0:
                                    SimpleDraweeView gifImageView = new SimpleDraweeView(MainTabActivity.this);
                                    gifImageView.setImageURI(Uri.parse(""+data.getAttach_url()));
                                    break;
                                case 1:
                                    SimpleDraweeView staticImageView = new SimpleDraweeView(MainTabActivity.this);
                                    staticImageView.setImageURI(Uri.parse(""+data.getAttach_url()));
                                    break;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        LogUtil.d("cacheAd","");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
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
            public void onError(Request request, Exception e, int reqType) {
                LogUtil.d("cacheAd","");
            }
        });
    }

    private long lastBackPressTime;

    /**
     * Checked by the back key: while it is showing, back finishes the activity.
     */
    private ConfirmDialog popupDialog;
    /**
     * Decides between installing an apk already downloaded and downloading one. It reads the
     * version from the first file in the apk directory, the part after the first underscore and
     * before .apk, and compares it with String.compareTo.
     */
    private void showUpdateDialog() {
        // This local variable holds the installed app's version and hides the field that holds the
        // server version.
        String versionName = getVersionName();
        File file = new File(AppConfig.apkDir);
        if(file.exists()){
            File[] files = file.listFiles();
            if(files.length > 0){
                String str = files[0].getName().split("_")[1].split(".apk")[0];
                if(!StringUtils.isEmpty(str)) {
                    // A file named app_2.3.1.apk gives 2.3.1, which compares greater than an
                    // installed 2.3.0, so the install dialog is offered for localApkPath.
                    if (str.compareTo(versionName) > 0) {
                        hasNewLocalApk = true;
                    } else {
                        hasNewLocalApk = false;
                    }
                }
            }else{
                hasNewLocalApk = false;
            }
        }else{
            hasNewLocalApk = false;
        }
        final DownloadDialog downloadDialog = new DownloadDialog(context);

        // The install dialog also needs localApkPath, which isLocalApkNewer or a finished download
        // sets; otherwise the download dialog opens.
        if(hasNewLocalApk && !StringUtils.isEmpty(localApkPath)){
            downloadDialog.showInstallDialog(updateContent, localApkPath);
        }else{
            downloadDialog.showDownloadDialog(updateContent, localApkPath);
        }
    }
    /**
     * 获取本地apk版本号
     *
     */
    private String getVersionCode() {
        // The package manager's version code as a string, with the versionCode string resource as
        // a fallback when the package is not found.
        String versionCode = null;
        try {
            versionCode = ""
                    + getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = ""+ResourceUtils.getString(R.string.versionCode);
        }
        return versionCode;
    }

    /**
     * The package manager's version name, with the versionName string resource as a fallback when
     * the package is not found.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            versionName = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "" + ResourceUtils.getString(R.string.versionName);
        }
        return versionName;
    }

    private CommonApi<CheckVersionEntity> startupRequest;

    /**
     * Computed by showUpdateDialog from the apk directory just before it decides which dialog to
     * open.
     */
    private boolean hasNewLocalApk = false;

    /**
     * Checks the server for a new version at most once per calendar day, because
     * shouldCheckUpdateToday records the date before the request is sent. A successful response
     * sets hasUpdate and may start a Wi-Fi download.
     */
    private void checkAppVersion(){
        if(shouldCheckUpdateToday()){
            if (startupRequest == null) {
                startupRequest = new CommonApi<>();
            }
            // Sends the fixed "320" argument, the version name from resources and the installed
            // version code.
            startupRequest.checkVersion("320", ResourceUtils.getString(R.string.versionName), getVersionCode(),
                    new ApiCallback<CheckVersionEntity>() {
                @Override
                public void onSuccess(CheckVersionEntity response) {
                    super.onSuccess(response);
                    if(response != null){
                        try {
                            if(response.getRet() == 0){
                                updateUrl = ""+response.getData().getUrl();
                                updateContent =""+response.getData().getContent();
                                versionName = "" + response.getData().getVersion_name();
                                // hasUpdate becomes true on any response with ret 0, whatever
                                // version it reports; the back key then offers the update dialog.
                                hasUpdate = true;

                                // The download starts only for a URL naming an .apk file, and only
                                // when isLocalApkNewer finds no local file at least as new.
                                if (!TextUtils.isEmpty(updateUrl)
                                        && updateUrl.contains(".apk")
                                        && isLocalApkNewer(versionName)) {
                                    downloadApkUpdate();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 检测当日与之前的显示时间是否是同一天
     *
     * @return true 需要检测
     */
    private boolean shouldCheckUpdateToday() {
        // Returns true when no date is stored or the stored date is not today, writing today's
        // date in both cases. A second call on the same day returns false.
        String timeNow = AppSettings.getInstance().getString("key_time_download_show", "");

        if (TextUtils.isEmpty(timeNow)) {
            timeNow = DateUtil.getCurrentDate("yyyy-MM-dd");
            AppSettings.getInstance().put("key_time_download_show", timeNow);
            return true;
        }

        if (DateUtil.isToday(timeNow)) {
            return false;
        }
        timeNow = DateUtil.getCurrentDate("yyyy-MM-dd");
        AppSettings.getInstance().put("key_time_download_show", timeNow);
        return true;
    }

    /**
     * 本地没有比给定版本更新的安装包时返回true
     *
     * @param value 服务器版本名
     */
    private boolean isLocalApkNewer(String value) {
        // Returns true when the apk directory is missing or empty, when its first file is a
        // partial .apk.1 download, or when the server version compares greater than the local
        // file's version. It returns false otherwise, including on any exception, and sets
        // localApkPath as a side effect.
        try {
            File file = new File(AppConfig.apkDir);
            if (!file.exists()) {
                return true;
            }
            File[] files = file.listFiles();
            if (files.length > 0) {
                // localApkPath is set whenever a file is found, even when false is returned, and
                // showUpdateDialog uses it later.
                localApkPath = files[0].getPath();
                if(localApkPath.endsWith(".apk.1")){
                    file.delete();
                    return true;
                }
                LogUtil.v("loaclAppPath:" + localApkPath);

                String localApkVersionName = files[0].getName().split("_")[1].split(".apk")[0];

                if (!StringUtils.isEmpty(value)) {

                    // Server 2.4.0 against a local file x_2.3.0.apk compares greater and returns
                    // true, so a download starts; an empty server version leaves the result false.
                    if (value.compareTo(localApkVersionName) > 0) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 本地apk包的路径
     */
    private String localApkPath;

    /**
     * Kept so the VisibilityState handler can cancel an update download in progress.
     */
    private Call downloadCall;

    /**
     * Downloads the update only on Wi-Fi. It first deletes older apks and clears the downloaded
     * flag; on other networks it only deletes them.
     */
    private void downloadApkUpdate(){
        //仅在wifi下下载，先删除旧的apk
        if(isWifiConnected()){
            clearDownloadedApks();
            AppSettings.getInstance().setApkDownloaded(false);
            if(!StringUtils.isEmpty(updateUrl)){
                // The file goes to the apk directory, named from the app_name_pinyin string and
                // the server versionName.
                downloadCall = ImageLoader.getInstance().downloadFile(updateUrl, MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin), versionName,
                        AppConfig.apkDir, new ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e, int reqType) {
                                // A failed download deletes whatever was written, so no partial
                                // apk is left for isLocalApkNewer to find.
                                clearDownloadedApks();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                try {
                                    LogUtil.v("response : " + response.toString());
                                    String updatePath = response.toString();
                                    if (!StringUtils.isEmpty(updatePath) && updatePath.endsWith(".apk.1")) {
                                        updatePath.replace(".apk.1",".apk");
                                    }

                                    // localApkPath and the downloaded flag are set before the
                                    // install dialog opens; the flag keeps the VisibilityState
                                    // handler from deleting the finished file.
                                    localApkPath = response.toString();
                                    AppSettings.getInstance().setApkDownloaded(true);
                                    final DownloadDialog downloadDialog = new DownloadDialog(context);
                                    downloadDialog.showInstallDialog(updateContent, updatePath);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }else{
            clearDownloadedApks();
        }
    }

    /**
     * wifi是否连接上了
     * @return
     */

    private boolean isWifiConnected(){
        // Returns true if any network entry named WIFI is connected; false when the connectivity
        // service or its list is missing.
        boolean flag=false;
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    private AccountApi<UserStatusEntity> userStatusRequest;

    /**
     * Asks the server whether the login is still valid; type 1 is sent at startup, and 0 on exit
     * and from the account-removed path. Only onSuccess is handled, so a network error runs
     * neither branch.
     */
    private void checkUserStatus(int type){
        if(userStatusRequest == null){
            userStatusRequest = new AccountApi<>();
        }
        userStatusRequest.updateStatus(type, new ApiCallback<UserStatusEntity>() {
            @Override
            public void onSuccess(UserStatusEntity response) {
                super.onSuccess(response);
                try {
                    // A valid response with login_status 0 means the login has expired.
                    if (response.getRet() == 0
                            && response.getData().getLogin_status() == 0) {
                        //登录状态已过期
                        Log.e(TAG, "登录状态过期");
                        BaseSettingManager.getInstance().clearLoginData();
                        MyApplication.getInstance().setEaseLogin(false);
                        // The token dialog opens only when the app still believes a user is logged
                        // in; base settings are requested in either case.
                        if (UserSession.getInstance().isLoggedIn()) {
                            showTokenConflictDialog();
                        }
                        requestBaseSetting();
                    } else {
                        // Any other response runs the normal startup chain: gold data, base
                        // settings, and the chat login with credential refresh allowed.
                        requestGoldLevel();
                        requestBaseSetting();
                        loginChatServer(true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the user out after an expired token and shows an OK-only dialog; the OK button clears
     * cookies and redraws the header and badge.
     */
    private void showTokenConflictDialog() {
        try {
            BaseSettingManager.getInstance().clearLoginData();
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LogoutEvent());
            SessionManager.getInstance().logout(true,null);
            List<UserDataEntity> list = new Select().from(UserDataEntity.class).execute();
            if (list.size() > 0) {
                // The uid is read and marked logged out before clearUserData empties the session.
                LoginManager.markLoggedOut(UserSession.getInstance().getUid());
                UserSession.getInstance().clearUserData();
                MyApplication.getInstance().getParentForumsList().clear();
                refreshUserInfo();
            }

            String title = getResources().getString(R.string.token_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    // The builder is reused while pending; the OK handler sets it to null.
                    if (tokenConflictBuilder == null)
                        tokenConflictBuilder = new AlertDialog.Builder(this);
                    tokenConflictBuilder.setTitle(title);
                    tokenConflictBuilder.setMessage(R.string.token_conflict);
                    tokenConflictBuilder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除cookie
                                    CookieUtil.removeCookie(context);
                                    SystemCookieUtil.removeCookie(context);
                                    updateUnreadLabel();
                                    refreshUserInfo();
                                    dialog.dismiss();
                                    tokenConflictBuilder = null;
                                }
                            });

                    // Not cancellable, so OK is the only way out.
                    tokenConflictBuilder.setCancelable(false);
                    tokenConflictBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a tinted copy: drawing a new drawable from the constant state and mutating it keeps
     * the tint from reaching other users of the same resource. Bounds are set to 28 by 28 pixels.
     */
    private Drawable tintDrawable(Drawable drawable, int color){
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable drawableCompat = state != null ? state.newDrawable() : drawable;
        drawableCompat = DrawableCompat.wrap(drawableCompat).mutate();
        drawableCompat.setBounds(0,0,28,28);
        DrawableCompat.setTint(drawableCompat, color);
        return drawableCompat;
    }

    /**
     * Starts location on the activity the application reports as current, falling back to this one
     * when none is set.
     */
    public void onEvent(PosEntity event){
        if(MyApplication.getInstance().getCurrentActivity() != null){
            PosHelper.getInstance().startLocation(MyApplication.getInstance().getCurrentActivity());
        }else{
            PosHelper.getInstance().startLocation(this);
        }
    }

    /**
     * Answers the permission requests made here: 124 starts location, 128 opens the ride page, and
     * 0 starts the video recorder only when every requested permission was granted. A denial of
     * 124 or 128 shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 124){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                PosHelper.getInstance().startLocation(this);
            }else{
                Toast.makeText(this, "没有定位权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 128) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                HashMap<String, String> sampleParams = new HashMap<String, String>();
                DIOpenSDK.showDDPage(context, sampleParams);
            }else{
                Toast.makeText(this, "没有定位权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 0) {
            // An empty result array counts as not granted.
            boolean isAllGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                startActivity(new Intent(this,RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
                return;
            } else {
                Toast.makeText(this, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Permissions the video recorder needs: camera, microphone and external storage writes.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each openVideoRecorder call with only the permissions still missing.
     */
    private List<String> mPermissionList = new ArrayList<>();

    /**
     * From Android M on, it requests only the missing permissions with request code 0, and
     * onRequestPermissionsResult finishes the launch. When none are missing, or below M, the
     * recorder opens at once with a slide-in animation.
     */
    private void openVideoRecorder(){
        mPermissionList.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            if (mPermissionList.size() == 0) {
                //说明权限已经通过
                startActivity(new Intent(this,RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 0);
            }
        } else {
            startActivity(new Intent(this,RecordVideoActivity.class));
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 shows the returned errInfo text as a toast when it is not empty; a null
        // result intent is ignored.
        if(requestCode == 100){
            if(data == null) return;
            String result = data.getStringExtra("errInfo");
            String resultCode1 = data.getStringExtra("errCode");
            if (!TextUtils.isEmpty(result)) {

                if (resultCode1.equals("0000")) {

                }

                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Times of the last two taps on the current tab, used by switchToTab's same-tab branch; both
     * start at 0.
     */
    long previousTabClickTime = 0;
    long currentTabClickTime = 0;

    /**
     * After a successful chat data migration the unread badge is recounted.
     */
    EMClientListener clientListener = new EMClientListener() {
        @Override
        public void onMigrate2x(boolean success) {
            LogUtil.d(TAG,"onUpgradeFrom 2.x to 3.x " + (success ? "success" : "fail"));
            if(success){
                refreshUI();
            }
        }
    };

    /**
     * Receives the LogoutEvent that this activity itself posts from the logout paths; it takes no
     * action.
     */
    public void onEvent(final LogoutEvent event) {
    }

    /**
     * When the app becomes visible, any update download is cancelled and the once-a-day version
     * check runs again. When it is hidden, the download is cancelled and apks are deleted unless
     * the downloaded flag says one finished.
     */
    public void onEvent(VisibilityState state){
        if(state.isVisible()){
            LogUtil.v("");
            if(downloadCall != null){
                downloadCall.cancel();
            }
            checkAppVersion();
        }else{
            LogUtil.v("");
            if(downloadCall != null){
                downloadCall.cancel();
                LogUtil.v("");
            }
            if(!AppSettings.getInstance().isApkDownloaded()){
                clearDownloadedApks();
            }
        }
    }

    /**
     * 删除下载的apk文件
     */
    private void clearDownloadedApks(){
        // Deletes every file in the apk directory and keeps the directory; any exception is
        // swallowed.
        try {
            File file = new File(AppConfig.apkDir);
            if(file.exists()){
                File[] files = file.listFiles();
                for(File f : files){
                    f.delete();
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * api大于等于25才添加快捷方式
     */
    private void setupShortcuts(){
        // Dynamic shortcuts need API 25 (N_MR1). Four shortcuts each relaunch this activity with a
        // shortcuts extra from 0 to 4, and setDynamicShortcuts replaces any earlier set.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1){
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            Intent intentPost = new Intent("publishForum",Uri.EMPTY,this,MainTabActivity.class);
            intentPost.putExtra("shortcuts", 0);
            ShortcutInfo shortcutPost = new ShortcutInfo.Builder(this,"forumPublish")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this,R.mipmap.icon_shortcut_post))
                    .setIntents(new Intent[]{intentPost})
                    .build();

            Intent intentPai = new Intent("publishPai",Uri.EMPTY,this,MainTabActivity.class);
            intentPai.putExtra("shortcuts", 1);
            ShortcutInfo shortcutPai = new ShortcutInfo.Builder(this,"publishPai")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this,R.mipmap.icon_shortcut_pai))
                    .setIntents(new Intent[]{intentPai}).build();

            Intent intentNearby;
            // The nearby shortcut carries 2 when the radar feature is on and 3 otherwise, so it
            // opens the radar or the nearby pai page.
            if(BaseSettingManager.getInstance().isOpenRadar()){
                intentNearby = new Intent("nearby",Uri.EMPTY,this,MainTabActivity.class);
                intentNearby.putExtra("shortcuts", 2);
            }else{
                intentNearby = new Intent("nearby",Uri.EMPTY,this,MainTabActivity.class);
                intentNearby.putExtra("shortcuts", 3);
            }
            ShortcutInfo shortcutNearby = new ShortcutInfo.Builder(this,"nearby")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this,R.mipmap.icon_shortcut_nearby))
                    .setIntents(new Intent[]{intentNearby}).build();

            Intent intentQR = new Intent("QrCode",Uri.EMPTY,this,MainTabActivity.class);
            intentQR.putExtra("shortcuts",4);
            ShortcutInfo shortcutQR = new ShortcutInfo.Builder(this,"QrCode")
                    .setShortLabel("")
                    .setIcon(Icon.createWithResource(this,R.mipmap.icon_shortcut_scan))
                    .setIntents(new Intent[]{intentQR}).build();

            List<ShortcutInfo> shortcutInfoList = new ArrayList<ShortcutInfo>();
            shortcutInfoList.add(shortcutPost);
            shortcutInfoList.add(shortcutPai);
            shortcutInfoList.add(shortcutNearby);
            shortcutInfoList.add(shortcutQR);

            // The service may be unavailable, in which case the shortcuts are built but not
            // published.
            if(shortcutManager != null){
                shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        }
    }

    /**
     * Opens the page for the shortcuts extra. It is read only in initData, so it acts on the
     * launch intent. An absent extra gives -1 and opens nothing.
     */
    private void handleShortcutIntent(){
        Intent intent = getIntent();
        switch (intent.getIntExtra("shortcuts",-1)){
            case 0:
                startActivity(new Intent(this, ForumPublishActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, PaiPublishActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, RadarActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Called after a first chat login succeeds, on the SDK callback thread; its body is empty.
     */
    private void onChatLoggedIn() {
    }

}
