/*
 * Lists the messages in which the user was @-mentioned, with paging, pull to refresh and a
 * clear-all action. On open it marks the "qianfan_at" conversation as read, clears the at-message
 * unread count and loads the first page. Pages are fetched through SocialApi, with lastMessageId
 * as the cursor: 0 asks for the first page, and any other value is the id of the last item already
 * shown. canLoadMore blocks scroll-triggered loads while a request is in flight. firstLoad decides
 * whether an error fills the whole screen or only changes the list footer. The adapter receives
 * the handler, which calls loadData again whenever it gets FootView_GET_DATA_AGAIN.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.MessageAtAdapter;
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
 * 消息 @
 */

public class MessageAtActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    private List<ChatMessageEntity.ChatMessageData> messageList;
    private MessageAtAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean firstLoad = true;
    private SocialApi<ChatMessageEntity> apiClient;

    /**
     * Set in initData. It tags every API call and image request so that onDestroy can cancel the
     * image requests by this tag.
     */
    private static String localClassName;

    /**
     * A value of 0 means either that no page has loaded yet or that the list was reset. The clear
     * dialog treats 0 as an empty list.
     */
    private int lastMessageId = 0;

    /**
     * Cleared in onBefore and set again in onAfter, so scrolling to the end cannot start a second
     * request while one is running.
     */
    private boolean canLoadMore = true;

    private ConfirmDialog clearDialog;

    /**
     * Used both as the handler's message code and as a footer state passed to the adapter.
     */
    public static final int FootView_GET_DATA_AGAIN = 1103; // 再次获取数据

    /**
     * Created while the activity is being constructed, so it handles messages on the main thread,
     * where loadData may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FootView_GET_DATA_AGAIN) {
                loadData();
            }
        }
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_at);
        ButterKnife.bind(this);
        setSlidrCanBack();
        localClassName = getLocalClassName();
        messageList = new ArrayList<>();
        apiClient = new SocialApi<ChatMessageEntity>();

        initView();
        //查看列表后清除未读
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("qianfan_at", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatManagerHelper.getInstance().getAtMessageHelper().clearUnread();
        loadData();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // The dialog must exist before initListener, which is called at the end of initView,
        // attaches its button listeners.
        clearDialog = new ConfirmDialog(MessageAtActivity.this, R.style.DialogTheme);

        // The adapter is given messageList and the handler, which it can use to ask for another
        // page.
        adapter = new MessageAtAdapter(this, messageList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        initListener();
    }


    public void initListener() {
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.showInfo("确定清空所有消息？", "确定", "取消");
            }
        });

        // Deletion is only sent once at least one non-empty page has set lastMessageId; otherwise
        // a "list is empty" toast is shown. The dialog closes in both cases.
        clearDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastMessageId != 0) {
                    deleteAllMessages();
                } else {
                    Toast.makeText(MessageAtActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                clearDialog.dismiss();
            }
        });

        clearDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });

        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor goes back to 0 so the response replaces the list instead of being
                // appended to it.
                resetPaging();

                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 布局完成后的最后一条 position = itemCount - 1
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;

                // The next page is requested only after scrolling stops with the last item fully
                // in view, and only when no request is running.
                if (lastVisibleItem == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 用户手指离开屏幕 滚动状态停止
                    if (canLoadMore) {
                        adapter.setFooterState(FootView_GET_DATA_AGAIN);

                        loadData(); // 请求新数据
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadData() {
        // The cursor is sent as a string, so the first page sends "0".
        apiClient.loadMessageList("2", lastMessageId+"", localClassName, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleLoadResult((ChatMessageEntity) t);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoadMore = false;
                // The full-screen loading view appears only before the first success; later pages
                // show progress through the footer.
                if (firstLoad) {
                    loadingView.showLoading();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
                // The pull-to-refresh spinner is stopped here, in the same place as canLoadMore is
                // restored, so it ends when the request ends.
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                // Before any success, the error takes over the whole screen with a tap-to-retry.
                // After that, only the footer changes to 1106 and the list stays.
                if (firstLoad) {
                    loadingView.showFailed(errorNo);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            // super.onSuccess runs before the result is handled, in the same way as in the delete
            // callback.
            public void handleLoadResult(ChatMessageEntity entity) {
                super.onSuccess(entity);
                handleMessageResult(entity);
            }
        });
    }

    private void resetPaging() {
        lastMessageId = 0;
    }

    private void handleMessageResult(ChatMessageEntity entity) {
        // A non-zero ret is handled like a network error: a full-screen failure with retry on the
        // first load, otherwise footer 1106.
        if (entity.getRet() != 0) {
            if (firstLoad) {
                loadingView.showFailed(entity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                adapter.setFooterState(1106);
            }
        } else {
            if (firstLoad) {
                loadingView.dismissLoadingView();
                firstLoad = false;
            }

            if (entity.getData().size() != 0) {
                //加载数据后 展示一键清空的按钮
                tvClean.setVisibility(View.VISIBLE);

                // Both branches append the page and move the cursor to its last item's id. A zero
                // cursor, meaning a refresh or the first page, also clears the old rows first. For
                // example, if a page ends with id 40, the next request sends "40".
                if (lastMessageId == 0) {
                    // 新的数据集，清空原数据
                    adapter.clearData();

                    adapter.addData(entity.getData());
                    lastMessageId = entity.getData().get(entity.getData().size() - 1).getId();
                } else {
                    adapter.addData(entity.getData());
                    lastMessageId = entity.getData().get(entity.getData().size() - 1).getId();
                }
                adapter.setFooterState(1104);
            } else {
                // An empty page at cursor 0 means there are no mentions at all, so the clear
                // button is hidden and the empty view is shown. An empty page later means the end
                // of the list was reached.
                if (lastMessageId == 0) {
                    //加载数据后 隐藏一键清空的按钮
                    tvClean.setVisibility(View.GONE);

                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                } else {
                    // 没有更多数据了
                    adapter.setFooterState(1105);
                }
            }
        }
    }

    private void deleteAllMessages() {
        // The ids currently held by the adapter are turned into a string and sent in one request.
        apiClient.deleteMessages("2", adapter.getMessageIds()+"", localClassName, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleDeleteResult((ChatMessageEntity) t);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                // On failure only a toast is shown; the list and the cursor stay as they were.
                Toast.makeText(MessageAtActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            // Only ret 0 changes the screen: it shows the empty view, hides the clear button,
            // resets the cursor and empties the adapter. Any other ret leaves everything unchanged
            // with no message.
            public void handleDeleteResult(ChatMessageEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    Toast.makeText(MessageAtActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                    //删除成功 隐藏一键清空的按钮
                    tvClean.setVisibility(View.GONE);
                    resetPaging();
                    adapter.clearData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending image loads for this screen are cancelled and any queued reload message is
        // removed, so the handler cannot call loadData after destruction.
        ImageLoader.cancelTag(localClassName);
        handler.removeMessages(FootView_GET_DATA_AGAIN);

        apiClient = null;
        messageList = null;
        adapter = null;
        layoutManager = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
