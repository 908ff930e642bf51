/*
 * Shows sent gifts as a horizontal strip of gift items above a vertically paged record list, both
 * filled from MemberApi.loadSentGifts. initData sets up both lists, shows the loading view, asks
 * for page 1, and wires refresh, scroll-to-end and footer taps. Each of these goes through
 * loadGifts. The listeners and the reply handler share pageIndex and noMoreData to choose the next
 * page and to block repeat fetches. Paging follows the same rules as in MyReceivedGiftFragment,
 * but there is no summary header and no bus-driven reload.
 */
package com.pelmevex.app167925.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.GiftHeadAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.gift.GiftDataEntity;
import com.pelmevex.app167925.entity.gift.GiftRecordEntity;
import com.pelmevex.app167925.entity.gift.GiftSendEntity;
import com.pelmevex.app167925.fragment.adapter.GiftReceivedAndSendAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class MySentGiftFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sent_gift;
    }

    /**
     * Horizontal strip, filled from the items of each page-1 reply.
     */
    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;  //我赠送的礼物列表
    @BindView(R.id.rv_content)
    RecyclerView rv_content;  //内容
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;   //刷新

    @Override
    protected void initData() {
        initViews();
        // Shown before the first request; the reply handler dismisses it or replaces it with the
        // empty or failed state.
        mLoadingView.showLoading(false);
        loadGifts();
        bindListeners();
    }

    private GiftReceivedAndSendAdapter adapter;
    private GiftHeadAdapter giftAdapter;

    private MemberApi<GiftSendEntity> pageLoader;

    private void initViews() {
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        pageLoader = new MemberApi<>();

        LinearLayoutManager giftLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new GiftHeadAdapter(mContext);
        rv_gift.setLayoutManager(giftLayoutManager);
        rv_gift.setAdapter(giftAdapter);


        // Same adapter class as the received list, built with 1 instead of 0.
        adapter = new GiftReceivedAndSendAdapter(mContext, 1);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
    }

    /**
     * 1-based page of the last request; refresh and retry reset it to 1, and reaching the list end
     * increments it.
     */
    private int pageIndex = 1;
    // set while a page is loading and when the last page was shorter than 10 items
    private boolean noMoreData = false;

    private void bindListeners() {
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadGifts();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: if getItemCount() returns 11 and lastVisible is 10, the next page
                    // is requested once, and noMoreData blocks further requests until the reply
                    // sets it again.
                    if (lastVisible + 1 == adapter.getItemCount() && !noMoreData) {
                        noMoreData = true;
                        pageIndex++;
                        loadGifts();
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnFooterClickListener(new GiftReceivedAndSendAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                // Repeats the request for the current pageIndex.
                loadGifts();
            }
        });
    }

    private LinearLayoutManager layoutManager;

    private void loadGifts() {
        // Kept so the reply can be compared with pageIndex after listeners have changed it.
        final int requestedPage = pageIndex;
        pageLoader.loadSentGifts(pageIndex, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                showGifts((GiftSendEntity) o);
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
            public void onError(Request request, Exception e,int statusCode) {
                super.onError(request, e,statusCode);
                // Stops the pull-to-refresh spinner and shows the failure with its status code;
                // retry restarts from page 1.
                srf_refresh.setRefreshing(false);
                mLoadingView.showFailed(statusCode);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        loadGifts();
                    }
                });
            }

            public void showGifts(GiftSendEntity model) {
                super.onSuccess(model);
                // A reply for a page other than the one asked for last is outdated.
                if (requestedPage != pageIndex) {
                    return;
                }
                // Reached only by the reply for the latest requested page, since outdated replies
                // return above.
                srf_refresh.setRefreshing(false);
                try {

                    // A nonzero ret or missing data shows the empty state without touching either
                    // adapter or the paging flags.
                    if(model.getRet() != 0 || model.getData() == null){
                        mLoadingView.showEmpty(false,mContext.getResources().getString(R.string.send_gift_no_data));
                        mLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        return;
                    }

                    GiftSendEntity.DataEntity dataEntity = model.getData();
                    mLoadingView.dismissLoadingView();

                    // pageIndex equals requestedPage here because of the check above, so this
                    // tests the page that was asked for.
                    if(pageIndex == 1){
                        List<GiftDataEntity> typeList = dataEntity.getItems();
                        // The gift strip is replaced only from page-1 replies; later pages leave
                        // it as it is.
                        giftAdapter.setData(typeList);

                        List<GiftRecordEntity> list = dataEntity.getLog();
                        // A first page without records shows the empty state, and the record
                        // adapter keeps its earlier rows.
                        if ( list != null && list.size() > 0) {
                            adapter.setData(list);
                        } else {
                            mLoadingView.showEmpty(false,mContext.getResources().getString(R.string.send_gift_no_data));
                            mLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        }
                    }else{
                        List<GiftRecordEntity> list = dataEntity.getLog();
                        if (list != null) {
                            adapter.addData(list);
                        }
                    }

                    // Ten is taken as a full page: 10 or more records set footer state 4 and allow
                    // another fetch, while fewer set state 2 and stop scroll-triggered loads.
                    int size = model.getData().getLog() == null ? 0 : model.getData().getLog().size();
                    setLoadState(size);
                    if (size < 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same mapping as the received list: footer state 4 for 10 or more records, 2 for 0 to 9.
     */
    private void setLoadState(int size) {
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }



}
