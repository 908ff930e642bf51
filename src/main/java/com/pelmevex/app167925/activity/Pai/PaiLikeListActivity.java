/*
 * Shows a paged list of users who liked an item, fetched from one of two APIs depending on the
 * list_type extra. initData picks the source and target id, sets up the RecyclerView and its
 * listeners, then requests page 1. Each response goes through handleResult, which uses
 * handleFirstPage until a non-empty first page arrives and handleNextPage after that. canLoadMore
 * is false while a request is running and gates both pull-to-refresh and scroll loading. page
 * advances only when a response holds 10 or more items.
 */
package com.pelmevex.app167925.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.activity.Pai.adapter.PaiParticipateAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.ListPagingInfo;
import com.pelmevex.app167925.entity.pai.PaiParticipateActivityEntity;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 点赞列表
 * 包括帖子，拍吧动态
 */
public class PaiLikeListActivity extends BaseActivity {

    /**
     * Message code handled by handler, which is passed to the adapter; on receipt the current page
     * is requested again.
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;
    public static final String LIST_TYPE = "list_type";
    public static final String TARGET_ID = "side_id";

    /**
     * Tag sent with the pai-type request and later passed to ImageLoader.cancel in onDestroy.
     */
    private static String requestTag = PaiLikeListActivity.class.getName();

