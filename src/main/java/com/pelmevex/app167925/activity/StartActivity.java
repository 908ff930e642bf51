/*
 * Splash screen that goes fullscreen, sets push and font defaults, then asks for storage and
 * phone-state permissions on API 23+ before it reads the cached ad settings. Once permission is
 * granted, or directly on older versions, initData chooses between a looping muted video ad, a
 * resized image ad, or no ad, and starts a SkipTimer that runs for the ad show time. The splash is
 * left when the timer finishes, when the skip button is pressed or when the ad is tapped; the
 * destination is the main tab screen, the ad link, or a MobLink scene target. The scene path and
 * params saved by onReturnSceneData are read later by openScheme. Lifecycle callbacks pause or
 * stop the video, cancel the timer, and run the permission request again after the screen returns
 * from elsewhere.
 */
package com.pelmevex.app167925.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.JoinGroupConfirmActivity;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.Forum.Forum_AllActivity;
import com.pelmevex.app167925.activity.Forum.HomeHotActivity;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendMeetActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.Logger;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.CountDownTimer2;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SceneRestorable so MobLink can hand over a scene through onReturnSceneData; whether a
 * scene path was saved decides if openScheme runs when the splash is left.
 */
public class StartActivity extends BaseActivity implements SceneRestorable {

    private SimpleDraweeView startImageView;
    private ImageView logoImageView;
    private PLVideoTextureView videoView;
    private CheckBox voiceCheckBox;
    private FrameLayout adLayout;
    private ImageView adImageView;
    private Button skipButton;//跳过按钮

    /**
     * The ad fields below are loaded from AppSettings in initData; adDirect is the click target,
     * and an empty adImageUrl means no ad is shown.
     */
    private String adDirect = "";
    private String adImageUrl = "";
    /**
     * Countdown length in milliseconds handed to SkipTimer; a stored 0 is replaced by 3000 when an
     * ad URL exists.
     */
    private int showTime = 0;
    /**
     * 1 hides the logo with GONE; any other value makes it INVISIBLE, which keeps its space in the
     * layout.
     */
    private int isFullScreen = 0;
    /**
     * 1 shows adImageView; any other value hides it with GONE.
     */
    private int adImageVisible = 0;

    //android 6.0运行时权限请求
    private boolean permissionRationaleShown;
    //onPause后置为true，返回界面时重新请求权限
    private boolean permissionPending = false;


    /**
     * Built on first need and then reused by showPermissionSettingDialog; onDestroy dismisses it
     * if it is still showing.
     */
    private android.support.v7.app.AlertDialog permissionDialog;


    /**
     * Bounds of the ad window, compared against the current time taken in seconds in initData.
     */
    private long adStartTime = 0; //广告开始时间
    private long adEndTime = 0;//广告结束时间

    private int adMediaType; //2 视频，其他为图片
    private boolean againOpenAd = false; //是否再次打开广告页

    /**
     * Every place that starts a timer cancels and nulls the previous one first, so at most one
     * countdown can navigate.
     */
    private StartActivity.SkipTimer skipTimer;
    /**
     * Set by openScheme for the matched scene path and started there with an isGoToMain extra.
     */
    private Intent targetIntent;


    @Override
    protected void initLayout() {
        //设置全屏
        Log.e("setAppTheme", "setAppTheme");
        // Hides the status bar by setting FLAG_FULLSCREEN on the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the activity is not the task root and was launched by the MAIN/LAUNCHER intent,
        // other activities already sit below it in the task, so it finishes at once instead of
        // showing the splash again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // When the again_open_ad extra is true, neither the skip button nor the end of the timer
        // starts MainTabActivity; they only finish this screen.
        againOpenAd = getIntent().getBooleanExtra("again_open_ad",false);

        // 状态栏颜色
        StatusBarUtil.setStatusBarTransparent(this);
        setBarStatus(false);
        initView();
    }


