/*
 * Lists the local chat conversations whose latest message carries a not-followed flag, and lets
 * the user delete them all at once. On creation the views are bound, the local conversations are
 * read, filtered and sorted newest first into the conversations field, and only then handed to the
 * adapter. The clear button opens a confirm dialog. Its clear action deletes each listed
 * conversation through the chat client, empties the adapter and shows the empty state. Opening the
 * screen also marks every listed conversation as read.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.UnfollowConversationAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.dialog.ClearMsgDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class UnfollowMessageActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;

    UnfollowConversationAdapter adapter;
    /**
     * Created in initRecyclerView during initData, so it exists before any click on rl_clear_msg
     * can reach it.
     */
    ClearMsgDialog confirmDialog;
    /**
     * Filled only by loadConversationList and passed to the adapter through setData;
     * clearAllMessages walks it to decide which conversations to delete.
     */
    List<EMConversation> conversations = new ArrayList<>();

    /**
     * Left empty; the layout is set in initData instead.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unfollow_message);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new UnfollowConversationAdapter(this, this);
        // Shown here and dismissed in initRecyclerView once the adapter has its data.
        loadingView.showLoading(false);
        setClickListeners();
        // Must run before initRecyclerView, because that method reads this list's size for the
        // empty check and passes the list to the adapter.
        loadConversationList();
        initRecyclerView();
    }

    private void initRecyclerView() {
        confirmDialog = new ClearMsgDialog(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setRecycleChildrenOnDetach(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setData(conversations);
        loadingView.dismissLoadingView();
        // With no not-followed conversations, the empty message is shown in place of the list.
        if (conversations.size() == 0) {
            loadingView.showEmpty(context.getString(R.string.chat_unfollow_empty_msg), false);
        }
    }

    private void setClickListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.show();

                // The listener is set again on every show, but setOnClickListener replaces the
                // earlier one, so one tap runs the clear only once.
                confirmDialog.getClearButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAllMessages();
                        confirmDialog.dismiss();
                        adapter.clearData();
                        loadingView.showEmpty(context.getString(R.string.chat_unfollow_empty_msg), false);
                    }
                });

            }
        });
    }

    private void clearAllMessages() {
        // Each entry had at least one message when loaded, because loadConversationList skips
        // empty conversations, so getLastMessage() gave a message at that point.
        ListIterator<EMConversation> conversationListIterator = conversations.listIterator();
        while (conversationListIterator.hasNext()) {
            EMConversation conversation = conversationListIterator.next();
            EMMessage lastMessage = conversation.getLastMessage();
            // The deletion key is taken from the sender, but when the sender is the current user,
            // the message's user name is used instead.
            String chatObj = lastMessage.getFrom();
            // getUid() is turned into text by concatenation because getFrom() returns a String.
            if (chatObj.equals("" + UserSession.getInstance().getUid())) {
                chatObj = lastMessage.getUserName();
            }
            LogUtil.d("clearMsg", "MyUid: " + UserSession.getInstance().getUid() + "; from: " + chatObj +
                    "; username: " + lastMessage.getStringAttribute("from", "") + "; to: " + lastMessage.getStringAttribute("to", ""));
            EMClient.getInstance().chatManager().deleteConversation(chatObj, true);
        }
    }



    /**
     * Back closes the screen the same way as rl_finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads every local conversation, keeps those with messages, sorts them newest first and
     * appends the ones flagged as not followed to the field.
     */
    protected void loadConversationList() {

        //从本地获取会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // The local map shadows the field of the same name, so the field is reached below as
        // this.conversations. Each pair keys a conversation by its last message time.
        List<Pair<Long, EMConversation>> sortedConversations = new ArrayList<>();

        // Walking the map holds its lock, which guards against any code that changes it while
        // synchronizing on the same map.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortedConversations.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        // A sort failure is only printed, and the list keeps whatever order it had.
        try {
            sortConversationsByTime(sortedConversations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built the same way as in clearAllMessages so that it compares equal to getFrom() for
        // messages the user sent.
        String myId = "" + UserSession.getInstance().getUid();

        for (Pair<Long, EMConversation> conversation : sortedConversations) {
            // The mefollowed attribute decides when the user sent the last message, and followed
            // decides otherwise. Both default to 1, so only an explicit 0 lists the conversation:
            // an incoming message with followed=0 is kept, but one without the attribute is left
            // out.
            int isfollowed = conversation.second.getLastMessage().getFrom().equals(myId) ?
                    conversation.second.getLastMessage().getIntAttribute("mefollowed", 1)
                    : conversation.second.getLastMessage().getIntAttribute("followed", 1);

            if (isfollowed == 0) {
                LogUtil.d("loadConversationList", "isfollowed==0");
                this.conversations.add(conversation.second);
                // Listed conversations are marked read as soon as the screen loads them.
                conversation.second.markAllMessagesAsRead();
            }
        }
    }

    private void sortConversationsByTime(List<Pair<Long, EMConversation>> convers) {
        Collections.sort(convers, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> callableConversationPair, Pair<Long, EMConversation> t1Pair) {
                // Sorts by descending time: compare(100, 200) returns 1, so the entry with 200
                // comes first. longValue() is used because == on two Long objects compares
                // references rather than values.
                if (callableConversationPair.first.longValue() == t1Pair.first.longValue()) {
                    return 0;
                } else if (t1Pair.first > callableConversationPair.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }
}
