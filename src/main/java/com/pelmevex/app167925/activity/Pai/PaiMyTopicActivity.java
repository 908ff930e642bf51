/*
 * Shows the logged-in user's created topics followed by their followed topics in one RecyclerView
 * with sticky section headers, loaded page by page. initData checks the login, builds the views
 * and requests page 1. The response callback clears the list on page 1, appends both lists to the
 * adapter, records where the followed section starts, and sets the adapter's display type and
 * hasMore. A swipe refresh reloads page 1, and scrolling to the last item requests the next page.
 * The adapter shares the topics list and the handler, whose TRYAGAIN message reloads the current
 * page, and an IndexHolder bus event removes one item.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.MyTopicAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.state.IndexHolder;
import com.pelmevex.app167925.entity.pai.PaiMyTopicActivityEntity;
import com.pelmevex.app167925.entity.pai.PaiMyTopicActivity_AdapterEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.squareup.okhttp.Request;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class PaiMyTopicActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyTopicAdapter adapter;

    /**
     * Page number last requested: starts at 1, is reset to 1 by a swipe refresh and is raised by
     * the scroll listener. The retry paths and TRYAGAIN reload this value.
     */
    private int page = 1;
    /**
     * Cleared on the first response with ret 0, so the sticky header decoration and its touch
     * listener are attached only once.
     */
    private boolean isFirstLoad = true;
    /**
     * List position where the followed section starts. It is taken from each successful page-1
     * load.
     */
    private int createdCount = 0;
    private LinearLayoutManager layoutManager;

    /**
     * msg.what value handled by handler below; the handler is passed to the adapter, which can
     * post it to reload the current page.
     */
    public static final int TRYAGAIN = 1;

    /**
     * Set by handleEntity to false after a page of 20 or more items and to true otherwise. The
     * scroll listener requests the next page only while it is false, then sets it to true so a
     * second idle event cannot request again before the response arrives.
     */
    private boolean hasMore = true;

    /**
     * Same list instance is handed to MyTopicAdapter, and it is cleared together with
     * adapter.clear() when page 1 arrives.
     */
    private List<PaiMyTopicActivity_AdapterEntity> topics = new ArrayList<>();

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadPage(page);
                    break;
            }
        }
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paimytopic);
        ButterKnife.bind(this);

        // Registration comes before the login check, so the early-finish path is still
        // unregistered in onDestroy.
        MyApplication.getBus().register(this);
        setSlidrCanBack();

        // A logged-out user is sent to login and the screen closes before any view setup or
        // request, so adapter and topicLoader stay null.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            PaiMyTopicActivity.this.finish();
            return;
        }
        initViews();
        initView();

        // The loading view stays up until handleEntity dismisses it or a failure view replaces it.
        loadingView.showLoading(true);
        loadPage(page);
    }

    private void initView() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaiMyTopicActivity.this.finish();
            }
        });
    }

    private void initViews() {
        tv_name.setText("我的" + ResourceUtils.getString(R.string.topic_name));

        toolbar.setContentInsetsAbsolute(0, 0);

        // Must exist before initData calls loadPage.
        topicLoader = new PostApi2<>();

        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response clear both lists before appending, instead of
                // adding to them.
                page = 1;
                loadPage(page);
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read once scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True when the last adapter item is on screen, for example 21 items with
                    // position 20 visible gives 20 + 1 == 21.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (!hasMore) {
                            hasMore = true;
                            page += 1;
                            loadPage(page);
                            LogUtil.d("onScrollStateChanged==》", "到底啦");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter = new MyTopicAdapter(this, topics, handler);
        recyclerView.setAdapter(adapter);
    }

    private PostApi2<PaiMyTopicActivityEntity> topicLoader;

    /**
     * The parameter shadows the page field: onError and the page == 1 check in handleEntity read
     * the requested page, while the retry listeners and the ret check read the field.
     */
    private void loadPage(final int page) {
        topicLoader.getMyTopics(page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleEntity((PaiMyTopicActivityEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after every outcome, so the refresh spinner stops on success and on
                // failure.
                swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // Failure on the first page replaces the screen with a retryable failure view; on
                // a later page only the adapter is switched to display type 3.
                if (page == 1) {
                    loadingView.showFailed(true, errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(true);
                            loadPage(PaiMyTopicActivity.this.page);
                        }
                    });
                } else {
                    adapter.setDisplayType(3);
                }
            }

            // Applies one response: a nonzero ret takes the failure path, otherwise it merges the
            // lists and sets paging state.
            public void handleEntity(PaiMyTopicActivityEntity entity) {
                super.onSuccess(entity);
                // Any exception while applying the response is caught and printed, and the footer
                // switches to type 3, so a malformed entity cannot crash the screen.
                try {
                    loadingView.dismissLoadingView();
                    if (entity.getRet() != 0) {
                        adapter.setDisplayType(3);
                        if (PaiMyTopicActivity.this.page == 1) {
                            loadingView.showFailed(true, entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingView.showLoading(true);
                                    loadPage(PaiMyTopicActivity.this.page);
                                }
                            });
                        }
                    } else {
                        // Each size falls back to 0 when data or its list is missing, and each
                        // list is caught separately so one absent list does not zero the other.
                        int sizeJoined = 0;
                        try {
                            sizeJoined = entity.getData().getMy_created_topics().size();
                        } catch (Exception e) {

                        }

                        int sizeFollowed = 0;
                        try {
                            sizeFollowed = entity.getData().getMy_followed_topics().size();
                        } catch (Exception e) {

                        }


                        int count = sizeJoined + sizeFollowed;
                        // Page 1 replaces the content: both lists are emptied and createdCount
                        // becomes the number of created topics. An empty result shows the empty
                        // view with a reload listener, but addTopics below still runs.
                        if (page == 1) {
                            adapter.clear();
                            topics.clear();
                            createdCount = sizeJoined;
                            if (count == 0) {
                                loadingView.showEmpty(context.getString(R.string.pai_mytopic_empty), true);
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(true);
                                        loadPage(PaiMyTopicActivity.this.page);
                                    }
                                });
                            }
                        }
                        // The current item count is passed as the insert position, so later pages
                        // append after what is already shown.
                        adapter.addTopics(entity.getData().getMy_created_topics(),entity.getData().getMy_followed_topics(), adapter.getItemCount());

                        if (sizeJoined < 5 || sizeFollowed < 5) {
                            adapter.setDisplayType(2);
                        }
                        // Worked cases: 12 created plus 8 followed gives 20, so hasMore becomes
                        // false and type 1; 3 plus 4 gives 7, so hasMore becomes true and type 2.
                        if (count >= 20) {
                            hasMore = false;
                            adapter.setDisplayType(1);
                        } else {
                            hasMore = true;
                            adapter.setDisplayType(2);
                        }

                        //使用stickyheadr
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            StickyRecyclerHeadersDecoration headersAdapter = new StickyRecyclerHeadersDecoration(adapter);
                            recyclerView.addItemDecoration(headersAdapter);
                            StickyRecyclerHeadersTouchListener headersDecor = new StickyRecyclerHeadersTouchListener(recyclerView, headersAdapter);
                            headersDecor.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                                @Override
                                public void onHeaderClick(View view, int postion, long viewType) {
                                    // A header of type 1 scrolls back to the top; any other header
                                    // scrolls to createdCount, the first followed topic.
                                    if (viewType == 1) {
                                        recyclerView.smoothScrollToPosition(0);
                                    } else {
                                        recyclerView.smoothScrollToPosition(createdCount);
                                    }
                                }
                            });
                            recyclerView.addOnItemTouchListener(headersDecor);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.setDisplayType(3);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Bus subscriber for IndexHolder events; it removes the adapter item at the event's index.
     */
    public void onEvent(IndexHolder event) {
        int index = event.getIndex();
        adapter.removeItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        MyApplication.getBus().unregister(this);
    }
}
