/*
 * Shows nearby users to a logged-in user. Each load first gets a location fix through
 * LocationHelper and a LocationClient, then calls SocialApi.searchNearbyUsers with the
 * coordinates, the sex, age and distance filters and pageIndex, and ChatNearbyAdapter displays the
 * result. Pull-to-refresh and the filter dialog's confirm restart at page 1 and bump
 * loadGeneration, so late responses to the earlier query are dropped. Scrolling to the bottom
 * repeats the locate-then-load cycle for the next page, which showResult prepares by advancing
 * pageIndex after each successful page. When no fix arrives, dialogs lead the user to system or
 * app settings.
 */
package com.pelmevex.app167925.activity.Chat;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ChatNearbyAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.chat.NearbyEntity;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.dialog.NearbyDialog;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

public class NearbyActivity extends BaseActivity {
    /**
     * Handler message that runs requestLocation again and sets the footer to state 5.
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;//再次获取信息
    /**
     * Handler message, posted after each fix has been used, that stops the location client and
     * puts a fresh one in its place.
     */
    public static final int RESET_LOACTIONCLIENT = 1205;//开启新的定位
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.nearby_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_nearby)
    SwipeRefreshLayout swiperefreshlayout;

    private String className;
    /**
     * True until a page-1 response with ret 0 arrives, and set again when page 1 comes back empty;
     * while true, progress and failures use the full-screen loading view instead of the footer.
     */
    private boolean firstPage = true;
    /**
     * Page sent by the next loadNearby; showResult increments it after each successful page.
     */
    private int pageIndex = 1;
    // Bumped whenever the list restarts at page 1; responses to earlier loads are ignored.
    private int loadGeneration = 0;
    private SocialApi<NearbyEntity> entityRequest;
    private NearbyDialog filterDialog;

    private boolean loadingEnabled = true;
    /**
     * Sent with every search; they start at 0 and only the filter dialog's confirm callback
     * replaces them.
     */
    private int filterSex = 0;
    private int filterAge = 0;
    private int filterDistance = 0;

    private String longitude;
    private String latitude;
    private ChatNearbyAdapter adapter;
    private LocationHelper locationHelper;
    private LocationClient locationClient;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so no scroll load can begin before the first response; only a success or error
     * of the current generation sets it false.
     */
    private boolean isLoadingMore = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);
        setSlidrCanBack();
        tool_bar.setContentInsetsAbsolute(0, 0); //清除标题栏内容边距
        className = this.getClass().getName();
        // A logged-out user gets no screen: the activity finishes before any view, API or location
        // object is created.
        if (UserSession.getInstance().isLoggedIn()) {
            initView();
            loadingView.showLoading(true);
            entityRequest = new SocialApi<>();
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
            requestLocation();
        } else {
            finish();
        }
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed this activity's handler, so the adapter can reach handleMessage.
        adapter = new ChatNearbyAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        // The filter dialog must exist before setListeners attaches its confirm listener.
        filterDialog = new NearbyDialog(this);
        setListeners();
    }

    @Override
    protected void initLayout() {

    }

    private void setListeners() {
        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Current rows stay on screen during a refresh; showResult clears the adapter only
                // when the page-1 response arrives.
                adapter.setFooterState(5);
                pageIndex = 1;
                // Example: a scroll load started at generation 3; after this increment to 4 its
                // response fails the check in loadNearby and is discarded.
                loadGeneration++;
                requestLocation();
            }
        });
        //返回键返回
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //滑动监听自动加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling has come to rest on the last adapter item and no load is
                // pending; isLoadingMore is set before requestLocation so later idle events wait
                // for this response.
                if ((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore) {
                    //adapter的值表示需要改变的值,FootView根据状态改变不同的视图信息
                    adapter.setFooterState(5);
                    isLoadingMore = true;
                    requestLocation();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter dialog cannot open while the refresh spinner is showing.
                if (swiperefreshlayout.isRefreshing()) {
                    return;
                }
                filterDialog.show();
            }
        });

        filterDialog.setOnConfirmListener(new NearbyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int sex, int minAge, int distance) {
                // New filters apply from page 1: the list is cleared at once, and the spinner
                // stays until onAfter of the new request.
                filterSex = sex;
                filterAge = minAge;
                filterDistance = distance;
                pageIndex = 1;
                loadGeneration++;
                //进度条显示状态
                swiperefreshlayout.setRefreshing(true);
                adapter.clear();
                requestLocation();
            }
        });


    }

    /**
     * Offers to open this app's details page in system settings, built from the package name in
     * resources, or just to dismiss.
     */
    private void showLocationPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.setData(Uri.parse("package:" + ResourceUtils.getString(R.string.package_name)));
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }

    /**
     * Does nothing without location permission. With a usable fix it calls loadNearby and resets
     * the client; without one it shows the GPS dialog when neither GPS nor Wi-Fi is on, and
     * otherwise the permission dialog.
     */
    private void requestLocation() {
        //首先判断有没有权限
        if (!PermissionUtil.checkLocationPermission(this))
            return;
        //定位
        locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity entity) {
                // A fix counts only when longitude is non-null and differs from 4.9E-324.
                if (entity.getLongitude() != null && entity.getLongitude() != 4.9E-324) {
                    longitude = entity.getLongitude().toString();
                    latitude = entity.getLatitude().toString();
                    if (StringUtils.isEmpty(longitude)) {
                        longitude = "";
                    }
                    if (StringUtils.isEmpty(latitude)) {
                        latitude = "";
                    }
                    // The client is stopped and replaced later from the handler's queue rather
                    // than inside this callback.
                    loadNearby(longitude, latitude);
                    //停止定位
                    handler.sendEmptyMessage(RESET_LOACTIONCLIENT);

                } else {
                    //  经纬度为null的话要么没打开网络定位，要么没有权限
                    if (!NearbyActivity.this.isGpsEnabled() && !isWifiConnected(NearbyActivity.this)) {
                        //没打开GPS和没连接wifi是一切的前提
                        showGpsDialog();
                    } else {
                        //判断有没有权限
                        showLocationPermissionDialog();
                    }
                }
            }
        });
    }

    /**
     * For request code 124, a grant runs the same fix-then-load flow as requestLocation without
     * checking permission again; a denial or an empty result closes the screen and shows a toast.
     * Other codes do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {

                        @Override
                        public void response(BaiduEntity entity) {
                            if (entity.getLongitude() != null && entity.getLongitude() != 4.9E-324) {
                                longitude = entity.getLongitude().toString();
                                latitude = entity.getLatitude().toString();
                                if (StringUtils.isEmpty(longitude)) {
                                    longitude = "";
                                }
                                if (StringUtils.isEmpty(latitude)) {
                                    latitude = "";
                                }
                                loadNearby(longitude, latitude);
                                handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                            } else {
                                if (!NearbyActivity.this.isGpsEnabled() && !isWifiConnected(NearbyActivity.this)) {
                                    showGpsDialog();
                                } else {
                                    showLocationPermissionDialog();
                                }
                            }
                        }
                    });
                } else {
                    finish();
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void showGpsDialog() {
        ConfirmDialog dialog = buildGpsDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Sends one page query; responses are matched to the query generation current when it was
     * sent.
     */
    private void loadNearby(String longitude, String latitude) {
        if (entityRequest == null)
            entityRequest = new SocialApi<>();
        // onSuccess and onError compare this snapshot with loadGeneration and drop responses to a
        // query replaced by a refresh or new filter.
        final int generation = loadGeneration;
        entityRequest.searchNearbyUsers(longitude, latitude, filterSex, filterAge, filterDistance, pageIndex, className, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                if (generation != loadGeneration)
                    return;
                handleSuccess((NearbyEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Logs the whole query: coordinates, the three filters and the page.
                LogUtil.debug(className, longitude + "," + latitude + "," + filterSex + "," + filterAge + "," + filterDistance + "," + pageIndex);
                //如果是第一页,显示转圈视图
                if (firstPage)
                    loadingView.showLoading(true);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (generation != loadGeneration)
                    return;
                // Clearing isLoadingMore lets the next idle scroll at the bottom retry; pageIndex
                // advances only on success, so the retry asks for the same page.
                isLoadingMore = false;
                // Before any page has loaded, the failure fills the screen with a retry that
                // starts location again; after that only the footer shows state 8.
                if (firstPage) {
                    loadingView.showFailed(true, errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLocation();
                        }
                    });
                } else {
                    adapter.setFooterState(8);
                }
            }

            @Override
            public void onAfter() {
                // The spinner is stopped here without the generation check used in onSuccess and
                // onError.
                super.onAfter();
                //判断是否是刷新状态 true用户手滑松开 返回
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            public void handleSuccess(NearbyEntity response) {
                super.onSuccess(response);
                isLoadingMore = false;
                showResult(response);
            }
        });
    }

    /**
     * A nonzero ret is shown like a network error. With ret 0, the first such response dismisses
     * the loading view; a non-empty page is added and advances pageIndex, while an empty one ends
     * the list or shows the empty state.
     */
    private void showResult(NearbyEntity entity) {
        //判读返回的Ret码
        if (entity.getRet() != 0) {
            if (firstPage) {
                loadingView.showFailed(true, entity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLocation();
                    }
                });
            } else {
                //界面刷新左底部真正的"网络加载失败"
                adapter.setFooterState(8);
            }
        } else {
            if (firstPage) {
                loadingView.dismissLoadingView();
                firstPage = false;
            }
            if (entity.getData().size() != 0) {
                if (pageIndex == 1) {
                    // Page 1 clears first so a refresh replaces the old rows. Example: page 1 with
                    // 20 users clears, adds 20, sets pageIndex to 2 and footer state 6.
                    adapter.clear();
                    adapter.addData(entity.getData());//添加数据到 Adapter 的集合里
                    pageIndex += 1;
                } else {
                    adapter.addData(entity.getData());
                    pageIndex += 1;
                }
                adapter.setFooterState(6);
            } else {
                // Example: an empty page 1 drops pageIndex to 0 here and raises it back to 1
                // below, so a retry from the empty view asks for page 1 again; an empty page 3
                // sets footer 7 and pageIndex becomes 4.
                if (pageIndex == 1) {
                    firstPage = true;
                    loadingView.showEmpty(R.mipmap.icon_empty, "附近咋一个人都没有呢");
                    pageIndex--;
                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(true);
                            requestLocation();
                        }
                    });
                } else {
                    adapter.setFooterState(7);
                }
                pageIndex++;
            }
        }
    }

    //初始化打开设置选择视图
    private ConfirmDialog buildGpsDialog() {
        //初始化视图Dialog
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm dismisses the dialog and opens the general system settings screen rather than a
        // location-specific page.
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the client is stopped and nulled; a queued
        // RESET_LOACTIONCLIENT would otherwise call stop on a null client.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        handler.removeMessages(RESET_LOACTIONCLIENT);
        if (locationClient != null)
            locationClient.stop();
        layoutManager = null;
        entityRequest = null;
        locationClient = null;
        locationHelper = null;
        filterDialog = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Created with no looper argument, so it runs on the thread that built the activity, the main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FootView_GET_DATA_AGAIN:
                    requestLocation();
                    adapter.setFooterState(5);
                    break;
                case RESET_LOACTIONCLIENT:
                    locationClient.stop();
                    // This new client is the one the next requestLocation passes to startLocation.
                    locationClient = new LocationClient(NearbyActivity.this);
                    break;
            }
        }
    };

    //判断是否连接WIFI
    private static boolean isWifiConnected(Context context) {
        // True only when there is an active network and its type is Wi-Fi; with no active network
        // the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            //已连接WIFI
            return true;
        } else {
            return false;
        }
    }

    //判断GPS是否开启
    private boolean isGpsEnabled() {
        // Checks only the GPS provider; network-based location is not considered.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
