/*
 * Shows a radar of nearby users. Login is checked first, then the location helper is asked for a
 * fix. A usable fix passes through a one-time notice to the nearby-users API, which is called with
 * the current page. Results go to the radar view, plus a parallel uid list that ripple clicks
 * index into. A failed fix leads to either a system-settings dialog or an app-permission dialog.
 * The loading-state callbacks hide the bottom bar while the radar loads and show it again
 * afterwards. After each nearby request, a handler message stops the location client and swaps in
 * a fresh one.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.Pai.PaiNearActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.chat.NearbyEntity;
import com.pelmevex.app167925.entity.chat.RadarEntity;
import com.pelmevex.app167925.event.FinishEvent;
import com.pelmevex.app167925.radar.RandomLinearlayout;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.RadarView.RadarLoadingView;
import com.pelmevex.app167925.wedgit.RadarView.RadarView;
import com.pelmevex.app167925.wedgit.dialog.OneButtonDialog;
import com.baidu.location.LocationClient;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own click, ripple and loading-state listener; setListeners wires all three to the
 * bound views.
 */
public class RadarActivity extends BaseActivity implements
        View.OnClickListener, RandomLinearlayout.OnRippleViewClickListener, RadarLoadingView.OnLoadingStateChangedListener {

    @BindView(R.id.radarView)
    RadarView radarView;

    @BindView(R.id.rl_delete_location)
    RelativeLayout rlDeleteLoacation;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.tv_view_next)
    TextView tvViewNext;
    @BindView(R.id.tv_view_dynamic)
    TextView tvViewDynamic;
    @BindView(R.id.btn_finish)
    RelativeLayout btnFinish;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * One-based page sent to the nearby search. It goes up by one after each non-empty result, so
     * "next" fetches the following page, and is reset to 1 when a later page comes back empty.
     */
    private int currentPage = 1;

    private OneButtonDialog noticeDialog;

    private ProgressDialog progressDialog;
    private ConfirmDialog3 deleteDialog;
    private LocationHelper locationHelper;
    private SocialApi<NearbyEntity> apiClient;
    private List<NearbyEntity.DataEntity> nearbyList;
    private LocationClient locationClient;
    /**
     * Holds uids in the same order as the list passed to radarView.setUserData, so a ripple
     * position indexes straight into it. Rebuilt only on a non-empty result.
     */
    private Vector<RadarEntity> radarUsers = new Vector<>();
    /**
     * True only when the activity was opened by an ACTION_VIEW intent as the task root.
     * onBackPressed uses it to choose finishToMain over finish.
     */
    private boolean backToHome = false;//是否返回前台

    public static final int RESET_LOACTIONCLIENT = 1205;
    /**
     * Created on the main thread at field init, so handleMessage runs there. The reset replaces
     * the locationClient field, and the next requestLocation uses that field, so each later
     * location request gets a fresh client.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESET_LOACTIONCLIENT) {
                locationClient.stop();
                locationClient = new LocationClient(RadarActivity.this);
            }
        }
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here because initLayout is empty. ButterKnife.bind must come after
        // setContentView so the bound views exist. The bus registration is undone in onDestroy.
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        // The login check only runs when the inherited loadingView is non-null. A logged-out user
        // is sent to LoginActivity and this activity finishes before initViews runs.
        if (loadingView != null) {
            if (!UserSession.getInstance().isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                return;
            }
        }

        // backToHome stays false unless both conditions hold.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                backToHome = true;
            } else {
                backToHome = false;
            }
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the base loading view is still showing and the user is now logged in, it is dismissed
        // and initViews runs. That recreates the API client, list, location client and progress
        // dialog, and starts a new location request.
        if (loadingView != null && loadingView.isShowing()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadingView.dismissLoadingView();
                initViews();
            }
        }
    }

    private void initViews() {
        ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://" + getPackageName() + "/2131492975")).setResizeOptions(new ResizeOptions(400, 400));
        builder.build();
        apiClient = new SocialApi<>();
        nearbyList = new ArrayList<>();
        locationClient = new LocationClient(this);
        locationHelper = new LocationHelper();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中...");
        // The delete dialog is created once even if initViews runs again; its buttons are rebound
        // each time the delete row is tapped.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog3(context);
        }
        deleteDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        setListeners();
        // Runs after setListeners, so the loading-state listener is already attached when
        // requestLocation calls radarView.startLoading.
        requestLocation();

    }

    private void setListeners() {
        rlDeleteLoacation.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvViewNext.setOnClickListener(this);
        tvViewDynamic.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        radarView.setOnLoadingStateChangedListener(this);
        radarView.setOnRippleViewClickListener(this);
    }

    private void clearLocation() {
        // The progress dialog is dismissed in every branch of onSuccess and in onError. A ret of 0
        // counts as success: it shows a toast and leaves through onBackPressed. Any other ret
        // shows a failure toast and stays on the radar.
        progressDialog.show();
        //清除定位
        apiClient.deleteLbsInfo(new ApiCallback<NearbyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(NearbyEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    Toast.makeText(context, "已清除地理位置", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    onBackPressed();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "清除地理位置失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
                Toast.makeText(context, "网络开小差了……", Toast.LENGTH_SHORT).show();
            }

        });
    }


    private void requestLocation() {
        // Loading starts before the permission check; a location request is only started when
        // checkLocationPermission returns true.
        radarView.startLoading();
        if (PermissionUtil.checkLocationPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // A fix counts as usable when the longitude is non-null and not
                    // Double.MIN_VALUE; latitude is not checked. Otherwise, if the GPS provider is
                    // off and the active network is not Wi-Fi, the settings dialog is shown. In
                    // every other case the permission dialog is shown.
                    if (baiduEntity.getLongitude() != null && baiduEntity.getLongitude() != Double.MIN_VALUE) {
                        confirmAndLoadNearby(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                    } else {
                        if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) {
                            showGpsDialog();
                        } else {
                            showPermissionDialog();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 124 is handled, and only the first grant result decides. A grant runs
        // the same fix handling as requestLocation, without calling radarView.startLoading again.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取位置
                locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getLongitude() != null && baiduEntity.getLongitude() != Double.MIN_VALUE) {
                            confirmAndLoadNearby(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                        } else {
                            if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) {
                                showGpsDialog();
                            } else {
                                showPermissionDialog();
                            }
                        }
                    }
                });
            } else {
                showPermissionDialog();
            }
        }
    }

    private void showGpsDialog() {
        // Builds a new settings dialog on every call.
        buildSettingsDialog().showDialog("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Not cancelable, and both buttons finish the activity. The positive button opens this app's
     * details settings, using the package name read from resources, in a new task.
     */
    private void showPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + ResourceUtils.getString(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.showDialog("请检查是否打开定位权限", "去设置", "取消");

    }

    private void confirmAndLoadNearby(final String charsLon, final String charsLat) {
        // The first-use flag is cleared before the notice is shown, so the notice appears once
        // even if the user never taps its button. Loading starts only from that button, using the
        // coordinates captured when the dialog was built.
        if (AppSettings.getInstance().isFirstUseRadar()) {
            AppSettings.getInstance().setFirstUseRadar(false);
            if (noticeDialog == null) {
                noticeDialog = OneButtonDialog.create(context).setTitle("请注意").
                        setContent("你可以看到你附近使用此功能的人和TA的动态，同样你也会被他们看到。\n\n" +
                                "你的地理位置信息会被自动保存一定时间，你也可以手动清除位置信息。\n\n" +
                                "不要轻信附近的陌生人，加为好友时要谨慎核实对方身份。如果对方发布的信息对你造成了骚扰，可向我们举报。")
                        .setButtonText("知道了").setButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                noticeDialog.dismiss();
                                loadNearby(charsLon, charsLat);
                                // The reset is queued behind the current main-thread work, so the
                                // client is replaced after this fix has been used.
                                handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                            }
                        });
                noticeDialog.setCancelable(false);
                noticeDialog.show();

            } else {
                noticeDialog.show();
            }
        } else {
            loadNearby(charsLon, charsLat);
            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
        }
    }

    private void loadNearby(String lon, String lat) {
        // The "RadarActivity" tag matches the one onDestroy passes to ImageLoader.cancelTag.
        apiClient.searchUserNearList(lon, lat, 0, 0, 0, currentPage, "RadarActivity", new ApiCallback<NearbyEntity>() {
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
                radarView.stopLoading();
                Toast.makeText(RadarActivity.this, "网络开小差了……", Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onSuccess(NearbyEntity result) {
                super.onSuccess(result);
                Log.e("data","data:"+result.getData());
                if (result.getRet() == 0) {
                    // An empty page after page 1 wraps around: the page resets to 1 and a new fix
                    // is requested. For example, after pages 1 and 2 return users, currentPage is
                    // 3; if page 3 is empty, currentPage becomes 1 and page 1 loads again. An
                    // empty page 1 just stops loading.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        if (currentPage != 1) {
                            currentPage = 1;
                            requestLocation();
                        } else {
                            radarView.stopLoading();
                        }
                    } else {
                        // The page counter advances before the uid list is rebuilt, so the next
                        // "next" tap asks for the following page.
                        currentPage++;
                        radarUsers.clear();
                        for (NearbyEntity.DataEntity user : result.getData()) {
                            RadarEntity radarUser = new RadarEntity();
                            radarUser.setUid(user.getUid());
                            radarUsers.add(radarUser);
                        }
                        radarView.setUserData(result.getData());
                        radarView.stopLoading();
                    }
                } else {
                    // On a non-zero ret, loading stops and the bottom bar is shown on the UI
                    // thread so the user can still act.
                    radarView.stopLoading();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rlBottom != null) {
                                rlBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            }

        });

    }

    /**
     * The position is looked up in radarUsers, so it relies on that list matching the order of the
     * data given to the radar view. The uid is passed as a string extra.
     */
    public void onRippleViewClicked(View view, int position) {
        Intent intent = new Intent(this, PersonHomeActivity.class);
        intent.putExtra("uid", "" + radarUsers.get(position).getUid());
        this.startActivity(intent);
    }

    /**
     * Positive opens the system Settings screen and then dismisses; negative only dismisses.
     */
    private ConfirmDialog buildSettingsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                RadarActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Cancels work tagged for this screen and drops any pending reset, so the handler does not
        // touch the location client after destroy. It then unregisters from the bus.
        ImageLoader.cancelTag("RadarActivity");
        handler.removeMessages(RESET_LOACTIONCLIENT);
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (backToHome) {
            finishToMain();
        } else {
            finish();
        }
    }

    /**
     * A null active network counts as not Wi-Fi.
     */
    private static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private boolean isGpsEnabled() {
        // Checks the "gps" provider only; network-based location is not considered here.
        return ((LocationManager) context.getSystemService(LOCATION_SERVICE)).isProviderEnabled("gps");
    }

    @Override
    public void onClick(View view) {
        // "View dynamic" opens the same activity as "view all", with a show_dynamic extra. "Next"
        // requests a new fix and loads currentPage.
        switch (view.getId()) {
            case R.id.btn_finish:
                onBackPressed();
                break;
            case R.id.tv_view_all:
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            case R.id.tv_view_dynamic:
                Intent intent = new Intent(this, PaiNearActivity.class);
                intent.putExtra("show_dynamic", true);
                startActivity(intent);
                break;
            case R.id.tv_view_next:
                requestLocation();
                break;
            case R.id.rl_delete_location:
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog3(context);
                }
                // Both buttons are rebound on every tap. Confirm dismisses the dialog first, then
                // clears the location, which shows its own progress dialog.
                deleteDialog.showDialog("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
                deleteDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        clearLocation();
                    }
                });
                deleteDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                break;

        }
    }

    @Override
    public void onLoadingStart() {
        // Hides the bottom action bar while the radar is loading.
        if (rlBottom != null) {
            rlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStop() {
        // Stopping also makes the delete-location row visible, inside the bar that is being shown.
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
            rlDeleteLoacation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any FinishEvent delivered through the bus registered in initData closes this screen.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }
}
