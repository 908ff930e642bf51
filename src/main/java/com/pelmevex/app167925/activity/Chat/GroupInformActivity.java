/*
 * Shows a paged list of group notices fetched through SocialApi and opens a different follow-up
 * screen for each notice type. initData binds the views, builds the list and requests page 1. The
 * scroll listener asks for the next page once scrolling stops at the end of the list, and
 * handleGroupInfo replaces or appends items depending on the page number. The fields page,
 * isLoading and hasMore are shared by the scroll listener, the request callbacks and
 * onActivityResult. onActivityResult resets them so the list reloads from page 1 after a join
 * request has been reviewed. Type 2 notices go through checkCanAdd before any screen opens.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.GroupInformAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.CanAddGroupEntity;
import com.pelmevex.app167925.entity.chat.GroupInformData;
import com.pelmevex.app167925.entity.chat.GroupInformEntity;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.squareup.okhttp.Request;

/**
 * 消息界面
 *
 */

public class GroupInformActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;

    private LinearLayoutManager layoutManager;
    private GroupInformAdapter adapter;
    //网络请求
    private SocialApi<GroupInformEntity> groupInfoApi;
    private SocialApi<CanAddGroupEntity> canAddApi;
    /**
     * Page number sent to requestGroupInform. It is incremented before each next-page request and
     * reset to 1 after request 1001 returns OK. While it is 1, a response replaces the adapter
     * data instead of appending to it.
     */
    private int page = 1;//默认显示第一页数据
    /**
     * Set when a request starts and cleared in both the error and the success handler, so the
     * scroll listener cannot start a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Turns false once a page returns fewer than 10 items or none, which stops further paging
     * until onActivityResult sets it true again.
     */
    private boolean hasMore = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks up each
        // required view by id in it. setupViews must run before loadData, because the callback
        // uses the adapter and groupInfoApi it creates.
        setContentView(R.layout.activity_group_inform);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        setupViews();
        // Only the first load shows the loading view; next-page requests from the scroll listener
        // load without it.
        if (loadingView != null) loadingView.showLoading();
        loadData();
    }
    
    /**
     * 页面控件
     */
    private void setupViews() {
        adapter = new GroupInformAdapter(this);
        // With reverseLayout set to true, adapter positions grow from the bottom of the screen
        // upward. The end of the list that triggers paging is therefore at the top.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true );//开启倒序显示
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        groupInfoApi = new SocialApi<>();
        canAddApi = new SocialApi<>();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * RecyclerView 页面状态监听
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = adapter.getItemCount();
                // 停止滚动且最后一项可见时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == totalItemCount
                        && !isLoading && hasMore) {
                    page++;
                    loadData();
                }
            }

            /**
             * RecyclerView 滑动监听
             * @param recyclerView
             * @param dx
             * @param dy
             */
            int lastVisiblePosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new GroupInformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupInformData data) {
                // Type 1 opens the review screen for result 1001 with the apply id. Type 2 checks
                // whether the user can apply to the group again. Type 3 opens the group chat. Any
                // other type is ignored.
                switch (data.getType()){
                    case 1:
                        //申请加群处理
                        Intent intent = new Intent(context, AddGroupCheckActivity.class);
                        intent.putExtra("APPLY_ID",data.getApply_id());
                        startActivityForResult(intent, 1001);
                        break;
                    case 2:
                        //申请加群退回
                        checkCanAdd( data.getGid());
                        break;
                    case 3:
                        // Any exception while reading the group fields, for example from a null
                        // group, is printed and no chat opens.
                        try {
                            //同意加群
                            Intent chatIntent = new Intent(context,ChatActivity.class);
                            chatIntent.putExtra("chatType", 2);
                            chatIntent.putExtra("uid", data.getGroup().getEid());
                            chatIntent.putExtra("nickname", data.getGroup().getName());
                            chatIntent.putExtra("headimagename", data.getGroup().getCover());
                            startActivity(chatIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 验证是否在群里
     */
    private void checkCanAdd(final int groupId) {
        // onSuccess casts the response and forwards it to handleCanAddResult. onError only
        // delegates to the base callback, so a failed check shows nothing on this screen.
        canAddApi.checkGroupCanAdd(groupId, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCanAddResult((CanAddGroupEntity)o);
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
            public void onError(Request request, Exception e, int requestCode) {
                super.onError(request, e, requestCode);
            }

            // With ret 0 and in equal to 1, a toast says the user is already in the group. Any
            // other value of in opens ApplyAddGroupActivity with the server text as tips and the
            // groupId captured from checkCanAdd. Ret 0 with null data does nothing. A non-zero ret
            // shows the server's text.
            public void handleCanAddResult(CanAddGroupEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0) {//请求成功
                        if (data.getData() != null) {
                            if (data.getData().getIn() == 1) {
                                Toast.makeText(context, "您已经在此群中",   Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(context, ApplyAddGroupActivity.class);
                                intent.putExtra("add_tips", data.getData().getText());
                                intent.putExtra("add_gid", groupId);
                                startActivity(intent);
                            }
                        }

                    } else {
                        Toast.makeText(context, data.getText(),   Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * 分页请求群通知列表
     */
    private void loadData() {
        // Set before the request is sent, so a scroll that ends while this page is in flight does
        // not request again.
        isLoading = true;
        groupInfoApi.requestGroupInform(page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleGroupInfo((GroupInformEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Clears isLoading so paging can resume, and shows a failure keyed by requestCode.
            // Retry shows the loading view again and requests the current page value. After a
            // failed next-page attempt, that value is already the incremented number.
            @Override
            public void onError(Request request, Exception e, final int requestCode) {
                super.onError(request, e, requestCode);
                isLoading = false;
                if (loadingView != null) {
                    loadingView.showFailed(requestCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadingView != null) {
                                loadingView.showLoading();
                            }
                            loadData();
                        }
                    });
                }
            }

            // isLoading is cleared before the try block, so an exception while handling the
            // response still leaves paging unblocked.
            public void handleGroupInfo(GroupInformEntity data) {
                isLoading = false;
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0) {
                        //请求成功
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                        }
                        if (data.getData() != null && data.getData().getList() != null) {
                            int size = data.getData().getList().size();
                            if (size > 0) {
                                // Page 1 replaces whatever the adapter holds, which the reload
                                // after request 1001 relies on; later pages are appended.
                                if (page == 1) {
                                    adapter.setData(data.getData().getList());
                                } else {
                                    adapter.addData(data.getData().getList());
                                }
                                // A short page is treated as the last one. For example, 7 items on
                                // page 3 set hasMore false and tell the adapter. Exactly 10 items
                                // keep paging, and a following empty page ends it through the else
                                // branch.
                                if (size < 10) {
                                    hasMore = false;
                                    adapter.setHasMore(false);
                                }
                            } else {
                                hasMore = false;
                                adapter.setHasMore(false);
                            }
                        } else {
                            // A successful response with no data or no list shows the empty state.
                            loadingView.showEmpty();
                        }
                    } else {
                        // A non-zero ret shows a failure keyed by that code. Its retry calls
                        // loadData without first showing the loading view.
                        if (loadingView != null) {
                            loadingView.showFailed(data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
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
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1001 reloads the list. page and hasMore are reset so the
        // first page replaces the list and paging works again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    //申请加群处理后返回
                    page = 1;
                    hasMore = true;
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initLayout() {
        // Light status bar mode is applied below Lollipop and from Marshmallow onward; API levels
        // 21 and 22 keep the default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
       // Back closes the activity directly instead of calling the base implementation.
       finish();
    }

}
