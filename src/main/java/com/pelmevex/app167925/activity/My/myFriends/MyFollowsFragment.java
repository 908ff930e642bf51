/*
 * Shows the followed-users list with the same paged pull-to-refresh loading as the fans list, but
 * calls MemberApi.loadFriends with 1 as its first argument and uses FollowListAdapter. initViews
 * registers the fragment on the application bus and onDestroy unregisters it; in between, a
 * TextHolder event resets to page 1 and reloads. The swipe listener, scroll listener, handler and
 * request callback all share page and pageEnded, and ten items count as a full page.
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

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.FollowListAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.ResultFriendsEntity;
import com.pelmevex.app167925.form.TextHolder;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

public class MyFollowsFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FollowListAdapter followsAdapter;

    /**
     * Next page to request; 1 makes a result clear the adapter first and allows the empty or
     * failed view.
     */
    private int page = 1;
    /**
     * Blocks scroll-triggered loads; set when a next-page request starts or a page has fewer than
     * ten items, and cleared only by a full page.
     */
    private boolean pageEnded = false;
    private MemberApi<ResultFriendsEntity> requester;

    /**
     * Passed to the adapter; a message with what == 1 reloads the page currently held in page.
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
        return R.layout.fragment_my_follows;
    }

    @Override
    protected void init() {
        initViews();
        loadData();
    }

    private void initViews() {
        // The isRegistered check keeps a repeated initViews from registering twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        requester = new MemberApi<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 so the old rows are cleared, not appended to.
                page = 1;
                loadData();
            }
        });

        followsAdapter = new FollowListAdapter(getContext(), handler);
        recyclerView.setAdapter(followsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Requires an idle list whose last visible position is the adapter's final one.
                // pageEnded is set before loading so another idle event cannot request the same
                // page while this load runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == followsAdapter.getItemCount() && !pageEnded) {
                    pageEnded = true;
                    page += 1;
                    loadData();
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Kept up to date on every scroll step because the state callback has no position
                // to compare.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(view, dx, dy);
            }
        });

    }

    /**
     * Fetches the page currently in page; the callback checks page again to choose between
     * clearing and appending.
     */
    protected void loadData() {
        requester.loadFriends(1, page, new ApiCallback<ResultFriendsEntity>() {
            @Override
            public void onSuccess(ResultFriendsEntity resultFriendsEntity) {
                super.onSuccess(resultFriendsEntity);

                try {

                    loadingView.hide();
                    if (resultFriendsEntity.getRet() == 0) { // 数据加载成功
                        int size = resultFriendsEntity.getData().size();
                        if (page == 1) {
                            // Clearing only for page 1 avoids duplicate rows after a refresh or a
                            // bus event; an empty first page shows the empty view.
                            followsAdapter.clearFollows();
                            if (size == 0) {
                                loadingView.showEmpty(R.mipmap.icon_empty, "去关注些大神吧");
                            }
                        }
                        // 添加数据
                        followsAdapter.addFollows(resultFriendsEntity.getData());
                        // 加载到页尾
                        updateFooter(resultFriendsEntity.getData().size());
                        // Fewer than ten items marks the end, e.g. 4 items set pageEnded true,
                        // while exactly 10 leave it false so the next scroll loads page + 1.
                        if (size < 10) {
                            pageEnded = true;
                        } else {
                            pageEnded = false;
                        }

                    } else {
                        // Footer mode 3 on a nonzero ret; only on page 1 does the failed view
                        // appear, and its click retries page 1.
                        followsAdapter.setFooterMode(3);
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

                    // The null and isRefreshing check leaves the indicator alone when no pull was
                    // in progress.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Unlike the fans list, no loading view is shown before a request starts.
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);


            }

            @Override
            public void onAfter() {
                super.onAfter();


            }

            @Override
            public void onError(Request request, Exception e, int status) {


                try {
                    // Same handling as a nonzero ret but with the status given to onError.
                    // pageEnded is not reset, so a failed next page is requested again only by a
                    // refresh, a bus event or a handler message.
                    followsAdapter.setFooterMode(3);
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
     * 10 or more items selects footer mode 1, and 0 to 9 selects mode 2; any other count changes
     * nothing.
     */
    private void updateFooter(int dataCount) {
        if (dataCount >= 10) {
            followsAdapter.setFooterMode(1);
        } else if (dataCount >= 0 && dataCount < 10) {
            followsAdapter.setFooterMode(2);
        }
    }

    // 关注或取消关注时，从第一页重新加载
    public void onEvent(TextHolder holder) {
        // Reloading through loadData means an emptied list after the change shows the empty view
        // like any first page.
        try {
            page = 1;
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so bus events stop reaching the fragment once
        // it is destroyed.
        MyApplication.getBus().unregister(this);
    }
}
