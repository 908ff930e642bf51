/*
 * Shows received gifts as a paged list under a summary header, with pages loaded through
 * MemberApi.loadReceivedGifts. initData builds the views and adapter, asks for page 1, then wires
 * up refresh, scroll-to-end, footer and header taps. Each of these paths ends in loadGifts, which
 * captures the page number and renders the reply through showGifts. The fields pageIndex and
 * noMoreData are shared by the listeners and the reply handler: they choose the next page and
 * decide whether reaching the list end may start another fetch. A GiftStateMarker posted on the
 * application bus also reloads from page 1; the fragment is registered on that bus from initViews
 * until onDestroy.
 */
package com.pelmevex.app167925.fragment.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.gift.GiftIncomeActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.gift.GiftReceiveEntity;
import com.pelmevex.app167925.entity.gift.GiftRecordEntity;
import com.pelmevex.app167925.fragment.adapter.GiftReceivedAndSendAdapter;
import com.pelmevex.app167925.gift.state.GiftStateMarker;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class MyReceivedGiftFragment extends BaseFragment {

    /**
     * Set by MyReceivedGiftFragment_ViewBinding; these view fields are null before binding and
     * after unbind.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;  //内容
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;   //刷新

    /**
     * Summary header, shown when either conversion value in a page-1 reply is nonzero; tapping it
     * opens GiftIncomeActivity.
     */
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_alone_num)
    TextView tv_alone_num;//单独显示
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_text)
    TextView tv_money_text;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_gold_text)
    TextView tv_gold_text;
    /**
     * Count-only panel, shown instead of rl_layout when both conversion values are zero.
     */
    @BindView(R.id.ll_alone_num)
    LinearLayout ll_alone_num;//单独显示
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_received_gift;
    }

    @Override
    protected void initData() {
        initViews();
        loadGifts();
        bindListeners();
    }

    private GiftReceivedAndSendAdapter adapter;


    /**
     * Created once in initViews and reused for every page request.
     */
    private MemberApi<GiftReceiveEntity> pageLoader;

    private void initViews() {
        // The check keeps a repeated initData from registering the same fragment twice; onDestroy
        // undoes this registration.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The second argument is 0 here and 1 in MySentGiftFragment, so one adapter class serves
        // both lists.
        adapter = new GiftReceivedAndSendAdapter(mContext, 0);
        layoutManager = new LinearLayoutManager(mContext);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        pageLoader = new MemberApi<>();
        // Stays up until the first reply dismisses it or replaces it with the empty or failed
        // state.
        mLoadingView.showLoading(false);
    }

    /**
     * 1-based page of the last request; refresh, retry and GiftStateMarker reset it to 1, and
     * reaching the list end increments it.
     */
    private int pageIndex = 1;
    // set while a page is loading and when the last page was shorter than 10 items
    private boolean noMoreData = false;

    private void bindListeners() {
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, GiftIncomeActivity.class));
            }
        });
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page number is reset here; the rows are replaced when the page-1 reply
                // arrives, and noMoreData is recomputed from that reply.
                pageIndex = 1;
                loadGifts();
            }
        });


        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step, so it holds the final position when scrolling stops.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: if getItemCount() returns 11 and row 10 is the last visible, 10 + 1
                    // == 11, so page pageIndex+1 is requested once. Setting noMoreData first keeps
                    // later idle events from requesting again until the reply sets it from its
                    // size.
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
                // Requests the current pageIndex again without changing it.
                loadGifts();
            }
        });
    }

    private LinearLayoutManager layoutManager;

    private void loadGifts() {
        // Captured now so the reply can be compared with pageIndex, which listeners may change
        // while the request runs.
        final int requestedPage = pageIndex;
        pageLoader.loadReceivedGifts(requestedPage, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The reply arrives as an Object and is cast to GiftReceiveEntity before
                // rendering.
                showGifts((GiftReceiveEntity) o);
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
                // The spinner is stopped on failure as well, so a pull-to-refresh does not keep
                // spinning.
                srf_refresh.setRefreshing(false);
                mLoadingView.showFailed(statusCode);
                // Retry restarts from page 1 whatever page failed.
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        loadGifts();
                    }
                });
            }

            public void showGifts(GiftReceiveEntity model) {
                super.onSuccess(model);
                // A reply for a page other than the one asked for last is outdated.
                if (requestedPage != pageIndex) {
                    return;
                }
                // Only the current page gets here. For example, if a refresh resets pageIndex to 1
                // while page 3 is pending, the page-3 reply returns above, and the page-1 reply
                // stops the spinner here.
                srf_refresh.setRefreshing(false);
                // Exceptions while rendering are caught and printed, so they do not propagate out
                // of the callback.
                try {

                    // A nonzero ret or missing data shows the empty state and leaves the adapter
                    // and the paging flags unchanged.
                    if(model.getRet() != 0 || model.getData() == null){
                        mLoadingView.showEmpty(false,mContext.getResources().getString(R.string.received_gift_no_data));
                        mLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        return;
                    }
                    mLoadingView.dismissLoadingView();

                    GiftReceiveEntity.DataEntity totalInfo = model.getData();

                    // The page asked for is kept from when the request was made. Page 1 replaces
                    // the header and the list; later pages only append to the list.
                    if(requestedPage == 1){
                        // Both conversion values are zero, so only the gift count is shown, in the
                        // standalone panel.
                        if( totalInfo.getCash_convert()==0 && totalInfo.getGold_convert()==0 ){
                            rl_layout.setVisibility(View.GONE);
                            ll_alone_num.setVisibility(View.VISIBLE);
                            tv_alone_num.setText(totalInfo.getGifts_num());
                        }else{
                            rl_layout.setVisibility(View.VISIBLE);
                            ll_alone_num.setVisibility(View.GONE);
                            tv_all_num.setText(getResources().getString(R.string.my_received_gift_num,totalInfo.getGifts_num()));


                            // With pay_enable 1 the panel shows cash with the rmb_unit label
                            // beside gold with the configured gold name. Otherwise the gold amount
                            // takes the money slot and the gold pair is hidden.
                            if(totalInfo.getPay_enable() ==1){//可以同时显示
                                tv_gold.setVisibility(View.VISIBLE);
                                tv_gold_text.setVisibility(View.VISIBLE);
                                tv_money.setText(totalInfo.getCash());
                                tv_money_text.setText(getResources().getString(R.string.rmb_unit));
                                tv_gold.setText(totalInfo.getGold());
                                tv_gold_text.setText(BaseSettingManager.getInstance().getGoldName());

                            }else{//只显示金币
                                tv_money.setText(totalInfo.getGold());
                                tv_money_text.setText(BaseSettingManager.getInstance().getGoldName());
                                tv_gold.setVisibility(View.GONE);
                                tv_gold_text.setVisibility(View.GONE);
                            }
                        }

                        List<GiftRecordEntity> list = totalInfo.getLog();
                        // An empty or missing first page shows the empty state, but the adapter
                        // keeps whatever rows it already had.
                        if (list != null && list.size() > 0) {
                            adapter.setData(list);
                        } else {
                            mLoadingView.showEmpty(false,mContext.getResources().getString(R.string.received_gift_no_data));
                            mLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        }
                    }else{
                        List<GiftRecordEntity> list = totalInfo.getLog();
                        // Later pages append whatever arrived; an empty later page adds nothing
                        // but still sets the footer and noMoreData below.
                        if (list != null) {
                            adapter.addData(list);
                        }
                    }

                    List<GiftRecordEntity> log = model.getData().getLog();
                    // Ten is taken as a full page. A reply with 10 or more records allows another
                    // scroll-triggered fetch; a shorter one, including 0, stops them until a later
                    // reply has 10 or more.
                    int size = log == null ? 0 : log.size();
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
     * Maps the record count of the last reply to a footer state: 4 for 10 or more, 2 for 0 to 9. A
     * negative count would leave the footer unchanged, but callers pass either a list size or 0.
     */
    private void setLoadState(int size) {
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Bus handler: every GiftStateMarker posted reloads the list from page 1.
     */
    public void onEvent(GiftStateMarker event) {
        pageIndex = 1;
        loadGifts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so no GiftStateMarker events reach the fragment
        // after it is destroyed.
        MyApplication.getBus().unregister(this);
    }

}
