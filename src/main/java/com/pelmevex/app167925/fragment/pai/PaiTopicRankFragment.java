/*
 * Paged topic ranking on a VirtualLayoutManager with a shared view pool, loaded from
 * getTopicsRank. init wires up pull-to-refresh, which loads page 1, and bottom-of-list paging,
 * which loads the next page. The first load happens either in init, when the fragment is already
 * visible, or later in setUserVisibleHint, and loaded makes sure it happens only once. page,
 * hasMore and loading are shared state between the scroll listener and the request callbacks.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.fragment.pai.adapter.PaiTopicDelegateAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic ranking of the topic square, paged; it loads the first time it is shown.
 */
public class PaiTopicRankFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PaiTopicDelegateAdapter adapter;
    private PostApi2<ModuleDataEntity> rankRequest = new PostApi2<>();
    /**
     * Page to ask for next; it is reset to requestPage + 1 after every successful response.
     */
    private int page = 1;
    private boolean loading;
    /**
     * Turns false after an empty page, which stops further scroll paging until a refresh gets
     * items again.
     */
    private boolean hasMore = true;
    /**
     * Records that the first page 1 load has started, so the visibility hint and init do not both
     * start one.
     */
    private boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_topic_rank;
    }

    @Override
    protected void init() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // The same pool is handed to the adapter, so its sub-adapters share recycled views with
        // the list.
        recyclerView.setRecycledViewPool(pool);
        adapter = new PaiTopicDelegateAdapter(getContext(), pool, layoutManager);
        recyclerView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(1) false means the list cannot scroll further down, that is,
                // the end is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading && !rv.canScrollVertically(1)) {
                    load(page);
                }
            }
        });
        if (getUserVisibleHint()) {
            loaded = true;
            load(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter null check skips hints that arrive before init has built the list; in that
        // case init itself checks getUserVisibleHint and loads.
        if (isVisibleToUser && !loaded && adapter != null) {
            loaded = true;
            load(1);
        }
    }

    private void load(final int requestPage) {
        loading = true;
        rankRequest.getTopicsRank(requestPage, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity result) {
                if (result.getRet() != 0 || result.getData() == null) {
                    failed(result.getRet(), requestPage);
                    return;
                }
                // loadingView is null-checked on every use, so this callback also copes when it is
                // absent.
                if (loadingView != null) {
                    loadingView.hide();
                }
                List<ModuleItemEntity> items = new ArrayList<>();
                if (result.getData().getFeed() != null) {
                    items.addAll(result.getData().getFeed());
                }
                // Any non-empty page allows further paging, with no page-size rule; only an empty
                // page ends it.
                hasMore = !items.isEmpty();
                // Page 1, from the first load, a refresh or a retry, replaces every row; other
                // pages append. For example, refreshing while page is 4 shows the new first page
                // and sets page to 2.
                if (requestPage == 1) {
                    adapter.setItems(items);
                } else {
                    adapter.appendItems(items);
                }
                page = requestPage + 1;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                failed(code, requestPage);
            }

            @Override
            public void onAfter() {
                loading = false;
                // The view can be gone when a late response arrives, hence the null check before
                // stopping the refresh spinner.
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Only a failed page 1 gets the full-screen failure view with retry. A failed later page
     * changes nothing, so hasMore stays true and the next stop at the bottom asks for the same
     * page again.
     */
    private void failed(int code, int requestPage) {
        if (requestPage == 1 && loadingView != null) {
            loadingView.showFailed(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry first shows the loading state, then starts page 1 again.
                    loadingView.showLoading();
                    load(1);
                }
            });
        }
    }
}
