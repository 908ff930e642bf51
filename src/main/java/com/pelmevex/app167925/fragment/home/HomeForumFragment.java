/*
 * Shows one column's forum board: a header with the board's name, description and logo, and a
 * paged list of its threads with pull-to-refresh and load-more at the bottom. init reads the
 * column id, shows any cached page-1 data from DataCache at once, and then requests page 1. Every
 * request goes through loadThreads, whose callback fills the header and ThreadListAdapter and
 * writes page 1 back to the cache. The fields page, loadedPage and loadingMore are shared by the
 * scroll listener, the callbacks and the handler that the adapter posts retries to. When a page-1
 * request fails or returns a non-zero ret, the cached data is shown instead, or a failed view with
 * a retry if nothing is cached.
 */
package com.pelmevex.app167925.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.HomeForumEntity;
import com.pelmevex.app167925.fragment.adapter.ThreadListAdapter;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.FirstItemSpaceDecoration;
import com.pelmevex.app167925.wedgit.behavior.CommonBehavior;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class HomeForumFragment extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_top_forum)
    RelativeLayout rl_top_forum;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_forum)
    SimpleDraweeView img_forum;
    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private LinearLayoutManager layoutManager;
    private ThreadListAdapter adapter;
    /**
     * True until scrolling first comes to rest; the scroll listener then dismisses the loading
     * view once and clears this flag.
     */
    private boolean searchBarVisible = true;
    /**
     * Page the next request asks for: refreshes set it to 1, and load-more sets it to loadedPage +
     * 1.
     */
    private int page = 1;
    /**
     * Last page whose threads were added to the adapter. Load-more builds on it, so after a failed
     * page 3 request loadedPage is still 2 and the next load-more asks for page 3 again.
     */
    private int loadedPage = 1;
    /**
     * Blocks a second load-more while one is running; onAfter clears it only for requests whose
     * page is not 1.
     */
    private boolean loadingMore = false;
    private FeedApi<HomeForumEntity> loader;
    private DataCache cache;
    private int colId;  // 一级的栏目id
    /**
     * Stays -1 until a board header has been received, and header clicks are ignored until then.
     */
    private int forumId = -1;   // 版块的id
    /**
     * Page-1 data read from the cache. refreshFromCache reads this field, so it is set just before
     * each call.
     */
    private HomeForumEntity.DataEntity forumData;
    private List<HomeForumEntity.DataEntity.ThreadEntity> threads = new ArrayList<>();

    /**
     * Built in init as forum_cache_key plus colId, e.g. colId 5 gives forum_cache_key5, so each
     * column keeps its own cached page.
     */
    public String cacheKey = null;
    private CommonBehavior topBehavior;

    /**
     *  创建实例
     */
    public static HomeForumFragment newInstance(int col) {

        // The column id travels in the arguments bundle under col_id, and init reads it back from
        // there.
        Bundle args = new Bundle();
        args.putInt("col_id", col);

        HomeForumFragment fragment = new HomeForumFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum;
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
        cacheKey = "forum_cache_key" + colId;
        loadingView.showLoading(false);
        loader = new FeedApi<>();

        cache = DataCache.get(context);

        initViews();

        // Cached page-1 data is shown at once with the refresh spinner running, and the request
        // below replaces it when the answer arrives.
        forumData = (HomeForumEntity.DataEntity) cache.getAsObject(cacheKey);

        if (forumData != null){
            swipeRefreshLayout.setRefreshing(true);
            refreshFromCache();
        }

        // page is still 1 here, so this asks for the first page; on success the adapter is cleared
        // before the new threads are added.
        loadThreads(page);
    }

    private void initViews() {

        topBehavior = CommonBehavior.from(rl_top_forum)
                .setStartOffset(80)
                .setEndOffset(100)
                .setDuration(400)
                .setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());

        // refreshHandler is created by a field initializer, so it already exists when init runs;
        // the adapter posts what == 1 to it to reload the current page.
        adapter = new ThreadListAdapter(getActivity(), threads, refreshHandler);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FirstItemSpaceDecoration(context, 70.0F));

        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes back to page 1, shows the cached page at once if there is one, and
                // then asks the server again; onAfter stops the spinner.
                page = 1;
                forumData = (HomeForumEntity.DataEntity) cache.getAsObject(cacheKey);

                if (forumData != null) {
                    refreshFromCache();
                }

                loadThreads(page);

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Pull-to-refresh works only while the first item is fully visible, so a downward
                // drag in the middle of the list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (searchBarVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    loadingView.dismissLoadingView();
                    searchBarVisible = false;
                    LogUtil.d("ForumFragment","hideSearchBarScrollStateChanged");
                }

                // Load-more fires when scrolling stops with the last item visible, e.g.
                // lastVisiblePosition 20 with 21 items. With loadedPage 2, the next request is for
                // page 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisiblePosition + 1) == adapter.getItemCount() && !loadingMore) {
                    loadingMore = true;
                    page = loadedPage + 1;
                    loadThreads(page);
                }
            }
        });

        rl_top_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // forumId is set only once a board header has arrived, and it is passed to
                // ForumPlateActivity as a String under fid.
                if (forumId != -1){
                    Intent intent = new Intent(context, ForumPlateActivity.class);
                    intent.putExtra("fid", String.valueOf(forumId));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     *  加载版块的帖子
     */
    private void loadThreads(final int page) {

        // The request is sent with the field this.page, while the callbacks below compare the
        // parameter page. Every caller passes the field, so both hold the same number when the
        // call is made.
        loader.fetchTabCityPage(colId, null, this.page, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {

                handleEntity((HomeForumEntity) obj);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only load-more requests set loadingMore, so only they clear it; a page-1 request
                // leaves it unchanged.
                if (page != 1) {
                    loadingMore = false;
                }
                // The view fields are set to null on unbind, so the answer may arrive after
                // swipeRefreshLayout is gone; hence the null check and the catch.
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
                    // A page-1 failure falls back to the cached page, or to a failed view whose
                    // click retries. Later pages only mark the footer failed and keep loadedPage,
                    // so the next load-more asks for the same page.
                    if (page == 1){
                        forumData = (HomeForumEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (forumData == null){
                            // 数据都没
                            loadingView.showFailed(false, code);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadThreads(HomeForumFragment.this.page);
                                }
                            });

                        } else {
                            // 数据都有
                            refreshFromCache();
                        }
                    } else {
                        // 正常数据获取错误了
                        adapter.setFooterState(ThreadListAdapter.FOOTER_FAILED);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleEntity(HomeForumEntity entity){
                // Reached from onSuccess above, so the base onSuccess runs here with the typed
                // entity.
                super.onSuccess(entity);
                try {
                    // Only a ret of 0 with data counts as success; anything else goes to the else
                    // branch below.
                    if (entity.getRet() == 0 && entity.getData() != null){

                        List<HomeForumEntity.DataEntity.ThreadEntity> threads = entity.getData().getThreads();
                        HomeForumEntity.DataEntity.ForumEntity forum = entity.getData().getForum();

                        // Page 1 replaces the list. The whole DataEntity, header and threads, is
                        // cached only when it has threads or a header, so an empty answer shows
                        // the empty view and keeps the older cache.
                        if (page == 1){
                            adapter.clear(); // 清空适配器

                            if ((threads == null || threads.size() == 0) && forum == null){
                                loadingView.showEmpty(false);
                            } else {
                                cache.put(cacheKey, entity.getData());
                            }
                        }

                        // 头部布局
                        if (forum != null){
                            tv_forum_name.setText(forum.getFname());
                            tv_describe.setText(forum.getDescrip());
                            if (!StringUtils.isEmpty(forum.getLogo())){
                                img_forum.setImageURI(forum.getLogo());
                            }

                            // From now on, header clicks open this board.
                            forumId = forum.getFid();
                        }


                        // A null list is replaced with an empty one, so addData and the count
                        // below get zero items.
                        if (threads == null){
                            threads = new ArrayList<>();
                        }
                        int itemsCount = 0;
                        try {
                            itemsCount = threads.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.addData(threads);
                        // Recorded only after the threads are added, so load-more continues from
                        // the last page that actually arrived.
                        loadedPage = page;
                        // A page with fewer than 20 threads ends load-more through the footer
                        // state.
                        updateLoadMore(itemsCount);

                        // Dismissal is delayed by 200 ms and posted through refreshHandler.
                        refreshHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.dismissLoadingView();
                            }
                        }, 200);
                    } else {
                        // This branch checks the field this.page, while the success branch above
                        // checks the parameter.
                        adapter.setFooterState(ThreadListAdapter.FOOTER_FAILED);
                        if (HomeForumFragment.this.page == 1) {
                            forumData = (HomeForumEntity.DataEntity) cache.getAsObject(cacheKey);
                            if (forumData == null){
                                loadingView.showFailed(false, entity.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadThreads(HomeForumFragment.this.page);
                                    }
                                });
                            } else {
                                refreshFromCache();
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
     * Shows the cached header and threads from forumData, which must be non-null. The adapter is
     * cleared before the threads are added.
     */
    private void refreshFromCache() {

        List<HomeForumEntity.DataEntity.ThreadEntity> threads = forumData.getThreads();
        HomeForumEntity.DataEntity.ForumEntity forum = forumData.getForum();

        if (forum != null){
            tv_forum_name.setText(forum.getFname());
            tv_describe.setText(forum.getDescrip());
            if (!StringUtils.isEmpty(forum.getLogo())){
                img_forum.setImageURI(forum.getLogo());
            }

            forumId = forum.getFid();
        }


        // Dismissed before the list is filled, so the cached threads are visible at once.
        loadingView.dismissLoadingView();
        adapter.clear();
        adapter.addData(threads);
        // The cached list always stands for page 1, so the next load-more asks for page 2.
        loadedPage = 1;
        updateLoadMore(threads.size());
    }

    /**
     *  上拉加载更多动画状态判断
     */
    private void updateLoadMore(int itemsCount) {
        // A full page of 20 or more threads shows the loading footer, because another page may
        // follow. For example, 20 gives FOOTER_LOADING and 12 gives FOOTER_NO_MORE; a negative
        // count matches neither branch and leaves the footer as it is.
        if (itemsCount >= 20){
            adapter.setFooterState(ThreadListAdapter.FOOTER_LOADING);
        } else if (itemsCount >= 0 && itemsCount < 20){
            adapter.setFooterState(ThreadListAdapter.FOOTER_NO_MORE);
        }
    }


    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null){
                // From far down the list it jumps to item 20 first, so the smooth scroll covers at
                // most about 20 items; e.g. from item 150 it jumps to 20 and then glides to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBehavior != null){
                    topBehavior.show();
                }

                // If a refresh is already running, nothing new starts. Otherwise the spinner
                // starts now and page 1 is requested 1000 ms later.
                if(!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    // new Handler() binds to the calling thread's looper, so this must be called
                    // from a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            loadThreads(page);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as scrollToTopAndRefresh.
     */
    @Override
    public void smoothScrollToTopOrRefresh() {
        try {
            if (recyclerView != null){
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBehavior != null){
                    topBehavior.show();
                }

                if(!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            loadThreads(page);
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

        // cache is set in init, so before init this does nothing. Only this column's key is
        // removed, and the list on screen stays.
        if (cache != null){
            cache.remove(cacheKey);
        }
    }


    /**
     * After a failed load-more, the field page still holds the page that failed, so a retry
     * message asks for that same page again.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                loadThreads(page);
            }
        }
    };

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
