/*
 * Lets the user pick chat contacts, either several at once to hand back to the caller or a single
 * one to forward shared content to. initData wires the views and then loads contacts, taking them
 * from the cache on MyApplication or fetching them with SocialApi and caching them before
 * showContacts fills the indexed list and the search list. The adapter and the search list report
 * taps back through the shared handler as message codes. The handler keeps selectedList, the
 * adapter's selected uids, the search list and the done button in step. The activity registers on
 * the application bus in initData, unregisters in onDestroy, and closes when a CloseContactsEvent
 * arrives.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ContactsAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;
import com.pelmevex.app167925.entity.my.ChatRecentlysEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.event.chat.CloseContactsEvent;
import com.pelmevex.app167925.wedgit.IndexableRecyclerView;
import com.pelmevex.app167925.wedgit.SearchRecyclerView;
import com.pelmevex.app167925.wedgit.dialog.ShareChatDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsActivity extends BaseActivity {
    private Toolbar toolbar;
    private IndexableRecyclerView contactList;
    private SearchRecyclerView searchList;
    private TextView doneButton;
    private SocialApi<ResultContactsEntity> contactsRequest;
    private ContactsAdapter adapter;
    private boolean multiChoose;
    /**
     * Changed only by the handler and onActivityResult; the handler toggles entries by uid, so one
     * tap adds or removes one entry, and the done button is enabled in effect only while this is
     * non-empty.
     */
    private List<ChatRecentlyEntity> selectedList = new ArrayList<>(); //当前已选择的人

    /**
     * Read from the "entity" extra and may be null when the caller set none; passed unchanged to
     * both the adapter and the search list.
     */
    private ArrayList<String> originData;//上一次选择过的人
    private ShareChatDialog shareDialog;//转发弹窗
    /**
     * Read from the "shareEntity" extra and handed to the adapter and to every forward dialog.
     */
    private ShareEntity shareEntity; //转发的内容

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews, and the bus is registered here so a
        // CloseContactsEvent can finish this screen at any time after creation.
        setContentView(R.layout.activity_chat_contacts);
        setSlidrCanBack();
        MyApplication.getBus().register(this);

        // Order matters: setupViews dereferences the views found here, and loadContacts may call
        // showContacts, which needs the adapter created in setupViews.
        findViews();
        setupViews();
        loadContacts();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        contactList = (IndexableRecyclerView) findViewById(R.id.recyclerView);
        searchList = (SearchRecyclerView)findViewById(R.id.recyclerView_search);
        doneButton = (TextView)findViewById(R.id.tv_right_title);
    }

    private void setupViews() {
        setupToolbar(toolbar, "选择联系人");
        // Without an intent the extras are skipped, so multiChoose stays false and originData and
        // shareEntity stay null.
        if (getIntent() != null){
            multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
            originData = getIntent().getStringArrayListExtra("entity");
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        if (multiChoose) {
            doneButton.setVisibility(View.VISIBLE);
        }else{
            doneButton.setVisibility(View.GONE);
        }
        // The adapter gets the handler to post taps back and the selectedList instance that the
        // handler later edits.
        adapter = new ContactsAdapter(this, multiChoose, handler, selectedList,originData,shareEntity);
        contactList.setAdapter(adapter);
        searchList.setHandler(handler);
        searchList.setMultiChoose(multiChoose);
        searchList.setOriginData(originData);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Tapping with nothing selected does nothing and the screen stays open.
                if (selectedList.size()>0){
                    // putExtra returns the launch intent itself, so the result carries its
                    // original extras with "entity" replaced; for example, two picked contacts
                    // come back as one ChatRecentlysEntity wrapping both.
                    setResult(Activity.RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(selectedList)));
                    finish();
                }
            }
        });
    }

    private void loadContacts() {
        // Contacts are fetched at most once while the cache on MyApplication is filled; later
        // openings reuse it without a new request.
        if (MyApplication.getInstance().getContactsDataEntity() == null) {
            loadingView.showLoading();
            requestContacts();
        }else{
            showContacts();
        }
    }

    private void requestContacts() {
        if (contactsRequest == null) {
            contactsRequest = new SocialApi<>();
        }

        contactsRequest.loadFollowers(new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((ResultContactsEntity)result);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // Errors from updating the loading view are caught and printed so the callback
                // itself does not throw.
                try {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying reuses the same contactsRequest object and the same
                            // callback logic.
                            requestContacts();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // A ret of 0 counts as success; the data is cached first because showContacts reads it
            // back from the cache, and any other ret is shown as the failure code with a retry on
            // tap.
            void handleSuccess(ResultContactsEntity result) {
                super.onSuccess(result);
                loadingView.dismissLoading();
                if (result.getRet() == 0) {
                    MyApplication.getInstance().setContactsDataEntity(result.getData());
                    showContacts();
                } else {
                    loadingView.showFailed(result.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestContacts();
                        }
                    });
                }
            }
        });
    }

    private void showContacts() {
        if (MyApplication.getInstance().getContactsDataEntity() != null) {
            // The fixed entries go to the adapter separately from the index list built by
            // contactList from the same cached data.
            List<AllContactsEntity> indexableList = contactList.buildIndexList(MyApplication.getInstance().getContactsDataEntity());
            adapter.setContactsData(MyApplication.getInstance().getContactsDataEntity().getFixed(), indexableList);
            searchList.setChatData(MyApplication.getInstance().getContactsDataEntity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; the returned contacts are appended to
        // selectedList and mirrored to the search list and the adapter.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                ChatRecentlysEntity chatRecentlysEntity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
                selectedList.addAll(chatRecentlysEntity.getList());
                searchList.setSelectedData(selectedList);
                adapter.addSelectedList(chatRecentlysEntity.getList());
                updateDoneButton();
            }
        }
    }

    /**
     * With 3 selected the button reads "完成(3)" in color_15bfff; with none it reads "完成" in
     * color_b2ebff.
     */
    private void updateDoneButton() {
        if (selectedList.size()>0){
            doneButton.setText("完成("+selectedList.size()+")");
            doneButton.setTextColor(getResources().getColor(R.color.color_15bfff));
        }else{
            doneButton.setText("完成");
            doneButton.setTextColor(getResources().getColor(R.color.color_b2ebff));
        }
    }

    @Override
    protected void initLayout() {

    }


    @Override
    public void onBackPressed() {
        // Back finishes without setting a result, so the caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called through the application bus; any posted CloseContactsEvent closes this screen.
     */
    public void onEvent(CloseContactsEvent event) {
        finish();
    }

    /**
     * Every code hides the soft keyboard first; 1 only resyncs the search list and button, 2
     * removes a uid, 3 toggles a contact or opens the forward dialog, 100 always opens the forward
     * dialog, and 1000 only hides the keyboard.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Does not change selectedList itself; it only pushes the current list to the
                // search list and refreshes the button.
                case 1: {
                    hideSoftInput();
                    searchList.setSelectedData(selectedList);
                    updateDoneButton();
                    break;
                }
                case 2:{
                    hideSoftInput();
                    String uid = (String) msg.obj;
                    // A null uid is ignored; only the first matching entry is removed, and the
                    // button and search list are refreshed even when no entry matched.
                    if (uid != null){
                        for (int i=0;i<selectedList.size();i++){
                            ChatRecentlyEntity chatRecentEntity = selectedList.get(i);
                            if (chatRecentEntity.getUid().equals(uid)){
                                selectedList.remove(i);
                                adapter.removeSelected(uid);
                                break;
                            }
                        }
                        updateDoneButton();
                        searchList.refreshData();
                    }
                    break;
                }
                case 3: {
                    hideSoftInput();
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    if (entity != null) {
                        // Toggle by uid: with [A, B] selected, tapping B removes it and clears it
                        // in the adapter, while tapping C appends it and marks it selected.
                        if (multiChoose){
                            boolean delete = false;
                            for (int i=0;i<selectedList.size();i++){
                                ChatRecentlyEntity chatRecentEntity = selectedList.get(i);
                                if (chatRecentEntity.getUid().equals(entity.getUid())){
                                    selectedList.remove(i);
                                    adapter.removeSelected(entity.getUid());
                                    delete= true;
                                    break;
                                }
                            }
                            if (!delete){
                                selectedList.add(entity);
                                adapter.addSelected(entity.getUid());
                            }
                            searchList.setSelectedData(selectedList);
                            updateDoneButton();
                        }else{
                            // In single-choose mode a tap never changes the selection; it opens
                            // the forward dialog for that one contact.
                            showShareDialog(entity);
                        }
                    }
                    break;
                }
                case 100:{
                    hideSoftInput();
                    // No null check here; showShareDialog ignores a null contact.
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    showShareDialog(entity);
                    break;
                }
                case 1000: {
                    hideSoftInput();
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 显示转发弹窗
     */
    private void showShareDialog(ChatRecentlyEntity chatRecentEntity){
        // The dialog is created once and reused; each call shows it with a one-element list plus
        // the shared content.
        if (chatRecentEntity != null){
            List<ChatRecentlyEntity> oneList = new ArrayList<>();
            oneList.add(chatRecentEntity);
            if (shareDialog == null){
                shareDialog = new ShareChatDialog();
            }
            shareDialog.showShare(getSupportFragmentManager(), oneList, shareEntity);
        }
    }
}
