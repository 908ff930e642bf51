/*
 * Shows a paged home feed in a RecyclerView, with pull-to-refresh, load-more at the bottom and a
 * footer retry. Besides the page number, each request carries four cursor strings taken from the
 * previous successful response, and refresh resets them to empty. initData calls initViews, which
 * creates the FeedApi and the adapter, then shows the loading state and calls loadPage. The
 * callback in loadPage appends items and sets the footer and noMoreData. It also updates the
 * cursors, which the next loadPage sends.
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
import com.pelmevex.app167925.entity.home.HomeDynamicEntity;
import com.pelmevex.app167925.fragment.adapter.HomeDynamicAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class HomeDynamicFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private HomeDynamicAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FeedApi<HomeDynamicEntity> requestHelper;
    /**
     * Newest page requested: raised before each load-more, reset to 1 by refresh, and lowered
     * again when that later page fails.
     */
    private int page = 1;
    /**
     * true blocks load-more, both while a request is pending and after an empty page.
     */
    private boolean noMoreData;
    private Handler handler;
    /**
     * These four cursor strings go with every request. Each successful response refills them, and
     * pull-to-refresh resets them to empty.
     */
    private String firstSort;//第一个sort值
    private String lastSort;//最后一个Sort值
    private String lastPostId;//最后一个条纪录Post的Id;
    private String lastSideId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homedynamic;
    }

    @Override
    protected void initData() {
        initViews();
        // The loading state stays up until handleSuccess dismisses it or an error replaces it.
        statusView.showLoading(false);
        loadPage(page);
    }

    private void  initViews(){
        requestHelper = new FeedApi<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swiperefreshlayout.setRefreshing(true);
                page=1;
                // Clearing the cursors as well as page makes the next request start from the top,
                // instead of continuing after the last item loaded.
                firstSort="";
                lastSort="";
                lastPostId="";
                lastSideId="";
                loadPage(page);

            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on each scroll movement and read only when scrolling stops, so the
                // bottom check uses the position after the last movement.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Setting noMoreData before the request blocks repeated idle events at the bottom
                // until a response or an error clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                    if (!noMoreData) {
                        noMoreData = true;
                        page++;
                        loadPage(page);
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter =new HomeDynamicAdapter(getActivity(),handler);
        // The footer's retry (shown when a later page failed) asks for that page again.
        adapter.setOnLoadMoreListener(new HomeDynamicAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                noMoreData = true;
                page++;
                loadPage(page);
            }
        });
        recyclerView.setAdapter(adapter);


    }
    /**
     * pageNumber is captured, so the callback decides between replacing and appending by the page
     * this call was made for.
     */
    private void loadPage(final int pageNumber) {
        requestHelper.fetchHomeIndex(page,lastSort,lastSideId,lastPostId,firstSort,new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HomeDynamicEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // onAfter stops the refresh indicator after the request finishes.
                    swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // The failed screen is shown only for page 1. For later pages the loaded items
                // stay on screen and the failed page can be asked for again.
                if(pageNumber==1){
                    statusView.showFailed(false,code);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            statusView.showLoading();
                            loadPage(page);
                        }
                    });
                }else if(pageNumber==page){
                    // Rollback happens only if the failed page is still the newest one. For
                    // example, if page 4 fails while page is 4, page returns to 3 and the failed
                    // footer appears. The footer's retry then raises page back to 4.
                    page--;
                    noMoreData = false;
                    adapter.setViewMode(HomeDynamicAdapter.FOOTER_FAILED);
                }


            }

            public void handleSuccess(HomeDynamicEntity entity) {
                super.onSuccess(entity);
                try {
                    statusView.dismissLoading();
                    if (entity.getRet() == 0) {
                        int size = entity.getData().getList().size();
                            if (pageNumber == 1) {
                                // A page 1 response, from the first load or from a refresh,
                                // empties the adapter before appending, so a refresh replaces the
                                // list.
                                adapter.clearItems();
                                    if(size==0){
                                        statusView.showEmpty();
                                    }
                            }
                            adapter.insertItems(entity.getData().getList(), adapter.getItemCount());


                            // Any non-empty page keeps load-more open, and only an empty page ends
                            // it. For example, 3 items give FOOTER_LOADING with noMoreData false,
                            // while 0 items give FOOTER_NO_MORE with noMoreData true.
                            if(size>0){
                                noMoreData = false;
                                adapter.setViewMode(HomeDynamicAdapter.FOOTER_LOADING);
                            }else {
                                noMoreData = true;
                                adapter.setViewMode(HomeDynamicAdapter.FOOTER_NO_MORE);
                            }
                            if(entity.getData()!=null){
                                // The cursors are taken from the page just appended, so the next
                                // loadPage continues after it.
                                lastSideId= entity.getData().getLast_side_id()+"";
                                lastPostId= entity.getData().getLast_post_id()+"";
                                lastSort=getLastSort(entity.getData().getList());
                                firstSort=getFirstSort(entity.getData().getList());
                            }

                    } else {
                        // A non-zero ret shows the failed footer and the failed screen whatever
                        // the page. Retry asks for the current page again.
                        adapter.setViewMode(HomeDynamicAdapter.FOOTER_FAILED);
                        statusView.showFailed(entity.getRet());
                        statusView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage(page);
                            }
                        });
                    }

                    swiperefreshlayout.setRefreshing(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //跳过类型为401的条目
    private String getFirstSort(List<HomeDynamicEntity.DataEntity.ListEntity> data){
        // Returns the sort of the first entry whose type is not "401", or "" if the list is empty
        // or every entry is type 401. For example, types [401, A, B] give A's sort.
        for(int i=0;i<data.size();i++){
            if(!data.get(i).getType().equals("401")){
                return data.get(i).getSort();
            }
        }
        return "";
    }

    //跳过类型为401的条目
    private String getLastSort(List<HomeDynamicEntity.DataEntity.ListEntity> data){
        // Scans from the end, so types [A, B, 401] give B's sort. An all-401 or empty list gives
        // "".
        for(int i=data.size()-1;i>=0;i--){
            if(!data.get(i).getType().equals("401")){
                return data.get(i).getSort();
            }
        }
        return "";
    }

    @Override
    public void scrollToTop(){
        // The views are null after unbind, so this does nothing then. Only a list scrolled past
        // position 20 takes the scrollToPosition(20) step.
        if(recyclerView!=null){
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }

    }
}
