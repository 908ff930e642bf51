/*
 * Shows a paged list of Pai24hActiveEntity data in a pull-to-refresh RecyclerView, fetched through
 * PostApi2.getHotUserList. lazyLoad builds the loader and tag, registers on the application bus,
 * wires views and listeners, then sends the first request. Pull-to-refresh, reaching the end of
 * the list while idle, handler message 1204 from the adapter and scrollToTopAndRefresh all go
 * through loadData. These paths share the fields page, firstLoad and canLoadMore: page resets to 1
 * on refresh and grows after each reply with ret 0, firstLoad sends problems to loadingView until
 * the first ret 0 reply, and canLoadMore holds off scroll-triggered loads while a request is
 * pending. onDestroy cancels pending work and unregisters from the bus.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.ListPagingState;
import com.pelmevex.app167925.entity.pai.Pai24hActiveEntity;
import com.pelmevex.app167925.fragment.pai.adapter.Pai24hActiveAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 24h专区-活跃专区
 */

public class Pai24hActiveFragment extends BaseFragment3 {

    private PostApi2<Pai24hActiveEntity> entityLoader;
    /**
     * Set to the class name in lazyLoad; the same string goes with every request and to
     * ImageLoader.cancelTag in onDestroy.
     */
    private String tag;
    /**
     * Passed as the second argument of every getHotUserList call.
     */
    private int pageSize = 1;
    /**
     * Stays true until the first reply with ret 0; while true, loading and failures appear on
     * loadingView instead of the adapter footer.
     */
    private boolean firstLoad = true;
    /**
     * Next page to request; refresh paths reset it to 1 and each ret 0 reply, even an empty one,
     * adds 1, so after the first page loads it is 2.
     */
    private int page = 1;
    private boolean canLoadMore = true;
    private Pai24hActiveAdapter adapter;
    private List<Pai24hActiveEntity.DataEntity> dataList;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // receives reload requests from the adapter
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reloads using the current page value, then sets footer state 5 like the other load
            // triggers.
            if (msg.what == 1204) {
                loadData();
                adapter.setFooterState(5);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai24hactive;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    public void lazyLoad() {
        entityLoader = new PostApi2<Pai24hActiveEntity>();
        tag = getClass().getName();

        MyApplication.getBus().register(this);

        initViews();
        loadData();
    }

    private void initViews() {

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new Pai24hActiveAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(5);
                // Restarting at page 1 makes handleResult clear the adapter before adding the
                // reply.
                page = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only once scrolling stops with the last adapter item fully visible; with
                // 11 items, last visible position 10 plus 1 equals 11.
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore) {
                        adapter.setFooterState(5);
                        loadData();
                    }
                }
            }
        });
    }

    private void loadData() {
        entityLoader.getHotUserList(page, pageSize, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((Pai24hActiveEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Blocks scroll-triggered loads until onAfter, so repeated idle events cannot
                // stack requests.
                canLoadMore = false;
                if (firstLoad) {
                    loadingView.showLoading(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                try {
                    // Before any ret 0 reply, failure shows loadingView's failed state, whose
                    // click retries the same page; afterwards only the footer changes to state 8.
                    if (firstLoad) {
                        loadingView.showFailed(id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(8);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Not an override; the qualified call is needed because an unqualified handleResult
            // here would call this inner method itself.
            public void handleResult(Pai24hActiveEntity response) {
                super.onSuccess(response);
                Pai24hActiveFragment.this.handleResult(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Runs after success or failure, re-enabling scroll loads and stopping a
                    // spinner started by pull-to-refresh or scrollToTopAndRefresh.
                    canLoadMore = true;
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleResult(Pai24hActiveEntity response) {
        // A non-zero ret leaves page unchanged, so the next load asks for the same page again.
        if (response.getRet() == 0) {
            if (firstLoad) {
                loadingView.dismissLoading();
                firstLoad = false;
            }
        } else {
            if (firstLoad) {
                loadingView.showFailed(response.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }
        }
        if (response.getRet() == 0) {
            if (response.getData().size() != 0) {
                if (adapter == null) {
                    adapter = new Pai24hActiveAdapter(context, handler);
                }
                // Page 1 replaces the list and later pages append; refreshing while page is 3
                // resets it to 1, the reply replaces everything and page becomes 2.
                if (page == 1) {
                    adapter.clear();
                    adapter.addData(response.getData());
                    page = page + 1;
                } else {
                    adapter.addData(response.getData());
                    page = page + 1;
                }
                adapter.setFooterState(6);
            } else {
                // An empty page still advances page, so a later scroll load asks for the page
                // after it.
                adapter.setFooterState(7);
                page = page + 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels image requests under this fragment's tag and drops pending 1204 reloads and
        // delayed refreshes so none run after teardown.
        ImageLoader.cancelTag(tag);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        entityLoader = null;
        adapter = null;
        dataList = null;
        layoutManager = null;
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    /**
     * the list loading state changed callback
     */
    public void onEventMainThread(ListPagingState listPagingState) {
        LogUtil.d("onEventMainThread", "24 active: " + listPagingState.isLoading());
        if (listPagingState.isLoading()) {
            adapter.updatePagingState(listPagingState.getCurrentPage(), listPagingState.getLimit());
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            // Far down the list, jumping to 20 first keeps the smooth scroll short: a first
            // visible position of 150 jumps to 20, then glides to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // Skipped if a refresh is already showing; otherwise the spinner appears and a page-1
            // reload starts after 1000 ms, and onAfter hides the spinner.
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setFooterState(5);
                        page = 1;
                        loadData();
                    }
                }, 1000);
            }
        }
    }
}
