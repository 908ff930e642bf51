/*
 * Starts the process-wide services and holds the state that screens share while the process lives.
 * onCreate sets the static instance and context first, installs the crash handler, and then starts
 * the image pipeline, the database, the chat SDK, push and the location client, in that order. The
 * static image and post lists are single mutable objects that screens edit in place through their
 * getters. The instance fields are plain caches and flags that other screens fill through setters.
 * The network helpers, dealWithUmengMessage and the crash handler read the statics set in
 * onCreate, so they only work once onCreate has run.
 */
package com.pelmevex.app167925;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.pelmevex.app167925.base.DatabaseInitializer;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.ResultAllForumEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.entity.gold.JudgeNewGiftEntity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.entity.my.TagsData;
import com.pelmevex.app167925.service.LocationHelper;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.DeviceInfo;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The application named in the manifest. It starts what the app owns (image pipeline, database,
 * chat SDK, push, the crash screen), holds the event bus, and keeps the values that screens share
 * while the process lives: selected images, forum lists, tags, failed uploads, avatar paths.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /** The crash screen, by name: the application does not depend on it being built. */
    private static final String CRASH_SCREEN = "com.pelmevex.app167925.ShowErrorActivity";

    /**
     * Null until onCreate runs. getInstance and the crash handler both read this reference.
     */
    private static MyApplication instance;
    /**
     * The application context that getNetworkType and getNetworkName use to reach the connectivity
     * service, so those methods need onCreate to have run first.
     */
    public static Context mContext;
    /**
     * The process-wide default EventBus. getBus returns this same object, so anything posted
     * through it reaches every registered subscriber, whichever screen posted it.
     */
    private static final EventBus bus = EventBus.getDefault();

    /** Images picked in the photo screens, shared by the publish screens. */
    private static List<String> mSeletedImg = new ArrayList<>();
    /** Every image of a post being published (local paths or uploaded urls). */
    private static final List<String> allImageList = new ArrayList<>();
    /** The text and image blocks of a forum post being published. */
    private static final List<AddImgTextEntity> forumPTList = new ArrayList<>();
    /** Forum posts whose upload failed, shown at the top of the board's list. */
    private static final List<ForumListActivityEntity.DataEntity.ThreadEntity> uploadFailedList = new ArrayList<>();
    /** The character tags of the user being edited. */
    public static List<TagsData> mTags = new ArrayList<>();
    private static String init_avatar_path;
    private static String sync_avatar_path;

    /**
     * Final, so it is one list object for the life of the process. addAllForumData replaces its
     * contents and followForumPlate edits its entries in place.
     */
    private final List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsList = new ArrayList<>();
    private ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity;
    private ResultContactsEntity.ContactsDataEntity contactsDataEntity;
    private List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;
    private JudgeNewGiftEntity.DataEntity judgeNewData;

    private Activity currentActivity;
    private int screenRealHeight;
    /**
     * Both flags start true for a new process and change only through their setters.
     */
    private boolean coldStart = true;
    private boolean openApp = true;
    private boolean comressing;
    private boolean webViewDebug;
    private boolean easeLogin;
    private boolean isAdmin;
    private int isJoinMeet;
    private int isHasSearch;
    private int hasaffair;
    /**
     * Hold the last value passed to the enable methods, not a value read back from the push SDK.
     * Both default to on.
     */
    private boolean notificationSoundEnable = true;
    private boolean notificationVibrateEnable = true;

    /**
     * Set by initPush during onCreate, or fetched lazily by getmPushAgent if it is asked for
     * first.
     */
    private PushAgent mPushAgent;
    /** The app's one location client, shared by the screens that locate. */
    public LocationHelper locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics must be set before installCrashScreen, because the handler starts the crash
        // screen through instance.
        instance = this;
        mContext = getApplicationContext();
        // Installed before the SDKs start, so an uncaught error thrown in any later start-up step
        // also reaches the crash screen.
        installCrashScreen();

        Fresco.initialize(this);
        DatabaseInitializer.initDatabase(this);
        EMClient.getInstance().init(this, new EMOptions());
        initPush();
        // Created once per process, after push, and kept in the public field for screens to share.
        locationService = new LocationHelper(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static EventBus getBus() {
        return bus;
    }

    // ---------------------------------------------------------------- start-up

    /** An uncaught error opens ShowErrorActivity with the error and where it happened. */
    private void installCrashScreen() {
        // Replaces the default handler without keeping the previous one, so the platform's own
        // crash handling is not called after this runs.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                Log.e(TAG, trace.toString());
                StackTraceElement[] frames = e.getStackTrace();
                // The crash screen is addressed by class name, so the name is only resolved when
                // the intent is started.
                Intent intent = new Intent().setClassName(instance, CRASH_SCREEN);
                intent.putExtra("error", e.toString());
                // The top stack frame locates the error. An exception with an empty stack trace
                // sends an empty string instead.
                intent.putExtra("location", frames.length > 0 ? frames[0].toString() : "");
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity. CLEAR_TASK drops the screens that were
                // already open.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                instance.startActivity(intent);
                // Killing the process right after sending the intent ends the failing state. The
                // crashed thread never returns to its caller.
                Process.killProcess(Process.myPid());
            }
        });
    }

    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        // Only custom-action notification clicks are routed here, with fromNotifyActivity false.
        // With that flag, a message that has no link does nothing while the main screen is open.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                dealWithUmengMessage(context, msg, false);
            }
        });
        // Registration only logs its outcome. The device token is not kept anywhere.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d(TAG, "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.d(TAG, "push registration failed: " + s + " " + s1);
            }
        });
    }

    /**
     * Falls back to fetching the agent when initPush has not set it yet, so the enable methods
     * below never work on a null agent.
     */
    public PushAgent getmPushAgent() {
        if (mPushAgent == null) {
            mPushAgent = PushAgent.getInstance(this);
        }
        return mPushAgent;
    }

    /**
     * Opens what a push message names: its "direct" extra (or its url). With the main screen not
     * open, it opens first and follows the link itself.
     */
    public static void dealWithUmengMessage(Context context, UMessage message, boolean fromNotifyActivity) {
        // The "direct" extra wins. The message url is used only when that extra is missing or
        // empty; for example, an empty direct with url "x" gives "x".
        String direct = message.extra != null ? message.extra.get("direct") : null;
        if (StringUtils.isEmpty(direct)) {
            direct = message.url;
        }
        // Login is required only when the "need_login" extra is exactly the string "1". Any other
        // value, or no extras at all, gives false.
        boolean needLogin = message.extra != null && "1".equals(message.extra.get("need_login"));
        // When the main screen is not open, it is always started and handed the link, even an
        // empty one, so it can follow the link after opening.
        if (!ActivityStack2.getInstance().isMainTabOpen()) {
            Intent intent = ResourceUtils.screen(context, ResourceUtils.SCREEN_MAIN);
            intent.putExtra("direct", direct);
            intent.putExtra("need_login", needLogin);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (!StringUtils.isEmpty(direct)) {
            ResourceUtils.openDirect(context, direct, needLogin);
        } else if (fromNotifyActivity) {
            Intent intent = ResourceUtils.screen(context, ResourceUtils.SCREEN_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void enableNotification(boolean enable) {
        // The callback ignores success and only logs a failure. The caller is not told either way.
        IUmengCallback callback = new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.d(TAG, "push switch failed: " + s + " " + s1);
            }
        };
        if (enable) {
            getmPushAgent().enable(callback);
        } else {
            getmPushAgent().disable(callback);
        }
    }

    public void enableNotificationSound(boolean enable) {
        // The flag is stored before the SDK is told, so the getter reports the requested value
        // even if the SDK ignores it.
        notificationSoundEnable = enable;
        getmPushAgent().setNotificationPlaySound(enable ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
                : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
    }

    public void enableNotificationVibrate(boolean enable) {
        notificationVibrateEnable = enable;
        getmPushAgent().setNotificationPlayVibrate(enable ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
                : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
    }

    public boolean isNotificaitonSoundEnable() {
        return notificationSoundEnable;
    }

    public boolean isNotificaitonVibrateEnable() {
        return notificationVibrateEnable;
    }

    /** Logs out of the chat SDK; the callback hears how it went. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Cleared before the SDK logout starts, whatever result the callback later receives.
        easeLogin = false;
        ChatManagerHelper.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * Called when a screen comes back from the overlay-permission settings. The app opens no
     * overlay window of its own, so the result is only logged.
     */
    public void dealwith_ret(int ret) {
        LogUtil.d(TAG, "overlay permission result " + ret);
    }

    // ---------------------------------------------------------------- device and network

    /** "wifi", "2g", "3g", "4g" or "none". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network or a network that is not connected all
        // give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected network other than wifi is classed by its subtype. The listed subtypes map
        // to "2g" or "4g", and every other value falls to "3g"; for example, subtype 13 gives "4g"
        // and subtype 3 gives "3g".
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11:
                return "2g";
            case 13: case 18: case 19: case 20:
                return "4g";
            default:
                return "3g";
        }
    }

    /** The network's name: the wifi or carrier network type name, or "none". */
    public static String getNetworkName() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wifi is reported in upper case here, unlike getNetworkType. Any other network reports
        // the platform's subtype name, which may be empty.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }

    public static String getDeviceId_2() {
        return DeviceInfo.getDeviceId();
    }

    public int getScreenRealHeight() {
        return screenRealHeight;
    }

    public void setScreenRealHeight(int screenRealHeight) {
        this.screenRealHeight = screenRealHeight;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    // ---------------------------------------------------------------- shared lists

    public static List<String> getmSeletedImg() {
        return mSeletedImg;
    }

    public static void setmSeletedImg(List<String> images) {
        // Stores the caller's list object itself, so the caller's later changes show here. A null
        // argument becomes a new empty list, so the getter never returns null.
        mSeletedImg = images != null ? images : new ArrayList<String>();
    }

    public static void removemSeletedImg() {
        // Clears the list in place, which also empties a list a caller handed in through
        // setmSeletedImg.
        mSeletedImg.clear();
    }

    public static List<String> getAllImageList() {
        return allImageList;
    }

    public static List<AddImgTextEntity> getForumPTList() {
        return forumPTList;
    }

    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getUploadFailedList() {
        return uploadFailedList;
    }

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String path) {
        init_avatar_path = path;
    }

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String path) {
        sync_avatar_path = path;
    }

    public List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return parentForumsList;
    }

    /** Replaces the cached boards with the given ones. */
    public void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
        // Passing the cache's own list is a no-op. Without this check, clear would empty that list
        // before addAll read it, leaving nothing.
        if (forums == parentForumsList) {
            return;
        }
        parentForumsList.clear();
        parentForumsList.addAll(forums);
    }

    /** Marks the cached sub-board with this fid as followed (1) or not (0). */
    public void followForumPlate(String fid, int favor) {
        // Parents with no sub-board list are skipped. Every sub-board whose fid, as a string,
        // equals the argument is updated, in any parent. No match leaves the cache unchanged.
        for (ResultAllForumEntity.DataEntity.ForumsEntity forum : parentForumsList) {
            if (forum.getSubforum() == null) {
                continue;
            }
            for (ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity sub : forum.getSubforum()) {
                if (String.valueOf(sub.getFid()).equals(fid)) {
                    sub.setIsfavor(favor);
                }
            }
        }
    }

    public ResultGoldLevelEntity.GoldLevelEntity getGoldLevelEntity() {
        return goldLevelEntity;
    }

    public void setGoldLevelEntity(ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity) {
        this.goldLevelEntity = goldLevelEntity;
    }

    public ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsDataEntity;
    }

    public void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity contactsDataEntity) {
        this.contactsDataEntity = contactsDataEntity;
    }

    public List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return groupEntityList;
    }

    public void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList) {
        this.groupEntityList = groupEntityList;
    }

    public void setJudgeNewData(JudgeNewGiftEntity.DataEntity judgeNewData) {
        this.judgeNewData = judgeNewData;
    }

    // ---------------------------------------------------------------- flags

    public boolean isColdStart() {
        return coldStart;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public boolean isOpenApp() {
        return openApp;
    }

    public void setOpenApp(boolean openApp) {
        this.openApp = openApp;
    }

    public boolean isComressing() {
        return comressing;
    }

    public void setComressing(boolean comressing) {
        this.comressing = comressing;
    }

    public boolean isWebViewDebug() {
        return webViewDebug;
    }

    public void setWebViewDebug(boolean webViewDebug) {
        this.webViewDebug = webViewDebug;
    }

    public void setEaseLogin(boolean easeLogin) {
        this.easeLogin = easeLogin;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        // Only 1 means admin; for example, 0 or 2 both give false.
        this.isAdmin = isAdmin == 1;
    }

    public int getIsJoinMeet() {
        return isJoinMeet;
    }

    public void setIsJoinMeet(int isJoinMeet) {
        this.isJoinMeet = isJoinMeet;
    }

    public void setIsHasSearch(int isHasSearch) {
        this.isHasSearch = isHasSearch;
    }

    public int getHasaffair() {
        return hasaffair;
    }
}
