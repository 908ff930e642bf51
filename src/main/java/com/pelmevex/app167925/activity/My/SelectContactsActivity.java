/*
 * Lets the user pick one contact, either from an indexed list loaded from the server or by
 * searching nicknames in an overlay panel. initData inflates and binds the views, creates both
 * adapters, wires the listeners and then starts the load. The load shows a spinner, and a failure
 * or a null response shows a retry view. Opening the search panel takes a snapshot of the list's
 * rows, and each edit of the query filters that snapshot into the result list. Picking a contact
 * from either list posts a ContactState on the application bus and finishes. Every finish posts
 * SelectContactsClosedEvent first.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.ContactsAdapter;
import com.pelmevex.app167925.activity.My.adapter.ContactsAdapter2;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.my.SelectContactsEntity;
import com.pelmevex.app167925.event.SelectContactsClosedEvent;
import com.pelmevex.app167925.common.state.ContactState;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsActivity extends BaseActivity {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.ilv_content)
    IndexableListView ilvContent;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter for the search result RecyclerView, filled from searchResults.
     */
    private ContactsAdapter searchAdapter;
    /**
     * Snapshot of the indexed list's rows, taken when the search panel opens. It holds both
     * index-letter rows and contact rows.
     */
    private List<AllContactsEntity> allContacts = new ArrayList<>();

    private MemberApi<SelectContactsEntity> contactsRequest;
    private ContactsAdapter2 contactsAdapter;

    /**
     * Reused list that filterContacts refills on each query and that is handed to searchAdapter.
     */
    private List<ContactsDetailEntity> searchResults = new ArrayList<>();

    @Override
    protected void initLayout() {
        // The light status bar is applied below Lollipop and from Marshmallow on; API levels 21
        // and 22 skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_contacts);
        setSlidrCanBack();
        // Bind before initViews and initListeners, since both use bound views. initListeners
        // also needs the adapters that initViews creates, so this order must hold.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        loadContacts();
    }

    /**
     * Reuses one MemberApi across retries. Each failure view's click listener calls this method
     * again.
     */
    private void loadContacts() {
        loadingView.showLoading(true);
        if (contactsRequest == null)
            contactsRequest = new MemberApi<>();
        contactsRequest.loadContacts(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to SelectContactsEntity and handled in onContactsLoaded.
                onContactsLoaded((SelectContactsEntity) response);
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
            public void onError(Request call, Exception e, int id) {
                super.onError(call, e, id);
                // When a loading view exists, the spinner is replaced by a failure view keyed by
                // id, and tapping that view reloads.
                if (loadingView != null) {
                    loadingView.dismissLoadingView();
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                }
            }

            // With a non-null response, the list is filled only when data is non-empty; empty data
            // still dismisses the spinner and leaves the list unchanged. A null response shows the
            // failure view with code 0. Any exception shows the failure view with the response's
            // ret code.
            public void onContactsLoaded(SelectContactsEntity response) {
                super.onSuccess(response);
                try {
                    if (response != null) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            contactsAdapter.setContacts(response.getData());
                        }
                        loadingView.dismissLoadingView();
                    } else {
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                            loadingView.showFailed(0);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                        loadingView.showFailed(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.ll_search, R.id.cancel})
    public void onClick(View view) {
        // Back closes the screen. Cancel and a tap on the search panel both hide the panel and the
        // keyboard. Cancel also dismisses the loading view, which search uses for its empty
        // message.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cancel:
                loadingView.dismissLoadingView();
                llSearch.setVisibility(View.GONE);
                hideKeyboard();
                break;
            case R.id.ll_search:
                hideKeyboard();
                llSearch.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        // The title is hidden and the content insets are zeroed, so the toolbar's own child views
        // span its full width.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        ilvContent.setFastScrollEnabled(true);
        contactsAdapter = new ContactsAdapter2(context);
        ilvContent.setAdapter(contactsAdapter);

        searchAdapter = new ContactsAdapter(this);
        recyclerView.setAdapter(searchAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initListeners() {
        // Picking a row in the indexed list hands the contact to postSelectedContact, which closes
        // the screen.
        contactsAdapter.setOnContactClickListener(new ContactsAdapter2.ContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity contactInfo) {
                postSelectedContact(contactInfo);
            }
        });
        // Copies the current rows into allContacts when getRows is non-null, then shows the panel,
        // raises the keyboard and focuses the query field. Contacts that load after the panel
        // opens are not searched until it is opened again.
        contactsAdapter.setOnSearchClickListener(new ContactsAdapter2.SearchClickListener() {
            @Override
            public void OnClick() {
                try {
                    allContacts.clear();
                    if (contactsAdapter.getRows() != null && contactsAdapter.getRows().size() >= 0) {
                        allContacts.addAll(contactsAdapter.getRows());
                    }
                    llSearch.setVisibility(View.VISIBLE);
                    showKeyboard();
                    etSearchContent.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String searchContent = editable.toString();
                    // An empty query clears and hides the results. Any other query is matched
                    // against the snapshot.
                    if (StringUtils.isEmpty(searchContent)) {
                        searchAdapter.clear();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        filterContacts(searchContent);
                        if (searchResults.size() > 0) {
                            searchAdapter.setItems(searchResults);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A match also dismisses the loading view, which removes any empty
                            // message left by an earlier query.
                            loadingView.dismissLoadingView();
                        } else {
                            // With no match, the results are cleared, the result list is hidden and
                            // the empty message is sized to the search panel's height.
                            searchAdapter.clear();
                            recyclerView.setVisibility(View.GONE);
                            loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", rlSearch.getHeight());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        searchAdapter.setListener(new ContactsAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity contactInfo) {
                postSelectedContact(contactInfo);
            }
        });
    }

    // Rows without an index letter are contacts; keep those whose nickname contains the query
    private void filterContacts(String name) {
        // Cleared first so that matches from the previous keystroke don't accumulate.
        searchResults.clear();
        for (AllContactsEntity ace : allContacts) {
            if (StringUtils.isEmpty(ace.getLetter())) {
                // contains is case-sensitive. For the query "an", the nickname "Dan" matches but
                // "Anna" does not.
                if (ace.getContactsDetailEntity().getNickname().contains(name)) {
                    searchResults.add(ace.getContactsDetailEntity());
                }
            }
        }
    }

    /**
     * A missing "tag" extra gives null and a missing "cursor_index" gives -1. Because finish posts
     * its own event, subscribers receive the ContactState before SelectContactsClosedEvent.
     */
    private void postSelectedContact(ContactsDetailEntity contactInfo) {
        ContactState contactState = new ContactState();
        contactState.setTag(getIntent().getStringExtra("tag"));
        contactState.setCursorIndex(getIntent().getIntExtra("cursor_index", -1));
        contactState.setDetail(contactInfo);
        MyApplication.getBus().post(contactState);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the soft input mode isn't SOFT_INPUT_STATE_HIDDEN and
        // some view holds focus; otherwise nothing is called.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Posted before super.finish on every exit path: back, btn_back and contact selection. The
        // override then plays a slide-out-top exit with no enter animation.
        MyApplication.getBus().post(new SelectContactsClosedEvent());
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_top);
    }
}