    /**
     * 初始化界面控件
     */
    private void initView() {
        // Measures the real screen height once and stores it in the application; later launches
        // skip this while the stored value is positive.
        if (MyApplication.getInstance().getScreenRealHeight() <= 0) {
            MyApplication.getInstance().setScreenRealHeight(ResourceUtils.getScreenHeight(getWindowManager()));
        }

        setIsShowLoadingView(false);
        setContentView(R.layout.activity_start);

        // Every view must be found before requestPermissions runs, because below API 23 it calls
        // initData synchronously and initData touches each of these views.
        skipButton = (Button) findViewById(R.id.btn_pass);
        voiceCheckBox = (CheckBox) findViewById(R.id.cb_voice);
        logoImageView = (ImageView) findViewById(R.id.img_logo);
        startImageView = (SimpleDraweeView) findViewById(R.id.img_start);
        adImageView = (ImageView) findViewById(R.id.imv_ad);
        videoView = (PLVideoTextureView) findViewById(R.id.videoView);
        adLayout = (FrameLayout) findViewById(R.id.fl_layout);

        initUmengNotificaiton();
        initFontSize();

        //处理权限请求
        requestPermissions();
    }

    /**
     * 未设置过字体大小时，按默认配置写入字体大小
     */
    private void initFontSize() {
        // Runs only while no size has been stored, and maps the default_font_size index to a scale
        // that grows by 0.08 per step: index 0 gives 1.0, 2 gives 1.16 and 3 gives 1.24; any other
        // index falls back to 1.0.
        if (!AppSettings.getInstance().isFontSizeSet()) {
            int type = getResources().getInteger(R.integer.default_font_size);
            switch (type) {
                case 0:
                    AppSettings.getInstance().setFloat("font", 1.0f);
                    break;
                case 1:
                    AppSettings.getInstance().setFloat("font", 1.08f);
                    break;
                case 2:
                    AppSettings.getInstance().setFloat("font", 1.16f);
                    break;
                case 3:
                    AppSettings.getInstance().setFloat("font", 1.24f);
                    break;
                default:
                    AppSettings.getInstance().setFloat("font", 1.0f);
                    break;
            }
        }
    }

