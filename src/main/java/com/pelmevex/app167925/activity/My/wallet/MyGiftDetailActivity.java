/*
 * Shows a paged list of wallet gift records with pull-to-refresh and load-more on scroll. initData
 * builds the views and starts the first request. loadData asks ShopApi for the current page, and
 * its callback either replaces the adapter's data (page 1) or appends to it, then advances page.
 * The scroll listener, the refresh listener and the callback share page, hasMore and isLoading:
 * isLoading is set before each request and cleared in onAfter, so reaching the list's end while a
 * request runs starts no second one. The adapter also gets a Handler whose message 1103 calls
 * loadData.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.My.adapter.GiftDetailAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.wallet.MyGiftDetailEntity;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

public class MyGiftDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private GiftDetailAdapter adapter;
    /**
     * Created lazily on the first loadData call and reused for every later page and refresh.
     */
    private ShopApi<MyGiftDetailEntity> dataLoader;
    private LinearLayoutManager layoutManager;
    /**
     * Given to the adapter in initViews; onDestroy sets this field to null.
     */
    private GiftDetailHandler handler = new GiftDetailHandler(this);

    // 当前页数索引，默认加载第1页
    private int page = 1;
    // 是否还有更多
    private boolean hasMore = true;
    // 是否有请求正在进行
    private boolean isLoading = false;

    /**
     * Order matters here. The layout must be set before initView looks up views. Those
     * views must be bound before toolbar is used and before initViews reads refreshLayout
     * and recyclerView. The loading view is shown after the first request has been started.
     */
    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_gift_detail);
        setSlidrCanBack();
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        initViews();
        loadData();
        // loadingView is inherited from the base class and can be null, so it is checked before
        // use here.
        if (loadingView != null){
            loadingView.showLoading(false);
        }
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
    }

    private void initViews() {
        // 设置下拉刷新颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Kept as a field because onScrolled reads findLastVisibleItemPosition from it on every
        // scroll.
        layoutManager = new LinearLayoutManager(context);
        // 设置列表项的Adapter
        adapter = new GiftDetailAdapter(this, handler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // 设置上拉加载更多的监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached in onScrolled so that onScrollStateChanged can test it once scrolling stops.
            private int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当前为停止滑动，且最后一项可见的时候发起请求
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                    // isLoading stops a repeat trigger while a page is in flight. The footer state
                    // is changed before the request starts.
                    if (hasMore && !isLoading) {
                        adapter.setFooterState(1103);
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes handleEntity replace the list instead of appending to
                // it. page is then incremented again from 1 on success.
                page = 1;
                loadData();
            }
        });

    }

    private void loadData() {
        if (dataLoader == null) {
            dataLoader = new ShopApi<MyGiftDetailEntity>();
        }
        // Cleared only in onAfter, so isLoading stays true until the callback has finished.
        isLoading = true;

        dataLoader.loadWalletGifts(page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                handleEntity((MyGiftDetailEntity) o);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                isLoading = false;
                // 加载完毕后，停止下拉刷新动画
                if (refreshLayout != null) {
                    // Stops the refresh spinner after a pull-to-refresh, whatever the outcome. A
                    // scroll-triggered load leaves no spinner running.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            public void handleEntity(MyGiftDetailEntity entity) {
                // A non-zero ret counts as failure even though the transport succeeded. With a
                // loadingView the failure screen retries loadData with the same page; without one,
                // only the footer state changes.
                if (entity.getRet() != 0){
                    // 如果请求失败，显示失败界面或更新尾部视图状态
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // A null or empty data list takes the else branch, so page is not advanced and
                    // hasMore is left as it was.
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // 刷新，则需要重置数据集
                        if (page == 1) {
                            adapter.replaceGifts(entity.getData());
                        } else {
                            adapter.appendGifts(entity.getData());
                        }
                        // 更新列表尾部视图状态
                        adapter.setFooterState(1104);
                        // page moves only after a non-empty result, so a failed or empty response
                        // is asked for again with the same number. For example, after page 1
                        // returns rows, the next load asks for page 2.
                        page++;
                    } else {
                        adapter.setFooterState(1105);
                        // 如果数据为空，则显示暂无数据的界面
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmpty(R.mipmap.draft_empty, "还没有任何记录哦～", false);
                        }
                    }
                }
            }

            // A network error is handled like a non-zero ret: a retryable failure screen, or
            // otherwise the footer state 1106.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // 如果网络请求失败，显示失败界面或更新尾部视图状态
                if (loadingView != null) {
                    loadingView.showFailed(false, errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }
        });
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity reachable.
     */
    public class GiftDetailHandler extends Handler {
        private WeakReference<MyGiftDetailActivity> activityRef;
        GiftDetailHandler(MyGiftDetailActivity activity) {
            activityRef = new WeakReference<MyGiftDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyGiftDetailActivity activity = activityRef.get();
            // If the activity has been collected or is finishing, the queued messages are dropped
            // and nothing is loaded.
            if (activity == null || activity.isFinishing()){
                this.removeCallbacksAndMessages(null);
            }else {
                if (activityRef != null){
                    switch (msg.what){
                        // Message 1103 reloads the current page through loadData.
                        case 1103: {// 重新加载数据
                            loadData();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the handler reference and detaches the adapter once the base class has torn down.
        handler = null;
        recyclerView.setAdapter(null);
    }

}
