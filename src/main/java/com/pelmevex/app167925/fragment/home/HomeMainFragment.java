/*
 * Shows a home tab's modules in a virtual-layout recycler, loaded page by page with a cursor from
 * the feed API. A pull resets the page to 1 and the cursor to 0. Scrolling idle to the last item
 * moves to the next page, and the footer's retry asks for the current page again. Each request
 * carries a sequence number, and only the newest may touch the views or clear the loading flag, so
 * an older, slower answer cannot overwrite a refresh. A floating menu opens the publish screens,
 * and while it is expanded a cover is shown that collapses it when tapped.
 */
package com.pelmevex.app167925.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.wedgit.QFSwipeRefreshLayout;
import com.squareup.okhttp.Request;

/**
 * The main page of a home column: the column's modules (banners, entrances, threads...) as the
 * server lists them, refreshed by a pull and paged by scrolling to the end, with a floating menu
 * to publish a thread, a pai or a video. While the menu is open a cover dims the page; a tap on it
 * closes the menu.
 */
public class HomeMainFragment extends BaseFragment {

    private static final String ARG_TAB_ID = "tab_id";

    @BindView(R.id.swiperefreshlayout)
    QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.home_recyclerview)
    RecyclerView home_recyclerview;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.multiple_actions_left)
    FloatingActionsMenu famHome;
    @BindView(R.id.fab_forum)
    FloatingActionButton fabForum;
    @BindView(R.id.fab_pai)
    FloatingActionButton fabPai;
    @BindView(R.id.fab_video)
    FloatingActionButton fabVideo;

    private int tabId;
    /**
     * Page 1 replaces the adapter's data; later pages are appended.
     */
    private int page = 1;
    /**
     * Taken from each successful response and sent with the next request; a pull resets it to 0.
     */
    private int cursor;
    /**
     * Blocks scroll-triggered loads while a request is pending. Set on each request and cleared
     * only by the newest request's onAfter.
     */
    private boolean loading;
    /**
     * Incremented for every request; callbacks compare their captured value to it and ignore
     * themselves if a newer request has started.
     */
    private int requestSeq;
    private VirtualLayoutManager layoutManager;
    private InfoFlowDelegateAdapter adapter;
    private final FeedApi<ModuleDataEntity> api = new FeedApi<>();

    public static HomeMainFragment newInstance(int tabId) {
        HomeMainFragment fragment = new HomeMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void init() {
        // Without arguments tabId stays 0.
        if (getArguments() != null) {
            tabId = getArguments().getInt(ARG_TAB_ID);
        }
        layoutManager = new VirtualLayoutManager(context);
        home_recyclerview.setLayoutManager(layoutManager);
        adapter = new InfoFlowDelegateAdapter(context, home_recyclerview.getRecycledViewPool(), layoutManager);
        home_recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new com.pelmevex.app167925.base.module.BaseQfDelegateAdapter.ModuleClickListener() {
            @Override
            public void onModuleClick(int state) {
                // 1106: the footer's retry
                if (state == 1106) {
                    // The footer gets 1103, the state set before every later-page request, and the
                    // same page is requested again because page is not changed here.
                    adapter.setFooterState(1103);
                    requestData();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull does not check loading, so it may start while a page load is pending; the
                // sequence check then drops the older answer.
                page = 1;
                cursor = 0;
                requestData();
            }
        });
        home_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads only when scrolling has stopped, no request is pending, the adapter allows
                // more and the last item is visible: with 20 items, last visible position 19 gives
                // 19 + 1 == 20 and triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && adapter.canLoadMore()
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // page is advanced before the request so fetchTabCursor asks for the next
                    // page.
                    page++;
                    adapter.setFooterState(1103);
                    requestData();
                }
            }
        });
        famHome.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                cover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                cover.setVisibility(View.GONE);
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                famHome.collapse();
            }
        });
        fabForum.setOnClickListener(new PublishClickListener(ForumPublishActivity.class));
        fabPai.setOnClickListener(new PublishClickListener(PaiPublishActivity.class));
        fabVideo.setOnClickListener(new PublishClickListener(RecordVideoActivity.class));
        // The first load covers the page with the loading view; later pages use the footer
        // instead.
        loadingView.showLoading(false);
        requestData();
    }

    private void requestData() {
        loading = true;
        // The sequence number is captured per request so each callback can tell whether it is
        // still the newest.
        final int seq = ++requestSeq;
        api.fetchTabCursor(tabId, page, cursor, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity data) {
                // A stale answer is dropped whole, leaving loading set for the newer request to
                // clear.
                if (seq != requestSeq) {
                    return;
                }
                loadingView.dismissLoadingView();
                // A non-zero ret on page 1 covers the page with the failed view; on a later page
                // it only sets the footer to retry, keeping what is already shown.
                if (data.getRet() != 0) {
                    if (page == 1) {
                        loadingView.showFailed(data.getRet());
                    } else {
                        adapter.setFooterState(1106);
                    }
                    return;
                }
                if (page == 1) {
                    adapter.setDataEntity(data.getData());
                } else {
                    adapter.appendDataEntity(data.getData());
                }
                // The cursor is saved before the footer update so the next page request continues
                // from this answer.
                cursor = data.getData().getCursor();
                // A null or empty feed counts as the end of the list, so the footer goes to 1105.
                boolean more = data.getData().getFeed() != null && !data.getData().getFeed().isEmpty();
                // 1104: more can load, 1105: no more
                adapter.setFooterState(more ? 1104 : 1105);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Errors follow the same rule as bad rets: the failed view on page 1, the retry
                // footer on later pages.
                if (seq != requestSeq) {
                    return;
                }
                if (page == 1) {
                    loadingView.showFailed(code);
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                // Only the newest request clears loading and stops the spinner, so a superseded
                // request cannot re-enable scrolling loads early.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void scrollToTop() {
        // Guarded because the method may be called before the views are bound.
        if (home_recyclerview != null) {
            home_recyclerview.scrollToPosition(0);
        }
    }

    /** Opens a publishing screen from the floating menu, closing the menu. */
    private class PublishClickListener implements View.OnClickListener {
        /**
         * The activity class to start, fixed per button at init.
         */
        private final Class<?> screen;

        PublishClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // The menu is collapsed first so the cover is already hidden when the user comes back.
            famHome.collapse();
            startActivity(new Intent(context, screen));
        }
    }
}
