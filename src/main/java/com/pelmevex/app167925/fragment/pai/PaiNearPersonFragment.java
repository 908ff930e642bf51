/*
 * Shows a paged list of nearby users, fetched from the location that the application's location
 * helper reports and filtered by sex, time and age values received over the app's event bus.
 * lazyLoad sets up the list and calls loadNearby, which either sends the cached location to
 * requestNearby or starts locating. In that case the location listener stops locating, caches the
 * fix and calls requestNearby itself. The request callback feeds showNearbyResult, which replaces
 * or extends the adapter and moves page forward. Swipe refresh, a filter event and message 1204 on
 * the handler each start a new round through loadNearby, and the loadingMore flag keeps
 * scroll-triggered loads from overlapping.
 */
package com.pelmevex.app167925.fragment.pai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ChatNearbyAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.NearbyEntity;
import com.pelmevex.app167925.entity.pai.PaiNearbyDiaogEntity;
import com.pelmevex.app167925.service.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

public class PaiNearPersonFragment extends BaseFragment3{
    private static final String TAG = PaiNearPersonFragment.class.getSimpleName();
    private ChatNearbyAdapter nearbyAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Created in lazyLoad, recreated by requestNearby when null, and set to null in onDestroy.
     */
    private SocialApi<NearbyEntity> nearbyRequester;
    @BindView(R.id.nearby_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_nearby)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * True until the first ret-0 response. While true, errors replace the whole screen with the
     * failure view instead of only setting the list footer. An empty first page sets it back to
     * true.
     */
    private boolean firstLoad = true;
    private LocationHelper locationHelper;
    /**
     * Next page to request, starting at 1. Refresh and filter events reset it to 1, and
     * showNearbyResult moves it after each ret-0 response.
     */
    private int page = 1;
    private boolean initialized = true;
    /**
     * These filter values go with every request and stay 0 until a PaiNearbyDiaogEntity event
     * replaces them.
     */
    private int sexTarget = 0;
    private int timeTarget = 0;
    private int ageTarget = 0;

    @Override
    protected void registerBus() {
        MyApplication.getBus().register(this);
    }

