/*
 * Lists the user's group chats page by page: each page comes from SocialApi.requestMyGroups and
 * goes into MyGroupAdapter. Pull-to-refresh restarts at page 1, and scrolling to the end loads the
 * next page. The scroll listener and the request callbacks share the canLoadMore and hasMore
 * flags, which stop a page load from starting while another is in flight or after an empty page.
 * Event-bus handlers, registered in initData and unregistered in onDestroy, update single rows
 * when a group is submitted for review or removed. A handler given to the adapter lets a message
 * reload the current page.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.MyGroupAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.event.model.CodeHolder;
import com.pelmevex.app167925.event.model.LabelStatus;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

public class MyGroupActivity extends BaseActivity {

    public static final String TAG = "GroupsActivity";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Cleared in each request's onBefore and restored in onAfter, so it stays false while a
     * request is in flight.
     */
    private boolean canLoadMore = true;
    /**
     * Set only by a response with ret 0: true when that page returned at least one item, false
     * when it returned none.
     */
    private boolean hasMore = false;
    private int pageIndex = 1;
    private SocialApi<MyGroupEntity> entityRequest;
    private MyGroupAdapter adapter;

    /**
     * Every message stops the refresh spinner; a message whose what is 1103 also requests
     * pageIndex again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    private Toolbar toolBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_group);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        // The views must be looked up before initViews configures them. The adapter must
        // also exist before getData's callback fills it.
        findViews();
        initViews();
        if (loadingView != null)
            loadingView.showLoading();
        getData();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initLayout() {

    }

    private void initViews() {
        setupToolbar(toolBar, "我的聊天室");
        adapter = new MyGroupAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // canLoadMore is cleared before resetting to page 1 so the scroll listener cannot
                // start an append while the refresh runs.
                canLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;
            private int dy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when all of these hold: scrolling has stopped, the last
                // visible row is the last adapter item, no request is running, the previous page
                // was non-empty, and the last scroll step moved down (dy > 0). Example:
                // getItemCount() 21, last visible position 20, dy 12 moves pageIndex from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && canLoadMore && hasMore && dy > 0) {
                    canLoadMore = false;
                    adapter.setFooterState(1103);
                    pageIndex++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position and direction are recorded on every step because onScrollStateChanged
                // receives only the new state.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                this.dy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * A disabled status or a level of 0 is ignored. Otherwise the row whose gid equals the level
     * gets status 3, a review notice is shown, and page 1 is fetched again.
     */
    public void onEvent(LabelStatus status) {
        if (!status.isEnabled()||status.getLevel()==0)
            return;
        for (MyGroupEntity.MyGroupList.MyGroupData data : adapter.getDataList()) {
            if (data.getGid() == status.getLevel()) {
                //Status改为3
                data.setStatus(3);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showInfo("你创建的群已提交后台审核，请耐心等待", "确定");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // With pageIndex at 1, handleSuccess replaces the adapter data through setData instead of
        // appending rows already shown.
        pageIndex = 1;
        getData();
    }

    /**
     * Removes the first row whose gid equals the event code; with no match the list is unchanged
     * but still redrawn.
     */
    public void onEvent(CodeHolder codeHolder) {
        for (MyGroupEntity.MyGroupList.MyGroupData data : adapter.getDataList()) {
            if (data.getGid() == codeHolder.getCode()) {
                // Breaking right after remove keeps the for-each loop from advancing over the
                // modified list, which would throw ConcurrentModificationException.
                adapter.getDataList().remove(data);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the page held in pageIndex and creates the SocialApi on the first call; the
     * callback then chooses between replacing, appending, the empty view and a failure display.
     */
    public void getData() {
        if (entityRequest == null)
            entityRequest = new SocialApi<>();

        entityRequest.requestMyGroups(pageIndex, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((MyGroupEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoadMore = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
            }

            // On a transport failure the spinner stops, then a retryable failure shows in the
            // loading view when there is one, or footer state 1106 otherwise. pageIndex keeps its
            // value, so a retry asks for the same page.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                if (loadingView != null) {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else
                    adapter.setFooterState(1106);
            }

            // Reached from onSuccess with the response cast to MyGroupEntity; a ret of 0 counts as
            // success, and any other ret is shown like an error with ret as its code.
            public void handleSuccess(MyGroupEntity response) {
                super.onSuccess(response);
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (response.getRet() == 0) {
                    if (loadingView != null)
                        loadingView.dismissLoadingView();
                    // On page 1 a non-empty list replaces the adapter data and an empty or missing
                    // one shows the empty-state text; on later pages a returned list is appended.
                    if (pageIndex == 1) {
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0)
                            adapter.setData(response.getData().getList());
                        else {
                            if (loadingView != null)
                                loadingView.showEmpty("你尚未加入任何群聊\n可以自己创建群聊\n或者去聊天室列表找点感兴趣的");
                        }
                    } else if (response.getData() != null)
                        adapter.addData(response.getData().getList());

                    // Example: page 2 returning 10 groups sets footer 1104 and hasMore true; page
                    // 3 returning none sets footer 1105 and hasMore false, which blocks scroll
                    // loads until a later non-empty response.
                    if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else
                        adapter.setFooterState(1106);
                }
            }
        });
    }
}
