/*
 * Lists the user's own threads, loaded page by page through loadUserThreads, with pull-to-refresh
 * and load-more on scroll. init wires the listeners and starts the first load, and loadData's
 * callback fills the adapter and calls updateLoadState. page starts at 1, and refresh resets it to
 * 1. It grows by one only after a full batch of 20, so a failed or short load asks for the same
 * page again. Footer state 2, left by a short batch, stops the scroll listener from loading more.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.ForumListAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.my.ResultMyForumEntity;
import com.squareup.okhttp.Request;

public class MyPublishForumListFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    MemberApi<ResultMyForumEntity> forumListRequest;
    ForumListAdapter forumAdapter;
    Context context;
    /**
     * The next page to request. Page 1 marks a first load or refresh, which replaces the list and
     * can show the full-screen empty or failure view.
     */
    int page = 1;
    private boolean firstLoad = true;
    /**
     * Given to the adapter. A message with what 1 reruns loadData for the current page.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData();
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publis_forum_list;
    }

    @Override
    protected void init() {
        forumListRequest = new MemberApi<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the result replace the list.
                page = 1;
                loadData();
            }
        });
        context = getContext();
        forumAdapter = new ForumListAdapter(getActivity(), handler);
        recyclerView.setAdapter(forumAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more when scrolling stops with the last adapter item visible, unless the
                // footer is in state 2. page was already advanced by the last full batch, so this
                // asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisiblePosition + 1) == forumAdapter.getItemCount()) {
                    if (forumAdapter.getFooterState() != 2) {
                        forumAdapter.setFooterState(1);
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadData();
    }

    public void loadData() {
        forumListRequest.loadUserThreads(page, new ApiCallback() {

            @Override
            public void onSuccess(Object resultEntity) {
                handleResult((ResultMyForumEntity) resultEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Only the first request shows the full-screen loading state.
                if (firstLoad) {
                    loadingView.showLoadingState(false);
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                try {
                    // The toast needs an attached fragment, but the rest runs either way. The
                    // surrounding try keeps any exception inside the callback.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getResources()
                                .getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    }
                    forumAdapter.setFooterState(3);
                    // Only a failed page 1 shows the full-screen failure view. page stays 1, so
                    // the retry loads page 1 again.
                    if (page == 1) {
                        loadingView.showFailed(false, code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    // The spinner is stopped here and in handleResult, because onAfter adds
                    // nothing beyond its parent.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            public void handleResult(ResultMyForumEntity resultEntity) {
                super.onSuccess(resultEntity);
                try {
                    loadingView.dismissLoading();
                    // A null result is skipped, but the loading view is still dismissed and the
                    // spinner stopped.
                    if (resultEntity != null) {
                        int ret = resultEntity.getRet();
                        if (ret == 0) {
                            int count = resultEntity.getData().size();
                            if (page == 1) {
                                forumAdapter.clear();
                                // An empty first page shows the empty view, and addData still runs
                                // with the empty list.
                                if (count == 0) {
                                    loadingView.setEmptyContent(R.mipmap.icon_empty, "空空如也还没有发过帖哦", false);
                                    loadingView.showEmpty();
                                }
                            }
                            forumAdapter.addData(resultEntity.getData());
                            // Example: 20 rows move page from 1 to 2 and keep load-more on, while
                            // 5 rows set footer state 2 and leave page unchanged.
                            updateLoadState(resultEntity.getData().size());
                        } else {
                            forumAdapter.setFooterState(3);
                            if (page == 1) {
                                loadingView.showFailed(false, ret);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                });
                            }
                        }
                    }

                    try {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 20 rows count as a full page. Only then does page advance, so the next load-more asks for
     * the following page. size() is never negative, so one branch always runs.
     */
    private void updateLoadState(int count) {
        if (count >= 20) {
            page++;
            forumAdapter.setFooterState(1);
        } else if (count >= 0 && count < 20) {
            forumAdapter.setFooterState(2);
        }
    }
}
