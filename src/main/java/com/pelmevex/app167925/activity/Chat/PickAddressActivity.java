/*
 * Lets the user search for places near their current location by keyword and pick from a paged
 * list of results. requestLocation starts a location lookup through LocationHelper, and once a
 * position arrives searchPoi runs a nearby keyword search sorted by distance; poiSearchListener
 * appends each returned page to the adapter and sets its footer state. Typing restarts a delayed
 * search through the handler, an explicit search or clear resets pageNum and empties the adapter,
 * and scrolling to the end while idle asks for the next page. searchPoi does nothing while
 * location is still null, which is why the location callback runs the current search text itself.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.PickAddressAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.wedgit.SearchForumBar;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.lang.ref.WeakReference;
import java.util.List;

public class PickAddressActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private SearchForumBar searchForumBar;
    private RecyclerView recyclerView;
    private PickAddressAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LatLng location;
    private PoiSearch poiSearch;
    private LocationHelper locationHelper;
    private LocationClient locationClient;
    /**
     * Each text change cancels the pending search and schedules a new one, so a search only runs
     * after 500 ms without typing.
     */
    private final int searchDelayMs = 500;//用于搜索内容文本改变搜索计时
    /**
     * Zero-based page index sent with every search; it is reset to 0 whenever the list is cleared
     * and incremented once per scroll-triggered load.
     */
    private int pageNum = 0;
    /**
     * Shared with the adapter through its constructor, and also used here to run the debounced
     * search.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);
    private boolean hasMore =  true;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_address);
        setSlidrCanBack();
        findViews();
        initViews();
        requestLocation();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchForumBar = (SearchForumBar) findViewById(R.id.search_forum_Bar);
    }


    private void initViews() {
        setupToolbar(toolbar, "");
        adapter = new PickAddressAdapter(this,handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scrolled to the last item while idle: load the next page
                if (layoutManager.findLastCompletelyVisibleItemPosition()+1 == adapter.getItemCount()&&newState ==0&&hasMore) {
                    adapter.setFooterState(1103);
                    // pageNum goes up before the search so the next page is requested, e.g. 0
                    // becomes 1, using whatever text is currently in the search bar.
                    pageNum++;
                    searchPoi(searchForumBar.getSearchText());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {
            @Override
            public void onSearch(String query) {
                hideKeyboard(recyclerView);
                // A blank or whitespace-only query only shows a toast; otherwise the adapter is
                // emptied and paging restarts at 0 so the new results are not appended to the old
                // ones.
                if (!query.trim().isEmpty()) {
                    adapter.clear();
                    pageNum=0;
                    searchPoi(query);
                } else {
                    Toast.makeText(PickAddressActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onClear() {
                // Hides the list and resets paging so the next search starts from page 0 on an
                // empty adapter.
                recyclerView.setVisibility(View.INVISIBLE);
                adapter.clear();
                pageNum=0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // restart the delayed search on every text change
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    // Message 1 is handled in WeakActivityHandler, which searches the bar's
                    // current text rather than newText; typing "ca" and then "cafe" within 500 ms
                    // yields a single search for "cafe".
                    handler.sendEmptyMessageDelayed(1, searchDelayMs);

                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages keeps a delayed search from running after the activity is
        // gone; poiSearch is only destroyed if requestLocation created it.
        handler.removeCallbacksAndMessages(null);
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }


    /**
     * Each result page is added to what the adapter already holds; an item count of 1 or less
     * afterwards sets footer state 1105, anything more sets 1104.
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            List<PoiInfo> poiInfoList = result.getAllPoi();
            adapter.addData(poiInfoList);
            if (adapter.getItemCount()<=1){
                adapter.setFooterState(1105);
            }else{
                adapter.setFooterState(1104);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    private void requestLocation() {
        // The search object, helper and client are created only on the first call; later calls
        // reuse them and only restart the location lookup.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
        }
        locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity entity) {
                // a longitude of Double.MIN_VALUE means no location was obtained
                if (entity.getLongitude() != null && entity.getLongitude() != Double.MIN_VALUE) {
                    location = new LatLng(entity.getLatitude(), entity.getLongitude());
                    // With an empty search bar the list stays hidden; otherwise the current text
                    // is searched right away, because searches made before the location arrived
                    // were skipped.
                    if (TextUtils.isEmpty(searchForumBar.getSearchText())) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        searchPoi(searchForumBar.getSearchText());
                    }
                } else if (!isGpsEnabled() && !isWifiConnected(PickAddressActivity.this)) {
                    showGpsDialog();
                } else {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    private void searchPoi(String query) {
        // A no-op when the query is empty or no location is known yet, so callers need not check
        // either.
        if (!TextUtils.isEmpty(query) && location != null) {
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(query)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(location)
                    .pageNum(pageNum)
                    .radius(100000).pageCapacity(10));
        }
    }

    private static boolean isWifiConnected(Context context) {
        // Returns true only when an active network exists and its type is Wi-Fi; no active network
        // gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isGpsEnabled() {
        // Reports only whether the GPS provider is enabled, not whether a fix is available, using
        // the inherited context field.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showLocationPermissionDialog() {
        // Confirm opens the system details page for the package named by R.string.package_name in
        // a new task; cancel only dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getConfirmButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + ResourceUtils.getString(R.string.package_name)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        dialog.getCancelButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }

    private void showGpsDialog() {
        ConfirmDialog dialog = createGpsDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    private ConfirmDialog createGpsDialog() {
        // Built with DialogTheme; confirm dismisses and opens the general system settings screen,
        // cancel only dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.getConfirmButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(i);
                    }
                });
        return dialog;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to be hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Message 1 starts a fresh search from page 0 on an emptied adapter, while message 1103
     * repeats the search for the current text and pageNum without resetting anything.
     */
    private class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                switch (msg.what) {
                    case 1:
                        pageNum=0;
                        adapter.clear();
                        searchPoi(searchForumBar.getSearchText());
                        break;
                    case 1103:
                        searchPoi(searchForumBar.getSearchText());
                        break;
                }
            }
        }
    }


}
