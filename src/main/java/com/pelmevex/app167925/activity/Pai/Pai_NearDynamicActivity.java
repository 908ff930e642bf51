/*
 * Lists nearby posts for one side id, loaded page by page once a location fix is known. A fix from
 * LocationHelper is posted as strings to locationHandler, which stores the coordinates and calls
 * loadNearDynamics. That call asks PostApi2.getSidesByPosition for page mPage and fills
 * InfoFlowPaiAdapter. The fields mPage, isFirstPage and isLoading are shared by the refresh
 * listener, the scroll listener and the response callbacks. They decide whether a reply replaces
 * or extends the list and whether scrolling may fetch more. A publish button opens login, a choice
 * dialog, the text publisher or the video recorder after camera permission checks. Bus
 * registration in initData is undone in onDestroy.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.InfoFlowPaiAdapter;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.GridPosition;
import com.pelmevex.app167925.event.SizeConfig;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.Pai_NearDynamicEntity;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Pai_NearDynamicActivity extends BaseActivity {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Intent extra key for the title shown in tv_name; a default title is used when it is missing.
     */
    public static final String ADDRESS = "address";

    /**
     * Message codes for locationHandler: BAIDU_LBS carries new coordinates, while TRYAGAIN reloads
     * with the stored ones.
     */
    public static final int TRYAGAIN = 1;
    public static final int BAIDU_LBS = 2;
    /**
     * Intent extra key for the side id sent with every request; 0 when absent.
     */
    public static final String SIDE_ID = "side_id";

    /**
     * Coordinates as strings from the last fix; they stay null until the first BAIDU_LBS message
     * is handled.
     */
    private String latitude;
    private String longitude;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_pai)
    RelativeLayout rl_pai;

    @BindView(R.id.tv_name)
    TextView tv_name;

    private PostApi2<Pai_NearDynamicEntity> dataHolder;
    private InfoFlowPaiAdapter adapter;
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request; starts at 1, is reset to 1 on refresh or a new intent, and grows only
     * after a non-empty page.
     */
    public int mPage = 1;
    /**
     * True while the next reply should replace the list, and while failures should use the
     * full-screen failure view instead of the footer.
     */
    private boolean isFirstPage = true;
    /**
     * Blocks loads triggered by scrolling. It starts true, so nothing pages before the first
     * reply, and it becomes false only after a non-empty page.
     */
    private boolean isLoading = true;
    /**
     * Passed to the adapter at construction, which keeps the list it displays.
     */
    private List<InfoFlowPaiEntity> dataList = new ArrayList<>();
    private int sideId;
    private String address;

    @Override
    protected void initLayout() {

    }

    /**
     * Reuses this instance for a new intent: back to page 1, with side id and address read again.
     * initViews builds a new adapter and API holder. Coordinates are those of the last fix,
     * and are null if none has arrived.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadingView.show(false);
        isFirstPage = true;
        mPage = 1;

        try {
            // getExtras() returns null when the intent has no extras, so the resulting exception
            // is caught and the default 0 is used.
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0; //默认
        }

        try {
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态"; //default.
        }

        initViews();
        initClickListeners();
        // No new fix is requested here; the load uses whatever latitude and longitude the fields
        // hold.
        loadNearDynamics(sideId, latitude, longitude);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_neardynamic);
        ButterKnife.bind(this);
        // Registration lets the two onEventMainThread methods receive like and removal events;
        // onDestroy unregisters.
        MyApplication.getBus().register(this);
        setSlidrCanBack();

        // This client is started here and started again in requestLocation, which is harmless
        // before any fix arrives.
        locationClient = new LocationClient(context);
        locationClient.start();
        locationHelper = new LocationHelper();

        isFirstPage = true;

        try {
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0; //默认
        }

        try {
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态"; //default.
        }

        initViews();
        initClickListeners();

        // The loading view stays up until a reply dismisses it or replaces it with the empty or
        // failure view.
        loadingView.show(false);
        // The first page is requested only once a fix reaches locationHandler, not directly from
        // here.
        requestLocation();
    }

    // 定位成功后经 locationHandler 加载附近动态
    private void requestLocation() {
        // After each fix the handler swaps in a new, unstarted client, so starting it on every
        // call is what lets a refresh get a new fix.
        locationClient.start();
        // When the check fails, no load happens and only the refresh spinner is stopped.
        if (PermissionUtil.checkLocationPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // Error code 62 takes the settings-dialog path with no load. Any other code is
                    // forwarded with its coordinates.
                    if (baiduEntity.getErrorCode() == 62) {
                        showLocationSettingsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                        swiperefreshlayout.setRefreshing(false);
                    } else {
                        // Coordinates become strings by concatenation, so a latitude of 31.25
                        // travels as "31.25". They are posted to the handler rather than loaded
                        // here.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("latitude", "" + baiduEntity.getLatitude());
                        bundle.putString("longitude", "" + baiduEntity.getLongitude());
                        msg.setData(bundle);
                        msg.what = BAIDU_LBS;
                        locationHandler.sendMessage(msg);
                    }
                }
            });
        } else {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 124: a granted first result starts a fix as in requestLocation. Denial
        // closes the screen.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getErrorCode() == 62) {
                            showLocationSettingsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                        } else {
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("latitude", "" + baiduEntity.getLatitude());
                            bundle.putString("longitude", "" + baiduEntity.getLongitude());
                            msg.setData(bundle);
                            msg.what = BAIDU_LBS;
                            locationHandler.sendMessage(msg);
                        }
                    }
                });
            } else {
                finish();

                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }

        // Request code 0 comes from requestCameraPermissions. The loop leaves cameraPermission
        // true only if every result is granted; for example, [granted, denied] ends false at the
        // second entry. An empty result array also leaves it false.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean cameraPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    cameraPermission = false;
                    break;
                } else {
                    cameraPermission = true;
                }
            }
            if (cameraPermission) {
                // The recorder opens with a slide-in from the bottom, the same transition used
                // when no permission was missing.
                startActivity(new Intent(this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(this, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Runs from initData and again from onNewIntent, each time creating a new API holder and a new
     * adapter over the same dataList.
     */
    private void initViews() {
        tv_name.setText(address);
        toolbar.setContentInsetsAbsolute(0, 0);

        dataHolder = new PostApi2<>();

        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A refresh resets paging and fetches a new fix; the old items stay visible until the
        // first-page reply clears them.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isFirstPage = true;
                requestLocation();
            }
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Remembers the last visible position so the idle check below can tell whether the
                // end of the list is on screen.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fetches the next page when scrolling stops with the last adapter item visible
                // and no load running. For example, 10 items and last visible position 9 give 9 +
                // 1 == 10, which triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !isLoading) {
                    // Set before the request so further idle events cannot start a second load of
                    // the same page.
                    isLoading = true;
                    loadNearDynamics(sideId, latitude, longitude);
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The adapter receives locationHandler, so a TRYAGAIN message posted to it reloads the
        // current page with the stored coordinates.
        adapter = new InfoFlowPaiAdapter(this, dataList, locationHandler, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
    }


    private void initClickListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Logged-in users get a choice dialog: the first option goes through the camera permission
        // check to the recorder, and the second opens PaiPublishActivity. Anyone else is sent to
        // login.
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    final PublishChoiceDialog dialog = new PublishChoiceDialog(Pai_NearDynamicActivity.this);
                    dialog.setChoiceListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCameraPermissions();
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Pai_NearDynamicActivity.this, PaiPublishActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(Pai_NearDynamicActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // A long press goes straight to text publishing with photo selection turned off. Returning
        // true consumes the press, so the normal click does not also fire.
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent;
                if (UserSession.getInstance().isLoggedIn()) {
                    intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtil.d("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 从数据源请求动态列表数据
     */
    private void loadNearDynamics(int sideId, String latitude, String longitude) {
        // Requests page mPage; the callbacks below update the paging state from the reply.
        dataHolder.getSidesByPosition(sideId, mPage, latitude, longitude, new ApiCallback<Pai_NearDynamicEntity>() {
            @Override
            public void onSuccess(Pai_NearDynamicEntity pai_nearDynamicEntity) {
                super.onSuccess(pai_nearDynamicEntity);
                try {
                    loadingView.dismissLoadingView();
                    // Only ret 0 is treated as data; any other value goes to the failure branch.
                    if (pai_nearDynamicEntity.getRet() == 0) {
                        int size = pai_nearDynamicEntity.getData().size();
                        // On a first-page reply the old items are cleared before the new ones are
                        // added, and an empty first page shows the empty view.
                        if (isFirstPage) {
                            adapter.clear();
                            if (size == 0) { //first empty view
                                loadingView.showEmpty();
                            }
                        }

                        // A non-empty page re-enables scroll loading with footer state 1. An empty
                        // page keeps loading blocked and sets footer state 2.
                        if (size > 0) {
                            isLoading = false;
                            adapter.setFooterState(1);
                        } else {
                            isLoading = true;
                            adapter.setFooterState(2);
                        }
                        // New items are inserted at the current item count, after everything
                        // already shown.
                        adapter.addInfoFlows(pai_nearDynamicEntity.getData(), adapter.getItemCount());
                        // Fewer than 5 items also sets footer state 2 but leaves isLoading false.
                        // For example, a page of 3 items still advances mPage, and a later scroll
                        // to the end may request again.
                        if (size < 5) {
                            adapter.setFooterState(2);
                        }
                        // The page number moves on only when items arrived, so an empty reply does
                        // not skip a page.
                        if (size > 0) {
                            mPage++;
                        }
                        isFirstPage = false;
                    } else {
                        // Any reply whose ret is not 0 sets footer state 3. On the first page it
                        // also shows the failure view with a retry.
                        adapter.setFooterState(3);
                        if (isFirstPage) {
                            loadingView.showFailed(pai_nearDynamicEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading();
                                    // The retry reads the activity's fields at click time, so it
                                    // uses the side id and coordinates current then, not the ones
                                    // this request was sent with.
                                    loadNearDynamics(Pai_NearDynamicActivity.this.sideId,
                                            Pai_NearDynamicActivity.this.latitude, Pai_NearDynamicActivity.this.longitude);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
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
                try {
                    // onAfter always stops the spinner; the null check covers a call that arrives
                    // after the view is gone.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int erroCode) {
                try {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    // On the first page an error shows the full-screen failure view with a retry.
                    // Later pages only switch the footer to state 3. isLoading is not changed
                    // here, so after a failed later page the scroll listener stays blocked.
                    if (isFirstPage) {
                        loadingView.showFailed(erroCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoading();
                                loadNearDynamics(Pai_NearDynamicActivity.this.sideId,
                                        Pai_NearDynamicActivity.this.latitude, Pai_NearDynamicActivity.this.longitude);
                            }
                        });
                    } else {
                        adapter.setFooterState(3);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Stops whichever client is current, which may be the replacement created in
        // locationHandler.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    //跳转dialog
    private ConfirmDialog showLocationSettingsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(Pai_NearDynamicActivity.this,
                R.style.DialogTheme);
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
                startActivity(intent);
            }
        });
        return dialog;
    }

    /**
     * A Handler made without a Looper runs handleMessage on the thread that created the activity,
     * so the loads it starts run there.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BAIDU_LBS:
                    Bundle bundle = msg.getData();
                    // Coordinates are stored as strings, with an empty string when a key is
                    // missing from the bundle.
                    latitude = bundle.getString("latitude", "");
                    longitude = bundle.getString("longitude", "");

                    LogUtil.d("baiduHandler", "latitude: " + latitude + ";longitude: " + longitude);
                    // The fresh client is not started here; requestLocation starts it on the
                    // next refresh.
                    locationClient.stop();
                    locationClient = new LocationClient(context);

                    // This load uses the page state set by the caller, so after a refresh it
                    // fetches page 1 and replaces the list.
                    loadNearDynamics(sideId, latitude, longitude);
                    break;

                case TRYAGAIN:
                    loadNearDynamics(sideId, latitude, longitude);
                    break;
            }
        }
    };

    /**
     * Bus handler for like changes: the adapter updates the like at the given row and column, and
     * then only that row is redrawn.
     */
    public void onEventMainThread(GridPosition pos) {
        int row = pos.getRow();
        int column = pos.getColumn();
        adapter.updateLike(row, column);

        adapter.notifyItemChanged(row);
    }

    /**
     * Bus handler that passes the event's item width to adapter.removeItem as is.
     */
    public void onEventMainThread(SizeConfig sizeeven) {
        int itemWidth = sizeeven.getItemWidth();
        adapter.removeItem(itemWidth);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // 请求权限
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    /**
     * Permissions the recorder path needs; only the ones not yet granted are requested.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private List<String> pendingPermissions = new ArrayList<String>();

    private void requestCameraPermissions() {
        // Cleared on each call so permissions granted since the last attempt are not requested
        // again.
        pendingPermissions.clear();
        // From Android 6.0 on, permissions are checked at run time. Below that they are granted at
        // install, so the recorder opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permissions[i]);
                }
            }
            // When nothing is missing the recorder opens directly. Otherwise the result arrives in
            // onRequestPermissionsResult with code 0.
            if (pendingPermissions.size() == 0) {
                startActivity(new Intent(this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        REQUEST_CAMERA_PERMISSION);
            }
        } else {
            startActivity(new Intent(this, RecordVideoActivity.class));
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }
}
