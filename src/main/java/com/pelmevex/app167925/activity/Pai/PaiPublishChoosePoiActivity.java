/*
 * Lets the user pick a nearby place for a post. It locates the device, marks the fix on a Baidu
 * map, reverse-geocodes a point through a geocoder/v2 request and fills a RecyclerView with the
 * nearby POIs. Control runs from the location listener to showLocation, which posts SHOW_LOCATION
 * to the main-looper handler. The handler places the marker and calls requestPois, whose success
 * path feeds ADAPTER_SHOW_POI_LIST_INFO back into the same handler and on to showPois. Later map
 * drags re-run requestPois for the new map centre, unless shouldGeocodeOnMove has been cleared, in
 * which case one finished move is skipped.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.PoiListAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.entity.pai.PaiLocationPoiEntity;
import com.pelmevex.app167925.service.LocationHelper;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.MapHelper;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择类（选择拍客发布的地点）
 */

public class PaiPublishChoosePoiActivity extends BaseActivity {
    /**
     * Tapping it finishes the activity; the listener is wired in setListeners.
     */
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.choosepoi_recyclerView)
    RecyclerView recyclerView;  //RecyclerView
    @BindView(R.id.choosepoi_title)
    TextView choose_title;  //顶部标题
    @BindView(R.id.baidu_mapView)
    TextureMapView mBaiduMapView;//细节地址地图
    @BindView(R.id.btn_zoom_in)
    ImageButton btn_zoom_in;//放大地图
    @BindView(R.id.btn_zoom_out)
    ImageButton btn_zoom_out;//缩小地图
    @BindView(R.id.btn_reset_location)
    ImageButton btn_reset_location;//重新定位
    private LinearLayoutManager layoutManager;
    private PoiListAdapter poiAdapter;
    private PaiPublishChoosePoiActivity activity = this;

    /**
     * Holds the last POI list received. The handler replaces this reference with each response
     * list, but the adapter was built with the initial list, so new rows reach it through setData
     * in showPois, not through this field.
     */
    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poiList = new ArrayList<>();
    private BaiduMap baiduMap; //baidumap
    /**
     * Handler message codes. 001, 003 and 002 are octal literals equal to 1, 3 and 2, all distinct
     * from 3011.
     */
    private static final int SHOW_LOCATION = 3011;
    private static final int ADAPTER_NOTIFY = 001;
    private static final int ADAPTER_SHOW_POI_LIST_INFO = 003;
    private static final int CHOOSE_POI = 002;
    /**
     * Set by CHOOSE_POI messages and reused by ADAPTER_NOTIFY to request the same coordinates
     * again; it stays null until the first CHOOSE_POI.
     */
    private BaiduEntity lastBaiduEntity;
    private LocationHelper locationService;
    /**
     * Last usable fix from the listener. When it is non-null at map init, it is shown directly
     * instead of starting the location service.
     */
    private BDLocation lastLocation = null;
    /**
     * When false, the next onMapStatusChangeFinish skips the POI request and sets it back to true.
     * The zoom buttons and a shown location clear it, so a zoom tap, or the first move after a
     * location is shown, does not refetch.
     */
    private boolean shouldGeocodeOnMove = true;//默认在滑动时选择地点

    /**
     * Kept so that showLocation can remove the previous marker before a new fix adds another.
     */
    private Marker myLocationMarker;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the content just set.
        setContentView(R.layout.activity_paipublish_choosepoi);
        ButterKnife.bind(this);
        initView();
        setListeners();

        // The loading view stays up until SHOW_LOCATION arrives or showPois runs.
        loadingView.showLoading(false);
        initMap();
    }

    private void initView() {
        choose_title.setText("所在位置");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the handler. CHOOSE_POI and ADAPTER_NOTIFY are handled in this
        // class but never sent from it.
        poiAdapter = new PoiListAdapter(poiList, activity, handler, this);
        recyclerView.setAdapter(poiAdapter);
    }

    private void setListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        baiduMap = mBaiduMapView.getMap();
        // Starts at zoom level 15; the zoom buttons change it later through MapHelper.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        MapHelper.initMapView(mBaiduMapView, true, true);

        // 定位初始化
        locationService = ((MyApplication) getApplication()).locationService;
        // The listener is registered before start so that the first fix is delivered here. onStop
        // unregisters it and onRestart registers it again.
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Without permission nothing starts here; onRequestPermissionsResult starts the service
        // once request code 124 is granted.
        if (PermissionUtil.checkLocationPermission(this)) {
            if (lastLocation == null) {
                if (locationService != null) {
                    locationService.start();
                }
            } else {
                showLocation(lastLocation);
            }
        }

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the status-change finish caused by this zoom skip
                // requestPois. The flag is then reset, so the next drag fetches again.
                shouldGeocodeOnMove = false;
                MapHelper.zoomIn(mBaiduMapView);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldGeocodeOnMove = false;
                MapHelper.zoomOut(mBaiduMapView);
            }
        });

        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new fix; the listener stops the service again after any result
                // that is neither null nor a server error.
                if (locationService != null) {
                    locationService.start();
                }
            }
        });

        // 地图移动时监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
            }

            // Example: a drag ends with the centre at 31.2, 121.5 and the flag true, so POIs are
            // requested for "31.2,121.5". If a zoom tap had cleared the flag, this call only sets
            // it back to true.
            public void onMapStatusChangeFinish(MapStatus status) {
                if (shouldGeocodeOnMove) {
                    requestPois(status.target.latitude, status.target.longitude);
                } else {
                    shouldGeocodeOnMove = true;
                }
            }

            // These empty overloads complete the SDK listener interface; only the finish callback
            // acts.
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            public void onMapStatusChange(MapStatus status) {

            }
        });
    }

    /**
     * 显示定位
     */
    private void showLocation(BDLocation location) {
        // A null location returns here without touching the marker.
        if (location == null) {
            return;
        }
        //清除地图上maker
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
        //生成maker
        if (location != null
                && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation || location
                .getLocType() == BDLocation.TypeOffLineLocation)) {
            // Only GPS, network or offline fix types reach this point. Any other type leaves the
            // old marker removed and sends nothing.
            Message message = handler.obtainMessage(SHOW_LOCATION);
            Log.e("locateMyPosition", "longitude===>" + location.getLongitude() + "\n"
                    + "latitude===>" + location.getLatitude() + "\n" + "addrStr===>"
                    + location.getAddrStr());
            // If MapHelper returns no bundle, no message is sent and the loading view stays up.
            Bundle bundle = MapHelper.getInstance().getLocationBundle(location);
            if (bundle != null) {
                // The handler reads the location back under "my_location", and an "iscalculate"
                // int from the same bundle, which is 0 if the bundle lacks it.
                bundle.putParcelable("my_location", location);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * A null fix or a server error shows the exit dialog. Otherwise the service is stopped, so
     * each start yields one handled fix.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                showLocationFailedDialog();
            } else {
                if (locationService != null) {
                    locationService.stop();
                }
                // A criteria exception, or a longitude equal to Double.MIN_VALUE, counts as no
                // position.
                if (location.getLocType() == BDLocation.TypeCriteriaException
                        || location.getLongitude() == Double.MIN_VALUE
                        || location.getLongitude() == Double.MIN_VALUE) {
                    // Shows the settings dialog only when GPS is off and Wi-Fi is not the active
                    // network; otherwise it shows the exit dialog.
                    if (!isGpsEnabled() && !isWifiConnected()) {
                        showGpsOrWifiDialog();
                    } else {
                        showLocationFailedDialog();
                    }
                } else {
                    lastLocation = location;
                    showLocation(lastLocation);
                }
            }
        }
    };

    /**
     * Bound to the main looper, so queued messages run on the UI thread. requestPois's success
     * path calls handleMessage directly instead of queuing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHOOSE_POI:
                    try {
                        // A failed cast or null coordinates are caught and only logged.
                        lastBaiduEntity = (BaiduEntity) msg.obj;
                        requestPois(lastBaiduEntity.getLatitude().doubleValue(), lastBaiduEntity.getLongitude()
                                .doubleValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ADAPTER_NOTIFY:
                    try {
                        // Re-requests the coordinates of the last CHOOSE_POI. Before any
                        // CHOOSE_POI, lastBaiduEntity is null and the resulting exception is only
                        // logged.
                        requestPois(lastBaiduEntity.getLatitude().doubleValue(), lastBaiduEntity.getLongitude()
                                .doubleValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ADAPTER_SHOW_POI_LIST_INFO:
                    try {
                        PaiLocationPoiEntity locationEntity = (PaiLocationPoiEntity) msg.obj;
                        //设置List数据
                        poiList = locationEntity.getResult().getPois();
                        // The coordinates arrive as strings from handlePois's bundle, default to
                        // empty when missing, and pass unchanged to the adapter.
                        showPois(poiList, msg.getData().getString("latitude", ""), msg.getData().getString("longitude", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SHOW_LOCATION:
                    try {
                        BDLocation location = msg.getData().getParcelable("my_location");
                        int isCalculate = msg.getData().getInt("iscalculate");
                        if (location != null) {
                            //将定位后的MapMarker保存，以便清除
                            myLocationMarker = MapHelper.getInstance().addLocationMarker(location, baiduMap, isCalculate);
                            //隐藏loading
                            if (loadingView.isShowing()) {
                                loadingView.dismissLoadingView();
                            }
                            //显示poi列表
                            requestPois(location.getLatitude(), location.getLongitude());
                            //当定位完成的时候，默认在位置改变时不获取周边位置
                            shouldGeocodeOnMove = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 地理编码请求
     * 请求网络获取地址列表
     */
    private void requestPois(final double latitude, final double longitude) {
        // Builds <server>geocoder/v2/?ak=<key>&output=json&pois=1&location=<lat>,<lng>. For 31.2
        // and 121.5 the last parameter is location=31.2,121.5, with latitude first.
        StringBuffer requestUrl = new StringBuffer();
        String location = latitude + "," + longitude;
        requestUrl.append(AppSettings.getInstance().getServerUrl()).append("geocoder/v2/?")
                .append("ak=").append(getResources().getString(R.string.location_baidu_appkey))
                .append("&output=json")
                .append("&pois=").append(1)
                .append("&location=").append(location);
        // onSuccess casts the delivered object to PaiLocationPoiEntity.
        ImageLoader.get(requestUrl.toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object info) {
                PaiLocationPoiEntity locationEntity = (PaiLocationPoiEntity) info;
                handlePois(locationEntity);
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                try {
                    // A failure replaces the list area with the failed view. Tapping that view
                    // shows loading and repeats the request with the same captured coordinates, as
                    // many times as it is tapped.
                    loadingView.showFailed(false, statusCode);
                    //重新加载接口
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            requestPois(latitude, longitude);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handlePois(PaiLocationPoiEntity locationEntity) {
                //向handler发送数据
                Message message = handler.obtainMessage(ADAPTER_SHOW_POI_LIST_INFO, locationEntity);
                Bundle bundle = new Bundle();
                bundle.putString("latitude", "" + latitude);
                bundle.putString("longitude", "" + longitude);
                message.setData(bundle);
                // handleMessage is called directly, so the list update runs synchronously on the
                // thread that delivered onSuccess rather than being queued on the main looper.
                handler.handleMessage(message);
            }
        });
    }


    private void showPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> locationEntity, String latitude, String longitude) {
        // The adapter is cleared first, so an empty or failed response leaves no stale rows.
        poiAdapter.clear();
        loadingView.dismissLoadingView();
        try {
            // A null list throws here and lands in the catch, which shows the failed view with
            // code 888.
            int size = locationEntity.size();
            if (size == 0) {
                loadingView.showEmpty(false);
            }
            if (size > 0) {
                // The adapter's current selected position is passed back along with the new list
                // and the centre coordinates.
                poiAdapter.setData(locationEntity, poiAdapter.getSelectedPosition(), latitude, longitude);
                loadingView.dismissLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.showFailed(false, 888);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled. A grant starts location; a denial shows the failed
        // view and the exit dialog.
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationService != null) {
                        locationService.start();
                    }
                } else {
                    loadingView.showFailed(false, 6666);
                    showLocationFailedDialog();
                }
                break;
        }
    }


    @Override
    protected void onRestart() {
        // Only the listener is restored here. A new fix comes only when start is called again, for
        // example by the reset button.
        super.onRestart();
        if (locationService != null) {
            // Restores the registration that onStop removed.
            locationService.registerListener(locationListener);
        }
    }

    @Override
    public void onStop() {
        // Unregistering and stopping here means no fix reaches the activity while it is stopped.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * 当定位失败的时候选择退出
     */
    private void showLocationFailedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Both buttons dismiss the dialog and finish the activity, so either choice leaves the
        // screen.
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.showInfo("定位失败，请检查是否打开定位权限", "确定", "取消");
    }

    /**
     * gps是否可用
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is enabled, not whether a fix is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * wifi是否链接可用
     */
    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does any active network other than Wi-Fi, such as
        // mobile data.
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 弹出开启GPS或Wifi的提示对话框
     */
    private void showGpsOrWifiDialog() {
        ConfirmDialog dialog = createSettingsDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * 创建GPS或Wifi设置对话框
     */
    private ConfirmDialog createSettingsDialog() {
        // 自定义对话框，在dialog中设置按钮监听器
        final ConfirmDialog dlg = new ConfirmDialog(this, R.style.DialogTheme);

        // Cancel only closes the dialog and leaves the activity open without a location.
        dlg.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // 跳转到系统设置界面
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });

        return dlg;
    }
}
