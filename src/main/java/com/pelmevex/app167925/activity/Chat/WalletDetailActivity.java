/*
 * Shows the wallet message list as pages fetched through SocialApi, sending the id of the last
 * message received as the cursor for the next page. The first page loads behind the full-screen
 * loadingView; once one response succeeds, later failures only change the adapter's footer.
 * Pull-to-refresh resets the cursor so the next page replaces the list. Scrolling to the last row
 * loads more while canRequest and hasMoreData allow it, and the adapter can ask for a reload
 * through RefreshHandler. Opening the screen also marks a fixed chat conversation as read and
 * resets the notifier.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.WalletDetailAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.RequestManager;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.entity.chat.WalletEntity;
import com.pelmevex.app167925.util.IntentUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity {

    /**
     * Footer state set while the next page loads; it is also the message what that RefreshHandler
     * answers with a reload.
     */
    public static final int FootView_GET_DATA_AGAIN = 1103;
    /**
     * Static, set in initData from the local class name; it tags each request so onDestroy can
     * cancel them.
     */
    private static String activityName;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    private WalletDetailAdapter adapter;
    private List<WalletEntity.WalletDetailData.WalletMessageData> walletMessages;
    private LinearLayoutManager layoutManager;
    private SocialApi<WalletEntity> requestClient;
    private ConfirmDialog loadingDialog;
    /**
     * True until the first successful response; it decides whether a failure shows the full-screen
     * failed view or only a footer state.
     */
    private boolean isFirstLoad = true;
    /**
     * Id of the last message in the latest non-empty page, sent as the paging cursor; 0 means the
     * first page, and a page received at 0 replaces the list instead of appending to it.
     */
    private int lastMessageId = 0;
    /**
     * False from onBefore until onAfter of a request, so the scroll listener does not start a
     * second request meanwhile.
     */
    private boolean canRequest = true;
    /**
     * False after an empty page is received; pull-to-refresh sets it back.
     */
    private boolean hasMoreData = true;
    /**
     * Filled from each successful response; rl_clean opens it, or shows a toast while it is still
     * empty.
     */
    private String detailUrl = "";
    /**
     * Passed to the adapter in initView so the adapter can post messages back to this activity.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        setSlidrCanBack();
        activityName = getLocalClassName();
        walletMessages = new ArrayList<>();
        requestClient = new SocialApi<>();
        initView();
        // The final true argument lets getConversation create the conversation if it does not
        // exist yet, so the mark-as-read call below has an object to act on.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("qianfan_gold_pocket",
                EMConversation.EMConversationType.Chat, true);
        //指定会话消息未读数清零
        conversation.markAllMessagesAsRead();
        ChatManagerHelper.getInstance().getNotifier().reset();
        // Runs after initView so the adapter, dialog and listeners exist before the first response
        // arrives.
        loadData();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0,0);
        loadingDialog = new ConfirmDialog(this, R.style.DialogTheme);
        adapter = new WalletDetailAdapter(this, walletMessages,handler);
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

    @Override
    protected void initLayout() {

    }

    @OnClick({R.id.rl_finish, R.id.rl_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
               finish();
                break;
            case R.id.rl_clean:
                if (!StringUtils.isEmpty(detailUrl)){
                    IntentUtils.openUrl(context, detailUrl,null);
                }else {
                    Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void initListener() {
        loadingDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A toast is shown when no page has been loaded yet (lastMessageId is 0); the
                // dialog is dismissed in either case.
                if (lastMessageId != 0) {
                    onEmptyRetry();
                } else {
                    Toast.makeText(WalletDetailActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
        loadingDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting lastMessageId to 0 makes showWalletData clear the adapter before
                // adding the new first page, and re-enables scroll loading.
                resetPage();
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisiblePosition comes from onScrolled. A load starts only when scrolling
                // stops with the final adapter row visible (e.g. 21 items with position 20
                // showing), no request is in flight, and the last page was not empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisiblePosition+1) == adapter.getItemCount() && canRequest && hasMoreData) {
                    adapter.setFooterState(FootView_GET_DATA_AGAIN);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void onEmptyRetry() {

    }

    private void loadData() {
        // lastMessageId is sent as a string, and activityName serves as the request tag.
        requestClient.loadGoldList(lastMessageId + "", activityName, new ApiCallback<WalletEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    canRequest = false;
                    if (isFirstLoad){
                        loadingView.showLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    canRequest = true;
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Handled the same way as a non-zero ret in showWalletData: before any success,
                // the failed view offers a tap that retries with the unchanged cursor; afterwards
                // only the footer moves to state 1106.
                if (isFirstLoad){
                    loadingView.showFailed(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                }else {
                    adapter.setFooterState(1106);
                }

            }

            @Override
            public void onSuccess(WalletEntity walletEntity) {
                super.onSuccess(walletEntity);
                showWalletData(walletEntity);
            }
        });
    }

    private void showWalletData(WalletEntity walletEntity) {
        try {
            // A non-zero ret is handled like a transport error.
            if (walletEntity.getRet() != 0) {
                if (isFirstLoad){
                    loadingView.showFailed(walletEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                }else {
                    adapter.setFooterState(1106);
                }

            } else {
                // Once cleared, isFirstLoad stays false for the life of the activity, even across
                // pull-to-refresh.
                if (isFirstLoad) {
                    loadingView.dismissLoadingView();
                    isFirstLoad = false;
                }
                detailUrl = walletEntity.getData().getDetail_url();
                Log.e("wallet","url"+detailUrl);
                if (walletEntity.getData().getList().size() != 0) {
                    // At cursor 0 the list is cleared first, so a refresh replaces the old rows;
                    // either way the cursor moves to the id of the page's last item, e.g. a page
                    // ending with id 57 makes the next request send "57".
                    if (lastMessageId == 0) {
                        adapter.clear();
                        adapter.addData(walletEntity.getData().getList());
                        lastMessageId = walletEntity.getData().getList().get(walletEntity.getData().getList().size() - 1).getId();
                    } else {
                        adapter.addData(walletEntity.getData().getList());
                        lastMessageId = walletEntity.getData().getList().get(walletEntity.getData().getList().size() - 1).getId();
                    }
                    adapter.setFooterState(1104);
                } else {
                    // An empty page stops further scroll loads until a refresh; the empty view
                    // appears when the adapter holds no items, or holds one item of view type
                    // 1203.
                    adapter.setFooterState(1105);
                    hasMoreData = false;
                    if (adapter.getItemCount() == 0) {
                        loadingView.showEmpty(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n都会在这里收到消息哦", true);
                    } else if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                        loadingView.showEmpty(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n都会在这里收到消息哦", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged with activityName, then drops references and detaches
        // the adapter from the RecyclerView.
        RequestManager.cancelTag(activityName);
        layoutManager = null;
        handler = null;
        requestClient = null;
        recyclerView.setAdapter(null);
    }

    private void resetPage() {
        lastMessageId = 0;
        hasMoreData = true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity in
     * memory.
     */
    private class RefreshHandler extends Handler {

        private WeakReference<WalletDetailActivity> activityRef;

        RefreshHandler(WalletDetailActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WalletDetailActivity activity = activityRef.get();
            // When the activity is gone or finishing, every pending message and callback is
            // dropped instead of handled.
            if (activity != null && !activity.isFinishing()) {
                if (msg.what == FootView_GET_DATA_AGAIN) {
                    loadData();
                }
            }else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
