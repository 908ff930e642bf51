/*
 * Shows a paged, pull-to-refresh list of hot feed entries. init builds the views and asks for page
 * 1. A swipe refresh starts again at page 1, and a scroll that stops with the final adapter row
 * visible asks for the next page. Every request goes through loadData, whose callbacks clear or
 * append rows, set the footer and set loadingMore. That flag both blocks overlapping page requests
 * and, after a short page, stops further ones. The page field is rolled back when a later page
 * fails.
 */
package com.pelmevex.app167925.fragment.home;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.HomeHotEntity;
import com.pelmevex.app167925.fragment.adapter.HotListAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class HomeHotFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Next page to ask for. It starts at 1, is reset to 1 by swipe refresh and is raised by one
     * before each scroll-triggered request.
     */
    private int page = 1;
    /**
     * True while a next-page request is pending, and also after a page returned fewer than 5 rows;
     * in both cases the scroll listener asks for nothing.
     */
    private boolean loadingMore;
    private Handler handler;
    private HotListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<HomeHotEntity.DataEntity> dataList;
    private FeedApi<HomeHotEntity> dataRequest;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homehot;
    }

    @Override
    protected void init() {
        initViews();
        // initViews must run first, because it creates dataRequest and adapter, which loadData and
        // its callbacks use.
        loadData(page);
    }


    private void initViews() {

        dataRequest = new FeedApi<HomeHotEntity>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page; the page-1 success path clears the
                // adapter before adding rows.
                page = 1;
                loadData(page);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so the idle-state check below can tell whether the
                // final row is on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // Fires only when scrolling has stopped, the last visible position is the
                // adapter's final row (for example position 19 of 20 items), and no request is
                // pending and the end has not been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()&&!loadingMore) {
                    // Set before the request so that another idle event cannot start a second
                    // request for the same page.
                    loadingMore =true;
                    page++;
                    loadData(page);
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter = new HotListAdapter(getActivity(),dataList,handler);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The page parameter shadows the field. The callbacks see the page this request asked for,
     * while HomeHotFragment.this.page may have moved since.
     */
    private void loadData(final int page) {

        dataRequest.fetchHomeRecommend(page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((HomeHotEntity) o);
            }

            public void handleSuccess(HomeHotEntity data) {
                super.onSuccess(data);
                try {

                    loadingView.dismissLoadingView();

                    if (data.getRet() == 0) {
                        int size = data.getData().size();
                        // The first page replaces the list, and an empty first page also shows the
                        // empty state.
                        if (page == 1) {
                            adapter.clear();
                            if (size == 0) {
//                                空数据 当接口不规范时候可能需要修改
                                loadingView.showEmpty();
                            }
                        }
                        // Rows are appended after the current last item.
                        adapter.addData(data.getData(),adapter.getItemCount());
                        updateFooterState(data.getData().size());

                        // Fewer than 5 rows marks the end: loadingMore stays true, so scrolling
                        // fetches nothing more until a refresh returns 5 or more. For example, 3
                        // rows keep it true and 5 rows set it false.
                        if (size < 5){
                            loadingMore = true;
                        } else {
                            loadingMore = false;
                        }

                    } else {
                        // A non-zero ret shows the failed state, and its retry asks again for the
                        // current field page.
                        adapter.setFooterState(HotListAdapter.FOOTER_FAILED);
                        loadingView.showFailed(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(HomeHotFragment.this.page);
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The null check covers a response that arrives after the views were unbound.
                if (swiperefreshlayout!=null&&swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int responeCode) {


                // A failed first page shows the failed state with a retry for the current field
                // page.
                if (page==1){
                    loadingView.showFailed(responeCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(HomeHotFragment.this.page);
                        }
                    });
                } else {
                    // Roll back only if the field still holds the failed page, so a refresh that
                    // reset it to 1 in the meantime is kept. For example, page 3 fails, the field
                    // drops to 2, and the next scroll to the bottom asks for 3 again.
                    if (HomeHotFragment.this.page == page) {
                        HomeHotFragment.this.page = page - 1;
                    }
                    // Cleared so that the next scroll to the bottom can ask for the page again.
                    loadingMore = false;
                }
            }

        });

    }

    /**
     * Uses the same 5-row threshold as loadingMore. Five or more rows show the loading footer, and
     * 0 to 4 rows show the no-more footer.
     */
    private void updateFooterState(int size){

        if (size >= 5) {
            adapter.setFooterState(HotListAdapter.FOOTER_LOADING);
        } else if (size < 5&&size>=0){
            adapter.setFooterState(HotListAdapter.FOOTER_NO_MORE);
        }

    }

    @Override
    public void scrollToTop() {
        if (recyclerView!=null){
            // Jumps to position 5 first when the list is further down, so the smooth scroll covers
            // at most five rows.
            if (layoutManager.findFirstVisibleItemPosition()>5){
                recyclerView.scrollToPosition(5);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
