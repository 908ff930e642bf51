/*
 * Shows the user's contacts in an indexed list with pull-to-refresh and a local name search. init
 * registers with the application bus and sets up both adapters. When the user is logged in, it
 * either binds the contacts already cached on MyApplication or loads them with
 * SocialApi.loadFollowers. A successful load is stored in that cache and then bound by
 * bindContacts. Opening search copies the index adapter's contacts into allContacts, and each edit
 * filters them by nickname into searchResults for the search adapter. Bus events reload the data
 * or clear the list.
 */
package com.pelmevex.app167925.fragment.chat;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ContactSearchAdapter;
import com.pelmevex.app167925.activity.Chat.adapter.ContactsIndexAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.StubModelT;
import com.pelmevex.app167925.form.TextHolder;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.IndexableRecyclerView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.ll_search_contacts)
    LinearLayout ll_search_contacts;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    //头部和索引的
    private ContactsIndexAdapter contactsIndexAdapter;
    @BindView(R.id.edit_contacts_name)
    EditText edit_contacts_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.listview)
    IndexableRecyclerView listView;
    private ContactSearchAdapter searchAdapter;
    private LinearLayoutManager layoutManager;
    //获取通讯录接口
    private SocialApi<ResultContactsEntity> contactsRequest;
    //所有不带分组的联系人列表
    private List<AllContactsEntity> allContacts = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    @Override
    protected void init() {
        contactsRequest = new SocialApi<>();
        MyApplication.getBus().register(this);
        initAdapters();
        // A logged-in user gets the cached contacts if present. Otherwise a loading view is shown
        // and the contacts are fetched.
        if (UserSession.getInstance().isLoggedIn()) {
            //登录情况下
            if (MyApplication.getInstance().getContactsDataEntity() == null) {
                mLoadingView.showLoading(false);
                loadContacts();
            } else {
                bindContacts();
            }
        } else {//未登录状态下
            // A user who is not logged in sees the failed state with code 1122. Tapping it calls
            // loadContacts.
            mLoadingView.showFailed(1122);
            //重试时，重新获取数据
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadContacts();
                }
            });

        }

        initListeners();
    }

    private void initAdapters() {
        inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        searchAdapter = new ContactSearchAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(searchAdapter);
        contactsIndexAdapter = new ContactsIndexAdapter(mContext);
        listView.setAdapter(contactsIndexAdapter);
        // Hands the swipe layout to the indexed list view.
        listView.setSwipeRefreshLayout(swiperefreshlayout);
    }


    private void initListeners() {

        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新获取数据
                loadContacts();
            }
        });

        contactsIndexAdapter.setOnSearchClickListener(new ContactsIndexAdapter.OnSearchClickListener() {
            @Override
            public void OnClick() {
                // Refreshes the snapshot that filterContacts searches before showing the overlay.
                allContacts.clear();
                allContacts.addAll(contactsIndexAdapter.getAllContacts());

                ll_search_contacts.setVisibility(View.VISIBLE);
                edit_contacts_name.requestFocus();
                // Focus is requested before the keyboard is toggled, so the search box receives
                // the typing.
                showSoftInput();
            }
        });
        ll_search_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("ll_search_contacts", "onClick");
                hideSoftInput();
                ll_search_contacts.setVisibility(View.GONE);
            }
        });

        edit_contacts_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty keyword clears the results and hides their list. Any other keyword is
                // filtered against the snapshot.
                String keyWord = editable.toString();
                if (StringUtils.isEmpty(keyWord)) {
                    searchAdapter.clear();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    filterContacts(keyWord);
                    if (searchResults.size() > 0) {
                        searchAdapter.setData(searchResults);
                        recyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.dismissLoadingView();
                    } else {
                        // When nothing matches, the empty view is sized to rlSearch's height and
                        // the results list is left as it was.
                        mLoadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", rlSearch.getHeight());
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.dismissLoadingView();
                ll_search_contacts.setVisibility(View.GONE);
                hideSoftInput();

            }
        });

    }

    //加载联系人
    private void loadContacts() {
        // The flow is: onSuccess passes the result to handleContactsResult, onAfter stops the
        // pull-to-refresh spinner, and onError shows the failed state with a retry that calls
        // loadContacts again.
        contactsRequest.loadFollowers(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleContactsResult((ResultContactsEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Exceptions are caught and printed, so this callback does not throw.
                try {
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                try {
                    mLoadingView.showFailed(errCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重试时,重新获取数据
                            loadContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Only ret 0 counts as success. The data is cached on MyApplication first and then
            // bound, so later calls to init and onEvent find it and skip the request.
            public void handleContactsResult(ResultContactsEntity data) {
                // super.onSuccess is called here rather than in the onSuccess override above.
                super.onSuccess(data);
                mLoadingView.dismissLoadingView();
                if (data.getRet() == 0) {//请求数据成功
                    //保存成功获取的联系人列表
                    MyApplication.getInstance().setContactsDataEntity(data.getData());
                    bindContacts();
                } else {//请求数据失败
                    mLoadingView.showFailed(data.getRet());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重试时,重新获取数据
                            loadContacts();
                        }
                    });
                }
            }
        });
    }

    /**
     * 将获取到的联系人数据(Fixed+Normal)绑定到列表
     */
    private void bindContacts() {
        // The indexed rows are built from the cached entity, and its fixed entries are passed to
        // the adapter separately. Nothing is bound when the cache is empty.
        if (MyApplication.getInstance().getContactsDataEntity() != null) {
            List<AllContactsEntity> contactEntityList = listView.buildContacts(MyApplication.getInstance().getContactsDataEntity());
            contactsIndexAdapter.setData(MyApplication.getInstance().getContactsDataEntity().getFixed(), contactEntityList);
        }
    }


    //显示键盘
    private void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // Hides the keyboard only when the window's soft input mode is not already STATE_HIDDEN
        // and a focused view supplies a window token.
        if (getActivity() != null && getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * One list is shared between filterContacts and the search watcher, and each filter clears it
     * first.
     */
    private List<ContactsDetailEntity> searchResults = new ArrayList<>();

    private void filterContacts(String keyWord) {
        searchResults.clear();
        for (AllContactsEntity entity : allContacts) {
            String nickname = entity.getContactsDetailEntity().getNickname();
            // A case-sensitive substring match. For example, "Li" matches "Lily" but not "lily".
            if (nickname.contains(keyWord)) {
                searchResults.add(entity.getContactsDetailEntity());
            }
        }

    }

    /**
     * Hides only the overlay. Unlike the cancel button, it does not hide the keyboard or dismiss
     * the loading view.
     */
    public void hideSearchLayout() {
        if (ll_search_contacts.getVisibility() == View.VISIBLE) {
            ll_search_contacts.setVisibility(View.GONE);
        }
    }

    public boolean isSearchShowing() {
        return ll_search_contacts.getVisibility() == View.VISIBLE;
    }

    /**
     * Both handlers take CounterState. This one acts only for a logged-in user and reloads only
     * when nothing is cached, otherwise it rebinds. onEventMainThread below always shows loading
     * and reloads.
     */
    public void onEvent(CounterState event) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (MyApplication.getInstance().getContactsDataEntity() == null) {
                mLoadingView.showLoading(false);
                loadContacts();
            } else {
                bindContacts();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_contacts;
    }

    /**
     * 滚动到顶部并刷新
     */
    @Override
    public void scrollToTopAndRefresh() {
        // When more than 20 rows are above the view, it first jumps to row 20, so the smooth
        // scroll covers at most 20 rows.
        if (listView != null) {
            if (((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition() > 20) {
                listView.scrollToPosition(20);
            }
            listView.smoothScrollToPosition(0);
            if (swiperefreshlayout != null) {
                //获取数据
                if (!swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(true);
                    // After 1000 ms the load starts and the spinner is cleared straight away.
                    // onAfter also clears it once the request ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadContacts();
                            if (swiperefreshlayout != null) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * 重新加载联系人数据
     */
    public void onEvent(TextHolder textHolder) {
        // Any exception thrown while starting the load is caught and printed.
        try {
            loadContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only empties the index adapter. The contacts cached on MyApplication are left in place.
     */
    public void onEventMainThread(StubModelT event) {
        LogUtil.d("onEventMainThread", "收到了LoginOutEvent");
        //清空数据
        contactsIndexAdapter.clear();
    }

    public void onEventMainThread(CounterState event) {
        LogUtil.d("onEventMainThread", "收到了LoginOutEvent");
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
        }
        loadContacts();
    }


}
