/*
 * Binds the chat tab's views, looked up under the parent of loadingView, and keeps the
 * conversation list current by rebuilding it in full on lifecycle hooks, bus events and chat SDK
 * message callbacks. refreshConversations is the single entry point: it reads every conversation
 * from EMClient, groups them with buildRows and hands the new list to ConversationAdapter. A tap
 * goes through openRow to a notice screen, the not-followed list or ChatActivity. initView
 * registers the fragment on the app bus and as the SDK message listener, and onDestroy removes
 * both.
 */
package com.pelmevex.app167925.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.ChatFriendActivity;
import com.pelmevex.app167925.activity.Chat.ChatSysMessageActivity;
import com.pelmevex.app167925.activity.Chat.GroupInformActivity;
import com.pelmevex.app167925.activity.Chat.MessageAtActivity;
import com.pelmevex.app167925.activity.Chat.MessageCommentActivity;
import com.pelmevex.app167925.activity.Chat.MessageLikeActivity;
import com.pelmevex.app167925.activity.Chat.MyGroupActivity;
import com.pelmevex.app167925.activity.Chat.NearbyActivity;
import com.pelmevex.app167925.activity.Chat.NewGroupActivity;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.activity.Chat.UnfollowMessageActivity;
import com.pelmevex.app167925.activity.Chat.WalletDetailActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.event.chat.UnreadRefreshEvent;
import com.pelmevex.app167925.fragment.chat.ChatContactsFragment;
import com.pelmevex.app167925.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The chat tab: the conversations (newest first, with their last message and unread count) and
 * the contacts. Conversations of the notice senders open their notice lists; conversations with
 * people that do not follow each other are gathered in one row.
 */
public class ChatFragment extends BaseFragment2 implements View.OnClickListener, EMMessageListener {

    /** Senders of notices: each has its own list screen instead of a chat. */
    static final String[] NOTICE_SENDERS = {"system", "notice", "nearby", "like", "comment", "qianfan_daily_topic",
            "qianfan_make_friend", "qianfan_wallet_notice", "qianfan_at", "qianfan_group_notice"};

