/*
 * Shows the paged list of like notifications, marks the "like" chat conversation read when the
 * screen opens, and lets the user clear the list. The flow matches the comment screen but uses
 * request type "0": loadData's callback calls beginLoading, handleResult or handleError, and
 * endLoading, which share firstLoad, lastId and canLoadMore. lastId is both the paging cursor and
 * the id sent when clearing, so 0 means nothing has loaded since the last refresh or delete.
 * onScrolled records the last visible position that onScrollStateChanged checks before fetching
 * the next page.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.MessageLikeAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.entity.chat.ChatMessageEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:点赞
 */
public class MessageLikeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Static tag for API requests and ImageLoader.cancel, shared by every instance of this
     * activity.
     */
    private static String localClassName;

    private MessageLikeAdapter adapter;

    private LinearLayoutManager layoutManager;

    private List<ChatMessageEntity.ChatMessageData> messages;

    private SocialApi<ChatMessageEntity> messageApi;

    //是否首次加载
    private boolean firstLoad=true;

    //最后一个数据item
    private int lastId=0;

    //是否可以加载更多
    private boolean canLoadMore=true;

    //对话框
    private ConfirmDialog confirmDialog;

    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public static final int FOOTVIEW_GET_MORE = 1104;

    /**
     * The adapter receives this handler; a message whose what is 1103 or 1104 runs loadData for
     * the page after lastId, and other codes are ignored.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    loadData();
                    break;
            }
        }
    };
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be bound before initView uses them. messages must exist before
        // the adapter receives it.
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        setSlidrCanBack();
        localClassName=getLocalClassName();
        messages = new ArrayList<>();
        messageApi=new SocialApi<>();
        initView();
        //标记消息已读
        EMConversation conversation=EMClient.getInstance().chatManager().getConversation("like", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatManagerHelper.getInstance().getNotifier().reset();
        loadData();
    }
    /**
     * 初始化视图与监听*/
    private void initView(){
        toolbar.setContentInsetsAbsolute(0,0);
        rl_clean.setVisibility(View.INVISIBLE);
        confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        adapter = new MessageLikeAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the view itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initListener();
    }
    public void initListener(){
        //清空
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.showMessage("确定清空？","确定","取消");
            }
        });
        //点击确定
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged by lastId: 0 means no page has loaded since the last refresh
                // or delete, so only a toast is shown and no request is sent.
                if (lastId!=0){
                    deleteMessages();
                }else {
                    Toast.makeText(MessageLikeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                confirmDialog.dismiss();
            }
        });
        //点击取消
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        //返回
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // lastId at 0 makes handleResult clear the adapter first, so the refreshed page
                // replaces the rows.
                resetPaging();
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Last position at least partly on screen, updated on every scroll step and read when
            // scrolling stops.
            private int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    //加载更多
                    if (newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisiblePosition+1==adapter.getItemCount() &&canLoadMore) {
                        adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                        loadData();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in this check closes the screen.
                    finish();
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
        // Type "0" with lastId as the cursor: "0" requests the first page, any other value the
        // page after that item id.
        messageApi.loadMessageList("0", lastId+"", localClassName, new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                beginLoading();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((ChatMessageEntity) o);
            }

            public void handleResult(ChatMessageEntity response) {
                super.onSuccess(response);
                MessageLikeActivity.this.handleResult(response);
            }

            @Override
            public void onError(Request response, Exception e, int errorCode) {
                handleError(errorCode);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                endLoading();
            }
        });
    }
    //重置页数
    private void resetPaging() {
        lastId=0;
    }

    /**
     * Blocks further scroll-triggered loads until endLoading runs, and shows the full-screen
     * loading view only while firstLoad is set.
     */
    private void beginLoading() {
        try {
            canLoadMore=false;
            if (firstLoad){
                loadingView.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //处理数据
    private void handleResult(ChatMessageEntity response) {
        try {
            // A non-zero ret is handled like a network error, passing ret to showFailed as the
            // error code.
            if (response.getRet()!=0){
                if (firstLoad){
                    loadingView.showFailed(response.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }else {
                    adapter.setFooterState(1106);
                }
            }else {
                //第一次加载
                if (firstLoad){
                    loadingView.dismissLoadingView();
                    firstLoad=false;
                }

                //没数据
                if (response.getData().isEmpty()&&lastId==0){
                    loadingView.showEmptyMessage("暂无内容",true);
                    firstLoad = true;
                }
                //列表没有更多内容
                if (response.getData().size() == 0){
                    adapter.setFooterState(1105);
                    return;
                }
                rl_clean.setVisibility(View.VISIBLE);
                if (lastId==0){
                    adapter.clear();
                    adapter.addData(response.getData());
                    // lastId becomes the last item's id; e.g. a page with ids 58, 51, 44 sets it
                    // to 44, and the next request sends "44".
                    lastId=response.getData().get(response.getData().size()-1).getId();
                }else
                {
                    adapter.addData(response.getData());
                    lastId=response.getData().get(response.getData().size()-1).getId();
                }
                adapter.setFooterState(FOOTVIEW_GET_MORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same split as the non-zero ret branch: full-screen failure with tap-to-retry while firstLoad
     * is set, footer state 1106 otherwise.
     */
    private void handleError(int errorCode) {
        try {
            if (firstLoad){
                loadingView.showFailed(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }else {
                adapter.setFooterState(1106);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onAfter for success and error alike, re-enabling load-more and stopping the
     * refresh spinner.
     */
    private void endLoading() {
        try {
            canLoadMore=true;
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    private void deleteMessages(){
        try {
            // Sends lastId, the id of the last loaded item, as the delete argument; on success the
            // empty view is shown, lastId returns to 0 and the adapter is cleared.
            messageApi.deleteMessages("0",lastId+"", localClassName, new ApiCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onError(Request response, Exception e, int id) {
                    Toast.makeText(MessageLikeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Toast.makeText(MessageLikeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmpty();
                    lastId=0;
                    adapter.clear();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads tagged with this class name and drops pending handler messages whose
        // what is 1103 before releasing references.
        ImageLoader.cancel(localClassName);
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        messageApi=null;
        messages=null;
        adapter=null;
        layoutManager=null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
