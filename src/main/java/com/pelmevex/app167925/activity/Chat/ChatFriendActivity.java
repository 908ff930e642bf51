/*
 * Shows a paged list of chat friends fetched through SocialApi, with pull-to-refresh, load-more
 * when scrolled to the end, and a confirm dialog that clears the whole list. loadData is the
 * single fetch path: it sends lastId as a cursor, and its success callback replaces the list when
 * lastId is 0 or appends otherwise, then moves lastId to the id of the last item received. The
 * refresh listener, the scroll listener, the retry listeners and ChatFriendHandler all call back
 * into loadData. clearAllFriends empties the local list at once, and it resets lastId only when
 * the server answers with ret 0.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ChatFriendAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.chat.ChatFriendEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatFriendActivity extends BaseActivity implements View.OnClickListener {

    private ImageView finishButton;
    private Toolbar toolbar;
    private TextView clearButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ChatFriendAdapter adapter;
    private List<ChatFriendEntity.ChatFriendData> friends;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily on the first loadData call and reused for every later page.
     */
    private SocialApi<ChatFriendEntity> friendListRequest;
    /**
     * Passed to the adapter at construction so that the adapter can post a message that starts the
     * next page load.
     */
    private ChatFriendHandler handler = new ChatFriendHandler(this);
    /**
     * Paging cursor shared by loading and deleting; 0 means start from the first page, and after a
     * page whose last item has id 33 the next request sends 33.
     */
    private int lastId = 0;
    /**
     * Gates the scroll-triggered load-more together with the footer-position check.
     */
    private boolean hasMore = true;
    private ConfirmDialog confirmDialog;
    private SocialApi<BaseResultEntity> deleteRequest;

    @Override
    protected void initLayout() {

    }

    /**
     * Builds the views and the adapter, wires the listeners, then issues the first request with
     * lastId still 0.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_friend);

        finishButton = (ImageView) findViewById(R.id.iv_finish);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tool_bar);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        toolbar.setContentInsetsAbsolute(0, 0);//去掉默认的内边距，让view填充
        setSlidrCanBack();

        // 设置下拉刷新进度条的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The same list instance is held by the adapter, so changing it and then calling
        // notifyDataSetChanged is how the rows update.
        friends = new ArrayList<>();
        adapter = new ChatFriendAdapter(this, friends,handler);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        initView();

        loadData();
        // The loading view is shown after the request is issued; the callbacks later hide it or
        // switch it to the failed or empty state.
        if (loadingView != null){
            loadingView.showLoading();
        }
    }

    private void initView() {
        finishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the success branch clear the old rows instead of
                // appending to them.
                lastId = 0;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so that it holds the last visible adapter position when
            // scrolling stops.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The footer counts as an item, so with 20 friends getItemCount is 21 and
                    // load-more starts only when position 20 is visible.
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && hasMore) {
                        // 1103: footer shows loading more
                        adapter.setFooterState(1103);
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
    }

    private void loadData() {
        if (friendListRequest == null) {
            friendListRequest = new SocialApi<>();
        }
        // Sends the current cursor, so a refresh asks for the first page and a load-more asks for
        // the page after lastId.
        friendListRequest.loadJiaoyouMessages( lastId,new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // Casts the untyped result and forwards it to the typed overload below.
                onSuccess((ChatFriendEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh spinner when the request finishes; the null and
                // isRefreshing checks avoid touching it needlessly.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // With a loading view the failure is shown full screen with a retry that reloads
                // using the current lastId; without one only the footer reports it.
                if (loadingView != null){
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }else {
                    // 1106: footer shows load failure
                    adapter.setFooterState(1106);
                }
            }

            public void onSuccess(ChatFriendEntity data) {
                super.onSuccess(data);
                // A non-zero ret is handled like a network error, and ret itself is passed as the
                // error code.
                if (data.getRet() != 0) {
                    if (loadingView != null){
                        loadingView.showFailed(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if(loadingView != null){
                        loadingView.hide();
                    }
                    // A null or empty page is treated as the end of the list.
                    if (data.getData() != null && data.getData().size() > 0) {
                        // lastId 0 means a first load or a refresh, so the earlier rows are
                        // dropped before the new ones are added.
                        if (lastId == 0) {
                            friends.clear();
                        }
                        clearButton.setVisibility(View.VISIBLE);
                        friends.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        // 1104: footer back to idle
                        adapter.setFooterState(1104);
                        // Advances the cursor to the id of the last item in this page, for example
                        // 40 after a page of ids 38, 39 and 40.
                        lastId = data.getData().get(data.getData().size() - 1).getId();
                    }
                    else {
                        // 1105: no more data
                        adapter.setFooterState(1105);
                        // only the footer left and it is of type 1203: the list is empty
                        if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyWithResImage(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_clear:
                // The dialog is built once and reused; its button listeners are set again on every
                // show.
                if (confirmDialog == null){
                    confirmDialog = new ConfirmDialog(this);
                }
                confirmDialog.showInfo("确定清空？","确定","取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAllFriends();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Asks the server to delete the messages, passing the current cursor, and clears the local
     * rows right after the request is issued.
     */
    private void clearAllFriends() {
        if (deleteRequest == null) {
            deleteRequest = new SocialApi<>();
        }
        deleteRequest.deleteJiaoyouMessages(lastId, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Casts the untyped result and forwards it to the typed overload below.
                onSuccess((BaseResultEntity) o);
            }

            @Override
            public void onBefore(Request Request) {
                super.onBefore(Request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                // The failure screen's retry repeats the whole delete.
                if (loadingView != null){
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearAllFriends();
                        }
                    });
                }
            }

            public void onSuccess(BaseResultEntity data) {
                super.onSuccess(data);
                // Only ret 0 resets the cursor and hides the clear button; any other ret leaves
                // both as they were, even though the local rows are already gone.
                if (data.getRet() == 0) {
                    Toast.makeText(ChatFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    if (loadingView != null){
                        loadingView.showEmptyWithResImage(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                    }
                    // Resetting the cursor makes the next load start from the first page and
                    // replace the list.
                    lastId = 0;
                    clearButton.setVisibility(View.GONE);
                    if (loadingView != null){
                        // Tapping the empty screen reloads the first page.
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }
            }

        });
        // Runs right after the delete request is issued, without waiting for its result.
        friends.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the RecyclerView and drops both request objects when the
        // activity is destroyed.
        recyclerView.setAdapter(null);
        friendListRequest = null;
        deleteRequest = null;
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly, without calling the superclass.
        finish();
    }

    /**
     * Receives messages from the adapter; message 1103 triggers loadData, which continues from the
     * current lastId.
     */
    public class ChatFriendHandler extends Handler {
        private WeakReference<ChatFriendActivity> activityRef;

        ChatFriendHandler(ChatFriendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                // 1103: the adapter asks for the next page
                if (msg.what == 1103) {
                    loadData();
                }
            }
        }
    }
}