    /**
     * Starts true so the scroll listener cannot ask for more before the first response.
     * requestNearby's success and error paths clear it, and a bottom scroll sets it again while
     * its load runs.
     */
    private boolean loadingMore = true;
    private WeakActivityHandler handler = new WeakActivityHandler(getActivity());
    /**
     * locationService后台定位
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server-side failure is handled as a permission problem. The dialog
            // shown finishes the activity on either button.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                showLocationPermissionDialog();
            } else {
                LogUtil.log("定位城市===>" + location.getCity());
                //关闭定位
                if (locationHelper != null) {
                    locationHelper.stop();
                }
                // Only a fix without the criteria exception and with a real longitude is used. Its
                // coordinates go to requestNearby and are cached through setLocation, so later
                // loadNearby calls can skip locating.
                if (location.getLocType() != BDLocation.TypeCriteriaException && location.getLongitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    String mLat = String.valueOf(location.getLatitude());
                    String mLng = String.valueOf(location.getLongitude());
                    requestNearby(mLng, mLat);
                    locationHelper.setLocation(location);
                } else {
                    // For an unusable fix, the GPS dialog appears only when neither GPS nor Wi-Fi
                    // is available; otherwise the permission dialog appears.
                    if (!isGpsEnabled() && !isWifiConnected(getActivity())) {
                        showGpsDialog();
                    } else {
                        showLocationPermissionDialog();
                    }
                }
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // The listener is removed first so that adding it here does not stack on the registration
        // made in lazyLoad or in an earlier onStart.
        if (locationHelper != null) {
            locationHelper.unregisterListener(locationListener);
            locationHelper.registerListener(locationListener);
        }
    }

    @Override
    public void onStop() {
        /**
         * 不管未进行还是进行中，无论何时调用
         */
        if (locationHelper != null) {
            // Locating stops whenever the fragment stops. onStart only re-adds the listener, so a
            // new fix is sought only when loadNearby or a permission grant calls start again.
            locationHelper.unregisterListener(locationListener);
            locationHelper.stop();
        }
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_person;
    }

    @Override
    public void lazyLoad() {
        // The list and adapter must exist before loadNearby runs, because responses go straight
        // into nearbyAdapter.
        initRecyclerView();
        loadingView.showLoading(false);
        nearbyRequester = new SocialApi<>();
        // The helper comes from the application object. The listener and the default option are
        // set before loadNearby may call start.
        locationHelper = ((MyApplication) getActivity().getApplication()).locationService;
        locationHelper.registerListener(this.locationListener);
        locationHelper.setLocationOption(locationHelper.getDefaultOption());
        loadNearby();
    }

    private void initRecyclerView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The handler is rebuilt from the activity current at setup and handed to the adapter. A
        // message with what 1204 sent to it reloads the list.
        handler = new WeakActivityHandler(getActivity());
        nearbyAdapter = new ChatNearbyAdapter(getActivity(), handler);
        recyclerView.setAdapter(nearbyAdapter);
        bindListeners();
    }

    private void bindListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts at page 1. showNearbyResult then swaps in a fresh
                // adapter, which drops the old rows.
                nearbyAdapter.setFooterState(5);
                page = 1;
                loadNearby();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom is reached when scrolling has stopped and the last visible position
                // is the adapter's last item, e.g. 20 items with last visible index 19. The
                // loadingMore check lets only one such load run at a time.
                if (layoutManager.findLastVisibleItemPosition() + 1 == nearbyAdapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {//滚到底部
                    if (!loadingMore) {
                        nearbyAdapter.setFooterState(5);
                        loadingMore = true;
                        loadNearby();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Receives new filter values from the event bus, which registerBus joins and onDestroy leaves.
     * It clears the list, shows the refresh spinner and reloads from page 1; onAfter later hides
     * the spinner.
     */
    public void onEvent(PaiNearbyDiaogEntity paiNearbyDiaogEntity) {
        sexTarget = paiNearbyDiaogEntity.getSex_target();
        timeTarget = paiNearbyDiaogEntity.getTime_target();
        ageTarget = paiNearbyDiaogEntity.getAge_target();
        page = 1;
        if (!swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(true);
        }
        nearbyAdapter.clear();
        loadNearby();
    }

    /**
     * 提示去设置中打开定位权限
     */
    private void showLocationPermissionDialog() {
        // Confirm opens this app's details page in system settings, using the package name from
        // resources and a new task. Both buttons finish the host getActivity().
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + ResourceUtils.getString(R.string.package_name)));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                getActivity().finish();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }

    private void loadNearby() {
        // Nothing happens here when the permission check fails or the helper is not set up yet; a
        // grant then arrives in onRequestPermissionsResult, which starts locating. With a cached
        // fix the request goes out at once; otherwise the listener sends it when a fix arrives.
        if (PermissionUtil.checkLocationPermission(getActivity(), this) && locationHelper != null) {
            if (locationHelper.hasLocation() && locationHelper.getLocation() != null) {
                String lat = String.valueOf(locationHelper.getLocation().getLatitude());
                String lng = String.valueOf(locationHelper.getLocation().getLongitude());
                requestNearby(lng, lat);
            } else {
                //重新定位
                locationHelper.start();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 124 is handled. A grant restarts locating, while a denial or a
            // cancelled request shows the failure view and then the permission dialog.
            case 124:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationHelper != null) {
                        //重新定位
                        locationHelper.start();
                    }
                } else {
                    loadingView.showFailed(false, 6666);
                    showLocationPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the permission dialog, this one opens general system settings and never finishes the
     * getActivity().
     */
    private void showGpsDialog() {
        ConfirmDialog confirmDialog = createSettingsDialog();
        confirmDialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    private void requestNearby(String lng, String lat) {
        if (nearbyRequester == null) {
            nearbyRequester = new SocialApi<>();
        }
        // Each request carries longitude before latitude, then the three filters, the current page
        // and TAG.
        nearbyRequester.searchNearbyUsers(lng, lat, sexTarget, timeTarget, ageTarget, page, TAG, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((NearbyEntity) o);
            }

            @Override
            public void onBefore(Request t) {
                super.onBefore(t);
                LogUtil.info(TAG, lng + "," + lat + "," + sexTarget + "," + timeTarget + "," + ageTarget + "," + page);
            }

            @Override
            public void onError(Request t, Exception e, int id) {
                // Clearing loadingMore lets the next scroll to the bottom retry. Before any
                // content has loaded, a click on the failure view runs loadNearby again; after
                // that, only footer state 8 is set.
                loadingMore = false;
                if (firstLoad) {
                    loadingView.showFailed(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNearby();
                        }
                    });
                } else {
                    nearbyAdapter.setFooterState(8);
                }
            }

            // Called from onSuccess with the cast response. It clears loadingMore before
            // showNearbyResult sets footers or moves page.
            public void handleResponse(NearbyEntity nearbyEntity) {
                super.onSuccess(nearbyEntity);
                loadingMore = false;
                showNearbyResult(nearbyEntity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the spinner started by a swipe or a filter
                // event is always stopped.
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void showNearbyResult(NearbyEntity nearbyEntity) {
        // ret 0 carries list data and ret 1 shows a failure the same way onError does. Any other
        // ret is only logged and leaves page and footers unchanged.
        switch (nearbyEntity.getRet()) {
            case 0:
                if (firstLoad) {
                    loadingView.showContent();
                    firstLoad = false;
                }
                if (nearbyEntity.getData().size() != 0) {//还有数据
                    // Page 1 gets a new adapter so earlier rows are dropped. For example, a
                    // refresh returning 10 rows shows just those 10 and sets page to 2.
                    if (page == 1) {
                        nearbyAdapter = new ChatNearbyAdapter(getActivity(), handler);
                        recyclerView.setAdapter(nearbyAdapter);
                        nearbyAdapter.addData(nearbyEntity.getData());
                        page++;
                    } else {
                        nearbyAdapter.addData(nearbyEntity.getData());
                        page++;
                    }
                    nearbyAdapter.setFooterState(6);
                } else {//数据为空
                    // On an empty first page, firstLoad turns true again and page goes from 1 to 0
                    // and back to 1 below, so a tap on the empty view asks for page 1 again. On a
                    // later page, e.g. page 3, footer state 7 is set and page still moves on to 4.
                    if (page == 1) {
                        firstLoad = true;
                        loadingView.showEmpty(R.mipmap.icon_empty, "附近咋一个人都没有呢");
                        page--;
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoading(true);
                                loadNearby();
                            }
                        });
                    } else {
                        nearbyAdapter.setFooterState(7);
                    }
                    page++;
                }
                break;
            case 1:
                if (firstLoad) {
                    loadingView.showFailed(true, nearbyEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNearby();
                        }
                    });
                } else {
                    nearbyAdapter.setFooterState(8);
                }
                break;
            default:
                LogUtil.debug(TAG, "no such ret");
                break;
        }
    }

    private ConfirmDialog createSettingsDialog() {
        // Builds the dialog used by showGpsDialog. Confirm opens the main system settings screen
        // and cancel only dismisses.
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return confirmDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is wrapped so any exception is printed instead of thrown from onDestroy. It
        // removes pending 1204 messages, detaches the adapter and leaves the event bus.
        try {
            handler.removeMessages(1204);
            layoutManager = null;
            nearbyRequester = null;
            recyclerView.setAdapter(null);
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and it is Wi-Fi; with no active network it
        // returns false.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Checks only whether the GPS provider is enabled, not whether a fix is available.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Holds the getActivity() only weakly. Messages are dropped once it has been collected.
     */
    class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity target) {
            activityRef = new WeakReference<Activity>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1204 is acted on: it runs loadNearby and sets footer state 5. Other codes
            // are ignored.
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 1204:
                        loadNearby();
                        nearbyAdapter.setFooterState(5);
                        break;
                }
            }
        }
    }

    /**
     * The list's layout manager, which differs from LinearLayoutManager only in onLayoutChildren.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // An IndexOutOfBoundsException during layout is printed and swallowed, so that
                // layout pass ends early instead of crashing.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