    public static final int TYPE_PAI = 1;
    public static final int TYPE_FORUM = 2;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.recyclerView_participate_list)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_participate_list)
    SwipeRefreshLayout swiperefreshlayout;

    private LinearLayoutManager layoutManager;
    private PostApi2<PaiParticipateActivityEntity> participateRequest;
    private ThreadApi<PaiParticipateActivityEntity> forumParticipateRequest;

    private List<PaiParticipateActivityEntity.DataEntity> dataList;
    private PaiParticipateAdapter adapter;
    /**
     * Stays true until a first page with data arrives, so an empty or failed first response is
     * shown through the full-screen loading view rather than the footer.
     */
    private boolean isFirstLoad = true;//是否首次加载
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Despite the name, this is false only while a request is running: showLoading clears it and
     * hideLoading sets it again.
     */
    private boolean canLoadMore = true;
    private int listType;
    private String sideId;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_participate_list);
        ButterKnife.bind(this);

        setSlidrCanBack();
        MyApplication.getBus().register(this);

        // Any value other than TYPE_FORUM, including a missing extra, selects TYPE_PAI.
        int type = getIntent().getIntExtra(LIST_TYPE, TYPE_PAI);
        if (type == TYPE_FORUM) {
            listType = TYPE_FORUM;
        } else {
            listType = TYPE_PAI;
        }
        // For the forum list this must be a decimal integer string, because loadData passes it
        // through Integer.parseInt, which throws on anything else.
        sideId = getIntent().getStringExtra(TARGET_ID);
        participateRequest = new PostApi2<>();
        forumParticipateRequest = new ThreadApi<>();

        initView();
        loadData();
    }

    /**
     * 参与动态
     */
    private void initView() {
        // Sets up the refresh colours, layout manager and adapter, then calls setListeners to
        // attach the listeners.
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives handler, and a FootView_GET_DATA_AGAIN message sent through it
        // reloads data.
        adapter = new PaiParticipateAdapter(this, handler, 21);
        recyclerView.setAdapter(adapter);
        setListeners();
    }


    private void setListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // A request is already running, so the refresh gesture is cancelled instead of
                // starting a second request.
                if (!canLoadMore) {
                    swiperefreshlayout.setRefreshing(false);
                    return;
                }
                // The footer returns to state 5, which the scroll listener requires, and page 1 is
                // requested. handleNextPage then replaces the old rows because page is 1.
                adapter.setFooterState(5);
                page = 1;
                loadData();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    //当前状态为停止滑动状态SCROLL_STATE_IDLE时
                    if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        // More is loaded only when scrolling has stopped, the footer is in state 5
                        // and no request is running. State 7, set after a short page, therefore
                        // stops further loads.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getFooterState() == 5) {
                            if (canLoadMore) {
                                loadData();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        // Both branches use the same callbacks: onBefore shows loading, onSuccess hands the body
        // to handleResult, onError shows the error code, and onAfter clears the running state.
        if (listType == TYPE_PAI) {
            // The pai API takes the page number as a string, so page 2 is sent as "2".
            participateRequest.getLikeUserList(sideId, page + "", requestTag, new ApiCallback<PaiParticipateActivityEntity>() {
                @Override
                public void onSuccess(PaiParticipateActivityEntity bean) {
                    super.onSuccess(bean);
                    handleResult(bean);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }


                @Override
                public void onError(Request request, Exception e, int errorCode) {
                    super.onError(request, e, errorCode);
                    showError(errorCode);
                }
            });
        } else {
            forumParticipateRequest.fetchRecommendResult(Integer.parseInt(sideId),page, new ApiCallback<PaiParticipateActivityEntity>() {
                @Override
                public void onSuccess(PaiParticipateActivityEntity bean) {
                    super.onSuccess(bean);
                    handleResult(bean);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onError(Request request, Exception e, int errorCode) {
                    super.onError(request, e, errorCode);
                    showError(errorCode);
                }
            });
        }
    }

    /**
     * 显示加载中状态
     */
    private void showLoading() {
        // Blocks refresh and scroll loading until hideLoading runs. The full-screen loading view
        // appears only before the first page has data.
        canLoadMore = false;
        if (isFirstLoad) {
            loadingView.showLoadingView(false);
        }
    }

    /**
     * 隐藏加载状态
     */
    private void hideLoading() {
        try {
            // Re-enables loading and stops the pull-to-refresh spinner if it is showing.
            canLoadMore = true;
            if (swiperefreshlayout.isRefreshing()) {//是否刷新中
                swiperefreshlayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示出错页面
     *
     * @param errorCode 错误号
     */
    private void showError(int errorCode) {
        try {
            // Before any data has arrived, the error fills the screen with a retry action that
            // shows loading and requests the same page again. After that, the footer switches to
            // state 8.
            if (isFirstLoad) {
                loadingView.showFailed(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();//显示加载中界面
                        adapter.setFooterState(5);
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }
            adapter.setFooterState(8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleResult(PaiParticipateActivityEntity bean) {
        // onDestroy sets adapter to null, so a response that arrives after the activity is
        // destroyed is dropped here.
        if (adapter == null) {
            return;
        }
        if (isFirstLoad) {
            handleFirstPage(bean);
        } else {
            handleNextPage(bean);
        }
    }

    /**
     * 处理第一页状况
     */
    private void handleFirstPage(PaiParticipateActivityEntity bean) {
        // Cleared only once a first page with items arrives, so an empty or failed first
        // response is handled here again on retry.
        if (bean.getRet() == 0) {
            if (bean.getData() == null || bean.getData().size() == 0) {//无数据
                loadingView.showEmpty();
            } else {
                isFirstLoad = false;
                loadingView.dismissLoadingView();
                dataList = bean.getData();
                adapter.addData(dataList);

                // A page of 10 or more items means more may follow, so page advances; for example,
                // 10 items moves page from 1 to 2. A shorter page sets footer state 7 and page
                // stays where it is.
                if (bean.getData().size() >= 10) {
                    page += 1;
                } else {
                    adapter.setFooterState(7);
                }
            }
        } else {
            // A non-zero ret is shown as the failure code, and retry reloads without resetting the
            // footer.
            loadingView.showFailed(bean.getRet());
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * 处理后续页情况
     */
    private void handleNextPage(PaiParticipateActivityEntity bean) {
        // page is still 1 when no later page has been requested since the first one, as after a
        // refresh, so the rows are replaced instead of appended.
        if (page == 1) {
            adapter.clear();
            adapter.addData(bean.getData());
        } else {
            adapter.addData(bean.getData());
        }
        // A null or short page ends paging. A full page of 10 or more advances page for the next
        // scroll load.
        if (bean.getData() == null || bean.getData().size() < 10) {
            adapter.setFooterState(7);//没有更多数据了
        } else {
            page += 1;
        }
    }

    /**
     * 消息处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //重新获取数据
            if (msg.what == FootView_GET_DATA_AGAIN) {
                // Reloads with page unchanged, so the same page number is requested again, and
                // returns the footer to state 5.
                loadData();
                adapter.setFooterState(5);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // After the base teardown, requests tagged with requestTag are cancelled and queued reload
        // messages are removed before handler is nulled, so no queued message can reach the nulled
        // adapter.
        super.onDestroy();
        ImageLoader.cancel(requestTag);
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        layoutManager = null;
        participateRequest = null;
        dataList = null;
        adapter = null;
        handler = null;
        MyApplication.getBus().unregister(this);
    }

    /**
     * 处理关注用户事件
     */
    public void onEvent(ListPagingInfo event) {
        // ListPagingInfo is reused here: page carries the user id and pageSize the new follow
        // status. For example, page 37 with pageSize 1 calls updateFollowState(37, 1).
        if (event.isLoaded()) {
            int fansId = event.getPage();
            int status = event.getPageSize();
            adapter.updateFollowState(fansId, status);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
