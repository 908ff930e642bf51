/*
 * Shows the threads screen for one forum, whose id and title come from the launching intent.
 * initData checks the id, binds the views, sets up the list, swipe refresh and buttons, then
 * starts the first load. Each request goes through loadThreads, and its callback fills the shared
 * adapter on success or shows a retry view on failure. The page field is shared by the refresh
 * listener, the retry handler and the retry click listeners, and each of them reloads with its
 * current value.
 */
package com.pelmevex.app167925.activity.Forum;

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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.ForumDetailAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ForumResultEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailActivity extends BaseActivity {
    public static final String FID = "fid";
    public static final String TITLE = "title";
    /**
     * Message code for reloadHandler: a message with this what reloads the current page.
     */
    public static final int TRYAGAIN = 1;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.forumdetail_imv_publish)
    ImageButton forumdetail_imv_publish;
    @BindView(R.id.forumdetail_recyclerView_tiezi)
    RecyclerView recyclerView;
    @BindView(R.id.forumdetail_swiperefreshlayout)
    SwipeRefreshLayout forumdetail_swiperefreshlayout;
    @BindView(R.id.forumdetail_tv_forum_name)
    TextView forumdetail_tv_forum_name;
    @BindView(R.id.forumdetail_toolbar)
    Toolbar forumdetail_toolbar;
    private ThreadApi<ForumResultEntity> dataLoader;
    private String forumId = "";
    private String forumTitle = "";
    // 第一页的页码是1，1也是默认值。
    private int page = 1;
    private boolean hasMore = false;

    private List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers = new ArrayList<>();
    private List<ForumResultEntity.ForumThreadEntity.MasterEntity> masters = new ArrayList<>();
    private ForumResultEntity.ForumThreadEntity.ForumEntity forum;
    private ForumDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * A no-argument Handler uses the Looper of the thread that builds the activity. Messages whose
     * what is not TRYAGAIN are ignored.
     */
    private Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadThreads(page);
            }
        }
    };

    /**
     * Only forumId goes to fetchForum, so pageNum does not change the request. It only decides how
     * the callback treats the reply: page 1 replaces the adapter's header data and shows failures
     * in the full-screen loading view.
     */
    private void loadThreads(final int pageNum) {
        dataLoader.fetchForum(forumId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                /*service返回成功*/
                handleForumResult((ForumResultEntity) data);
            }

            @Override
            public void onError(Request request, Exception error, int id) {
                try {
                    if (pageNum == 1) {
                        // A network error is shown only when the first page fails, using the
                        // callback's id. The retry click reloads with the page field at click
                        // time, not with the captured pageNum.
                        loadingView.showFailed(id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoading();
                                loadThreads(page);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Stops the pull-to-refresh spinner once the request is over. The null check
                    // covers the case where unbind has already set the bound field to null.
                    if (forumdetail_swiperefreshlayout != null && forumdetail_swiperefreshlayout.isRefreshing()) {
                        forumdetail_swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The loading view is dismissed first in every case. A ret of 0 counts as success, and
            // on page 1 the adapter is cleared and refilled with the forum, masters and active
            // users from getData(). Any exception, such as a null getData(), is caught and
            // printed, so the list keeps its earlier contents.
            public void handleForumResult(ForumResultEntity result) {
                super.onSuccess(result);
                try {
                    loadingView.dismissLoadingView();
                    if (result.getRet() == 0) {
                        if (pageNum == 1) {
                            adapter.clearData();
                            adapter.setForum(result.getData().getForum());
                            adapter.setMasters(result.getData().getMaster());
                            adapter.setActiveUsers(result.getData().getActiveuser());
                        }

                    } else {
                        // Any non-zero ret sets footer state 3 on every page. Only page 1 also
                        // shows the failed view, passing ret as its code.
                        adapter.setFooterState(3);
                        if (pageNum == 1) {
                            loadingView.showFailed(result.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading();
                                    loadThreads(page);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forumdetail);
        try {
            // getExtras() returns null when the intent has no extras. The catch then resets the id
            // and title to empty strings, which sends the screen down the toast-and-finish branch
            // below.
            forumId = this.getIntent().getExtras().getString(FID, "");
            forumTitle = this.getIntent().getExtras().getString(TITLE, "");
        } catch (Exception e) {
            e.printStackTrace();
            forumId = "";
            forumTitle = "";
        }

        if (!StringUtils.isEmpty(forumId)) {
            // Order matters here. Binding must come before initView, which uses the
            // bound views. That method also creates dataLoader and adapter, which loadThreads
            // needs.
            ButterKnife.bind(this);
            setSlidrCanBack();
            initView();
            loadingView.showLoading();
            loadThreads(page);
        } else {
            // Without a forum id, no views are bound and no request is made. The activity closes
            // right after the toast.
            Toast.makeText(context, "fid不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initLayout() {
    }

    private void initView() {
        // Sets the toolbar's start and end content insets to zero, so its custom content starts at
        // the edge.
        forumdetail_toolbar.setContentInsetsAbsolute(0, 0);
        forumdetail_tv_forum_name.setText(forumTitle);
        dataLoader = new ThreadApi<>();
        forumdetail_swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        forumdetail_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback treat the reply as the first page, clearing
                // and refilling the adapter.
                page = 1;
                loadThreads(page);
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible adapter position after each scroll step, for the
                // state-change check below.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //是触摸拖拽松开后的滑动状态为 SCROLL_STATE_IDLE 即newState=0
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动到底部时不做任何加载
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && hasMore)
                        ;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forumdetail_imv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to SelectTypeActivity with the forum id and title as string
                // extras. Others are sent to LoginActivity, which is started without a result, so
                // the user must tap publish again after logging in.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, SelectTypeActivity.class);
                    intent.putExtra("fid", "" + forumId);
                    intent.putExtra("fname", "" + forumTitle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        // The adapter gets this activity's activeUsers and masters lists and forum, which is still
        // null here. The first-page reply later supplies these values through the adapter's
        // setters.
        adapter = new ForumDetailAdapter(this, activeUsers, masters, forum);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly with finish().
        finish();
    }


}
