/*
 * Shows a paged, pull-to-refresh list of blocked users. initData binds the layout, creates the
 * request object and the adapter, sets up the RecyclerView and asks for page 1. Further pages are
 * requested when scrolling stops with the last item fully visible, or when the footer's retry
 * handler gets a message, while a swipe refresh resets the list to page 1. Every fetch goes
 * through loadData, whose callback merges the result into the adapter and advances currentPage.
 * firstLoad picks whether state is shown on the full-screen loadingView or on the adapter footer.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.BlackListAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.BlackListEntity;
import com.squareup.okhttp.Request;

/**
 * 黑名单页面
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Message code that footRetryHandler acts on; a message with any other what value is ignored.
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    LinearLayoutManager layoutManager;

    /**
     * While true, progress and errors go to the full-screen loadingView. A successful response
     * clears it, and an empty first page sets it again.
     */
    private boolean firstLoad = true;
    /**
     * The page to request next, starting at 1; it is incremented after each successful page.
     */
    private int currentPage = 1;//请求的页数
    /**
     * Cleared in onBefore and set again when a response or error arrives, so the scroll listener
     * cannot start a second request while one is in flight.
     */
    private boolean canLoadMore = true;

    MemberApi<BlackListEntity> listRequest;
    BlackListAdapter adapter;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    private Handler footRetryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FootView_GET_DATA_AGAIN) {
                adapter.setFooterState(5);//底部加载中
                loadData();
            }
        }
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        setSlidrCanBack();
        listRequest = new MemberApi<>();
        // The adapter must exist before initView(), which attaches it to the
        // RecyclerView.
        adapter = new BlackListAdapter(this, footRetryHandler);
        // initView needs the adapter that was created just above.
        initView();
        loadData();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    private void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load is triggered, for example, when position 19 is the last fully visible one
                // and the adapter holds 20 items.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The isShowing check keeps the scroll trigger quiet while the full-screen
                        // loader is up.
                        if (canLoadMore && !loadingView.isShowing()) {
                            adapter.setFooterState(5);//底部加载中
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //刷新监听
        swiperefreshlayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //请求服务器数据
                        adapter.setFooterState(5);//底部加载中
                        // Resetting to page 1 makes the success path clear the old items instead
                        // of appending to them.
                        currentPage = 1;
                        loadData();
                    }
                }
        );
    }

    /**
     * Requests the page in currentPage. onBefore, onError and the success handler keep canLoadMore
     * and the two loading displays in step.
     */
    private void loadData() {
        listRequest.loadBadmanList(currentPage, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {//成功获取数据
                showEntity((BlackListEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Locks out scroll-triggered loads until this request finishes.
                canLoadMore = false;
                if (firstLoad) {
                    // The full-screen loader is shown only before the first successful load; later
                    // pages show progress on the footer instead.
                    loadingView.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int retCode) {
                // Exceptions thrown while updating the views are only printed, so the callback
                // itself does not throw.
                try {
                    if (firstLoad) {
                        loadingView.showError(retCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.show();
                                // The retry button on the loader repeats the same page, since
                                // currentPage has not advanced.
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(8);//底部加载失败
                    }
                    // Stops the refresh spinner if this request came from a swipe refresh.
                    if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);
                    canLoadMore = true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void showEntity(BlackListEntity data) {
                super.onSuccess(data);
                // A nonzero ret from the server is handled like a network error: on the loader
                // before the first success, on the footer afterwards.
                if (data.getRet() != 0) {//失败
                    if (firstLoad) {
                        loadingView.showError(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.show();
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(8);//底部加载失败
                    }
                } else {
                    if (firstLoad) {
                        loadingView.hide();
                        firstLoad = false;
                    }
                    if (data.getData().size() > 0) {
                        // Page 1 replaces the list, which covers both the first load and a swipe
                        // refresh; later pages are appended.
                        if (currentPage == 1) {
                            adapter.clearItems();
                            adapter.appendBadMen(data.getData());
                            currentPage++;
                        } else {
                            adapter.appendBadMen(data.getData());
                            currentPage++;
                        }
                        adapter.setFooterState(6);//底部加载成功
                    } else {//没有数据
                        // An empty page 1 shows the empty-state view and sets firstLoad back to
                        // true, so the next result is again shown on the full-screen loader.
                        if (currentPage == 1) {//页面没有数据
                            loadingView.showEmpty(R.mipmap.icon_empty, "还没有被您拉黑的用户", true);
                            firstLoad = true;
                        } else {//滑到底部
                            adapter.setFooterState(7);//没有更多数据
                            // The page counter still advances here, so a later scroll asks for the
                            // following page number.
                            currentPage++;
                        }
                    }
                }
                canLoadMore = true;
                // The null check covers a callback that arrives after the view fields are gone.
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the page and returns no result.
        finish();
    }
}
