/*
 * Two triggers start a load, the swipe layout's pull and the list's scroll listener; both set page
 * and loading and call the listener with the page. The caller answers through setData (or
 * onLoadSuccess) or onLoadFailed, which clear loading and stop the refresh circle. loading stops a
 * second load-more while one is running, and page tells setData whether to replace or append and
 * onLoadFailed whether to show the failed view or step back. Without an adapter set, results are
 * dropped and scrolling loads nothing.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged module list with pull-to-refresh. It keeps the page to ask for (getmPage): a pull
 * starts again at page 1, scrolling to the end asks for the next page, and the listener loads
 * the page. The page's result comes back through onLoadSuccess / setData or onLoadFailed: page 1
 * replaces the list, later pages are appended, an empty page ends the list. A failed first page
 * shows the loading view's failed state, whose retry loads it again.
 */
public class QfPullRefreshRecycleView extends FrameLayout {

    public interface OnRefreshOrLoadMoreListener {
        void refrishOrLoadMore(int page);
    }

    // BaseQfDelegateAdapter's footer states.
    private static final int FOOTER_LOADING = 1103;
    private static final int FOOTER_LOAD_MORE = 1104;
    private static final int FOOTER_NO_MORE = 1105;
    private static final int FOOTER_AGAIN = 1106;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final VirtualLayoutManager layoutManager;
    private BaseQfDelegateAdapter adapter;
    private OnRefreshOrLoadMoreListener listener;
    private LoadingView loadingView;
    /**
     * The page last requested; 1 until the first load-more.
     */
    private int page = 1;
    /**
     * True from a request until its result or failure is reported.
     */
    private boolean loading;

    public QfPullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public QfPullRefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfPullRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views nest as this FrameLayout, then the SwipeRefreshLayout, then the RecyclerView with
        // the VirtualLayoutManager.
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeResources(R.color.widget_accent);
        recyclerView = new RecyclerView(context);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // More loads only on a downward scroll, with nothing loading, the adapter allowing
                // it and the last visible item within two of the end; with 20 items that is once
                // item 18 shows.
                if (dy > 0 && !loading && adapter != null && adapter.canLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loading = true;
                    // page goes up before the request, so setData sees a page above 1 and appends,
                    // and onLoadFailed can step back.
                    page++;
                    adapter.setFooterState(FOOTER_LOADING);
                    if (listener != null) {
                        listener.refrishOrLoadMore(page);
                    }
                }
            }
        });
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return layoutManager;
    }

    public int getmPage() {
        return page;
    }

    public void setAdapter(BaseQfDelegateAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnRefreshOrLoadMoreListener(OnRefreshOrLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Shows the refresh circle and loads page 1.
     */
    public void autoRefresh() {
        // setRefreshing(true) does not call the OnRefreshListener, so refresh is called directly.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    public void refresh() {
        page = 1;
        // Marks a request in flight so scrolling does not start a load-more while page 1 is being
        // fetched.
        loading = true;
        if (listener != null) {
            listener.refrishOrLoadMore(page);
        }
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void onLoadSuccess(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        setData(entity);
    }

    public void setData(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        // Cleared before the adapter check so later scrolls and pulls are not blocked after any
        // result.
        loading = false;
        stopRefresh();
        if (adapter == null) {
            return;
        }
        ModuleDataEntity.DataEntity data = entity == null ? null : entity.getData();
        List<ModuleItemEntity> items = new ArrayList<>();
        if (data != null) {
            // Head items come only with page 1 and go before the feed items.
            if (page == 1 && data.getHead() != null) {
                items.addAll(data.getHead());
            }
            if (data.getFeed() != null) {
                items.addAll(data.getFeed());
            }
        }
        if (page == 1) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
        // The footer follows the feed alone: feed items mean more can load, an empty or missing
        // feed ends the list even when page 1 had head items.
        adapter.setFooterState(data != null && data.getFeed() != null && data.getFeed().size() > 0
                ? FOOTER_LOAD_MORE : FOOTER_NO_MORE);
    }

    /**
     * A failed first page shows the failed state with its retry; a failed later page shows the
     * footer's "again" state.
     */
    public void onLoadFailed(int code) {
        loading = false;
        stopRefresh();
        // On page 1 the list is left as it was and only the loading view changes.
        if (page == 1) {
            if (loadingView != null) {
                loadingView.showFailed(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading state and asks for page 1 again; the click
                        // listener is set anew on each failure.
                        loadingView.showLoading();
                        refresh();
                    }
                });
            }
        } else {
            // Steps page back so the next scroll asks for the same page again; a failed page 3
            // leaves page at 2, and the next load-more asks for 3.
            page--;
            if (adapter != null) {
                adapter.setFooterState(FOOTER_AGAIN);
            }
        }
    }
}
