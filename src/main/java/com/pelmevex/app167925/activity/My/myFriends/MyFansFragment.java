/*
 * Shows a paged list with pull-to-refresh, loaded through MemberApi.loadFriends with 0 as its
 * first argument, where ten items count as a full page. init builds the views and fetches page 1.
 * After that, the swipe listener and the adapter's handler reload, and the scroll listener asks
 * for the next page when the list settles on its last item. The fields page and pageEnded carry
 * state between these triggers and the request callback: page selects what to fetch and whether
 * results replace or extend the list, and pageEnded holds back further page requests.
 */
package com.pelmevex.app167925.activity.My.myFriends;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.FansAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.ResultFriendsEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

public class MyFansFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FansAdapter fansAdapter;

    /**
     * Page to request next; when it is 1, a result replaces the adapter contents and may show the
     * empty or failed view.
     */
    private int page = 1;
    /**
     * True when no further page should be requested. It is set when a next-page request starts or
     * a result holds fewer than ten items, and cleared only by a successful full page.
     */
    private boolean pageEnded = false;
    private MemberApi<ResultFriendsEntity> requester;
    /**
     * Lets onBefore show the loading view for the very first request only; later requests never
     * show it.
     */
    private boolean firstLoad = true;

    /**
     * The adapter is given this handler, so a message with what == 1 reloads the current page
     * without changing page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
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
        return R.layout.fragment_my_fans;
    }

    @Override
    protected void init() {
        initViews();
        loadData();
    }

    private void initViews() {
        ButterKnife.bind(getActivity());

        requester = new MemberApi<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting from page 1 makes the result clear the adapter before adding, so
                // refreshed rows are not duplicated.
                page = 1;
                loadData();
            }
        });

        fansAdapter = new FansAdapter(getContext(), handler);
        recyclerView.setAdapter(fansAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Fires once scrolling stops with the final adapter position visible, e.g. 10
                // items with position 9 visible gives 9 + 1 == 10. Setting pageEnded before the
                // request stops a second idle event from fetching the same page while this one is
                // still running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == fansAdapter.getItemCount() && !pageEnded) {
                    pageEnded = true;
                    page += 1;
                    loadData();
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Recorded on each scroll step because onScrollStateChanged receives no position
                // of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(view, dx, dy);
            }
        });

    }

    /**
     * Requests whatever page holds; the callback reads page again to decide between replacing and
     * appending, so callers set page first.
     */
    protected void loadData() {
        requester.loadFriends(0, page, new ApiCallback<ResultFriendsEntity>() {
            @Override
            public void onSuccess(ResultFriendsEntity resultFriendsEntity) {
                super.onSuccess(resultFriendsEntity);

                try {

                    loadingView.hide();
                    if (resultFriendsEntity.getRet() == 0) { // 数据加载成功
                        int size = resultFriendsEntity.getData().size();
                        // Only the first page clears the list; an empty first page then shows the
                        // empty view with its hint.
                        if (page == 1) {
                            fansAdapter.clear();
                            if (size == 0) {
                                loadingView.showEmpty(R.mipmap.icon_empty, "多发点自拍，粉丝就会多多哒~");
                            }
                        }
                        // 添加数据
                        fansAdapter.addData(resultFriendsEntity.getData());
                        // 加载到页尾
                        updateFooter(resultFriendsEntity.getData().size());
                        // A short page marks the end: 10 items leave pageEnded false so the next
                        // scroll fetches page + 1, while 7 items set it true and stop further
                        // scroll loads.
                        if (size < 10) {
                            pageEnded = true;
                        } else {
                            pageEnded = false;
                        }

                    } else {
                        // A nonzero ret sets footer state 3, and only a first-page failure
                        // replaces the list with the failed view, whose click retries page 1.
                        fansAdapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailed(false, resultFriendsEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadData();
                                }
                            });
                        }
                    }

                    // Runs for both good and bad ret, so the pull indicator always stops after a
                    // response.
                    swipeRefreshLayout.setRefreshing(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (firstLoad) {
                    loadingView.showLoading(false);
                    firstLoad = false;
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onError(Request request, Exception e, int status) {

                try {

                    // Handled like a nonzero ret, using the status passed to onError. pageEnded is
                    // left unchanged, so after a failed next-page load only a refresh or a handler
                    // message asks again.
                    fansAdapter.setFooterState(3);
                    if (page == 1) {
                        loadingView.showFailed(false, status);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData();
                            }
                        });
                    }

                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        });
    }

    /**
     * Maps the size of one page to a footer state: 10 or more gives 1, and 0 to 9 gives 2. A
     * negative count leaves the footer as it was.
     */
    private void updateFooter(int dataCount) {
        if (dataCount >= 10) {
            fansAdapter.setFooterState(1);
        } else if (dataCount >= 0 && dataCount < 10) {
            fansAdapter.setFooterState(2);
        }
    }

}
