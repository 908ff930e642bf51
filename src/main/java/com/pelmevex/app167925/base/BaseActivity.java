/*
 * Base for the app's screens. onCreate applies the saved font scale, lets the subclass build its
 * layout through initLayout, then measures the status bar and hands off to initData;
 * setContentView lays a LoadingView over the content. Resume, pause and destroy keep the
 * application's current-activity slot and an activity-name stack in step, and finishToMain reads
 * that stack to decide whether to open the main tab screen first. On resume it may schedule a
 * once-a-day global ad dialog fetched through FeedApi. Other helpers attach swipe-back with Slidr,
 * style toolbars, make the system bars transparent and hide the keyboard.
 */
package com.pelmevex.app167925.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.StartActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.GlobalAdEntity;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.AdDialog;
import com.pelmevex.app167925.wedgit.LoadingView;
import com.pelmevex.app167925.wedgit.animation.ActivitySlideHelper;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class BaseActivity extends AutoLayoutActivity {// 统一管理Activity的生命周期
	protected Context context = this;
	protected MyApplication app;

	/**
	 * Read once in onCreate after initLayout, so setBarStatus(false) only skips the height lookup
	 * when it is called from initLayout.
	 */
	private boolean barStatusEnabled = true;
	/**
	 * Stays 0 when the bar is disabled, or when setContentView runs inside initLayout, because the
	 * height is only measured after initLayout returns; the LoadingView receives whatever value it
	 * holds at that moment.
	 */
	private int statusBarHeight = 0;
	protected LoadingView loadingView;
	protected int primaryColor, slidrColor;
	private boolean showLoadingView = true;// 设置当前界面是否加载遮罩层，true--加载，false-不加载，默认加载
	private boolean canBackToMain = false;

	private InputMethodManager inputMethodManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 加载字体大小
		float font = AppSettings.getInstance().getFloat("font", (float) 1.0);
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		config.fontScale = font;
		res.updateConfiguration(config, res.getDisplayMetrics());

		// Runs before super.onCreate, so this is where a subclass can call setActivityTheme
		// (setTheme must precede view creation) and setBarStatus.
		initLayout();

		super.onCreate(savedInstanceState);
		// 默认获取状态栏高度
		if (barStatusEnabled) {
			statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
		}

		// The cast requires the application class to be MyApplication.
		app = (MyApplication) getApplicationContext();
		context = this;

		// Called after app and context are set, so subclasses can use both here.
		initData(savedInstanceState);

		// The name is removed again in onDestroy; finishToMain relies on the count of registered
		// names.
		ActivityStack2.getInstance().addActivityName(getClass().getName());

		PushAgent.getInstance(context).onAppStart();
	}

	protected abstract void initLayout();

	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 设置当前界面是否显示遮罩层
	 * 
	 * @param flag
	 *            true---显示，false---不显示
	 */
	public void setIsShowLoadingView(boolean flag) {
		showLoadingView = flag;
	}

	/**
	 * 将遮罩层置于根布局最上面
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Only honoured if setIsShowLoadingView(false) was called before this; otherwise the
		// overlay is always added.
		if (showLoadingView) {
			if (loadingView == null) {
				// Created on the first call and reused on later ones.
				loadingView = new LoadingView(context, statusBarHeight);
			}
			super.setContentView(layoutResID);
			FrameLayout fl = (FrameLayout) this
					.findViewById(android.R.id.content);
			// Added after the inflated layout, so it draws above it inside android.R.id.content.
			fl.addView(loadingView);

			// When the debug string resource reads "true", a red label with the class name is
			// drawn over the content.
			if (ResourceUtils.getString(R.string.debug).equals("true")) {
				TextView masker = new TextView(this);
				masker.setText(getClass().getName());
				masker.setTextColor(Color.RED);
				fl.addView(masker);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) masker
						.getLayoutParams();
				// addView gave the label default FrameLayout params, which is what makes this cast
				// valid; the 30dp top margin applies at the first layout pass.
				params.setMargins(0, ResourceUtils.dp2px(this, 30.0f), 0, 0);
			}

		} else {
			super.setContentView(layoutResID);
		}

	}

	/**
	 * 设置新页出现动画
	 */
	public void setEnterSwichLayout() {
		try {
			// Any exception from the animation helper is printed and ignored, so navigation still
			// proceeds.
			ActivitySlideHelper.enterAnimation(this, false, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置页面关闭动画
	 */
	public void setExitSwichLayout() {
		try {
			ActivitySlideHelper.exitAnimation(this, true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Finish is requested first and the exit animation is set after it; the toolbar close
			// button in setupToolbar also comes through here.
			finish();
			setExitSwichLayout(); // 关闭页面动画
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen before the ad check below, so the instanceof tests there look at
		// this activity.
		app.setCurrentActivity(this);
		MobclickAgent.onResume(this);

		// 判断是否显示全局广告
		final String startTime = AppSettings.getInstance().getGlobalAdDate();
		// The millisecond clock is cut to its first 10 digits, giving whole seconds, then
		// formatted as yyyy-MM-dd.
		String currentTime = DateUtil.formatTimestamp(
				String.valueOf(System.currentTimeMillis()).substring(0, 10),
				"yyyy-MM-dd");
		LogUtil.print("上次打开的时间：" + startTime + " 当前时间：" + currentTime);
		// Zero-padded year-month-day strings sort in calendar order, so any later day gives a
		// positive result and clears the shown flag, allowing one ad per day.
		if (currentTime.compareTo(startTime) > 0)
			AppSettings.getInstance().setGlobalAdShown(false);

		// 应用刚打开且今天未显示过全局广告时，请求全局广告
		if (app.isOpenApp() && !AppSettings.getInstance().isGlobalAdShown())
			if (!(app.getCurrentActivity() instanceof StartActivity)// 排除开屏页、发帖页和网页
					&& !(app.getCurrentActivity() instanceof PostActivity)
					&& !(app.getCurrentActivity() instanceof WebviewActivity)) {
				// 延迟请求弹出广告
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtil.print("***请求全局广告数据***");
						requestGlobalAd();
					}
				}, 1000);
			}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Clears the slot only if it still points at this activity.
		clearCurrentActivity();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		clearCurrentActivity();

		ActivitySlideHelper.clear();
		// Keeps the name count used by finishToMain equal to the screens that are still alive.
		ActivityStack2.getInstance().removeActivityName(getClass().getName());
		super.onDestroy();
	}

	/**
	 * Clears the slot only when it still holds this activity; a screen that resumed after this one
	 * (this onDestroy comes after its onResume) keeps its registration.
	 */
	private void clearCurrentActivity() {
		if (equals(app.getCurrentActivity()))
			app.setCurrentActivity(null);
	}

	protected void finishToMain() {
		// A count of 1 means this is the only registered screen, so MainTabActivity is started
		// before finishing and the app is not left empty. A screen opened with nothing beneath it
		// opens main; with main below it (count 2), it simply finishes.
		if (ActivityStack2.getInstance().getActivityCount() == 1) {
			Intent intent = new Intent(context, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

		finish();
	}

	public void setActivityTheme() {
		// Only mode 0 sets the theme and primaryColor; any other mode leaves both unchanged. It
		// must run before setContentView, and before the Slidr helpers, which read primaryColor.
		switch (AppSettings.getInstance().getThemeMode()) {
		case 0:
			setTheme(R.style.AppTheme);
			primaryColor = ContextCompat
					.getColor(this, R.color.color_traneeeeee);
			break;

		default:
			break;
		}

	}

	public void setSlidrCanBackIsGoMain(boolean isGoMain) {
		// Kept in a field because the listener's onSlideClosed() reads it when it fires, not when it is
		// attached.
		canBackToMain = isGoMain;
		// Swipes start from the left edge; dragging a third of the width, or flinging past
		// velocity 1000, closes the screen while the black scrim fades from 0.8 to 0. The colours
		// are read at this moment, so changes made later do not apply.
		SlidrConfig config = new SlidrConfig.Builder()
				.primaryColor(primaryColor)
				.secondaryColor(slidrColor)
				.position(SlidrPosition.LEFT)
				.sensitivity(1.0f)
				.scrimColor(android.graphics.Color.BLACK)
				.scrimStartAlpha(0.8f)
				.scrimEndAlpha(0f)
				.velocityThreshold(1000f)
				.distanceThreshold(0.33f)
				.edge(true)
				.edgeSize(150f)
				.listener(new SlidrListener() {
					@Override
					public void onSlideOpened() {

					}

					@Override
					public void onSlideChange(float v) {

					}

					@Override
					public void onSlideStateChanged(int i) {

					}

					@Override
					public void onSlideClosed() {
						// With the flag set, closing by swipe may start MainTabActivity when this
						// is the last registered screen.
						if (canBackToMain) {
							finishToMain();
						}

					}
				}).build();
		Slidr.attach(this, config);
	}

	/**
	 * Same settings as setSlidrCanBackIsGoMain, but closing by swipe takes no extra action.
	 */
	public void setSlidrCanBack() {
		SlidrConfig config = new SlidrConfig.Builder()
				.primaryColor(primaryColor)
				.secondaryColor(slidrColor)
				.position(SlidrPosition.LEFT)
				.sensitivity(1.0f)
				.scrimColor(android.graphics.Color.BLACK)
				.scrimStartAlpha(0.8f)
				.scrimEndAlpha(0f)
				.velocityThreshold(1000f)
				.distanceThreshold(0.33f)
				.edge(true)
				.edgeSize(150f)
				.listener(new SlidrListener() {
					@Override
					public void onSlideOpened() {

					}

					@Override
					public void onSlideChange(float v) {

					}

					@Override
					public void onSlideStateChanged(int i) {

					}

					@Override
					public void onSlideClosed() {

					}
				}).build();
		Slidr.attach(this, config);
	}

	/**
	 * No listener is attached, and a lower threshold applies: dragging a quarter of the width
	 * closes the screen.
	 */
	public void setSlidrCanBackTransparent() {
		SlidrConfig config = new SlidrConfig.Builder()
				.primaryColor(primaryColor)
				.secondaryColor(slidrColor)
				.position(SlidrPosition.LEFT)
				.sensitivity(1.0f)
				.scrimColor(android.graphics.Color.BLACK)
				.scrimStartAlpha(0.8f)
				.scrimEndAlpha(0f)
				.velocityThreshold(1000f)
				.distanceThreshold(0.25f)
				.edge(true)
				.edgeSize(150f)
				.build();
		Slidr.attach(this, config);
	}

	/**
	 * 设置系统状态栏颜色为透明颜色
	 */
	public void setStatusBarColor() {
		// Only on API 21 and above; older versions keep their bars unchanged. The translucent
		// flags are cleared so the colours below take effect, and the layout extends behind both
		// bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 设置该界面是否支持状态栏
	 */
	public void setBarStatus(boolean enabled) {
		// Takes effect only if called before onCreate's check, that is, from initLayout.
		barStatusEnabled = enabled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 65535:
			LogUtil.debug("BaseActivity", "requestCode===>" + requestCode);
			// Below API 23 the else branch always runs and shows the toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& Settings.canDrawOverlays(this)) {
				// 请求权限成功后，继续开启悬浮窗
				MyApplication.getInstance().dealwith_ret(2006);
			} else {
				Toast.makeText(this, "悬浮框权限未开启", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置titlebar样式
	 */
	protected void setupToolbar(Toolbar mToolbar, String title) {
		// Zero insets let the custom title area span the full toolbar width.
		mToolbar.setContentInsetsAbsolute(0, 0);
		TextView mTvToolbarTitle = (TextView) mToolbar
				.findViewById(R.id.tv_toolbar_title);
		// Both views are optional; toolbars without them are left as they are.
		if (mTvToolbarTitle != null) {
			mTvToolbarTitle.setVisibility(View.VISIBLE);
			mTvToolbarTitle.setText(title);
		}
		View mTbFinish = mToolbar.findViewById(R.id.rl_finish);
		if (mTbFinish != null) {
			mTbFinish.setVisibility(View.VISIBLE);
			mTbFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyboard is hidden before going back so it does not stay up after the
					// window closes; onBackPressed also plays the exit animation.
					hideSoftInput();
					onBackPressed();
				}
			});
		}
	}

	protected void setupToolbarWithFinish(Toolbar mToolbar, String title,
			final boolean isGoMain) {
		mToolbar.setContentInsetsAbsolute(0, 0);
		TextView mTvToolbarTitle = (TextView) mToolbar
				.findViewById(R.id.tv_toolbar_title);
		if (mTvToolbarTitle != null) {
			mTvToolbarTitle.setVisibility(View.VISIBLE);
			mTvToolbarTitle.setText(title);
		}
		View mTbFinish = mToolbar.findViewById(R.id.rl_finish);
		if (mTbFinish != null) {
			mTbFinish.setVisibility(View.VISIBLE);
			mTbFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike setupToolbar, this neither hides the keyboard nor plays the exit
					// animation; isGoMain chooses finishToMain over a plain finish.
					if (isGoMain) {
						finishToMain();
					} else {
						finish();
					}
				}
			});
		}
	}

	/**
	 * No-op by default; subclasses override it to receive the map.
	 */
	public void onReturnSceneData(HashMap<String, Object> map) {
	}

	// 加载根Fragment
	public void loadRootFragment(int containerId, BaseFragment baseFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// Replace removes whatever fragment the container holds; commit() only schedules the
		// change and throws IllegalStateException if called after onSaveInstanceState.
		transaction.replace(containerId, baseFragment);

		transaction.commit();
	}

	private void requestGlobalAd() {
		new FeedApi<GlobalAdEntity>().fetchHomeBoxAd(new ApiCallback() {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

			@Override
			public void onError(Request request, Exception e, int type) {
				super.onError(request, e, type);
			}

			@Override
			public void onSuccess(Object data) {
				handleGlobalAd((GlobalAdEntity) data);

			}

			public void handleGlobalAd(final GlobalAdEntity data) {
				super.onSuccess(data);
				try {
					// A non-zero ret or a null list shows nothing and leaves the open-app flag
					// set, so the next qualifying resume requests again.
					if (data.getRet() == 0 && data.getData() != null) {
						final List<GlobalAdEntity.GlobalAdDataEntity> datas = data.getData();
						// 避免每次都显示datas.get(0)——最新发布的广告位。
						final GlobalAdEntity.GlobalAdDataEntity adEntity = datas
								.get(new Random().nextInt(datas.size()));
						// Current time in whole seconds, the unit the ad's start and end times are
						// compared in.
						String currentTime = String.valueOf(
								System.currentTimeMillis()).substring(0, 10);
						// Cleared as soon as a list arrives, before the chosen ad's own checks, so
						// onResume makes no further request while it stays false, even if this ad
						// is not shown.
						app.setOpenApp(false);
						// 如果广告时间有效，则打开弹出广告并记载时间；
						if (adEntity.getStatus() == 1)
							if (adEntity.getAttaches() != null
									&& adEntity.getStart_time() <= Long
											.valueOf(currentTime)
									&& Long.valueOf(currentTime) <= adEntity
											.getEnd_time()) {
								LogUtil.print("***全局广告开启***");
								// The dialog is sized from the attachment's width and height.
								final AdDialog adDialog = new AdDialog(context,
										adEntity.getAttaches().getWidth(),
										adEntity.getAttaches().getHeight());
								String imgUrl = adEntity
										.getAttaches().getUrl();
								int isLoadAd = adEntity.getIs_ad();
								// Only a non-empty image URL shows the ad and records today's
								// shown flag and date.
								if (!StringUtils.isEmpty(imgUrl)) {
									adDialog.showAd(imgUrl, isLoadAd);
									// 记录今天已显示全局广告
									AppSettings.getInstance().setGlobalAdShown(true);
									// 缓存广告时间
									String currentDate = DateUtil
											.formatDate(String.valueOf(System
													.currentTimeMillis())
													.substring(0, 10));
									AppSettings.getInstance().setGlobalAdDate(
											currentDate);
	

									adDialog.getCloseView().setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													adDialog.dismiss();
												
												}
											});
									adDialog.getAdView().setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// 点击进入详情
													ResourceUtils.jumpIntent(
															context,
															adEntity.getDirect(),
															0);
													// 统计点击
													if (adEntity.getId() != 0)
														AdvertisingStats
																.sendStatistics(
																		adEntity.getId(),
																		2,
																		33);
													adDialog.dismiss();
												}
											});
								}
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void hideSoftInput() {
		try {
			// The manager is fetched once and cached in the field.
			if (null == inputMethodManager) {
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// With no focused view there is no window token, and nothing is hidden.
			if (this.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
