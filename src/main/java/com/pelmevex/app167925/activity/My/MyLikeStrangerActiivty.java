/*
 * Shows a paged list of the users who liked the user named by the "uid" intent extra, fetched
 * through FeedApi.fetchStrangerLikers with a page counter. initData builds the RecyclerView and
 * makes the first loadData call. Pull-to-refresh resets page to 1 and sets refreshing, and the
 * scroll listener asks for the next page once scrolling stops on the last row. loadData's callback
 * appends results to items, which LikeAdapter shares, then advances page and sets the adapter's
 * footer state. onAfter clears loading and stops the refresh spinner, and loading keeps
 * scroll-triggered requests from overlapping.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.LikeAdapter;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.MyLikeEntity;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of likes for the user named by the "uid" extra. Pages load through loadData,
 * and pull-to-refresh starts again from page 1.
 */
public class MyLikeStrangerActiivty extends BaseActivity {
    /**
     * The same list object is handed to LikeAdapter, so adding to it or clearing it changes what
     * the adapter shows, and each change must be followed by notifyDataSetChanged.
     */
    private List<MyLikeEntity.MyLikeData> items;
    private LikeAdapter adapter;
    /**
     * Created on the first loadData call and reused for every later page and retry.
     */
    private FeedApi<MyLikeEntity> request;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout finishLayout;

    //是否还有更多页面
    private boolean hasMore = true;

    //handler 去处理刷新逻辑
    private RefreshHandler handler = new RefreshHandler(this);

    //接口需要参数
    private int page = 1;
    /**
     * Stays 0 when the extra is absent, which initData treats as invalid.
     */
    private int uid = 0;
    /**
     * Set only by pull-to-refresh, and cleared by the next successful non-empty response after
     * that response empties items, so page 1 replaces the list instead of being appended to it. An
     * empty response leaves the flag set.
     */
    private boolean refreshing = false;
    //是否有请求正在进行
    private boolean loading = false;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_like_stranger);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        finishLayout = (LinearLayout) findViewById(R.id.rl_finish);

        if (getIntent() != null){
            uid = getIntent().getIntExtra("uid", 0);
        }
        // A missing "uid" extra leaves uid at 0. The activity then shows a message, calls
        // finish() and returns before the rest of initData runs.
        if (uid == 0){
            Toast.makeText(context, "uid不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //swipelayout 加载中出现的圈圈颜色
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        items = new ArrayList<>();

        adapter = new LikeAdapter(this, items, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);

        //设置recyclerview显示
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        initView();

        // Loads page 1; the base class's loadingView, if present, covers the list until the
        // callback dismisses it or shows a failure.
        loadData();

        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag and the page reset must come before loadData, because the request reads
                // page when it is built and the callback reads refreshing when it decides whether
                // to clear items.
                refreshing = true;
                page = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written in onScrolled and read in onScrollStateChanged, so the check uses the last
            // position reached during the scroll.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: if the adapter reports 21 rows, a load starts only when the scroll
                    // settles with position 20 visible, no request is pending and hasMore is true.
                    if (lastVisible + 1 == adapter.getItemCount() && hasMore && !loading) {
                        //加载中
                        adapter.setFooterState(1103);
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll step, so the value is current by the time the state
                // turns idle.
                lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadData() {
        if (request == null){
            request = new FeedApi<>();
        }
        loading = true;
        // Sends the current page. page only grows after a non-empty success, so a retry after a
        // failure asks for the same page again.
        request.fetchStrangerLikers(uid, page, new ApiCallback<MyLikeEntity>() {
            @Override
            public void onSuccess(MyLikeEntity myLikeEntity) {
                super.onSuccess(myLikeEntity);
                // A non-zero ret counts as a failure: with a loadingView the code is shown and a
                // tap there calls loadData again, and without one the footer is set to 1106.
                if (myLikeEntity.getRet() != 0){
                    //接口访问返回不正常
                    if (loadingView != null){
                        loadingView.showFailed(myLikeEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }else{
                        //加载失败
                        adapter.setFooterState(1106);
                    }
                }else{
                    if (loadingView != null && loadingView.isShown()){
                        loadingView.dismissLoadingView();
                    }
                    // A null or empty data list leaves page unchanged and sets footer 1105 instead
                    // of appending.
                    if (myLikeEntity.getData() != null && myLikeEntity.getData().size() > 0){
                        if (refreshing){
                            items.clear();
                            refreshing = false;
                        }
                        items.addAll(myLikeEntity.getData());
                        adapter.notifyDataSetChanged();
                        // Example: after page 1 arrives with rows, page becomes 2, which the next
                        // scroll load requests.
                        page++;
                        adapter.setFooterState(1104);
                    }else{
                        //没有更多数据
                        adapter.setFooterState(1105);
                        // The empty placeholder appears only when the adapter holds one row whose
                        // view type is 1203, meaning no like rows have been added.
                        if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203){
                            loadingView.showEmpty(R.mipmap.draft_empty, "成为第一次喜欢TA的人吧～", true);
                        }
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request finishes, and clearing loading here is what lets the
                // scroll listener start another load.
                loading = false;
                //刷新停止标志
                if (refreshLayout != null && refreshLayout.isRefreshing()){

                    refreshLayout.setRefreshing(false);
                }


            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (loadingView != null){
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }else{
                    //加载失败
                    adapter.setFooterState(1106);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the RecyclerView as the activity is destroyed.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handler given to LikeAdapter: a message whose what is 1103 makes the activity call loadData,
     * and any other message is ignored.
     */
    public class RefreshHandler extends Handler {
        private WeakReference<MyLikeStrangerActiivty> activityRef;

        RefreshHandler(MyLikeStrangerActiivty refreshAdapter) {
            activityRef = new WeakReference<MyLikeStrangerActiivty>(refreshAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                //加载中
                if (msg.what == 1103) {
                    loadData();
                }
            }
        }
    }
}
