/*
 * Shows a paged list of past cash-outs for one type in a RecyclerView with pull-to-refresh and
 * load-on-scroll. The type comes from the "cash_type" intent extra. initData builds the views,
 * issues the first request and then wires the listeners. Every load goes through loadCashDetail,
 * which sends the shared pageNum and cashType and hands a successful response to handleDetail.
 * Page 1 replaces the list and fills the total and unit header, while later pages append. The
 * noMoreData flag gates the next page load, and requestSeq drops superseded success responses.
 */
package com.pelmevex.app167925.activity.My.gift;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.My.adapter.CashDetailAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.gift.GiftCashDetailEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.squareup.okhttp.Request;

import java.util.List;

public class CashDetailActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_unit)
    TextView tv_unit;

    private MemberApi<GiftCashDetailEntity> apiService;
    private CashDetailAdapter cashAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Selects which list is requested and how the unit is labelled: 1 shows the currency unit, any
     * other value shows the configured gold name. Stays 0 when there is no intent.
     */
    private int cashType;
    /**
     * 1-based page index sent with each request. Refresh and the failed-state retry reset it to 1,
     * and the scroll listener increments it.
     */
    private int pageNum = 1;
    /**
     * Also set to true as soon as a next-page load starts, so repeated idle scroll events don't
     * request the same page twice. handleDetail then sets it from the size of the page it
     * receives.
     */
    private boolean noMoreData = false;//为true时不再加载下一页
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSeq = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_detail);
        // Binding must come after setContentView because the views are looked up in the layout it
        // inflates, and initView dereferences these fields right after.
        ButterKnife.bind(this);
        setSlidrCanBack();

        // initView runs before the first load because it reads cashType from the intent and
        // attaches the adapter that the response fills.
        initView();
        loadCashDetail();
        setListeners();
    }

    @Override
    protected void initLayout() {

    }


    private void initView() {
        apiService = new MemberApi<>();
        cashAdapter = new CashDetailAdapter(CashDetailActivity.this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(cashAdapter);
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (getIntent() != null) {
            cashType = getIntent().getIntExtra("cash_type", 0);
        }

        // The overlay stays until handleDetail dismisses it or switches it to the empty state, or
        // onError switches it to the failed state.
        loadingView.showLoading();
    }

    private void setListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashDetailActivity.this.finish();
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing restarts at page 1, so the response replaces the list instead of
                // appending to it.
                pageNum = 1;
                loadCashDetail();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling settles with the last item visible. For example,
                    // with 10 items and a last visible position of 9, 9 + 1 == 10 triggers the
                    // next page.
                    if (lastVisiblePosition + 1 == cashAdapter.getItemCount() && !noMoreData) {
                        // Set before the request goes out, so more idle events while it is in
                        // flight don't trigger another load.
                        noMoreData = true;
                        pageNum++;
                        loadCashDetail();
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Cached on every scroll step for the idle check in onScrollStateChanged.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadCashDetail() {
        // Each call takes a new sequence number. A success whose number is no longer the latest is
        // ignored, so page 2 arriving after a refresh has started can't overwrite the refreshed
        // list.
        final int seq = ++requestSeq;
        apiService.loadGiftConvertList(cashType, pageNum, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (seq != requestSeq) {
                    return;
                }
                handleDetail((GiftCashDetailEntity) result);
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
            public void onError(Request request, Exception e, int httpResponseCode) {
                super.onError(request, e, httpResponseCode);
                // Stops the refresh spinner so the user can pull again after a failure.
                srf_refresh.setRefreshing(false);
                loadingView.showFailed(httpResponseCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry always restarts from page 1, whatever page failed.
                        pageNum = 1;
                        loadCashDetail();
                    }
                });
            }

            // Applies one response. On page 1 it sets the header and replaces the list, on later
            // pages it appends, and in both cases it then sets the footer and noMoreData from the
            // row count. pageNum is read from the field at the time the response arrives.
            public void handleDetail(GiftCashDetailEntity data) {
                super.onSuccess(data);
                srf_refresh.setRefreshing(false);
                try {
                    // Only ret 0 with non-null data counts as success. Anything else shows the
                    // empty state, whatever page was requested.
                    if (data.getRet() == 0 && data.getData() != null) {
                        loadingView.dismissLoading();
                        GiftCashDetailEntity.DataEntity dataEntity = data.getData();
                        if (pageNum == 1) {
                            tv_total_num.setText(dataEntity.getTotal());
                            if (cashType == 1) {
                                tv_unit.setText(getResources().getString(R.string.rmb_unit));
                            } else {
                                tv_unit.setText(BaseSettingManager.getInstance().getGoldName());
                            }
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> cashList = dataEntity.getList();
                            // An empty or null first page shows the empty-state view instead of
                            // replacing the adapter's items.
                            if (cashList != null && cashList.size() > 0) {
                                cashAdapter.replaceItems(cashList);
                            } else {
                                loadingView.showEmpty(true, getResources().getString(R.string.cash_detail_no_data));
                            }

                        } else {
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> cashList = dataEntity.getList();
                            if (cashList != null) {
                                cashAdapter.appendItems(cashList);
                            }
                        }
                        // Counts this page's rows, with a null list counted as 0. A page with
                        // fewer than 10 rows, for example 7, is treated as the last one and stops
                        // further loads, while exactly 10 allows another.
                        int rowCount = data.getData().getList() == null ? 0 : data.getData().getList().size();
                        setFooterState(rowCount);
                        if (rowCount < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    } else {
                        loadingView.showEmpty(true, getResources().getString(R.string.cash_detail_no_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Picks the adapter footer state from the page size: 10 or more gives 4, 0 to 9 gives 2, and a
     * negative size, which the caller never passes, changes nothing.
     */
    private void setFooterState(int size) {
        if (size >= 10) {
            cashAdapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            cashAdapter.setFooterState(2);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
