/*
 * Shows a scrolling list of message entries fetched through MemberApi, with pull-to-refresh,
 * offset-based load-more, and a confirm dialog that asks the server to delete messages and empties
 * the list on success. initData sets and binds the layout, then initView wires the refresh
 * listener, the scroll listener and the buttons, and fires the first loadData. The fields page,
 * loadingMore and noMore are shared by the listeners and the request callback. Refresh sets page
 * to 0, and the scroll listener sets it to the number of loaded rows. The callback treats page 0
 * as a first load, which replaces the list and gets the full-screen failure view.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.MessageListAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.my.ResultTipMessageEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

public class ForumMessageActivity extends BaseActivity {

    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    /**
     * Created once in initView and reused for the first load, every refresh and every load-more.
     */
    MemberApi<ResultTipMessageEntity> tipMessageRequest;
    MessageListAdapter messageAdapter;
    /**
     * An offset sent to the server as a string, not a page number. It is 0 for a first load or
     * refresh; after a load-more it equals the number of rows already shown. The callbacks test
     * page == 0 to choose between replacing and appending.
     */
    int page = 0;
    Context context;
    /**
     * Lets onBefore show the full-screen loading view for the first request only; later requests
     * show only the swipe spinner or the footer.
     */
    private boolean firstLoad = true;
    /** True while a load-more request started from the scroll listener is in flight. */
    private boolean loadingMore = false;
    /** True once the last batch held fewer than 10 rows, so there is nothing more to load. */
    private boolean noMore = false;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before initView, because initView uses the bound views
        // straight away.
        setContentView(R.layout.activity_forum_message);
        //使用butterknife绑定布局控件
        ButterKnife.bind(this);
        //右滑退出
        setSlidrCanBack();
        //初始化当前Activity
        context = this;
        //初始化当前Activity
        initView();
    }


    /**
     * 初始化当前Activity
     */
    private void initView() {
        // Both request objects and the adapter must exist before the loadData call at the end of
        // this method, since its callbacks use the adapter.
        tipMessageRequest = new MemberApi<>();
        clearMessageRequest = new MemberApi<>();
        // The adapter is given the handler below, whose TRYAGAIN message reruns loadData.
        messageAdapter = new MessageListAdapter(this, handler);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes the result replace the list instead of being
                // appended.
                page = 0;
                loadData();
            }
        });
        recyclerView.setAdapter(messageAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the last adapter item in view, no
                // load-more is in flight, and the last batch was full. Example: 10 rows plus the
                // footer give itemCount 11, so when position 10 is visible the offset becomes 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore && !noMore
                        && (lastVisiblePosition + 1) == messageAdapter.getItemCount()) {
                    // Set before the request so that later idle events cannot start a second load;
                    // onAfter clears it.
                    loadingMore = true;
                    messageAdapter.setFooterState(1);
                    //以已加载的条数（不含底部栏）作为偏移量
                    page = messageAdapter.getItemCount() - 1;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updated on every scroll so the idle check above compares against the latest
                // visible position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadData();
        //关闭当前页面
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除消息提醒
                showClearDialog();
            }
        });
    }

    /**
     * 清空消息列表
     */
    MemberApi<SimpleReplyEntity> clearMessageRequest;

    /**
     * Requests one batch at the current offset. The callbacks use page to decide whether to
     * replace or append the rows, and how to show a failure.
     */
    private void loadData() {
        tipMessageRequest.loadMessageList(2, "" + page, new ApiCallback() {

            @Override
            public void onSuccess(Object resultEntity) {
                handleResult((ResultTipMessageEntity) resultEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (firstLoad) {
                    loadingView.showLoading();
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the refresh spinner and reopens load-more once the request has finished.
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                Toast.makeText(context, getResources()
                        .getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                // A failed load-more keeps the rows on screen and only sets footer state 3. A
                // failed first load or refresh also shows the full-screen failure view with a
                // retry.
                messageAdapter.setFooterState(3);
                if (page == 0) {
                    loadingView.showFailed(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // page is still 0 here, so the retry replaces the list again.
                            loadData();
                        }
                    });
                }
            }

            // On ret 0 the rows are shown. Any other ret is handled like a network failure and
            // passed to showFailed as the code.
            public void handleResult(ResultTipMessageEntity resultEntity) {
                super.onSuccess(resultEntity);
                loadingView.dismissLoading();
                int ret = resultEntity.getRet();
                if (ret == 0) {
                    int count = resultEntity.getData().size();
                    // A first load or refresh drops the old rows before adding the new batch; a
                    // load-more appends.
                    if (page == 0) {
                        messageAdapter.clear();
                    }
                    messageAdapter.addData(resultEntity.getData());
                    // Example: a batch of 10 keeps load-more enabled, while a batch of 7 sets
                    // noMore and footer state 2.
                    updateLoadState(count);
                } else {
                    messageAdapter.setFooterState(3);
                    if (page == 0) {
                        loadingView.showFailed(false, ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets page before retrying so the retry replaces the list even
                                // if page has moved since.
                                page = 0;
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A batch of 10 or more counts as full, so more may follow. Fewer than 10, including 0, stops
     * load-more until a refresh returns a full batch. size() is never negative, so one branch
     * always runs.
     */
    private void updateLoadState(int count) {
        if (count >= 10) {
            noMore = false;
            messageAdapter.setFooterState(1);
        } else if (count >= 0 && count < 10) {
            noMore = true;
            messageAdapter.setFooterState(2);
        }
    }

    /**
     * Given to the adapter. A message with what TRYAGAIN reruns loadData with the current page.
     * Returning false leaves the message to the Handler's own handleMessage as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadData();
                    break;
            }
            return false;
        }
    });
    public static final int TRYAGAIN = 0x01;


    /**
     * Opens a confirm dialog that touches outside cannot dismiss; only the OK button sends the
     * delete request.
     */
    private void showClearDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showInfo(context.getString(R.string.isclear),
                context.getString(R.string.sure),
                context.getString(R.string.cancel));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // itemCount minus the footer row is the number of loaded rows. With none loaded,
                // only a toast is shown and no request is sent.
                if (messageAdapter.getItemCount() - 1 != 0) {
                    // The id comes from the adapter's getMessageItem. On ret 0 the list is emptied
                    // locally without a reload, and page and noMore keep their old values until
                    // the next refresh.
                    clearMessageRequest.deleteMessage(2, messageAdapter.getMessageItem().getMid(), new ApiCallback() {

                        @Override
                        public void onSuccess(Object resultEntity) {
                            handleClearResult((SimpleReplyEntity) resultEntity);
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
                        public void onError(Request request, Exception e, int code) {
                            Toast.makeText(context, getResources()
                                    .getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                        }

                        public void handleClearResult(SimpleReplyEntity resultEntity) {
                            super.onSuccess(resultEntity);
                            int ret = resultEntity.getRet();
                            if (ret == 0) {
                                messageAdapter.clear();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "暂无消息", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, the same as the close button.
        finish();
    }
}
