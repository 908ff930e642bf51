/*
 * Shows a ranked gift list page by page from loadUserHotList, using list_type and uid from the
 * arguments. Refresh, the retry button, CounterState bus events, the adapter's load-more callback
 * and reaching the end of the list all go through loadHotList. A sequence number discards every
 * reply except the latest one. Each accepted reply with data updates the rows, sets noMoreData
 * from the page size of 10, and stores the user's own rank entry and hot king value. It may also
 * post a ShareInfo on the bus: for list type 0 before any CounterState event, and afterwards only
 * when the last GiftIdHolder source matches this list.
 */
package com.pelmevex.app167925.fragment.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.gift.GiftHotListEntity;
import com.pelmevex.app167925.entity.gift.HotListEntity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.gift.state.GiftIdHolder;
import com.pelmevex.app167925.gift.state.ShareInfo;
import com.pelmevex.app167925.fragment.adapter.GiftListAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

public class PopularityListFragment extends BaseFragment {

    private int page = 1;
    private GiftListAdapter adapter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;

    private MemberApi<HotListEntity> hotListRequest;

    /**
     * Compared with the session uid to decide which empty-state text to show.
     */
    private int userId;

    /**
     * Set to true by the scroll listener before it requests, so a second idle event at the bottom
     * cannot start another load. Each accepted reply sets it again from the page size.
     */
    private boolean noMoreData = false;

    private int listType;

    private String hotKing;
    private GiftHotListEntity rankInfo;

    /**
     * Source id from the latest GiftIdHolder event. It matters only once refreshRequested is true.
     */
    private int eventType;
    /**
     * Incremented by every loadHotList call, and only the reply that carries the current value is
     * handled.
     */
    private int requestSeq;
    /**
     * Once a CounterState event sets this, every later reply uses the eventType rule when deciding
     * whether to post ShareInfo.
     */
    private boolean refreshRequested;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_week_list;
    }

    @Override
    protected void initView() {
        // setupViews has to run first because it sets hotListRequest, listType and userId, which
        // loadHotList reads.
        setupViews();
        loadHotList();
        bindListeners();
    }

    private void setupViews() {
        // The isRegistered check stops a repeated setup from registering this instance twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        adapter = new GiftListAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        hotListRequest = new MemberApi<>();
        Bundle bundle = getArguments();
        // getArguments must not be null. A missing key reads as 0.
        listType = bundle.getInt("list_type");
        userId = bundle.getInt("uid");

        loadingView.showLoading(false);
    }

    private void bindListeners() {
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadHotList();
            }
        });

        //接收滚动事件
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            /**
             1. RecyclerView.SCROLL_STATE_DRAGGING;开始滚动
             2. RecyclerView.SCROLL_STATE_SETTLING;正在滚动
             0. RecyclerView.SCROLL_STATE_IDLE; 滚动停止

             */

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState有三种
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Example: with 10 items and a last visible position of 9, page goes to 2 and
                    // loads. A later reply that has 10 rows clears noMoreData and allows the next
                    // page.
                    if (!noMoreData) {
                        noMoreData = true;
                        page += 1;
                        loadHotList();
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // This path reloads the current page without changing page.
        adapter.setOnLoadMoreListener(new GiftListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHotList();
            }
        });
    }

    private void loadHotList() {
        // Example: a page-2 load gets seq 5, and a refresh made before it returns gets seq 6. The
        // seq-5 reply is then ignored.
        final int seq = ++requestSeq;
        hotListRequest.loadUserHotList(listType, userId, page, new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HotListEntity) o);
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
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // Retry always starts again from page 1, whatever page failed.
                srf_refresh.setRefreshing(false);
                loadingView.showFailed(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page = 1;
                        loadHotList();
                    }
                });
            }


            public void handleSuccess(HotListEntity dataBean) {
                super.onSuccess(dataBean);
                // super.onSuccess runs even for a discarded reply. The spinner is left to the
                // newer call's reply.
                if (seq != requestSeq) {
                    return;
                }
                srf_refresh.setRefreshing(false);
                // Any exception thrown while applying the reply is printed and otherwise ignored,
                // leaving the list as it was.
                try {
                    if (dataBean.getRet() == 0 && dataBean.getData() != null) {
                        loadingView.dismissLoadingView();
                        if (page == 1) {
                            // On page 1, an empty or null rank list shows the empty state. Later
                            // pages append only non-null lists.
                            if (dataBean.getData().getRank()!=null&&dataBean.getData().getRank().size() > 0) {
                                adapter.setData(dataBean.getData().getRank());
                            }else{
                                showEmptyState();
                            }
                        } else if (dataBean.getData().getRank() != null) {
                            adapter.addData(dataBean.getData().getRank());
                        }
                        // A page with a null rank list counts as zero rows.
                        int size = dataBean.getData().getRank() == null ? 0 : dataBean.getData().getRank().size();
                        updateFooter(size);
                        // Example: 7 rows give footer 2 and noMoreData true. 10 rows give footer 4
                        // and noMoreData false.
                        if (size < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }

                        hotKing = dataBean.getData().getHot_king();
                        rankInfo = dataBean.getData().getUser_send();

                        //如果不是刷新
                        if (!refreshRequested) {
                            //更新自己的排名
                            if (listType == 0 && rankInfo != null) {
                                MyApplication.getBus().post(new ShareInfo(rankInfo.getRank(), rankInfo.getAvatar(),rankInfo.getHot(),rankInfo.getIs_vip(), hotKing));
                            }
                        } else {
                            //更新自己的排名
                            if (eventType == listType && rankInfo != null) {
                                MyApplication.getBus().post(new ShareInfo(rankInfo.getRank(), rankInfo.getAvatar(), rankInfo.getHot(),rankInfo.getIs_vip(), hotKing));
                            }
                        }

                    } else {
                        // A non-zero ret or null data shows the empty state, not a failure state.
                        showEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEmptyState() {
        // Own list and another user's list get different empty texts. Both are shown on a white
        // background.
        if (userId == UserSession.getInstance().getUid()) {
            loadingView.showEmpty(false, context.getResources().getString(R.string.text_popularity));
        } else {
            loadingView.showEmpty(false, context.getResources().getString(R.string.text_other_popularity));
        }
        loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * size comes from a list size or 0, so every call sets one of the two footer codes.
     */
    private void updateFooter(int size) {
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }


    /**
     * The source id is recorded even when no rank entry has been loaded yet. The stored ShareInfo
     * is reposted only for a matching list that already has rankInfo.
     */
    public void onEvent(GiftIdHolder holder) {
        eventType = holder.getSourceId();
        if (rankInfo == null || holder.getSourceId() != listType)
            return;
        MyApplication.getBus().post(new ShareInfo(rankInfo.getRank(), rankInfo.getAvatar(), rankInfo.getHot(),rankInfo.getIs_vip(), hotKing));
    }

    /**
     * Reloads from page 1 and switches later replies to the eventType posting rule.
     */
    public void onEvent(CounterState event) {
        refreshRequested = true;
        page = 1;
        loadHotList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in setupViews.
        MyApplication.getBus().unregister(this);
    }
}
