/*
 * Shows one tag's feed as a paged RecyclerView list and exposes that list to a parent scrollable
 * layout. The first page comes from one of four sources: the parent pushing it through setData,
 * saved instance state, the DataCache entry stored under the key the parent uses, or a request of
 * its own. loadData sends page and lastTime through FeedApi. The shared dataCallback replaces the
 * list on page 1, appends on later pages, advances lastTime and sets the footer state and the
 * loading flag. The scroll listener and the footer's load-more both go through loadData, and
 * lazyLoad must run first because it creates the adapter the other methods use.
 */
package com.pelmevex.app167925.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity.HomeSpecialTopicData;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.fragment.adapter.HomeTopicAdapter;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.scrollablelayoutlib.helper.ScrollableChild;
import com.squareup.okhttp.Request;

import java.util.List;

public class HomeSpecialTopicChildFragment extends BaseFragment3 implements ScrollableChild {
    private HomeTopicAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so the scroll listener cannot ask for more before the first page arrives. It
     * stays true after an empty or null list, which stops further auto-loading, and after a failed
     * page until the footer's retry loads it.
     */
    private boolean loading = true;
    /**
     * One-based page sent with each request; reset to 1 whenever a first page is set, and raised
     * by one only when the scroll listener asks for more.
     */
    private int page = 1;
    /**
     * Cursor sent with the next request: 0 for a fresh first page, then the last_time of the
     * latest response.
     */
    private int lastTime;
    /**
     * When greater than zero, loadData calls fetchTabTagPage with it; otherwise fetchSubjectIndex
     * is used with sid.
     */
    private int hid;
    private int sid;
    private int tid;
    private FeedApi<HomeSpecialTopicEntity> request;
    /**
     * Latest first page; written to the saved state so a re-created fragment can show it without a
     * request.
     */
    private HomeSpecialTopicData topicData;
    private DataCache cache;
    /**
     * Read from the arguments; when true, lazyLoad fetches page 1 itself instead of reading the
     * cache, then clears it so it acts once.
     */
    private boolean needGetFirstData = false;
    /**
     * True only when restored from a bundle written by onSaveInstanceState; lazyLoad then rebuilds
     * the list from topicData and clears it.
     */
    private boolean reopen = false;
    private String cacheKey = null;

