/*
 * Shows every member of a chat group in a five-column grid, loading pages from
 * SocialApi.getGroupMembers, and offers a keyword search in a separate overlay list. initData
 * reads the group id and counts from the intent, binds views, builds adapters and listeners in
 * initViews, and then fetches page 1. Pull-to-refresh resets page to 1, and scrolling to the end
 * asks for the next page. The scroll listener and the request callbacks share page, canLoadMore
 * and isEnd, so no new page is requested while one is in flight or after the last one. Bus events
 * for added or removed members change the adapter and groupNum locally, without a refetch.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ContactSearchAdapter;
import com.pelmevex.app167925.activity.Chat.adapter.GroupMembersAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.GroupMembersEntity;
import com.pelmevex.app167925.event.model.ContactsGroup;
import com.pelmevex.app167925.event.model.ContactsPage;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {
    private RecyclerView memberRecyclerView; // 成员列表
    private RecyclerView searchRecyclerView; // 搜索列表
    private LinearLayout searchLayout;
    private RelativeLayout searchBarLayout;
    private TextView cancelButton;
    private SwipeRefreshLayout refreshLayout;
    private EditText searchEditText;
    private Toolbar toolBar;
    private GroupMembersAdapter membersAdapter;
    private ContactSearchAdapter searchAdapter;
    private InputMethodManager inputMethodManager;
    private GridLayoutManager gridLayoutManager;
    private int groupId;
    private int isAdmin; //判断是否是群主
    private int groupNum; //群成员数量
    private int groupMaxNum; //最大群成员数量
    private final int pageSize = 500;
    /**
     * One-based page index sent with every getData request; refresh resets it to 1 and the scroll
     * listener increments it before asking for the next page.
     */
    private int page = 1;
    /**
     * Created at field initialisation, so it already exists when initViews hands it to the members
     * adapter; it also carries the debounced search message with what = 1.
     */
    private WeakHandler handler = new WeakHandler(this);
    private SocialApi<GroupMembersEntity> groupMembersApi;
    /**
     * Cleared in onBefore and set again in onAfter of each getData request, so the scroll listener
     * does not start another page while one is in flight.
     */
    private boolean canLoadMore = true;
    /**
     * Mirrors the last response's is_end flag, where nonzero means no further pages; the page-1
     * response after a refresh overwrites it.
     */
    private boolean isEnd = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        setSlidrCanBack();
        findViews();
        // Paired with the unregister in onDestroy. Registration happens before the groupId check,
        // so the early-finish path also relies on onDestroy to unregister.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            isAdmin = getIntent().getIntExtra("is_admin", 0);
            groupNum = getIntent().getIntExtra("groupNum", 0);
            groupMaxNum = getIntent().getIntExtra("groupMaxNum", 0);
        }

        // A missing "groupId" extra makes getIntExtra return 0, which counts as no group: the
        // screen closes before any view setup or request.
        if (groupId == 0) {
            this.finish();
            return;
        }
        // Covers the screen for the first load until handleSuccess calls restoreView or an error
        // replaces it with loadingError.
        if (loadingView != null){
            loadingView.setViewVisibility(true);
        }
        initViews();
        getData();
    }

    /**
     * 设置控件
     */
    private void findViews() {
        // Binds the views. This must run before initViews, which uses all of them.
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        searchRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        memberRecyclerView = (RecyclerView) findViewById(R.id.listview);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search_contacts);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        searchEditText = (EditText) findViewById(R.id.edit_contacts_name);
        searchBarLayout = (RelativeLayout) findViewById(R.id.rl_search);
        cancelButton = (TextView) findViewById(R.id.cancel);
    }

    /***
     * 初始化界面
     */
    private void initViews() {
        setupToolbar(toolBar, "全部群成员");
        // Set up a OnRefreshListener
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page; because handleSuccess clears the adapter when page
                // is 1, the list is replaced instead of appended to.
                page = 1;
                getData();
            }
        });
        //设置 GridLayoutManager的跨度
        gridLayoutManager = new GridLayoutManager(this, 5);
        // Items of view type 1203 or 3 take the full row of 5 spans and every other item takes one
        // cell, so members are laid out five to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (membersAdapter.getItemViewType(position) == 1203 || membersAdapter.getItemViewType(position) == 3) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        memberRecyclerView.setLayoutManager(gridLayoutManager);
        // With the handler, the adapter can post messages; WeakHandler answers what = 1103 by
        // calling getData for the current page.
        membersAdapter = new GroupMembersAdapter(this, groupId, handler, isAdmin, groupNum, groupMaxNum);
        memberRecyclerView.setAdapter(membersAdapter);
        membersAdapter.setOnSearchClickListener(new GroupMembersAdapter.OnSearchClickListener() {
            @Override
            public void OnClick() {
                //搜所按钮
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                showKeyboard();
            }
        });
        memberRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next-page load starts only when scrolling settles with the last adapter item
                // fully visible. For example, with 26 items a last completely visible index of 25
                // gives 25 + 1 == 26.
                int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = membersAdapter.getItemCount();
                if (lastVisibleItem + 1 == totalItemCount && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && !isEnd) {
                        // The footer shows state 1103 while the next page loads; handleSuccess
                        // later sets 1104 or 1105.
                        membersAdapter.setFooterState(1103);
                        page++;
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchAdapter = new ContactSearchAdapter(this);
        searchRecyclerView.setAdapter(searchAdapter);

        // searchLayout is the search overlay; tapping its background closes the search and the
        // keyboard.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("ll_search_contacts", "onClick");
                hideKeyboard();
                searchLayout.setVisibility(View.GONE);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the results and hides the list at once. Non-empty text is
                // debounced: any pending message 1 is dropped and a new one is posted 500 ms
                // later, so typing "abc" quickly sends one search for "abc", not three.
                if (StringUtils.isEmpty(s.toString())) {
                    searchAdapter.clear();
                    searchRecyclerView.setVisibility(View.GONE);
                } else {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restoreView removes any "no results" empty view that searchMember put over the
                // screen.
                loadingView.restoreView();
                searchLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
        });

    }

    /**
     * 输入外 关闭键盘
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hiding is skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when
        // no view has focus, since the window token comes from the focused view.
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard's current state instead of forcing it open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /***
     * 获取全部群成员
     */
    public void getData() {
        // Created lazily and shared with searchMember, which reuses the same instance.
        if (groupMembersApi == null) {
            groupMembersApi = new SocialApi<>();
        }
        groupMembersApi.getGroupMembers(groupId, page, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((GroupMembersEntity) result);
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

            @Override
            public void onError(Request request, Exception exception, int errorCode) {
                super.onError(request, exception, errorCode);
                // The refresh spinner is stopped on failure as well as on success, so a failed
                // pull-to-refresh does not keep spinning.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // With a loadingView the error is shown full-screen, with a retry that calls
                // getData for the same page; without one, only the footer switches to state 1106.
                if (loadingView != null){
                    loadingView.loadingError(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }else{
                    membersAdapter.setFooterState(1106);
                }
            }

            public void handleSuccess(GroupMembersEntity entity) {
                super.onSuccess(entity);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Success needs ret == 0 and non-null data; any other ret is passed to
                // loadingError as the error code.
                if (entity.getRet() == 0 && entity.getData() != null) {
                    if (loadingView != null)
                        loadingView.restoreView();
                    if (page == 1) {
                        membersAdapter.clear();
                    }
                    // When is_end is 0, isEnd stays false and the footer shows 1104, so reaching
                    // the end fetches another page. Any other value sets isEnd and footer 1105,
                    // which stops the scroll listener.
                    membersAdapter.addData(entity.getData().getUsers(), entity.getData().getIs_end());
                    isEnd = entity.getData().getIs_end() != 0;
                    if (entity.getData().getIs_end() == 0) {
                        membersAdapter.setFooterState(1104);
                    } else {
                        membersAdapter.setFooterState(1105);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.loadingError(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    }else{
                        membersAdapter.setFooterState(1106);
                    }
                }
            }
        });
    }

    /***
     * 搜索成员
     */
    public void searchMember(String keyword) {
        if (groupMembersApi == null) {
            groupMembersApi = new SocialApi<>();
        }
        // Results go only to searchAdapter and leave the member grid untouched. A request error, a
        // nonzero ret, null data and an empty user list all show the same empty view, placed using
        // the search bar's height.
        groupMembersApi.searchGroupMembers(groupId, keyword, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onEntity((GroupMembersEntity) result);
            }

            @Override
            public void onError(Request request, Exception exception, int errorCode) {
                super.onError(request, exception, errorCode);
                loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", searchBarLayout.getHeight());
            }

            public void onEntity(GroupMembersEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0 && entity.getData() != null) {
                    if (entity.getData().getUsers() != null && entity.getData().getUsers().size() > 0) {
                        searchAdapter.setData(entity.getData().getUsers());
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        loadingView.restoreView();
                    } else {
                        loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", searchBarLayout.getHeight());
                    }
                } else {
                    loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", searchBarLayout.getHeight());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes at once with no confirmation; back(View) hides the keyboard first and then ends
        // up here.
        GroupMembersActivity.this.finish();
    }

    public void back(View v) {
        hideKeyboard();
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    protected void initLayout() {
    }

    /***
     * 内部类
     */
    private class WeakHandler extends Handler {
        private WeakReference<Activity> activityRef = null;

        WeakHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The text is read again when the delayed message fires, so the latest input
                    // is searched and a field emptied in the meantime sends no request.
                    if (!TextUtils.isEmpty(searchEditText.getText().toString()))
                        searchMember(searchEditText.getText().toString());
                    break;
                case 1103:
                    getData();
                    break;
            }
        }

    }

    //-------------------------------------事件接收---------------------------------------


    /***
     * 接收添加的成员
     * @param contactsPage
     */
    public void onEvent(ContactsPage contactsPage) {
        if (contactsPage == null) return;
        // The event's getPage() value is compared with groupId. Only a non-empty list for this
        // group is applied: for example, 10 members plus 3 added gives groupNum 13, which is given
        // to the adapter before the new rows.
        if (groupId == contactsPage.getPage() && contactsPage.getContacts() != null && contactsPage.getContacts().size() > 0) {
            groupNum = groupNum + contactsPage.getContacts().size();
            membersAdapter.setGroupNum(groupNum);
            // The second argument is 1, in the same place where getData passes the server's is_end
            // flag.
            membersAdapter.addData(contactsPage.getContacts(), 1);
        }
    }

    /***
     * 接收移除的成员
     * @param contactsGroup
     */
    public void onEvent(ContactsGroup contactsGroup) {
        if (contactsGroup == null) return;
        if (groupId == contactsGroup.getGroupIndex() && contactsGroup.getMembers() != null && contactsGroup.getMembers().size() > 0) {
            // Removal matches by uid, and each contact in the event removes at most the first
            // member with that uid.
            List<ContactsDetailEntity> members = membersAdapter.getMembers();
            for (ContactsDetailEntity entity : contactsGroup.getMembers()) {
                for (ContactsDetailEntity innerEntity : members) {
                    if (innerEntity.getUid() == entity.getUid()) {
                        members.remove(innerEntity);
                        // The break right after remove stops the for-each on the list it just
                        // changed, so its iterator is not advanced over a modified list.
                        break;
                    }
                }
            }
            // groupNum drops by the event's member count whether or not every uid was found; for
            // example, 13 with 2 removed gives 11.
            groupNum = groupNum - contactsGroup.getMembers().size();
            membersAdapter.setGroupNum(groupNum);
            // A full refresh is needed because rows were removed from the list directly, not
            // through an adapter method that notifies.
            membersAdapter.notifyDataSetChanged();
        }
    }


}
