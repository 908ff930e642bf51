/*
 * Lets the user pick members to remove from a group whose id comes from the "groupId" intent
 * extra. The member list comes from requestGroupAtUsers, and selection changes arrive through
 * onUserAdd, which updates the delete button. Tapping that button opens a confirmation dialog
 * naming up to three of the selected members. Confirming calls addGroupMembers, which sends
 * deleteGroupMembers with the selected uids. A ret of 0 posts a ContactsGroup event on the
 * application bus and closes the screen.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.GroupMemberDeleteAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.GroupSelectContactsEntity;
import com.pelmevex.app167925.event.model.ContactsGroup;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

import java.util.List;

public class GroupMemberDeleteActivity extends BaseActivity implements View.OnClickListener, GroupMemberDeleteAdapter.OnUserAddListener {
    /**
     * Stays 0 when the intent or its extra is absent; it is sent with both the list request and
     * the delete request.
     */
    private int groupId;
    private IndexableListView listView;
    private GroupMemberDeleteAdapter adapter;
    /**
     * Both APIs are created lazily on first use and reused for retries and repeated deletes.
     */
    private SocialApi<GroupSelectContactsEntity> contactsApi;
    private SocialApi<BaseResultEntity> deleteApi;
    private TextView confirmButton;
    private ProgressDialog progressDialog;
    private ConfirmDialog tipDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_delete);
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
     * 初始化页面控件
     */
    private void setupViews () {
        listView = (IndexableListView) findViewById(R.id.listview);
        confirmButton = (TextView) findViewById(R.id.tv_add);
        confirmButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new GroupMemberDeleteAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        adapter.setOnUserAddListener(this);
    }

    /**
     * 加载可删除的群成员
     */
    private void loadContacts () {
        // Runs again on every retry, so each attempt shows the loading view afresh before the
        // member list is requested.
        loadingView.showLoading(true);
        if (contactsApi == null) {
            contactsApi = new SocialApi<>();
        }
        contactsApi.requestGroupAtUsers(groupId, new ApiCallback() {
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
            @Override
            public void onError(Request request, Exception e, final int requestCode) {
                // Shows the failure view keyed by requestCode; tapping it calls loadContacts
                // again.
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

            // A non-null response fills the adapter only when its list is non-empty and dismisses
            // the loading view either way. A null response shows a failure with a retry that calls
            // loadContacts.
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
                            if (data != null) {
                                loadingView.showFailed(data.getRet());
                            } else {
                                loadingView.showFailed(0);
                            }
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // An exception while handling the response shows a failure keyed by ret when
                    // the response exists, or 0 otherwise, with the same retry.
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                        if (data != null) {
                            loadingView.showFailed(data.getRet());
                        } else {
                            loadingView.showFailed(0);
                        }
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
     * 删除群成员
     */
    public void addGroupMembers () {
        // One progress dialog is created and reused; onAfter hides it whatever the outcome of the
        // callback.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在删除。。");
        progressDialog.show();
        if (deleteApi == null) {
            deleteApi = new SocialApi<>();
        }
        // Sends the uids selected at the moment the user confirmed in the dialog.
        deleteApi.deleteGroupMembers(groupId, adapter.getSelectedUids(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleDeleteResult((BaseResultEntity) o);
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

            public void handleDeleteResult(BaseResultEntity data) {
                super.onSuccess(data);
                // Only ret 0 posts the group id and the removed contacts and closes the screen.
                // Any other ret leaves the screen open with no message and the selection
                // unchanged.
                if (data.getRet() == 0) {
                    ContactsGroup group = new ContactsGroup();
                    group.setGroupId(groupId);
                    group.setContacts(adapter.getSelectedContacts());
                    MyApplication.getBus().post(group);
                    finish();
                }
            }
        });
    }
    @Override
    protected void initLayout() {

    }

    public void back (View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onUserAdd(List<Integer> uids) {
        // An empty selection disables and dims the button with "删除(0/10)". Otherwise the button is
        // enabled at full alpha with the count, for example "删除(2/10)".
        if (uids.size() <= 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText("删除(" + "0/10)");
            confirmButton.setAlpha(0.5f);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText("删除(" + uids.size() + "/10)");
            confirmButton.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            //确认删除
            if (adapter.getSelectedUids().size() > 0) {
                if (tipDialog == null) {
                    tipDialog = new ConfirmDialog(context);
                }
                String message = "确定要删除群成员？";
                List<ContactsDetailEntity> contactsDetailEntities = adapter.getSelectedContacts();
                // Names are listed only when there are at least as many selected contacts as
                // selected uids; otherwise the generic question is kept.
                if (adapter.getSelectedUids().size() <= contactsDetailEntities.size()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("确定要删除群成员");
                    // Up to the first three nicknames are added, with "、" after the first and
                    // second only when more follow. For example, with A, B, C, D and E selected
                    // the text becomes "确定要删除群成员A、B、C". With A and B selected it becomes
                    // "确定要删除群成员A、B".
                    for (int i = 0; i < contactsDetailEntities.size(); i++) {
                        if (i <= 2) {
                            builder.append(contactsDetailEntities.get(i).getNickname());
                            if (i < contactsDetailEntities.size() - 1 && i < 2) {
                                builder.append("、");
                            }
                        }
                    }
                    // The suffix uses the uid count. Five selected uids give "等5位群成员？", so the
                    // whole text reads "确定要删除群成员A、B、C等5位群成员？". Three or fewer uids end with just
                    // "？".
                    if (adapter.getSelectedUids().size() > 3) {
                        builder.append("等");
                        builder.append(adapter.getSelectedUids().size());
                        builder.append("位群成员？");
                    } else {
                        builder.append("？");
                    }
                    message = builder.toString();
                }
                tipDialog.showConfirm(message, "确定", "取消");
                // The dialog is reused, so each tap sets new listeners, replacing those from the
                // previous tap.
                tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        // The dialog is dismissed before the delete request starts, which shows
                        // its own progress dialog.
                        addGroupMembers();
                    }
                });
                tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
            }
        }
    }
}