    /**
     * Tab labels; showContacts marks exactly one of them selected.
     */
    private TextView messageTab;
    private TextView contactsTab;
    /**
     * Wraps the conversation list and is hidden while the contacts tab is shown.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Host for ChatContactsFragment, visible only on the contacts tab.
     */
    private View contactsContainer;
    /**
     * Built on the first showPopup call and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Null until initView runs; refreshConversations returns early while it is null, so hooks that
     * fire before initView do nothing.
     */
    private ConversationAdapter adapter;
    /**
     * Created on the first switch to contacts; once it is non-null, no second fragment is added to
     * fl_contacts.
     */
    private ChatContactsFragment contactsFragment;
    /**
     * Moves SDK message callbacks onto the main looper, because refreshConversations touches
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView() {
        // find looks up each id under the parent of loadingView, so these views must be in that
        // subtree.
        messageTab = find(R.id.tv_tab_message);
        contactsTab = find(R.id.tv_tab_contacts);
        refreshLayout = find(R.id.swipeRefreshLayout);
        recyclerView = find(R.id.recyclerView);
        contactsContainer = find(R.id.fl_contacts);
        adapter = new ConversationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        initListener();
        // Registered here and removed in onDestroy; the first refresh runs after registration so
        // the list is filled at once.
        MyApplication.getBus().register(this);
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshConversations();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        // The cast is unchecked: a wrong view type surfaces as ClassCastException where the result
        // is assigned, not here.
        return (V) loadingViewRoot().findViewById(id);
    }

    private View loadingViewRoot() {
        return (View) loadingView.getParent();
    }

    @Override
    public void initListener() {
        messageTab.setOnClickListener(this);
        contactsTab.setOnClickListener(this);
        find(R.id.iv_add).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rebuilding is synchronous, so the spinner can be stopped right after it.
                refreshConversations();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void bindData() {
        // bindData, lazyLoad, onVisible, onResume and showing the fragment each rebuild the whole
        // list from the SDK; repeated calls only rebuild the same rows.
        refreshConversations();
    }

    @Override
    public void lazyLoad() {
        refreshConversations();
    }

    @Override
    public void onVisible() {
        refreshConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible refreshes; hiding leaves the rows as they are.
        if (!hidden) {
            refreshConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView, so neither the bus nor the SDK keeps calling
        // this fragment after it is destroyed.
        MyApplication.getBus().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void scrollToTopAndRefresh() {
        // recyclerView is set only in initView, so an earlier call skips the scroll; the refresh
        // after it then returns early because adapter is still null.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        refreshConversations();
    }

    @Override
    public void onClick(View v) {
        // Handles the two tabs, the add button and the four popup items, whose listener this
        // fragment sets in showPopup; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_tab_message:
                showContacts(false);
                break;
            case R.id.tv_tab_contacts:
                showContacts(true);
                break;
            case R.id.iv_add:
                showPopup(v);
                break;
            case R.id.tv_new_group:
                // Each popup item closes the popup before opening its screen.
                dismissPopup();
                openLoggedIn(NewGroupActivity.class);
                break;
            case R.id.tv_my_group:
                dismissPopup();
                openLoggedIn(MyGroupActivity.class);
                break;
            case R.id.tv_nearby:
                dismissPopup();
                openLoggedIn(NearbyActivity.class);
                break;
            case R.id.tv_radar:
                dismissPopup();
                openLoggedIn(RadarActivity.class);
                break;
        }
    }

    private void openLoggedIn(Class<?> screen) {
        // A logged-out user goes to LoginActivity instead, and this method does not open the
        // requested screen afterward.
        if (UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, screen));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private void showContacts(boolean contacts) {
        // true selects the contacts tab, sets the swipe list to GONE and shows the contacts
        // container; false does the reverse.
        messageTab.setSelected(!contacts);
        contactsTab.setSelected(contacts);
        refreshLayout.setVisibility(contacts ? View.GONE : View.VISIBLE);
        contactsContainer.setVisibility(contacts ? View.VISIBLE : View.GONE);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction being lost if that state is restored.
        if (contacts && contactsFragment == null) {
            contactsFragment = new ChatContactsFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_contacts, contactsFragment).commitAllowingStateLoss();
        }
    }

    private void showPopup(View anchor) {
        if (popupWindow == null) {
            // Inflated once with a null parent, since PopupWindow supplies its own window.
            View content = LayoutInflater.from(mContext).inflate(R.layout.pop_chat_more, null);
            content.findViewById(R.id.tv_new_group).setOnClickListener(this);
            content.findViewById(R.id.tv_my_group).setOnClickListener(this);
            content.findViewById(R.id.tv_nearby).setOnClickListener(this);
            content.findViewById(R.id.tv_radar).setOnClickListener(this);
            // The last argument makes the popup focusable, which together with setOutsideTouchable
            // lets a tap outside close it.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isPopupShowing() {
        // False when the popup was never built.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // ---- the conversations

    /** Rebuilds the rows from the chat SDK's conversations of the signed-in user. */
    public void refreshConversations() {
        if (adapter == null) {
            return;
        }
        // When logged out, the rows are emptied and an empty view is shown whose tap opens login;
        // the SDK is not queried.
        if (!UserSession.getInstance().isLoggedIn()) {
            adapter.setRows(new ArrayList<Row>());
            loadingView.showEmpty(getString(R.string.chat_login_first), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
            return;
        }
        loadingView.dismissLoadingView();
        // The uid is turned into a string because buildRows compares it with the sender ids of
        // messages.
        adapter.setRows(buildRows(EMClient.getInstance().chatManager().getAllConversations(), "" + UserSession.getInstance().getUid()));
    }

    /** One row: a conversation, or (conversation null) the gathered conversations of people not followed. */
    static class Row {
        /**
         * Set for a normal row; null marks the single gathered not-followed row, which uses the
         * two fields below instead.
         */
        EMConversation conversation;
        /**
         * Sum of the unread counts of every gathered conversation.
         */
        int unfollowedUnread;
        /**
         * Last message of the newest gathered conversation, since conversations are visited newest
         * first.
         */
        EMMessage unfollowedLast;
    }

    /**
     * Example: A (time 300, followed), B (200, not followed, 2 unread) and C (100, not followed, 3
     * unread) give [A, gathered row with B's last message and 5 unread]; the gathered row sits
     * where the newest not-followed conversation would have been.
     */
    static List<Row> buildRows(Map<String, EMConversation> all, String myId) {
        List<Pair<Long, EMConversation>> sorted = new ArrayList<>();
        for (EMConversation conversation : all.values()) {
            // Conversations without a last message are dropped, so last below is never null.
            if (conversation.getLastMessage() != null) {
                sorted.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        Collections.sort(sorted, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
                // Compares b to a so times run in descending order, newest first; equal times keep
                // the map's iteration order, which is not fixed.
                return b.first.compareTo(a.first);
            }
        });
        List<Row> rows = new ArrayList<>();
        Row unfollowed = null;
        for (Pair<Long, EMConversation> item : sorted) {
            EMConversation conversation = item.second;
            EMMessage last = conversation.getLastMessage();
            // Only one-to-one chats outside NOTICE_SENDERS can be gathered; group chats and notice
            // senders always get their own row.
            if (conversation.getType() == EMConversation.EMConversationType.Chat && !isNoticeSender(conversation.conversationId())) {
                // the same rule as the not-followed list: the flag of the last message's side, 1 when missing
                int isFollowed = myId.equals(last.getFrom()) ? last.getIntAttribute("mefollowed", 1) : last.getIntAttribute("followed", 1);
                // Only exactly 0 gathers; any other value, including the default 1, keeps the
                // conversation in its own row.
                if (isFollowed == 0) {
                    // The first not-followed conversation creates the row and fixes its last
                    // message; later ones only add their unread count.
                    if (unfollowed == null) {
                        unfollowed = new Row();
                        unfollowed.unfollowedLast = last;
                        rows.add(unfollowed);
                    }
                    unfollowed.unfollowedUnread += conversation.getUnreadMsgCount();
                    // Skips the own-row step below for a gathered conversation.
                    continue;
                }
            }
            Row row = new Row();
            row.conversation = conversation;
            rows.add(row);
        }
        return rows;
    }

    static boolean isNoticeSender(String id) {
        // Exact, case-sensitive match; a null id returns false because equals is called on the
        // array entry.
        for (String sender : NOTICE_SENDERS) {
            if (sender.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void openRow(Row row) {
        // The gathered row has no conversation and always opens the not-followed list.
        if (row.conversation == null) {
            startActivity(new Intent(mContext, UnfollowMessageActivity.class));
            return;
        }
        EMConversation conversation = row.conversation;
        String id = conversation.conversationId();
        Class<?> screen = noticeScreen(id);
        if (screen != null) {
            // Notices are marked read before their screen opens, and UnreadRefreshEvent is the
            // type this fragment's onEventMainThread handles by refreshing the rows.
            conversation.markAllMessagesAsRead();
            MyApplication.getBus().post(new UnreadRefreshEvent());
            startActivity(new Intent(mContext, screen));
            return;
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        // Any other conversation opens ChatActivity with its id as uid, plus the name and avatar
        // from nameOf and avatarOf.
        intent.putExtra("uid", id);
        intent.putExtra("nickname", nameOf(conversation));
        intent.putExtra("headimagename", avatarOf(conversation));
        // Only group chats get a chatType extra; one-to-one chats are sent without one.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        }
        startActivity(intent);
    }

    static Class<?> noticeScreen(String id) {
        // Six senders have their own screens; the other four in NOTICE_SENDERS (system, notice,
        // nearby, qianfan_daily_topic) share ChatSysMessageActivity, and any id not in that list
        // returns null.
        switch (id) {
            case "like":
                return MessageLikeActivity.class;
            case "comment":
                return MessageCommentActivity.class;
            case "qianfan_at":
                return MessageAtActivity.class;
            case "qianfan_group_notice":
                return GroupInformActivity.class;
            case "qianfan_wallet_notice":
                return WalletDetailActivity.class;
            case "qianfan_make_friend":
                return ChatFriendActivity.class;
            default:
                return isNoticeSender(id) ? ChatSysMessageActivity.class : null;
        }
    }

    public static String nameOf(EMConversation conversation) {
        // The attribute branches need a non-null last message; rows from buildRows always had one
        // when they were built.
        EMMessage last = conversation.getLastMessage();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            // The SDK's local group comes first; without it the name falls back to the groupname
            // attribute, then to the conversation id.
            if (group != null) {
                return group.getGroupName();
            }
            return last.getStringAttribute("groupname", conversation.conversationId());
        }
        // For one-to-one chats the other side's name is read from "to" when the last message was
        // sent and from "from" when it was received, with the id as fallback.
        if (last.direct() == EMMessage.Direct.SEND) {
            return last.getStringAttribute("to", conversation.conversationId());
        }
        return last.getStringAttribute("from", conversation.conversationId());
    }

    public static String avatarOf(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // Avatars fall back to an empty string rather than null; one-to-one chats pick
            // theadimg or fheadimg by the same direction rule as nameOf.
            return last.getStringAttribute("groupimage", "");
        }
        return last.direct() == EMMessage.Direct.SEND ? last.getStringAttribute("theadimg", "") : last.getStringAttribute("fheadimg", "");
    }

    /**
     * Bus handler for UnreadRefreshEvent, including the one that openRow posts.
     */
    public void onEventMainThread(UnreadRefreshEvent event) {
        refreshConversations();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The messages themselves are not read; any arrival rebuilds the whole list on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshConversations();
            }
        });
    }

