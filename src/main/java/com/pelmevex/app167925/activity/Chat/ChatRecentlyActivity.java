/*
 * Lets the user pick one or more recent chats to share a ShareEntity into. initData wires the
 * views, and getData builds the list from the chat client's local conversations. getData also
 * seeds the search view from cached contacts and groups, refreshes both from the network, and for
 * a web-image share starts a download first. The adapter and the search view post back through the
 * shared handler. Its cases either share one chat at once or toggle it in recentList, the
 * multi-choose selection that the send button counts and shareSelected hands to ShareChatDialog. A
 * FinishShareEvent on the bus closes the screen.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.ChatRecentlyAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;
import com.pelmevex.app167925.entity.my.ChatRecentlysEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.event.common.FinishShareEvent;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.SearchRecyclerView;
import com.pelmevex.app167925.wedgit.dialog.ShareChatDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatRecentlyActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ChatRecentlyAdapter adapter;
    private LinearLayoutManager layoutManager;

    private TextView sendText;

    private SearchRecyclerView searchRecyclerView;

    /**
     * Share payload read from the "entity" intent extra in initViews; handler case 101 replaces
     * its image URL.
     */
    private ShareEntity shareEntity;

    /**
     * Chats picked in multi-choose mode, plus any returned through onActivityResult, not the
     * loaded conversation list; its size drives the send label and shareSelected sends all of it.
     */
    private List<ChatRecentlyEntity> recentList = new ArrayList<>();

    private TextView titleView;
    private TextView closeText;

    /**
     * Network loaders, each created on first use and reused on later calls.
     */
    private SocialApi<ResultContactsEntity> contactsLoader;
    private SocialApi<MyGroupEntity> groupLoader;

    /**
     * Both dialogs are created lazily on first need and reused afterwards.
     */
    private ShareChatDialog shareChatDialog;
    private ProgressDialog progressDialog;

    /**
     * Order matters: views must be bound before initViews configures them, and initViews must read
     * shareEntity and create the adapter before getData uses both. Registering on the bus here
     * pairs with the unregister in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_recently);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        bindViews();
        initViews();
        getData();

    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sendText = (TextView) findViewById(R.id.tv_right_title);
        closeText = (TextView) findViewById(R.id.tv_finish);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchRecyclerView = (SearchRecyclerView) findViewById(R.id.recyclerView_search);
    }

    private void initViews() {
        setupToolbar(toolbar, "");
        titleView.setText("选择一个聊天");
        if (getIntent() != null) {
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("entity");
        }
        // The adapter and the search view both get the handler, so taps in either list arrive in
        // handleMessage.
        adapter = new ChatRecentlyAdapter(this, handler, recentList, shareEntity);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.setHandler(handler);

        sendText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }

    /**
     * The search view is first filled with the contacts and groups cached on MyApplication so
     * search works at once; loadContacts and loadGroups then replace the cache and the search data
     * when their calls succeed.
     */
    public void getData() {

        List<ChatRecentlyEntity> clearCurrentList = loadRecentConversations();
        adapter.setData(clearCurrentList);

        searchRecyclerView.setRecentlyData(clearCurrentList);
        searchRecyclerView.setChatData(MyApplication.getInstance().getContactsDataEntity());
        searchRecyclerView.setGroupData(MyApplication.getInstance().getGroupEntityList());

        loadContacts();
        loadGroups();
        // Downloads only when the image URL starts with "http" and either the share has empty
        // title and content, or its share type is 2. The dialog ignores outside touches, and
        // handler cases 101 and 102 close it.
        if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent()) && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http") ||
                (shareEntity.getShareType() == 2 && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http"))) {
            // 只分享网络图片时，先把图片下载下来
            if (progressDialog == null) progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在下载图片");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            FileUtils.downloadImage(shareEntity.getImageUrl(), handler);
        }
    }

    /**
     * The close and right-title buttons form a two-state toggle that is read back from their
     * labels.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_finish) {
            hideSoftInput();
            // Outside multi-choose mode the label reads "关闭" (close), so the screen is left.
            // Otherwise it reads "取消" (cancel), and this branch restores the single-choice labels,
            // toggles the adapter back and tells the search view the new mode. recentList is left
            // as it is.
            if (closeText.getText().toString().equals("关闭")) {
                onBackPressed();
            } else {
                titleView.setText("选择一个聊天");
                sendText.setText("多选");
                sendText.setTextColor(getResources().getColor(R.color.color_666666));
                closeText.setText("关闭");
                adapter.toggleMultiChoose();
                searchRecyclerView.setMultiChoose(adapter.isMultiChoose());
            }
        } else if (id == R.id.tv_right_title) {
            hideSoftInput();
            // The first tap switches into multi-choose with "发送" as the label; once in that mode
            // the same button sends the selection.
            if (!adapter.isMultiChoose()) {
                titleView.setText("选择多个聊天");
                sendText.setText("发送");
                closeText.setText("取消");
                sendText.setTextColor(getResources().getColor(R.color.color_b2ebff));
                adapter.toggleMultiChoose();
                searchRecyclerView.setMultiChoose(adapter.isMultiChoose());
            } else {
                shareSelected();
            }
        }
    }

    /**
     * Does nothing while the selection is empty, so tapping send with nothing picked has no
     * effect.
     */
    private void shareSelected() {
        if (recentList.size() > 0) {
            if (shareChatDialog == null) shareChatDialog = new ShareChatDialog();
            shareChatDialog.showShare(getSupportFragmentManager(), recentList, shareEntity);
        }
    }

    /**
     * Wraps one chat in a one-item list so the same dialog path serves single and multi sends;
     * null input returns without showing anything.
     */
    private void shareToChat(ChatRecentlyEntity entity) {
        if (entity == null) return;
        List<ChatRecentlyEntity> recentlyEntities = new ArrayList<>();
        recentlyEntities.add(entity);
        if (shareChatDialog == null) shareChatDialog = new ShareChatDialog();
        shareChatDialog.showShare(getSupportFragmentManager(), recentlyEntities, shareEntity);
    }

    private void loadContacts() {
        if (contactsLoader == null) contactsLoader = new SocialApi<>();
        contactsLoader.loadFollowers(new ApiCallback<ResultContactsEntity>() {
            @Override
            public void onSuccess(ResultContactsEntity contactsEntity) {
                handleContacts(contactsEntity);
            }

            // Calls the base callback's onSuccess first. Data is stored and shown only when ret is
            // 0 and data is present; otherwise the cached contacts stay in the search view.
            public void handleContacts(ResultContactsEntity contactsEntity) {
                super.onSuccess(contactsEntity);
                if (contactsEntity.getRet() == 0 && contactsEntity.getData() != null) {
                    MyApplication.getInstance().setContactsDataEntity(contactsEntity.getData());
                    searchRecyclerView.setChatData(contactsEntity.getData());
                }
            }
        });
    }

    private void loadGroups() {
        if (groupLoader == null) groupLoader = new SocialApi<>();
        groupLoader.loadAllMyGroups(new ApiCallback<MyGroupEntity>() {
            @Override
            public void onSuccess(MyGroupEntity result) {
                handleGroups(result);
            }

            // Same pattern as contacts, but it also requires a non-null group list; the search
            // view is then fed from the cache just written.
            public void handleGroups(MyGroupEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0 && result.getData() != null && result.getData().getList() != null) {
                    MyApplication.getInstance().setGroupEntityList(result.getData().getList());
                    searchRecyclerView.setGroupData(MyApplication.getInstance().getGroupEntityList());
                }
            }
        });
    }

    /**
     * Single dispatch point for messages from the adapter, the search view and the image download;
     * what values without a case are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Keeps the search view's selection and the send label in line with recentList
                // after it changed elsewhere.
                case 1:
                    hideSoftInput();
                    searchRecyclerView.updateSelected(recentList);
                    updateSendButton();
                    break;
                // Removes the first selected entry with this uid, if any, from both recentList and
                // the adapter. The label and the search view are refreshed even when nothing
                // matched; a null uid does nothing.
                case 2:
                    String uid = (String) msg.obj;
                    if (uid != null) {
                        // 如果当前列表中存在被选择的对象，删除列表中的item
                        for (int i = 0; i < recentList.size(); i++) {
                            if (recentList.get(i).getUid().equals(uid)) {
                                // 如果存在，则删除，并刷新列表
                                recentList.remove(i);
                                adapter.removeSelectedUid(uid);
                                break;
                            }
                        }
                        updateSendButton();
                        searchRecyclerView.refresh();
                    }
                    break;
                // In multi-choose mode the chat is toggled: a present uid is removed and an absent
                // one appended, e.g. tapping A, B, then A again leaves only B. Outside that mode
                // the tap shares to that chat at once.
                case 3:
                    hideSoftInput();
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    if (entity != null) {
                        if (adapter.isMultiChoose()) {
                            // 如果是多选状态
                            boolean exist = false;
                            // 如果当前列表中存在被选择的对象，删除列表中的item
                            for (int i = 0; i < recentList.size(); i++) {
                                if (recentList.get(i).getUid().equals(entity.getUid())) {
                                    // 如果存在，则删除，并刷新列表
                                    recentList.remove(i);
                                    adapter.removeSelectedUid(entity.getUid());
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                // 如果不存在，则添加，并刷新列表
                                recentList.add(entity);
                                adapter.addSelectedUid(entity.getUid());
                            }
                            searchRecyclerView.updateSelected(recentList);
                            updateSendButton();
                        } else {
                            shareToChat(entity);
                        }
                    }
                    break;
                // Shares straight to the chat carried in msg.obj, whatever the current mode.
                case 100:
                    hideSoftInput();
                    shareToChat((ChatRecentlyEntity) msg.obj);
                    break;
                // Closes the download dialog and replaces the share's image URL with the string in
                // msg.obj.
                case 101:
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    shareEntity.setImageUrl((String) msg.obj);
                    break;
                // Closes the dialog, shows a failure toast and ends the screen, so no share is
                // attempted without the image.
                case 102:
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "图片保存失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Only hides the soft keyboard.
                case 1000:
                    hideSoftInput();
                    break;

            }
        }

    };

    /**
     * With three chats selected the label becomes "发送(3)" in color_15bfff; with none it is plain
     * "发送" in the paler color_b2ebff.
     */
    private void updateSendButton() {
        if (recentList.size() > 0) {
            sendText.setText("发送(" + recentList.size() + ")");
            sendText.setTextColor(getResources().getColor(R.color.color_15bfff));
        } else {
            sendText.setText("发送");
            sendText.setTextColor(getResources().getColor(R.color.color_b2ebff));
        }
    }

    /**
     * 取出最近的聊天会话（排除系统类会话），按最后一条消息的时间倒序排列
     */
    protected List<ChatRecentlyEntity> loadRecentConversations() {
        Map<String, EMConversation> showConversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // The loop holds the map's own monitor, so it sees a stable set of entries relative to
        // code that locks the same map.
        synchronized (showConversations) {
            for (EMConversation conversation : showConversations.values()) {
                // Only conversations with loaded messages enter, each paired with its last message
                // time as the sort key.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the trace is printed and the list keeps its collected order.
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ChatRecentlyEntity> showList = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            // Skips conversations whose last message comes from one of these system senders, so
            // only ordinary chats are offered.
            if (sortItem.second != null
                    && sortItem.second.getLastMessage() != null
                    && !sortItem.second.getLastMessage().getFrom().equals("system")
                    && !sortItem.second.getLastMessage().getFrom().equals("notice")
                    && !sortItem.second.getLastMessage().getFrom().equals("nearby")
                    && !sortItem.second.getLastMessage().getFrom().equals("like")
                    && !sortItem.second.getLastMessage().getFrom().equals("comment")
                    && !sortItem.second.getLastMessage().getFrom().equals("qianfan_daily_topic")
                    && !sortItem.second.getLastMessage().getFrom().equals("qianfan_make_friend")
                    && !sortItem.second.getLastMessage().getFrom().equals("qianfan_wallet_notice")
                    && !sortItem.second.getLastMessage().getFrom().equals("qianfan_at")
                    && !sortItem.second.getLastMessage().getFrom().equals("qianfan_group_notice")) {
                EMMessage emMessage = sortItem.second.getLastMessage();
                String uid = "";
                String name = "";
                String headImage = "";
                int type = 0;
                // Group chats get type 1 and are keyed by conversation id. The name comes from the
                // locally known group, then the "groupname" message attribute, then the fixed
                // label "群组".
                if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    type = 1;
                    uid = sortItem.second.conversationId();
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(uid);
                    if (group != null) {
                        name += group.getGroupName();
                    } else if (!TextUtils.isEmpty(emMessage.getStringAttribute("groupname", ""))) {
                        name += emMessage.getStringAttribute("groupname", "");
                    } else {
                        name = "群组";
                    }
                    headImage = emMessage.getStringAttribute("groupimage", "");
                } else if (emMessage.getChatType() == EMMessage.ChatType.Chat) {
                    uid = emMessage.getFrom();
                    if (uid.equals(UserSession.getInstance().getUid() + "")) {
                        name = emMessage.getStringAttribute("to", "");
                        headImage = emMessage.getStringAttribute("theadimg", "");
                        uid = emMessage.getTo();
                    } else {
                        name = emMessage.getStringAttribute("from", "");
                        headImage = emMessage.getStringAttribute("fheadimg", "");
                    }

                }
                // Any other chat type still adds an entry, with empty uid, name and head image and
                // type 0.
                showList.add(new ChatRecentlyEntity(uid, name, headImage, type));
            }
        }
        return showList;
    }

    /**
     * Orders newest first: for keys 5 and 9, compare returns 1, placing 9 before 5. Equal times
     * return 0, and since Collections.sort is stable they keep their collected order.
     */
    private void sortByTime(List<Pair<Long, EMConversation>> sortList) {
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with RESULT_OK appends the returned chats to the selection without checking
        // for uids already present, then syncs the search view, the adapter and the send label.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                ChatRecentlysEntity entity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
                recentList.addAll(entity.getList());
                searchRecyclerView.updateSelected(recentList);
                adapter.addSelectedList(entity.getList());
                updateSendButton();
            }
        }
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any FinishShareEvent posted on the bus while this screen is registered closes it.
     */
    public void onEvent(FinishShareEvent finishShareEvent) {
        finish();
    }
}