    public static HomeSpecialTopicChildFragment newInstance(int hid, int sid, int tid, boolean needGetFirstData) {
        Bundle args = new Bundle();
        args.putInt("hid", hid);
        args.putInt("sid", sid);
        args.putInt("tid", tid);
        args.putBoolean("needGetFirstData", needGetFirstData);
        HomeSpecialTopicChildFragment fragment = new HomeSpecialTopicChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before the base class builds the view, so lazyLoad sees reopen and topicData.
        if (savedInstanceState != null) {
            reopen = savedInstanceState.getBoolean("reopen", false);
            if (savedInstanceState.getSerializable("data") != null)
                topicData = (HomeSpecialTopicData) savedInstanceState.getSerializable("data");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks any later restore as a reopen; topicData may be null here, which makes lazyLoad
        // fetch page 1.
        outState.putBoolean("reopen", true);
        outState.putSerializable("data", topicData);
    }

    @Override
    protected void parseArguments() {
        if (getArguments() != null) {
            this.hid = getArguments().getInt("hid");
            this.sid = getArguments().getInt("sid");
            this.tid = getArguments().getInt("tid");
            this.needGetFirstData = getArguments().getBoolean("needGetFirstData");
        }
        LogUtil.d("HomeSpecialTopicChildFragment", "init" + tid);
    }

    @Override
    public void lazyLoad() {
        LogUtil.d("HomeSpecialTopicChildFragment", "onFirstUserVisible" + tid);
        // View setup happens here rather than in onCreateView, so recyclerView, layoutManager and
        // adapter stay null until this runs.
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
        //创建默认的线性LayoutManager
        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 调用获取最后一个可见ItemPosition的方法
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果拖动到最后一个position，则自动加载
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && !loading) {
                        // Set before the request so further idle events cannot ask for the same
                        // page again.
                        loading = true;
                        page = page + 1;
                        loadData();
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }
                }
            }
        });
        adapter = new HomeTopicAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Three start paths: restore from saved state, fetch page 1 directly, or fall back to the
        // cached first page.
        if (reopen) {
            reopen = false;
            if (topicData != null) {
                // The next scroll asks for page 2, with the saved last_time as the cursor.
                page = 1;
                lastTime = topicData.getLast_time();
                if (topicData.getList() == null) {
                    adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                    loading = true;
                } else {
                    loading = false;
                    adapter.setData(topicData.getList());
                    // Fewer than five items is taken as the last page, so the footer shows
                    // no-more; five or more keeps the loading footer for the scroll to fill.
                    if (topicData.getList().size() < 5) {
                        adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                    } else {
                        adapter.setFooterState(HomeTopicAdapter.FOOTER_LOADING);
                    }
                }
            } else {
                page = 1;
                lastTime = 0;
                loadData();
            }
        } else {
            if (needGetFirstData) {
                needGetFirstData = false;
                page = 1;
                lastTime = 0;
                adapter.setFooterState(HomeTopicAdapter.FOOTER_LOADING);
                loadData();
            } else {
                // The key matches the one the parent builds from its colId, which the parent
                // passes in as hid, so this reads the parent's cached first page.
                cache = DataCache.get(this.context);
                cacheKey = "special_topic_cache_key" + hid;
                HomeSpecialTopicData cacheData = (HomeSpecialTopicData) cache.getAsObject(cacheKey);
                if (cacheData != null) {
                    LogUtil.d("HomeSpecialTopicChildFragment", "onFirstUserVisible setData" + tid);
                    setData(cacheData.getLast_time(), cacheData.getList());
                }
            }
        }
        // Footer retry and load-more call loadData with page left unchanged, so after a failure
        // the same page is asked for again.
        adapter.setOnLoadMoreListener(new HomeTopicAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        LogUtil.d("HomeSpecialTopicChildFragment", "onFirstUserVisible end" + tid);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            // When far down, jumps to position 20 first, so the smooth scroll never animates
            // across more than 20 items.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * 加载合集数据
     */
    private void loadData() {
        // One FeedApi is created lazily and reused for every page of this fragment.
        if (request == null) {
            request = new FeedApi<>();
        }
        if (hid > 0) {
            request.fetchTabTagPage(hid, tid, page, lastTime, dataCallback);
        } else {
            request.fetchSubjectIndex(sid, tid, page, lastTime, dataCallback);
        }
    }

    /**
     * Used by the parent to hand over a first page: it resets paging to page 1 with the given
     * cursor and stores the data in topicData. Before lazyLoad has built the adapter, nothing is
     * drawn. A null list shows no-more and blocks auto-loading; otherwise the list replaces the
     * adapter's data and the five-item rule picks the footer.
     */
    public void setData(int lastTime, List<InfoFlowEntity> list) {
        LogUtil.d("HomeSpecialTopicChildFragment", "setData" + tid);
        this.page = 1;
        this.lastTime = lastTime;
        if (this.topicData == null) this.topicData = new HomeSpecialTopicData();
        topicData.setLast_time(lastTime);
        topicData.setList(list);
        if (adapter != null) {
            if (list == null) {
                adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                loading = true;
            } else {
                loading = false;
                adapter.setData(list);
                if (list.size() < 5) {
                    adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                } else {
                    adapter.setFooterState(HomeTopicAdapter.FOOTER_LOADING);
                }
            }
        }
    }

    private ApiCallback<HomeSpecialTopicEntity> dataCallback = new ApiCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity entity) {
            super.onSuccess(entity);
            // A non-zero ret leaves the list and the loading flag as they were.
            if (entity.getRet() != 0) {
                adapter.setFooterState(HomeTopicAdapter.FOOTER_FAILED);
            } else if (entity.getData() != null) {
                // Only a first page replaces topicData, so the saved state holds page 1 and later
                // pages are not kept.
                if (HomeSpecialTopicChildFragment.this.page == 1) {
                    topicData = entity.getData();
                }
                // Every successful response with data moves the cursor, even one with an empty
                // list.
                HomeSpecialTopicChildFragment.this.lastTime = entity.getData().getLast_time();

                if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    List<InfoFlowEntity> list = entity.getData().getList();
                    if (HomeSpecialTopicChildFragment.this.page == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    HomeSpecialTopicChildFragment.this.loading = false;
                    if (list.size() < 5) {
                        adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                    } else {
                        adapter.setFooterState(HomeTopicAdapter.FOOTER_LOADING);
                    }
                } else {
                    // An empty page ends auto-loading; loading stays true until another first page
                    // resets it.
                    HomeSpecialTopicChildFragment.this.loading = true;
                    adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
                }
            } else {
                // A response without data shows no-more but leaves loading unchanged.
                adapter.setFooterState(HomeTopicAdapter.FOOTER_NO_MORE);
            }
        }

        @Override
        public void onError(Request request, Exception e, int code) {
            // As for a non-zero ret: loading stays set, and the footer's retry asks for the same page.
            adapter.setFooterState(HomeTopicAdapter.FOOTER_FAILED);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_topic_child;
    }
}
