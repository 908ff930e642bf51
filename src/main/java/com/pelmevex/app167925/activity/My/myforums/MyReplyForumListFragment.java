/*
 * Pages through the reply threads returned by MemberApi.loadUserReplyThreads, with pull-to-refresh
 * and load-more when scrolling reaches the end. initView wires the refresh listener, adapter and
 * scroll listener, then asks for the first page. loadData is the single entry point for the first
 * load, a refresh, a scroll to the end, handler message 1 and retry taps. pageNum, allLoaded and
 * loadingMore are shared between the scroll listener and the request callbacks. onPageLoaded
 * advances pageNum only after a full page, and onAfter clears loadingMore so that the next scroll
 * can request more. initView has to run before loadData, because it creates dataLoader and the
 * adapter and uses the bound views.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.ReplyForumAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.my.ResultMyForumEntity;
import com.squareup.okhttp.Request;

public class MyReplyForumListFragment extends BaseFragment {

    /**
     * Created in initView, so it is null until that method runs.
     */
    MemberApi<ResultMyForumEntity> dataLoader;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ReplyForumAdapter adapter;

    /**
     * The 1-based page that the next request asks for. Refresh resets it to 1, and onPageLoaded
     * raises it only after a page of 10 or more items, so a short page or a failed request leaves
     * it where it was.
     */
    int pageNum = 1;

    Context context;

    //第一次加载判断
    private boolean firstLoad = true;

    // Set once a page arrives with fewer than 10 items, cleared when a full page arrives.
    private boolean allLoaded = false;
    // True while a page asked for by scrolling to the end is on its way.
    private boolean loadingMore = false;


    @Override
    protected void initView() {

        ButterKnife.bind(getActivity());

        dataLoader = new MemberApi<>();

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pageNum back at 1, handleResult clears the adapter before adding the new
                // items, so a refresh replaces the list instead of appending to it.
                pageNum = 1;
                loadData();
            }
        });

        context = getContext();

        // The adapter receives the handler so it can post message 1 to ask this fragment to load
        // again.
        adapter = new ReplyForumAdapter(getActivity(), handler);
        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated in onScrolled and read when scrolling stops, so the idle check sees the
            // latest position.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This fires only when the last adapter position is visible, for example when
                    // getItemCount is 11 and position 10 is showing. loadingMore blocks a second
                    // request while one is pending, and allLoaded blocks requests after a short
                    // page.
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && !allLoaded && !loadingMore) {
                        loadingMore = true;
                        // Switches the footer to its "more to load" state before the request goes
                        // out.
                        adapter.setFooterMode(1);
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

        // The first page loads as soon as the views are wired.
        loadData();
    }

    /**
     * Only message 1 triggers a reload, at the current pageNum. Returning false lets the Handler's
     * own handleMessage run as well.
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

    /**
     * Requests pageNum from dataLoader. onBefore shows the full-screen loading view only for the
     * first request. onSuccess casts the response and passes it to handleResult. onError reports
     * the failure, and onAfter resets loadingMore and the refresh spinner.
     */
    public void loadData() {

        dataLoader.loadUserReplyThreads(pageNum, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultMyForumEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

                // firstLoad goes false after the first request, so later refreshes and pages rely
                // on the spinner and footer rather than the full-screen loading view.
                if (firstLoad) {
                    loadingView.showLoading(false);
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // loadingMore is cleared only here, so another scroll-triggered page can start
                // only after this callback has run.
                loadingMore = false;

                try {
                    // The view binding's unbind sets swipeRefreshLayout to null, so the check
                    // keeps a late callback from dereferencing it.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int i) {

                try {
                    // isAdded stops the toast from calling getActivity() after the fragment has
                    // detached. The footer and loading-view updates below still run either way.
                    if (isAdded()) {
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    }
                    adapter.setFooterMode(3);
                    // Only a failed first page replaces the screen with the failure view and its
                    // retry click. A failed later page only sets footer mode 3 and keeps pageNum,
                    // so the retry asks for the same page.
                    if (pageNum == 1) {
                        loadingView.showFailed(false, i);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                } catch (Resources.NotFoundException e1) {
                    e1.printStackTrace();
                }

            }

            // A ret of 0 means the data is usable. Any other ret takes the failure path, and the
            // value is passed to showFailed like the error code in onError.
            public void handleResult(ResultMyForumEntity response) {
                super.onSuccess(response);

                loadingView.dismissLoadingView();

                int ret = response.getRet();
                if (ret == 0) {
                    // count stays 0 if getData() throws, so that page is handled as empty.
                    int count = 0;
                    try {
                        count = response.getData().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // On the first page, old items are dropped before the new ones are added. An
                    // empty first page also shows the empty-state view.
                    if (pageNum == 1) {
                        adapter.clearItems();
                        if (count == 0) {
                            loadingView.showEmpty(R.mipmap.icon_empty, "空空如也~还没有回过贴哦~");
                        }
                    }

                    adapter.addItems(response.getData());

                    onPageLoaded(count);
                } else {
                    adapter.setFooterMode(3);
                    if (pageNum == 1) {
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
        });
    }

    // footer modes: 1 = more to load, 2 = all loaded, 3 = failed
    private void onPageLoaded(int count) {
        // Example: 10 items move pageNum from 1 to 2, clear allLoaded and set footer 1. 7 items
        // set allLoaded and footer 2 and keep pageNum, so the scroll listener stops asking for
        // more.
        if (count >= 10) {
            pageNum++;
            allLoaded = false;
            adapter.setFooterMode(1);
        } else if (count >= 0 && count < 10) {
            allLoaded = true;
            adapter.setFooterMode(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_forum_list;
    }
}
