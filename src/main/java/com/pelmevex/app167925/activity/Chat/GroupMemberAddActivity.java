/*
 * Lets the user pick contacts to add to a group whose id comes from the "groupId" intent extra.
 * initData builds the indexed list and requests the addable contacts. The adapter reports each
 * selection change through onUserAdd, which updates the confirm button, and tapping that button
 * sends the selected uids. A result of 1 posts a ContactsPage event on the application bus and
 * closes the screen. Any other result shows the server's message and passes the refused uids to
 * the adapter.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.GroupMemberAddAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.GroupMemberAddEntity;
import com.pelmevex.app167925.entity.chat.GroupSelectContactsEntity;
import com.pelmevex.app167925.event.model.ContactsPage;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

import java.util.List;

public class GroupMemberAddActivity extends BaseActivity implements View.OnClickListener, GroupMemberAddAdapter.OnUserAddListener {
    /**
     * Stays 0 when the intent or its extra is absent; it is sent unchanged with both requests.
     */
    private int groupId;
    private IndexableListView listView;
    private GroupMemberAddAdapter adapter;
    /**
     * Both APIs are created lazily on first use and reused for retries and later taps.
     */
    private SocialApi<GroupSelectContactsEntity> contactsApi;
    private SocialApi<GroupMemberAddEntity> addMembersApi;
    private TextView confirmButton;
    private ProgressDialog progressDialog;
    private ConfirmDialog tipDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_add);
        setSlidrCanBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        setupViews();
        loadContacts();
    }

    /**
     * 初始化页面
     */
    private void setupViews () {
        listView = (IndexableListView) findViewById(R.id.listview);
        confirmButton = (TextView) findViewById(R.id.tv_add);
        confirmButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new GroupMemberAddAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        adapter.setOnUserAddListener(this);
    }

    /**
     * 加载可添加到群的联系人
     */
    private void loadContacts () {
        // Runs again on every retry, so each attempt shows the loading view afresh. Both the error
        // and the response handler install a retry listener that calls back here.
        loadingView.showLoading(true);
        if (contactsApi == null) {
            contactsApi = new SocialApi<>();
        }
        contactsApi.requestAddableContacts(groupId, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleContacts((GroupSelectContactsEntity)o);
            }
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
            // Shows the failure view keyed by requestCode; tapping it calls loadContacts again.
            @Override
            public void onError(Request request, Exception e, final int requestCode) {
                try {
                    loadingView.showFailed(requestCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // For a non-null response, the list is set only when it is non-empty, and the loading
            // view is dismissed either way, so an empty result leaves the adapter unchanged. A
            // null response shows failure code 0 with retry. An exception while handling shows a
            // failure keyed by the response's ret.
            public void handleContacts(GroupSelectContactsEntity data){
                super.onSuccess(data);
                try {
                    if (data != null) {
                        //请求成功
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.setData(data.getData());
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
                }catch (Exception e){
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                        loadingView.showFailed(data.getRet());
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

    /**
     * 新增群成员
     */
    public void addGroupMembers () {
        // One progress dialog is created and reused across taps; onAfter hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在加入。。");
        progressDialog.show();
        if (addMembersApi == null) {
            addMembersApi = new SocialApi<>();
        }
        // The selected uids are read from the adapter at the moment of the tap.
        addMembersApi.addGroupMembers(groupId, adapter.getSelectedUids(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleAddResult((GroupMemberAddEntity)o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int requestCode) {
                super.onError(request, e, requestCode);
            }

            public void handleAddResult(GroupMemberAddEntity data) {
                super.onSuccess(data);
                // Only a response with ret 0 and data is acted on. Any other response leaves the
                // screen open with the selection as it was.
                if (data != null && data.getRet() == 0 && data.getData() != null) {
                    GroupMemberAddEntity.DataEntity db = data.getData();
                    // A result of 1 posts the group id and the selected contacts on the
                    // application bus, then closes the screen.
                    if (db.getResult() == 1) {
                        ContactsPage page = new ContactsPage();
                        page.setGroupId(groupId);
                        page.setContacts(adapter.getSelectedContacts());
                        MyApplication.getBus().post(page);
                        finish();
                    } else {
                        // The tip dialog shows the server text with a button that only dismisses
                        // it. After cancelUids, the label count is reread from the adapter. For
                        // example, if 3 uids remain selected, it reads "确定(3/10)".
                        if (tipDialog == null) {
                            tipDialog = new ConfirmDialog(context);
                        }
                        tipDialog.showInfo("" + db.getText(), "知道了");
                        tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });
                        adapter.cancelUids(db.getCancel_uids());
                        confirmButton.setText("确定(" + adapter.getSelectedUids().size() + "/10)");
                    }
                }
            }
        });
    }
    @Override
    protected void initLayout() {
    }

    /**
     * Takes a View, which matches the signature Android uses for XML onClick handlers.
     */
    public void back (View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onUserAdd(List<Integer> uids) {
        // An empty selection disables the button, dims it to half alpha and shows "确定(0/10)".
        // Otherwise the button is enabled at full alpha with the count, for example 4 uids give
        // "确定(4/10)". The 10 in the label is fixed text.
        if (uids.size() <= 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText("确定(" + "0/10)");
            confirmButton.setAlpha(0.5f);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText("确定(" + uids.size() + "/10)");
            confirmButton.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is handled; other views routed here do nothing.
        if (id == R.id.tv_add) {
            addGroupMembers();
        }
    }
}