    /**
     * 处理权限请求，Android 6.0（api >= 23）为动态权限请求
     */
    private void requestPermissions() {
        // Below API 23 permissions are granted at install time, so data loads directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initData();
        } else {
            //请求存储和读取手机状态权限
            AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE)
                    .rationale(new Rationale<List<String>>() {
                        // The first rationale only continues the system prompt and marks it as
                        // shown; on any later rationale the request is cancelled and the settings
                        // dialog is shown instead.
                        @Override
                        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                            Logger.debug("AndPermission", "showRationale");
                            if (permissionRationaleShown) {//permissionRationaleShown用于标记是否已经提示过
                                executor.cancel();
                                showPermissionSettingDialog();
                            } else {
                                executor.execute();
                                permissionRationaleShown = true;
                            }
                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Ad data and the countdown start only from here once the permissions are
                    // granted.
                    initData();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    Logger.debug("AndPermission", "onDenied");
                    // Only permanently denied permissions lead to the settings dialog; a plain
                    // denial starts no timer here.
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                        showPermissionSettingDialog();
                    }
                }
            }).start();

        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either open the app settings page or press
     * cancel, which closes the splash.
     */
    private void showPermissionSettingDialog() {
        if (permissionDialog == null) {
            permissionDialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.Translucent_NoTitle)
                    .setMessage(getString(R.string.permission_read_phone) + getString(R.string.app_name) + getString(R.string.permission_read_phone2) + getString(R.string.app_name))
                    .setCancelable(false).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AndPermission.permissionSetting(context).execute();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.permissionSetting(context).cancel();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }
        permissionDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is handled by checking only READ_PHONE_STATE again: if it is now
        // granted, loading goes on; otherwise the settings dialog is shown again.
        if (requestCode == 200) {
            if (AndPermission.hasPermissions(context, android.Manifest.permission.READ_PHONE_STATE)) {
                initData();
            } else {
                showPermissionSettingDialog();
            }
        }
    }

    /**
     * Reads the cached ad config, sets up the logo and ad views, picks the show time, and starts
     * the countdown that ends in skipHandler. It can run more than once, through onResume's
     * permission request or through onActivityResult, which is why an existing timer is cancelled
     * before a new one starts.
     */
    private void initData() {
        Logger.debug("initData", "初始化数据");
        adDirect = AppSettings.getInstance().getAdDirect();
        adImageUrl = AppSettings.getInstance().getAdImageUrl();
        showTime = AppSettings.getInstance().getShowTime();
        adStartTime = AppSettings.getInstance().getAdStartTime();
        adEndTime = AppSettings.getInstance().getAdEndTime();
        isFullScreen = AppSettings.getInstance().getIsFullScreen();
        adImageVisible = AppSettings.getInstance().getAdImageVisible();
        adMediaType = AppSettings.getInstance().getAdMediaType();
        if (isFullScreen == 1) {
            logoImageView.setVisibility(View.GONE);
        } else {
            logoImageView.setVisibility(View.INVISIBLE);
        }
        if (adImageVisible == 1) {
            adImageView.setVisibility(View.VISIBLE);
        } else {
            adImageView.setVisibility(View.GONE);
        }

        // Show time cases: with an ad URL, 0 becomes 3000 ms; outside the ad window it is forced
        // to 3000 ms; without an ad it is 0 on a cold start, so the app jumps at once, and 3000 ms
        // otherwise.
        if (!StringUtils.isEmpty(adImageUrl)) {
            if (showTime == 0) {
                showTime = 3 * 1000;
            }
            // The first 10 digits of the 13-digit millisecond clock are the seconds, e.g.
            // 1234567890123 becomes 1234567890, so the stored start and end times are compared in
            // seconds.
            String currentTime = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            // Past the end time the URL is also cleared in settings, so later launches take the
            // no-ad branch.
            if (Long.valueOf(currentTime) > adEndTime) {
                showTime = 3 * 1000;
                adImageUrl = "";
                AppSettings.getInstance().setAdImageUrl("");
            } else if (Long.valueOf(currentTime) < adStartTime) {
                showTime = 3 * 1000;
            } else {
                // Inside the window the skip button is shown and adMediaType picks video (2) or
                // image (anything else).
                skipButton.setVisibility(View.VISIBLE);
                //类型为视频广告
                if (adMediaType == 2) {
                    startImageView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    voiceCheckBox.setVisibility(View.VISIBLE);

                    if (videoView != null && !videoView.isPlaying()) {
                        // Player options: 3000 ms timeout, non-live playback and a 10000 ms cache
                        // buffer.
                        AVOptions options = new AVOptions();
                        // the unit of timeout is ms
                        options.setInteger("timeout", 3 * 1000);
                        options.setInteger("live-streaming", 0);
                        // the unit of duration is ms
                        options.setInteger("cache-buffer-duration", 10 * 1000);

                        options.setInteger("prefer-format", 2);
                        videoView.setAVOptions(options);
                        // Starts muted; voiceCheckBox switches the volume between 0 and 1.
                        videoView.setVolume(0f, 0f);
                        videoView.setOnInfoListener(new PLOnInfoListener() {
                            @Override
                            public void onInfo(int what, int extra) {
                                // 3：视频开始渲染
                                if (what == 3) {
                                    videoView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        videoView.setDisplayAspectRatio(1);
                        // Looping keeps the video playing for the whole countdown, however short
                        // the clip is.
                        videoView.setLooping(true);
                        videoView.setVideoPath(adImageUrl + "");
                        videoView.start();
                    }

                } else {
                    voiceCheckBox.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    startImageView.setVisibility(View.VISIBLE);

                    // The image is decoded at most 500x500, animations play automatically, and the
                    // listener shows the skip button when the final image is set.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + adImageUrl))
                            .setResizeOptions(new ResizeOptions(500, 500))
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setOldController(startImageView.getController())
                            .setImageRequest(imageRequest)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new StartActivity.AdImageLoadListener())//加载监听
                            .build();
                    startImageView.setController(controller);
                }
                // The click handler is bound only when an ad is actually shown inside its time
                // window.
                bindAdClickListener(adLayout);
            }
        } else {
            if (MyApplication.getInstance().isColdStart()) { //冷启动没有广告时立即跳转，否则3秒后跳转
                showTime = 0;
            }else {
                showTime = 3*1000;
            }
            startImageView.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.GONE);
        }
        Logger.debug("StartActivity", "ad_Direct==>" + adDirect + "\n" + "adImageurl==>" + adImageUrl + "\n" + "show_time==>" + showTime + "\n" + "is_full_screen==>" + isFullScreen);
        // Skipping cancels the countdown so its onFinish cannot navigate a second time, then
        // starts MainTabActivity in a new task unless againOpenAd is set or ActivityStack2 reports
        // several activities or the main tab already present.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }

                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
                if (!againOpenAd && !ActivityStack2.getInstance().hasMultipleActivitiesOrMainTab()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                jumpToMainAndFinish();
            }
        });

        // Only has an effect for video ads; the checkbox is hidden for image ads.
        voiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    videoView.setVolume(1f, 1f);
                } else {
                    videoView.setVolume(0f, 0f);
                }
            }
        });

        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        // Ticks every 1000 ms; when it finishes it posts message 1 to skipHandler.
        skipTimer = new StartActivity.SkipTimer(showTime, 1000l);
        skipTimer.start();
        // Cached video files older than 2 days are removed on a background thread so the splash is
        // not blocked.
        deleteExpiredVideos(2.0f);
    }


    private void deleteExpiredVideos(final float days) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.getVideoCacheDir());
                if (file.exists()) {
                    long currentTime = System.currentTimeMillis();
                    for (File f : file.listFiles()) {
                        if (f.getName().contains(".mp4")) {
                            // Age in days as a float: a day is 1000*3600*24 = 86,400,000 ms, so a
                            // file last changed 259,200,000 ms ago gives 3.0 and is deleted when
                            // days is 2.0.
                            float lastTime = (currentTime - f.lastModified()) * 1.0f / (1000 * 3600 * 24);
                            if (lastTime > days) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    public void initUmengNotificaiton() {
        // Enables encrypted analytics, turns off its crash capture, enables push notifications
        // with sound and vibration taken from stored settings, and gives the push agent the
        // package name resource.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(false);

        MyApplication.getInstance().enableNotification(true);
        MyApplication.getInstance().enableNotificationSound(AppSettings.getInstance().isNotificationSoundOn());
        MyApplication.getInstance().enableNotificationVibrate(AppSettings.getInstance().isNotificationVibrateOn());

        MyApplication.getInstance().getmPushAgent().setResourcePackageName(ResourceUtils.getString(R.string.package_name));
    }

    /**
     * When the running splash gets a new intent, the countdown restarts with the current showTime;
     * any failure goes straight to the exit path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Log.e("onNewIntent", "onNewIntent");
            if (skipTimer != null) {
                skipTimer.cancel();
                skipTimer = null;
            }
            skipTimer = new StartActivity.SkipTimer(showTime, 1000l);
            skipTimer.start();

        } catch (Exception e) {
            jumpToMainAndFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从其他界面返回后重新请求权限
        if (permissionPending) {
            requestPermissions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("onPause", "remove runnable");
        permissionPending = true;
        if (videoView != null && videoView.isPlaying()) {
            //暂停本地播放
            videoView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts video playback when the screen becomes visible again, unless it is already
        // playing.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * Stops playback and drops the timer so the splash does not navigate while it is in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        //取消倒计时定时器
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    /**
     * Dismisses a showing permission dialog so it does not outlive the activity window, and
     * cancels any remaining timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        //取消倒计时定时器
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    //绑定广告区域点击事件
    private void bindAdClickListener(View ad_Layout) {
        // A tap does nothing while adDirect is empty. Otherwise the countdown is cancelled; if a
        // MobLink scene is pending, its target opens first, else the URL opens in a web task. The
        // splash then finishes either way, and MainTabActivity is not started here.
        ad_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                if (!StringUtils.isEmpty("" + adDirect)) {
                    if (skipTimer != null) {
                        skipTimer.cancel();
                        skipTimer = null;
                    }
                    if (scenePath != null) { //优先以MobLink链接跳转
                        openScheme();
                        // Delayed 500 ms through skipHandler so the ad URL opens after the scene
                        // target has been started, even though finish() runs right away.
                        skipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ResourceUtils.openUrl(StartActivity.this, adDirect, false);
                            }
                        }, 500);
                    } else
                        IntentNavigator.openWebUrlInTask(StartActivity.this, adDirect, null);
                    finish();
                }
            }
        });
    }

    /**
     * 图片加载完成后显示跳过按钮
     */
    class AdImageLoadListener implements com.facebook.drawee.controller.ControllerListener {

        /**
         * Only this callback acts; the other ControllerListener callbacks are empty, so a failed
         * load changes nothing and the countdown still ends the splash.
         */
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            skipButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRelease(String id) {

        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {

        }



        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onSubmit(String id, Object imageInfo) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }
    }

    /**
     * super is not called, so back never leaves the splash; it can only be left through the timer,
     * the skip button, an ad tap or the permission dialog's cancel.
     */
    @Override
    public void onBackPressed() {
        //启动页禁用返回键
    }


    /**
     * Shows the remaining seconds on the skip button; when it finishes it hands navigation to
     * skipHandler with message 1 instead of navigating itself.
     */
    class SkipTimer extends CountDownTimer2 {

        public SkipTimer(long millisInFuture, long countdownInterval) {
            super(millisInFuture, countdownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Rounds the remaining time up to whole seconds: 2400 ms gives ceil(2.4) = 3,
                // shown as 跳过 3s.
                int number = (int) Math.ceil((Float.valueOf(millisUntilFinished) / 1000));
                skipButton.setText("跳过 " + number + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            skipButton.setText("跳过");
            skipHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 1 is the timer's exit. Like the skip button, it starts MainTabActivity in a new
     * task, here with no transition animation, unless againOpenAd is set or the stack already
     * holds several activities or the main tab, then leaves through jumpToMainAndFinish.
     * super.dispatchMessage runs first so posted Runnables, such as the delayed ad URL, still
     * execute.
     */
    private Handler skipHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }

                Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
                if (!againOpenAd && !ActivityStack2.getInstance().hasMultipleActivitiesOrMainTab()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    //去掉系统跳转动画
                    overridePendingTransition(0, 0);
                }
                jumpToMainAndFinish();
            }
        }
    };

    /**
     * Opens the MobLink scene target, when a scene path was received, before finishing, so a link
     * launch lands on its page.
     */
    private void jumpToMainAndFinish() {
        if (scenePath != null) { //优先以MobLink链接跳转
            openScheme();
        }
        finish();
    }

    /**
     * Only stores the scene path and params; they are acted on later, when the splash is left or
     * the ad is tapped. A null scene keeps the earlier values.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        try {
            Log.e("***", "MobLink 跳转");
            if (scene != null) {
                sceneParams = scene.params;
                scenePath = scene.path;
                Log.e("***", "path:" + scenePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by onReturnSceneData; a null scenePath means no link navigation happens.
     */
    private HashMap<String, Object> sceneParams;
    private String scenePath;

    /**
     * Maps the scene path to a target Intent, reading ids from sceneParams by a key chosen per
     * path; unknown paths and /qianfan/startapp start nothing. Any exception, such as a param of
     * an unexpected type, is caught and printed, so a bad link only skips the navigation.
     */
    private void openScheme() {
        try {
            switch (scenePath) {
                case "/qianfan/startapp":
                    break;
                case "/qianfan/thread":
                    if (sceneParams != null) {
                        // A missing or empty tid shows a toast and sets no target.
                        String tId = (String) sceneParams.get("tid");
                        if (!StringUtils.isEmpty(tId)) {
                            targetIntent = new Intent(this, PostActivity.class);
                            targetIntent.putExtra("tid", tId + "");
                        } else {
                            Toast.makeText(context, "tid不能为空或者null", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case "/qianfan/todayhot":
                    targetIntent = new Intent(context, HomeHotActivity.class);
                    break;
                case "/qianfan/sidetag":
                    if (sceneParams != null) {
                        String tagId = (String) sceneParams.get("tid");
                        if (!StringUtils.isEmpty(tagId)) {
                            targetIntent = new Intent(context, PaiTagActivity.class);
                            targetIntent.putExtra("tag_id", tagId);
                        }
                    }
                    break;
                case "/qianfan/zhuanti":
                    if (sceneParams != null) {
                        // Here id is read as an Integer, unlike the String ids used by the other
                        // paths; a value of 0 or less sets no target.
                        int sid = (int) sceneParams.get("id");
                        if (sid > 0) {
                            targetIntent = new Intent(context, HomeSpecialTopicActivity.class);
                            targetIntent.putExtra("sid", sid);
                        }
                    }
                    break;
                case "/qianfan/user":
                    if (sceneParams != null) {
                        String uId = (String) sceneParams.get("uid");
                        if (!StringUtils.isEmpty(uId)) {
                            targetIntent = new Intent(context, PersonHomeActivity.class);
                            targetIntent.putExtra("uid", uId);
                        }
                    }
                    break;
                case "/qianfan/forumCompose":
                    targetIntent = new Intent(context, ForumPublishActivity.class);
                    break;
                case "/qianfan/localCompose":
                    targetIntent = new Intent(context, PaiPublishActivity.class);
                    break;
                case "/qianfan/side":
                    if (sceneParams != null) {
                        String pId = (String) sceneParams.get("sid");
                        if (!StringUtils.isEmpty(pId)) {
                            targetIntent = new Intent(context, PaiDetailActivity.class);
                            targetIntent.putExtra("id", pId + "");
                            // This is the only path that adds FLAG_ACTIVITY_NEW_TASK to the
                            // target.
                            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                    break;
                case "/qianfan/group":
                    if (sceneParams != null) {
                        targetIntent = new Intent(context, JoinGroupConfirmActivity.class);
                        // gid arrives as a String and is parsed into an int extra; a non-numeric
                        // value ends in the catch below.
                        int gId = Integer.valueOf((String) sceneParams.get("gid"));
                        targetIntent.putExtra("gid", gId);
                    }
                    break;
                case "/qianfan/envelopelist":
                    targetIntent = new Intent(context, RedPacketListActivity.class);
                    break;
                case "/qianfan/activity":
                    targetIntent = new Intent(context, HomeActivityActivity.class);
                    break;
                case "/qianfan/threadforum":
                    if (sceneParams != null) {
                        String fId = (String) sceneParams.get("fid");
                        String fName = (String) sceneParams.get("fname");
                        // A missing fname becomes an empty string so the FNAME extra is never
                        // null.
                        if (fName == null){
                            fName = "";
                        }
                        if (!StringUtils.isEmpty(fId)) {
                            targetIntent = new Intent(context, ForumPlateActivity.class);
                            targetIntent.putExtra("fid", fId);
                            targetIntent.putExtra("FNAME",fName);

                        }
                    }
                    break;
                case "/qianfan/allforum":
                    targetIntent = new Intent(context, Forum_AllActivity.class);
                    break;
                case "/qianfan/webview":
                    if (sceneParams != null) {
                        String url = (String) sceneParams.get("url");
                        if (!StringUtils.isEmpty(url)) {
                            // Opens the URL directly; this path creates no target Intent.
                            ResourceUtils.openAdUrl(this, url, 0);
                        }
                    }
                    break;
                case "/qianfan/locallist":
                    // Reuses the main tab screen, with toggle_pai set to true in its extras.
                    targetIntent = new Intent(context, MainTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_pai", true);
                    targetIntent.putExtras(bundle);
                    break;
                case "/qianfan/friendmeet":
                    targetIntent = new Intent(context, PaiFriendMeetActivity.class);
                    break;
                case "/qianfan/friendrecommend":
                    targetIntent = new Intent(context, PaiFriendActivity.class);
                    break;
                case "/qianfan/paihot":
                    if (sceneParams != null) {
                        // type is read as an Integer and passed on unchanged.
                        int type = (int) sceneParams.get("type");
                        targetIntent = new Intent(context, Pai_WeekorMonthHotWithChooseActivity.class);
                        targetIntent.putExtra("type", type);
                    }
                    break;
                default:
                    break;
            }

            if (targetIntent != null) {
                // Each target started from here carries isGoToMain set to true.
                targetIntent.putExtra("isGoToMain", true);
                startActivity(targetIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
