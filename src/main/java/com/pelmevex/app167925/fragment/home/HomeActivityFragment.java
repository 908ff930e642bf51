/*
 * Loads a paged list of activity entries into a RecyclerView, with pull-to-refresh and load-more
 * when scrolling reaches the bottom. initData calls initViews, which creates the FeedApi and the
 * adapter, and only then requests page 1. Each request is answered by an anonymous ApiCallback. On
 * a page 1 response it clears the adapter; every response appends its items and picks a footer
 * mode. The fields page and noMoreData are shared by the refresh listener, the scroll listener and
 * the callbacks. Together they decide which page is requested next and whether load-more may fire.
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
import com.pelmevex.app167925.entity.home.HomeActivitysEntity;
import com.pelmevex.app167925.fragment.adapter.ActivityListAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityFragment extends BaseFragment{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Handed to the adapter's constructor; nothing else in this class reads or writes it
     * afterwards.
     */
    private List<HomeActivitysEntity.DataEntity> dataList = new ArrayList<>();
    private ActivityListAdapter adapter;
    /**
     * Newest page requested: the scroll listener raises it before each load-more, refresh sets it
     * to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Gate for load-more: true blocks further bottom-of-list requests, both while a request is
     * pending and after a page shorter than 10 items.
     */
    private boolean noMoreData;
    private LinearLayoutManager layoutManager;
    private FeedApi<HomeActivitysEntity> requestHelper;
    private Handler handler;


    @Override
    public int getLayoutId() {
        return R.layout.activity_homeactivity;
    }

    @Override
    protected void initData() {
        // initViews must run first, because requestActivities and its callback use requestHelper
        // and adapter, which are created there.
        initViews();
        requestActivities(page);
    }

    /**
     * pageNum is captured by the callback, so a response is judged by the page it was asked for,
     * not by the current value of page.
     */
    private void requestActivities(final int pageNum){
        requestHelper.fetchHomeActivities(pageNum,new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HomeActivitysEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onError(Request request,Exception e, int code) {
                // Any failure sets footer mode 3. Only a page 1 failure replaces the screen with
                // the failed state, whose retry requests the current page. A later page that
                // fails can be asked for again by scrolling to the bottom.
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
                adapter.setViewMode(3);
                if(pageNum==1){
                    statusView.showFailed(code);
                    statusView.setOnFailedClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            requestActivities(page);
                        }
                    });
                }else if(pageNum==page){
                    // Rollback happens only if the failed page is still the newest one. For
                    // example, if page 3 fails while page is 3, page drops to 2 and noMoreData
                    // clears, so the next idle at the bottom asks for 3 again. If a refresh has
                    // reset page to 1 in the meantime, nothing changes.
                    page--;
                    noMoreData = false;
                }


            }

            public void handleSuccess(HomeActivitysEntity entity) {
                // onSuccess casts the response and routes it here, and the base callback still
                // receives the entity.
                super.onSuccess(entity);
                try {
                    statusView.dismissLoading();
                    if (entity.getRet() == 0) {
                        int size = entity.getData().size();
                        // A page 1 response, from the first load or from pull-to-refresh, empties
                        // the adapter first, so a refresh replaces the list instead of appending
                        // to it. An empty page 1 also shows the empty state with its icon and
                        // message.
                        if (pageNum == 1) {
                            adapter.clearItems();
                            if(size==0){
                                statusView.showEmpty(R.mipmap.icon_empty, "这两天没有活动安排哦，敬请期待~");
                            }

                        }
                            // Items go at the current end of the adapter. updateFooterState sets
                            // mode 1 for 10 or more items and mode 2 for fewer.
                            adapter.insertItems(entity.getData(), adapter.getItemCount());
                            updateFooterState(entity.getData().size());

                        // For example, if page 2 returns 7 items, the footer gets mode 2 and
                        // noMoreData becomes true, so reaching the bottom no longer requests page
                        // 3. With 10 items load-more stays open.
                        if (size < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }

                    } else {
                        // A non-zero ret sets footer mode 3. Only a page 1 response also swaps in
                        // the failed screen, with ret passed as the code.
                        adapter.setViewMode(3);
                        if (pageNum == 1) {
                            statusView.showFailed(entity.getRet());
                            statusView.setOnFailedClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    requestActivities(page);
                                }
                            });

                        }
                    }
                    // Runs on both ret branches. The null check covers views already cleared by
                    // unbind.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    // Any exception is printed and the callback returns without further state
                    // changes.
                    e.printStackTrace();
                }
            }
        });




    }

    /**
     * A negative count matches neither branch and leaves the footer mode unchanged.
     */
    private void updateFooterState(int count){
        try {
            if(count>=10){
                adapter.setViewMode(1);
            }else if(count>=0&&count<10){
                adapter.setViewMode(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void  initViews(){
        requestHelper = new FeedApi<>();


        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // noMoreData is left as it is here; the page 1 response sets it again from the
                // size of the page.
                page=1;
                requestActivities(page);
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Recomputed on every state change. It equals getItemCount()-1 when the last
                // adapter position is on screen, which is what the bottom check below tests.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition+1) == adapter.getItemCount()) {
                    if(!noMoreData){
                        // The flag is set before requesting so that repeated idle events at the
                        // bottom don't send duplicate requests. A successful response or a failed
                        // later page clears it.
                        noMoreData=true;
                        page++;
                        requestActivities(page);
                        LogUtil.d("onScrollStateChanged==》","到底啦");
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter =new ActivityListAdapter(getActivity(),dataList,handler);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void scrollToTop(){
        if(recyclerView!=null){
            // Only a list scrolled past position 20 takes the scrollToPosition(20) step before smoothScrollToPosition(0).
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            // Starting from position 20 or nearer, the animated scroll back to the first item
            // covers at most 20 positions.
            recyclerView.smoothScrollToPosition(0);
        }

    }
}
