/*
 * Shows a paginated list of activities from FeedApi in a RecyclerView, with pull-to-refresh and
 * more loading when scrolled to the end. The page field, the noMoreData flag and the adapter's
 * footer mode together control which page loads next and what the footer shows. loadData is the
 * single entry point for requests from refresh, scroll, retry taps and the adapter's TRYAGAIN
 * message. Back returns to the main screen when the activity was opened as the root of a task from
 * a VIEW intent.
 */
package com.pelmevex.app167925.activity;

import android.content.Intent;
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
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.home.HomeActivitysEntity;
import com.pelmevex.app167925.fragment.adapter.ActivityListAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;


public class HomeActivityActivity extends BaseActivity {

    /**
     * A message with this what value, sent through handler, reloads the current page; the adapter
     * is given handler so it can post it.
     */
    public final static int TRYAGAIN = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * When true, back calls finishToMain instead of finish; set in initView.
     */
    private boolean goToMain = false;

    private LinearLayoutManager layoutManager;

    /**
     * Last page requested, starting at 1; refresh resets it and scrolling to the end increments
     * it.
     */
    private int page = 1;

    private ActivityListAdapter homeAdapter;
    private FeedApi<HomeActivitysEntity> dataLoader;
    private List<HomeActivitysEntity.DataEntity> dataList = new ArrayList<>();
    /**
     * Starts true, so scroll loading stays off until a page returns at least 10 items; it is also
     * set true while a page request is in flight, which blocks duplicate loads.
     */
    private boolean noMoreData = true;


    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadData(page);
                    break;


            }
        }
    };

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_homeactivity);
        ButterKnife.bind(this);

        setSlidrCanBack();
        initView();
        // initView must run first: it creates dataLoader and homeAdapter, which
        // loadData uses.
        loadData(page);

    }


    /**
     * The page parameter hides the field; retry clicks use HomeActivityActivity.this.page so they
     * reload whichever page is current.
     */
    private void loadData(final int page) {

        dataLoader.fetchHomeActivities(page, new ApiCallback<HomeActivitysEntity>() {

            public void onSuccess(HomeActivitysEntity entity) {
                handleEntity(entity);
            }

            public void onBefore(Request request) {
                super.onBefore(request);

            }

            public void onAfter() {
                super.onAfter();

            }

            // Any failure puts the footer in mode 3; only a failure on page 1 shows the
            // full-screen failed view, with a retry tap.
            public void onError(Request request, java.lang.Exception e, int errorCode) {
                homeAdapter.setViewMode(3);
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
                if (page == 1) {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            loadData(HomeActivityActivity.this.page);
                        }
                    });
                }

            }

            public void handleEntity(HomeActivitysEntity entity) {

                // A ret of 0 means success; any other ret is treated as a failure and passed to
                // showFailed, the same way errorCode is.
                super.onSuccess(entity);
                try {
                    loadingView.dismissLoadingView();
                    if (entity.getRet() == 0) {

                        int lengths = entity.getData().size();
                        // Page 1 replaces the list, so a refresh clears old items first; an empty
                        // page 1 also shows the empty view.
                        if (page == 1) {
                            homeAdapter.clearItems();
                            if (lengths == 0) {
                                loadingView.showEmpty();

                            }

                        }
                        homeAdapter.insertItems(entity.getData(), homeAdapter.getItemCount());
                        updateFooterState(entity.getData().size());

                        // Fewer than 10 items means the last page. For example, with 25 items
                        // pages 1 and 2 give 10 each and keep loading on, while page 3 gives 5 and
                        // sets noMoreData to true.
                        if (lengths < 10) {
                            noMoreData = true;

                        } else {
                            noMoreData = false;

                        }
                    } else {

                        homeAdapter.setViewMode(3);
                        if (page == 1) {
                            loadingView.showFailed(entity.getRet());

                            loadingView.setOnFailedClickListener(new View.OnClickListener() {

                                public void onClick(View view) {
                                    loadData(HomeActivityActivity.this.page);
                                }
                            });
                        }
                    }
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


    }


    /**
     * Mode 1 is set for a full page of 10 or more items and mode 2 for a shorter page; negative
     * sizes leave the mode as it is.
     */
    private void updateFooterState(int size) {
        if (size >= 10) {
            homeAdapter.setViewMode(1);
        } else if (size >= 0 && size < 10) {

            homeAdapter.setViewMode(2);
        }

    }


    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);

        // An ACTION_VIEW intent overrides the extra: back goes to the main screen only if this
        // activity is the root of its task.
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                goToMain = true;
            } else {
                goToMain = false;
            }
        }

        dataLoader = new FeedApi<HomeActivitysEntity>();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Refresh always restarts at page 1, which makes handleEntity clear the list.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                page = 1;
                loadData(page);
            }
        });


        recyclerView.setHasFixedSize(true);


        //创建默认的线性LayoutManager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // State 0 is SCROLL_STATE_IDLE; the next page loads only after scrolling stops
                // with the last item visible and more data expected.
                if (newState == 0 && lastVisiblePosition + 1 == homeAdapter.getItemCount() && !noMoreData) {


                    // The flag is set before the request so that further scroll stops cannot start
                    // the same page again; handleEntity resets it.
                    noMoreData = true;
                    page++;
                    loadData(page);
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The adapter is built on dataList and handler; loadData uses it, so it must exist before
        // the first load.
        homeAdapter = new ActivityListAdapter(this, dataList, handler);


        recyclerView.setAdapter(homeAdapter);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * From far down the list, jumps to position 20 first so the smooth scroll animates over at
     * most 20 items. For example, from position 150 it jumps to 20, then scrolls smoothly to 0.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onBackPressed() {

        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }
}
