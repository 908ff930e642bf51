/*
 * Shows one channel's module feed in a VirtualLayoutManager list, which lazyLoad builds on first
 * visibility. If the channel has a cached first page, it is bound at once; then requestData
 * fetches page 1 with cursor 0, and each later page sends the cursor from the previous response.
 * Swipe refresh, scrollToTop and the retry views all go through requestData. Its callbacks check a
 * sequence number, so only the newest request's response changes the list, footer, spinner or
 * loading flag. First-page results replace the list and are cached under the channel key, and a
 * failed first page falls back to that cache.
 */
package com.pelmevex.app167925.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter3;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.HomeInfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.fragment.adapter.FooterAdapter;
import com.pelmevex.app167925.fragment.adapter.HomeTopicAdapter;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

/**
 * 信息流列表
 */
public class HomeInfoFlowFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the channel id.
     */
    private static final String ARG_PARAM1 = "param1";

    private int page = 1;
    private int channelId;
    private String cacheKey;

    /**
     * Cursor returned with the previous page and sent with the next request; it is 0 whenever page
     * is 1.
     */
    private int cursor = 0;
    /**
     * Blocks scroll-triggered loads while a request is pending. requestData sets it, and only the
     * newest request's onAfter clears it.
     */
    private boolean loading = false;
    /**
     * Raised by every requestData call. Callbacks whose captured number no longer matches belong
     * to a superseded request and return early.
     */
    private int requestSeq;

    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter3 virtualAdapter;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DataCache cache;
    private ModuleDataEntity.DataEntity cachedEntity;
    private FeedApi<ModuleDataEntity> dataRequest;
    private HomeTopicAdapter adapter;

    public static HomeInfoFlowFragment newInstance(int channelId) {
        HomeInfoFlowFragment fragment = new HomeInfoFlowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getInt(ARG_PARAM1);
            // For example, channel 7 caches under "homeInfo7".
            cacheKey = "homeInfo" + channelId;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("initiald setUserVisibleHint ===>" + System.currentTimeMillis() + " " + getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void lazyLoad() {
        loadingView.showLoading(false);
        LogUtil.log("initiald onFirstUserVisible start===>" + System.currentTimeMillis() + " " + getClass().getName());
        initAdapters();
        initRecyclerView();
        initListeners();
        LogUtil.log("initiald onFirstUserVisible end===>" + System.currentTimeMillis() + " " + getClass().getName());
    }

    private void initAdapters() {
        resetPaging();
        dataRequest = new FeedApi<>();
        adapter = new HomeTopicAdapter(context);
        cache = DataCache.get(context);
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        virtualAdapter = new InfoFlowAdapter3(context, recyclerView.getRecycledViewPool(), layoutManager, true);
        recyclerView.setAdapter(virtualAdapter);

        // 获取缓存
        ModuleDataEntity.DataEntity homeCache = cachedModuleData();

        // This channel's cached first page is shown at once in the list's adapter with the refresh
        // spinner, then fresh data is fetched from the first page.
        if (homeCache != null) {
            LogUtil.log("ycc===>使用本地缓存");
            virtualAdapter.bindData(homeCache);
            if (loadingView.isShowing()) {
                loadingView.dismissLoadingView();
            }
            swipeRefreshLayout.setRefreshing(true);
            resetPaging();
            requestData();
        } else {
            LogUtil.log("ycc===>请求网络数据");
            requestData();
        }
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // Loads the next page only when scrolling has stopped with the final row visible,
                // the adapter reports its load-more footer as visible, and no request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == virtualAdapter.getItemCount()
                        && virtualAdapter.isLoadMoreVisible() && !loading) {
                    loading = true;
                    // page rises before the request, while cursor still holds the value from the
                    // last response.
                    page++;
                    virtualAdapter.setFooterState(1103);
                    requestData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Both the failed view and the empty view show the loading state again and then retry with
        // the current page and cursor.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading(false);
                requestData();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                requestData();
            }
        });
        // The footer's retry (shown when a later page failed) asks for that page again.
        virtualAdapter.setFooterClickListener(new FooterAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                virtualAdapter.setFooterState(1103);
                requestData();
            }
        });
        adapter.setOnLoadMoreListener(new HomeTopicAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });

    }

    /**
     * Sets loading and takes a new sequence number before the call. For a superseded request,
     * onSuccess, onError and the tail of onAfter are skipped, so a slow page-2 response that lands
     * after a refresh neither changes the rows nor stops the spinner.
     */
    private void requestData() {
        loading = true;
        final int seq = ++requestSeq;
        dataRequest.fetchTabCursor(channelId, page, cursor, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                if (seq != requestSeq) {
                    return;
                }
                handleSuccess((ModuleDataEntity) o);
            }

            // super.onSuccess calls the base callback's onSuccess, not this anonymous class's
            // override, so it does not recurse.
            public void handleSuccess(ModuleDataEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0) {

                        if (loadingView.isShowing()) {
                            loadingView.dismissLoadingView();
                        }

                        // 通过接口类型判断是不是没有更多了
                        if (data.getData().getTop() != null && data.getData().getTop().size()>0
                                || data.getData().getHead() != null && data.getData().getHead().size()>0
                                || data.getData().getFeed() != null && data.getData().getFeed().size()>0) {
                            // Footer state 1104 is set when any of top, head or feed has rows;
                            // 1105 is set when all three are null or empty.
                            virtualAdapter.setFooterState(1104);
                        } else {
                            virtualAdapter.setFooterState(1105);
                        }
                        // Page 1 clears the list before binding and becomes the channel's cache;
                        // later pages are bound without a refresh.
                        if (page == 1) {
                            virtualAdapter.refresh();
                            virtualAdapter.bindData(data.getData());
                            cache.put(cacheKey, data.getData());
                        } else {
                            virtualAdapter.bindData(data.getData());
                        }
                        // The next request sends this cursor.
                        cursor = data.getData().getCursor();

                    } else {
                        // A non-zero ret sets footer state 3. Page 1 then falls back to the cache
                        // or shows the failed state with the ret code, while later pages set
                        // footer state 1106.
                        virtualAdapter.setFooterState(3);
                        if (page == 1) {
                            cachedEntity = cachedModuleData();
                            if (cachedEntity != null) {
                                virtualAdapter.refresh();
                                virtualAdapter.bindData(cachedEntity);
                                LogUtil.d("HomeFragment", "onResponse===>ACache get ASObjet");
                            } else {
                                loadingView.showFailed(false, data.getRet());
                            }
                        } else {
                            virtualAdapter.setFooterState(1106);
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
                // super.onAfter runs for every request, but only the newest one stops the spinner
                // and clears loading.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int responeCode) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // Set for every page, the first page included.
                    virtualAdapter.setFooterState(1106);
                    // An error on the first page falls back to cached content. Errors on later
                    // pages only change the footer, whose retry asks for the same page again.
                    if (page == 1) {
                        cachedEntity = cachedModuleData();
                        if (cachedEntity != null) {
                            loadingView.dismissLoadingView();
                            virtualAdapter.refresh();
                            virtualAdapter.bindData(cachedEntity);
                            LogUtil.d("HomeFragment", "onError===>ACache get ASObjet");
                        } else {
                            loadingView.showFailed(responeCode);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
    }


    /** This channel's cached page, or null when there is none (or the cache holds something else). */
    private ModuleDataEntity.DataEntity cachedModuleData() {
        // The snapshot that onDestroy writes under this key is a HomeInfoFlowEntity.DataEntity, so
        // this check reads it as no cache.
        Object cached = cache.getAsObject(cacheKey);
        return cached instanceof ModuleDataEntity.DataEntity ? (ModuleDataEntity.DataEntity) cached : null;
    }

    /**
     * Used for every fresh start: setup, swipe refresh and the scroll-to-top reloads.
     */
    private void resetPaging() {
        page = 1;
        cursor = 0;
    }

    /**
     * Restores the snapshot that onDestroy saves. The list goes into adapter, last_time back into
     * cursor and page into page, so a following requestData continues after the saved rows.
     */
    private void bindData(HomeInfoFlowEntity.DataEntity data, boolean scrollToTop) {
        adapter.setData(data.getList());
        adapter.setFooterState(HomeTopicAdapter.FOOTER_GONE);

        if (scrollToTop) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }

        cursor = data.getLast_time();
        page = data.getPage();

        if (loadingView.isShowing()) {
            loadingView.dismissLoadingView();
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView!=null){
            // Jumps to row 20 first when the list is further down, so the smooth scroll covers at
            // most 20 rows.
            if (layoutManager.findFirstVisibleItemPosition()>20){
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // If no refresh is running, the spinner is shown and page 1 is requested 1000 ms later
            // on a Handler bound to the calling thread's looper. A refresh already in progress is
            // left alone.
            if (!swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        requestData();
                    }
                },1000);
            }

        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView!=null){
            if (layoutManager.findFirstVisibleItemPosition()>20){
                recyclerView.scrollToPosition(20);
            }
            // Unlike scrollToTop, this jumps straight to the top; the reload below is the same.
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        requestData();
                    }
                },1000);
            }

        }
    }

    @Override
    public void clearCache() {
        // cache is created only in lazyLoad, so before first visibility there is nothing to
        // remove.
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_info_flow;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onRefresh() {
        resetPaging();
        requestData();
    }

    /**
     * Saves the list, page, cursor, first visible position and that row's top offset under the
     * channel key, read from adapter. The list shows virtualAdapter, whose first page
     * handleSuccess caches under the same key for initRecyclerView, so a snapshot of an adapter
     * without rows is not saved over that page.
     */
    @Override
    public void onDestroy() {
        LogUtil.log("HomeInfoFlowFragment===>ondestory");
        if (adapter != null && !adapter.getDataList().isEmpty()) {
            HomeInfoFlowEntity.DataEntity entity = new HomeInfoFlowEntity.DataEntity();
            entity.setLast_time(cursor);
            entity.setPage(page);
            entity.setTimeStamp(System.currentTimeMillis());
            entity.setList(adapter.getDataList());
            LogUtil.log("set====>position" + layoutManager.findFirstVisibleItemPosition());
            // The first visible row and, when its view is laid out, that view's top let a restore
            // put the list back where it was. findViewByPosition returns null for a row that is
            // not on screen, and offset is then left unset.
            entity.setPosition(layoutManager.findFirstVisibleItemPosition());
            if (layoutManager.findViewByPosition(entity.getPosition()) != null) {
                entity.setOffset(layoutManager.findViewByPosition(entity.getPosition()).getTop());
            }
            LogUtil.log("recyclerView scroll===>" + recyclerView.getScrollY());
            // Written under the same key as the page-1 ModuleDataEntity cache, so it replaces that
            // entry.
            cache.put(cacheKey, entity);
        }
        super.onDestroy();
    }

    // The views are set up in init(); the hooks of BaseFragment2 have nothing left to do.
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void bindData() {
    }
}