    /**
     * Command, read, delivered and changed callbacks are ignored and do not refresh the list.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        // A recall is handled like an arrival, so the row's summary and time are rebuilt.
        onMessageReceived(messages);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        private List<Row> rows = new ArrayList<>();

        void setRows(List<Row> rows) {
            // Keeps the given list as it is and redraws every row, with no diffing.
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationHolder holder, int position) {
            // final so that the click listener below captures this row.
            final Row row = rows.get(position);
            Context context = holder.itemView.getContext();
            EMMessage last;
            int unread;
            if (row.conversation == null) {
                last = row.unfollowedLast;
                unread = row.unfollowedUnread;
                holder.nameView.setText(R.string.chat_unfollow_title);
                // An empty URI resets the avatar, so a recycled holder does not keep another row's
                // picture.
                holder.avatarView.setImageURI("");
            } else {
                last = row.conversation.getLastMessage();
                unread = row.conversation.getUnreadMsgCount();
                holder.nameView.setText(nameOf(row.conversation));
                holder.avatarView.setImageURI(avatarOf(row.conversation));
            }
            // Both kinds of row show the summary and time of their chosen last message.
            holder.contentView.setText(EaseMessageUtils.getMessageSummary(last, context));
            holder.timeView.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
            // No badge at 0 unread; above 99 the text is capped, so 120 shows "99+" and 7 shows
            // "7".
            holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // Set again on each bind so a recycled holder opens the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRow(row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, contentView, timeView, unreadView;

        /**
         * Looks up the row views once per holder, so binding does not search the layout again.
         */
        ConversationHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
