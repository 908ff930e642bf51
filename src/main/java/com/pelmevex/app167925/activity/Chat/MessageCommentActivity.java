/*
 * Shows the paged list of comment notifications, marks the "comment" chat conversation read when
 * the screen opens, and lets the user clear the list. initData builds the views and adapter, then
 * loadData asks SocialApi for a page of type "1" starting after lastId. The callback's
 * handleResult shows the first page, appends later ones or reports errors, and moves lastId to the
 * last item's id. Pull-to-refresh resets lastId to 0 so the next result replaces the list, while
 * scrolling to the end or a handler message fetches the next page. firstLoad, lastId and
 * canLoadMore are shared by every callback and decide whether failures use the full-screen loading
 * view or the list footer.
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
import com.pelmevex.app167925.activity.Chat.adapter.MessageCommentAdapter;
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
 * Describe:评论
 */
public class MessageCommentActivity extends BaseActivity {

    /**
     * Tag passed with each API request and to ImageLoader.cancel in onDestroy; being static, every
     * instance shares the value last written in initData.
     */
    private static String localClassName;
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


    private MessageCommentAdapter adapter;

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
     * The adapter is given this handler; a message whose what is 1103 or 1104 runs loadData for
     * the page after lastId, and any other code is ignored.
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
        // Views must be bound before initView touches them. messages must exist before
        // the adapter is built, because the adapter receives this list.
        setContentView(R.layout.activity_message_comment);
        ButterKnife.bind(this);
        setSlidrCanBack();
        localClassName=getLocalClassName();
        messages = new ArrayList<>();
        messageApi=new SocialApi<>();
        initView();
        //标记消息已读
        EMConversation conversation=EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true);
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
        adapter = new MessageCommentAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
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
                // Emptiness is judged by the adapter's current list, so an empty list only shows a
                // toast and sends no request; the dialog is dismissed in both cases.
                if (adapter.getDataList().size()>0){
                    deleteMessages();
                }else {
                    Toast.makeText(MessageCommentActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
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
                // With lastId at 0, handleResult clears the adapter before adding the result, so a
                // refresh replaces the rows instead of appending to them.
                resetPaging();
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    //加载更多
                    if ((layoutManager.findLastCompletelyVisibleItemPosition()+1)==adapter.getItemCount()&&newState==RecyclerView.SCROLL_STATE_IDLE&&canLoadMore){
                        adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                        loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        // Type "1" with lastId as the cursor: "0" asks for the first page, any other value for the
        // page after that item id.
        messageApi.loadMessageList("1", lastId+"", localClassName, new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoadMore=false;
                if (firstLoad){
                    loadingView.showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The cast expects SocialApi to deliver a ChatMessageEntity; the inner
                // handleResult runs the base onSuccess before passing the entity to the activity's
                // handleResult.
                handleResult((ChatMessageEntity) o);
            }

            public void handleResult(ChatMessageEntity response) {
                super.onSuccess(response);
                MessageCommentActivity.this.handleResult(response);
            }

            @Override
            public void onError(Request response, Exception e, int errorCode) {
                try {
                    // Only a failure before any page has loaded uses the full-screen failure view
                    // with tap-to-retry; after that, errors set footer state 1106 and the loaded
                    // rows stay.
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
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Runs after success and error alike, so the next scroll to the end can
                    // request again, and the refresh spinner stops whichever path ran.
                    canLoadMore=true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }
    //重置页数
    private void resetPaging() {
        lastId=0;
    }
    //处理数据
    private void handleResult(ChatMessageEntity response) {
        // A non-zero ret is treated like a network error, with ret passed to showFailed as the
        // error code.
        if (response.getRet()!=0){  //返回错误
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
        }
        else { //正确获取数据
            //第一次加载
            if (firstLoad){
                loadingView.dismissLoadingView();
                // firstLoad stays false for the life of this screen, so later failures go to the
                // footer.
                firstLoad=false;
            }

            //列表没有更多内容
            if (response.getData().size() == 0){
                adapter.setFooterState(1105);
                if (lastId==0){
                    loadingView.showEmpty();
                }
                return;
            }
            rl_clean.setVisibility(View.VISIBLE);
            if (lastId==0){
                adapter.clear();
                adapter.addData(response.getData());
                // lastId becomes the id of the page's last item, the cursor for the next request;
                // e.g. a page with ids 58, 51, 44 sets lastId to 44 and the next loadData sends
                // "44".
                lastId=response.getData().get(response.getData().size()-1).getId();
            }else
            {
                adapter.addData(response.getData());
                lastId=response.getData().get(response.getData().size()-1).getId();
            }
            adapter.setFooterState(FOOTVIEW_GET_MORE);
        }
    }

    /**
     * 清空列表
     */
    private void deleteMessages(){
        // The id sent comes from the adapter's getDeleteId; on success the empty view is shown,
        // lastId goes back to 0 and the adapter is cleared, so the next load starts from the first
        // page.
        messageApi.deleteMessages("1",adapter.getDeleteId()+"", localClassName, new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request response, Exception e, int id) {
                Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Toast.makeText(MessageCommentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                loadingView.showEmpty();
                lastId=0;
                adapter.clear();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads tagged with this class name and drops pending handler messages whose
        // what is 1103 before releasing the references.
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
