/*
 * Shows a paged list from PostApi2.getHotUserList in PaiTotalActiveAdapter, with pull-to-refresh,
 * load-more when scrolled to the end, and retry through adapter message 1204. lazyLoad must run
 * first, because it registers on the bus, creates loader and tag, wires the list, and requests the
 * first page. Each request's onBefore clears canLoadMore, and its onAfter sets it again and stops
 * the refresh spinner. handleResult fills the adapter and sets the footer: 5 before a request, 6
 * after a non-empty page, 7 after an empty one, and 8 on a failure after the first page. Until the
 * first page succeeds, failures go to the full-screen loadingView with a tap-to-retry.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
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
import com.pelmevex.app167925.entity.pai.PaiActiveEntity;
import com.pelmevex.app167925.entity.pai.PaiTotalActiveEntityOld;
import com.pelmevex.app167925.fragment.pai.adapter.PaiTotalActiveAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Paged topic list loaded with getHotUserList(page, 0, tag). Page starts at 1, and every response
 * with ret 0 moves it forward by one.
 */
public class PaiTotalActiveFragment extends BaseFragment3 {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PostApi2<PaiTotalActiveEntityOld> loader;
    private PaiTotalActiveAdapter adapter;
    private List<PaiActiveEntity> dataList;
    private LinearLayoutManager layoutManager;
    private String tag;
    /**
     * Stays true until the first response with ret 0. It decides whether errors and loading appear
     * full screen or in the list footer.
     */
    private boolean firstPage = true;
    private int page = 1;
    /**
     * Stays false between onBefore and onAfter, so an idle scroll at the bottom cannot start a
     * second request while one is running.
     */
    private boolean canLoadMore = true;
    /**
     * The adapter is built with this handler, so a 1204 message from it repeats the request for
     * the current page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1204) {
                loadData();
                adapter.setFooterState(5);
            }
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paitotalhactive;
    }

    @Override
    public void lazyLoad() {
        MyApplication.getBus().register(this);
        loader = new PostApi2<>();
        // The class name tags every request and is passed to ImageLoader.cancelTag in onDestroy.
        tag = getClass().getName();
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        // SwipeRefreshLayout
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // recyclerView
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PaiTotalActiveAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        setupListeners();
    }


    private void setupListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(5);
                // Going back to page 1 makes the next successful response clear the adapter before
                // it adds rows.
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load starts only when the last position is on screen, scrolling has stopped
                // and no request is in flight. For example, with 21 items the last visible
                // position must be 20.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                    adapter.setFooterState(5);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        loader.getHotUserList(page, 0, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((PaiTotalActiveEntityOld)response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // This is set before the response arrives, which blocks the scroll listener until
                // onAfter.
                canLoadMore = false;
                if (firstPage) {
                    loadingView.showLoading(false);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request errorRequest, Exception error, int what) {
                try {
                    if (firstPage) {
                        loadingView.showFailed(what);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        if (adapter != null) {
                            adapter.setFooterState(8);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Successful responses arrive through onSuccess and pass through here to the
            // fragment's own handleResult.
            public void handleResult(PaiTotalActiveEntityOld response) {
                super.onSuccess(response);
                PaiTotalActiveFragment.this.handleResult(response);
            }
        });
    }

    private void handleResult(PaiTotalActiveEntityOld response) {
        // When ret is non-zero, page is not advanced, so a retry asks for the same page again.
        if (response.getRet() != 0) {
            if (firstPage) {
                loadingView.showFailed(response.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }
        } else {
            if (firstPage) {
                loadingView.dismissLoadingView();
                firstPage = false;
            }
            // An empty page still advances page. If page 3 comes back empty, the footer goes to 7
            // and the next scroll asks for page 4.
            if (response.getData().size() != 0) {
                // Page 1 means a first load or a refresh, so old rows are cleared. Both branches
                // then add the rows and move to the next page.
                if (page == 1) {
                    adapter.clear();
                    adapter.addData(response.getData());
                    page++;
                } else {
                    adapter.addData(response.getData());
                    page++;
                }
                adapter.setFooterState(6);
            } else {
                //没有更多啦
                adapter.setFooterState(7);
                page++;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.cancelTag(tag);
        // Queued 1204 messages and the delayed refresh are dropped first, because one that fires
        // after loader is nulled would call loadData on null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        loader = null;
        adapter = null;
        dataList = null;
        layoutManager = null;
        // The field adapter is already null at this point, and this call detaches the adapter from
        // the RecyclerView itself.
        recyclerView.setAdapter(null);

        // Matches the register call in lazyLoad, so bus events stop before the nulled adapter can
        // be used.
        MyApplication.getBus().unregister(this);
    }

    protected void lazyLoad4() {

    }

    /**
     * Bus events apply only when isTotalActive is true, and they update the state of one row by
     * its item id.
     */
    public void onEventMainThread(ListPagingState state) {
        LogUtil.d("onEventMainThread","total active: " + state.isTotalActive());
        if (state.isTotalActive()) {
            adapter.updateItem(state.getItemId(), state.getItemState());
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            // Far down the list, the view first jumps to row 20, so the smooth scroll only
            // animates across 20 rows. From row 150, it jumps to 20 and then animates to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                // The spinner shows at once, and the reload of page 1 runs 1000 ms later through
                // the same handler that onDestroy clears.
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
