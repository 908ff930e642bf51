/*
 * Shows a column's list of popular boards from FeedApi in a HomeForumHotAdapter, with
 * pull-to-refresh and paging when the list is scrolled to its end. init shows any cached page-1
 * result from DataCache at once, then loadPlates requests the field page. Its callback fills the
 * adapter, caches a non-empty page 1 and sets noMoreData from the page size. The scroll listener,
 * the refresh listener, the scroll-to-top methods and the adapter's retry handler all change page
 * or call loadPlates. On a page-1 failure the cached result is shown, or a failed view with a
 * retry when nothing is cached.
 */
package com.pelmevex.app167925.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ResultForumPlateEntity;
import com.pelmevex.app167925.fragment.adapter.HomeForumHotAdapter;
import com.pelmevex.app167925.util.DataCache;
import com.squareup.okhttp.Request;

/**
 *  热门版块
 */

public class HomeForumHotFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private HomeForumHotAdapter adapter;

    /**
     * Page the next request asks for: load-more increments it, and every refresh sets it back to
     * 1.
     */
    private int page = 1;
    private FeedApi<ResultForumPlateEntity> loader;
    private DataCache cache;
    private int colId;      // 一级cid
    /**
     * True until scrolling first comes to rest, which dismisses the loading view once.
     */
    private boolean firstLoad = true;
    /**
     * Blocks load-more while true. It starts true and is set true again when a load-more starts.
     * Only a successful answer with 10 or more items clears it, so a failed or short page stops
     * further paging.
     */
    private boolean noMoreData = true;  // 加载更多的flag

    /**
     * Replaced in init by this prefix plus colId, e.g. colId 3 gives forum_hot_cache_key3.
     */
    public String cacheKey = "forum_hot_cache_key";
    /**
     * Holds the whole cached ResultForumPlateEntity that was last read, not just its list.
     */
    private ResultForumPlateEntity cachedResult;    // 获取到的数据

    /**
     *  创建新的实例
     * @param col   colid
     */
    public static HomeForumHotFragment newInstance(int col) {

        // The column id travels in the arguments bundle under col_id, and init reads it back from
        // there.
        Bundle args = new Bundle();
        args.putInt("col_id", col);

        HomeForumHotFragment fragment = new HomeForumHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum_hot;
    }

    @Override
    protected void prepare() {

    }

    @Override
    public void init() {

        // Without arguments colId stays 0, and the cache key ends in 0.
        if (getArguments() != null){
            colId = getArguments().getInt("col_id");
        }
        cacheKey = "forum_hot_cache_key" + colId;

        loadingView.showLoading(false);
        loader = new FeedApi<>();
        cache = DataCache.get(context);

        initViews();
        // 前期加载了缓存
        cachedResult = (ResultForumPlateEntity) cache.getAsObject(cacheKey);
        // The cached page is shown at once with the spinner running; a page-1 success below clears
        // the adapter and replaces it.
        if (cachedResult != null) {
            swipeRefreshLayout.setRefreshing(true);
            adapter.addData(cachedResult.getData());
            // The footer follows the cached count, e.g. 12 plates gives FOOTER_GONE.
            updateLoadMore(cachedResult.getData().size());
            loadingView.dismissLoadingView();
        }

        loadPlates();
    }


    private void initViews() {

        // handler is created by a field initializer, so it exists before init runs; the adapter
        // uses it to ask for a retry.
        adapter = new HomeForumHotAdapter(getActivity(), handler);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes back to page 1. The adapter is cleared only when that answer
                // succeeds, or when the cache is shown after a failure.
                page = 1;
                loadPlates();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (dx <= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (firstLoad && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.dismissLoadingView();
                    firstLoad = false;
                }

                // Paging starts when scrolling stops with the last item visible and noMoreData
                // false. noMoreData is set true before the request, so further idle events wait
                // for the answer; e.g. a page 1 with 10 plates allows page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisiblePosition + 1) == adapter.getItemCount() && !noMoreData) {

                    noMoreData = true;
                    page++;
                    loadPlates();
                }
            }
        });

    }

    /**
     *  加载数据
     */
    private void loadPlates() {
        // The request uses the field page, which each caller sets first.
        loader.fetchTabCityPage(colId, null, page, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {

                handleEntity((ResultForumPlateEntity) obj);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    // Every request, the first one included, starts by showing the loading footer.
                    adapter.setFooterState(HomeForumHotAdapter.FOOTER_LOADING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try{
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                try {
                    // Every error shows a toast. Only page 1 falls back to the cache. On later
                    // pages the footer's retry asks for the same page again.
                    String errorTips = getString(R.string.http_request_failed);
                    Toast.makeText(context, errorTips, Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(HomeForumHotAdapter.FOOTER_FAILED);
                    if (page == 1){
                        cachedResult = (ResultForumPlateEntity) cache.getAsObject(cacheKey);  // 获取缓存
                        if (cachedResult == null){
                            // 本地没啊
                            loadingView.showFailed(false, code);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadPlates();
                                }
                            });
                        } else {
                            // The adapter is cleared first, so the cached list replaces what is
                            // shown instead of extending it.
                            adapter.clear();
                            adapter.addData(cachedResult.getData());  // 更新ui
                            updateLoadMore(cachedResult.getData().size());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleEntity(ResultForumPlateEntity entity){
                // Reached from onSuccess above, so the base onSuccess runs here with the typed
                // entity.
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0 && entity.getData() != null){

                        int dataSize = entity.getData().size();
                        // Page 1 replaces the list. Only a non-empty answer is cached, so an empty
                        // one keeps the older cache and shows the empty view.
                        if (HomeForumHotFragment.this.page == 1){
                            adapter.clear();
                            if (dataSize == 0){
                                loadingView.showEmpty(false);
                            } else {
                                // 不为0才进行的缓存
                                cache.put(cacheKey, entity);
                            }
                        }
                        adapter.addData(entity.getData());
                        // The footer follows the count: 10 or more hides it, and fewer shows
                        // FOOTER_NO_MORE.
                        updateLoadMore(dataSize);

                        // 数据不足的时候 ，不加载更多了
                        if (dataSize < 10){
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }

                        // The loading view is dismissed only when there are items, so the empty
                        // view shown above for page 1 stays.
                        if (dataSize != 0 && loadingView != null && loadingView.isShowing()){
                            loadingView.dismissLoadingView();
                        }
                    } else {
                        // A non-zero ret or missing data is handled like a network error, but
                        // without the toast.
                        adapter.setFooterState(HomeForumHotAdapter.FOOTER_FAILED);
                        if (HomeForumHotFragment.this.page == 1) {
                            cachedResult = (ResultForumPlateEntity) cache.getAsObject(cacheKey);  // 获取缓存
                            if (cachedResult == null){
                                // 本地没啊
                                loadingView.showFailed(false, entity.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadPlates();
                                    }
                                });
                            } else {
                                adapter.clear();
                                adapter.addData(cachedResult.getData());  // 更新ui
                                updateLoadMore(cachedResult.getData().size());
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  判断页面的显示 加载更多的显示
     */
    private void updateLoadMore(int dataSize) {
        // 10 is the same threshold that sets noMoreData in handleEntity. For example, 10 gives
        // FOOTER_GONE and 9 gives FOOTER_NO_MORE; a negative count leaves the footer unchanged.
        if (dataSize >= 10){
            adapter.setFooterState(HomeForumHotAdapter.FOOTER_GONE);
        } else if (dataSize >= 0 && dataSize < 10){
            adapter.setFooterState(HomeForumHotAdapter.FOOTER_NO_MORE);
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // From far down the list it jumps to item 20 first and then glides to the top. If
                // no refresh is running, the spinner starts and page 1 is requested 1000 ms later.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if(!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    // new Handler() binds to the calling thread's looper, so callers must be on a
                    // thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            loadPlates();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as scrollToTopAndRefresh, but the final move to the top is an instant
     * scrollToPosition instead of a smooth scroll.
     */
    @Override
    public void smoothScrollToTopOrRefresh() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.scrollToPosition(0);

                if(!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            loadPlates();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clearCache() {

        // Removes only this column's key; before init, cache is null and nothing happens.
        if (cache != null){
            cache.remove(cacheKey);
        }
    }


    /**
     * This is passed to the adapter. A message with what == 1 (the footer's retry) reloads the
     * current page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadPlates();
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here, so nothing more happens.
            return false;
        }
    });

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
