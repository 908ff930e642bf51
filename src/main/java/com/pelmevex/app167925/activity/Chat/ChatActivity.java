/*
 * Shows one chat conversation from the chat SDK and sends new messages into it. initData reads the
 * target from the intent extras, opens or creates the SDK conversation, and binds the inner
 * adapter. refreshMessages is the single path that copies the newest shownCount messages into the
 * adapter, marks them read and scrolls. Each send, pull-to-refresh, message listener callback, bus
 * event and returning result ends in that call. Picker and detail screens answer through
 * onActivityResult, which routes each request code to the matching send or update.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.VoiceRecorder;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.redpacket.SendRedPacketActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.mention.MentionRecordManager;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.entity.chat.ChatPermissionEntity;
import com.pelmevex.app167925.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.event.chat.UnreadRefreshEvent;
import com.pelmevex.app167925.event.model.RedPacketStatusEvent;
import com.pelmevex.app167925.util.RedPacketUtils;
import com.pelmevex.app167925.util.UserSession;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One conversation: its history, and sending text, pictures, voice notes, places and red packets.
 * Extras: "uid" (the other user's uid, or the group's chat id when "chatType" is 2), "nickname",
 * "headimagename".
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {

    /**
     * Read from the "chatType" extra. Any value other than 2 is treated as a single chat.
     */
    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    /**
     * Request codes that onActivityResult uses to tell which screen answered.
     */
    static final int REQUEST_IMAGE = 201;
    static final int REQUEST_LOCATION = 202;
    static final int REQUEST_DETAIL = 203;
    static final int REQUEST_AT = 204;
    /** Messages shown first; pulling down shows this many more. */
    private static final int PAGE_SIZE = 20;

    private Toolbar toolbar;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText contentEdit;
    private TextView voiceButton;
    private LinearLayout moreLayout;

    private String toUid;
    private String nickname;
    private String headImage;
    private int chatType = CHAT_TYPE_SINGLE;
    /** The group's id on the app's server, when the opener knows it ("groupId"). */
    private int groupId;
    /**
     * Both start at 1 and are replaced only by a successful loadPermission. Group chats never load
     * them, so group messages always carry 1.
     */
    private int followed = 1;
    private int meFollowed = 1;
    /**
     * How many of the newest messages the list shows. Each pull adds PAGE_SIZE and the value never
     * shrinks.
     */
    private int shownCount = PAGE_SIZE;

    private EMConversation conversation;
    private MessageAdapter adapter;
    private VoiceRecorder voiceRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Brings chat SDK listener callbacks onto the main thread, and is also the handler given to
     * the voice recorder.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here because initLayout is left empty.
        setContentView(R.layout.activity_chat);
        setSlidrCanBack();
        // Registered before the empty-uid check. The early finish still reaches onDestroy, which
        // unregisters.
        MyApplication.getBus().register(this);
        Intent intent = getIntent();
        toUid = intent.getStringExtra("uid");
        nickname = intent.getStringExtra("nickname");
        headImage = intent.getStringExtra("headimagename");
        chatType = intent.getIntExtra("chatType", CHAT_TYPE_SINGLE);
        groupId = intent.getIntExtra("groupId", 0);
        // Without a uid there is no conversation to open, so the screen closes before any view is
        // looked up.
        if (TextUtils.isEmpty(toUid)) {
            finish();
            return;
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contentEdit = (EditText) findViewById(R.id.et_content);
        voiceButton = (TextView) findViewById(R.id.tv_press_voice);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        setupToolbar(toolbar, "");
        // Falls back to the uid when no nickname was passed.
        titleView.setText(TextUtils.isEmpty(nickname) ? toUid : nickname);

        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.iv_detail).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.tv_image).setOnClickListener(this);
        findViewById(R.id.tv_location).setOnClickListener(this);
        findViewById(R.id.tv_red_packet).setOnClickListener(this);
        // Press starts recording, release sends it and a cancelled gesture discards it. Returning
        // true claims the gesture so that the up or cancel event arrives here.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startVoice();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoice(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopVoice(false);
                }
                return true;
            }
        });

        if (isGroup()) {
            // typing "@" in a group picks a member to mention
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a single typed '@' opens the picker. Pasted text is longer than one
                    // character, and so is the nickname inserted on return with its trailing
                    // space, so neither reopens it.
                    if (count == 1 && s.charAt(start) == '@') {
                        Intent at = new Intent(ChatActivity.this, PickAtUserActivity.class);
                        at.putExtra("groupId", groupGid());
                        startActivityForResult(at, REQUEST_AT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // The conversation type follows chatType, and the final true asks the SDK to create the
        // conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toUid,
                isGroup() ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        adapter = new MessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history against the input bar rather than at the
        // top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // older messages: show one more page of the history
                shownCount += PAGE_SIZE;
                refreshMessages(false);
                refreshLayout.setRefreshing(false);
            }
        });
        // The first load scrolls to the newest message.
        refreshMessages(true);
        if (!isGroup()) {
            loadPermission();
        }
    }

    private boolean isGroup() {
        return chatType == CHAT_TYPE_GROUP;
    }

    private EMMessage.ChatType emChatType() {
        return isGroup() ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    /** Who follows whom goes with every message, so that the receiver can sort the conversation. */
    private void loadPermission() {
        new SocialApi<ChatPermissionEntity>().loadChatPermissions(toUid, new ApiCallback<ChatPermissionEntity>() {
            @Override
            public void onSuccess(ChatPermissionEntity result) {
                // Only a ret of 0 with data replaces the defaults. Otherwise the server's text is
                // shown if it has any, and the defaults stay in place.
                if (result != null && result.getRet() == 0 && result.getData() != null) {
                    followed = result.getData().getFollowed();
                    meFollowed = result.getData().getMefollowed();
                } else if (result != null && !TextUtils.isEmpty(result.getText())) {
                    Toast.makeText(ChatActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Reloads the shown part of the history and marks the conversation read. */
    void refreshMessages(boolean scrollToEnd) {
        if (conversation == null) {
            return;
        }
        List<EMMessage> all = conversation.getAllMessages();
        // Loads from the database only when memory holds fewer than shownCount messages and the
        // store has more. For example, 20 in memory, shownCount 40 and 55 stored asks for 20 more
        // that come before the oldest loaded id.
        if (all.size() < shownCount && all.size() < conversation.getAllMsgCount()) {
            // older history is still only stored: load what the shown part needs
            conversation.loadMoreMsgFromDB(all.isEmpty() ? null : all.get(0).getMsgId(), shownCount - all.size());
            all = conversation.getAllMessages();
        }
        // Takes the newest shownCount messages. For example, 45 loaded with shownCount 40 starts
        // at 5; 12 loaded starts at 0.
        int from = Math.max(0, all.size() - shownCount);
        // The adapter gets its own copy, so later changes the SDK makes to its list do not alter
        // the rows until the next refresh.
        adapter.messages = new ArrayList<>(all.subList(from, all.size()));
        adapter.notifyDataSetChanged();
        // Marks the conversation read and posts an UnreadRefreshEvent only when something was
        // unread, so bus subscribers are not told about reads that did not happen.
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
            MyApplication.getBus().post(new UnreadRefreshEvent());
        }
        if (scrollToEnd && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached only while the screen is resumed. The refresh here picks up
        // messages that arrived while it was paused.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Releases the player and discards a recording that is still running, so neither outlives
        // the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.discardRecording();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.iv_detail:
                openDetail();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.iv_voice:
                // Switches between the hold-to-talk button and the text box, and hides the
                // keyboard in both directions.
                boolean voice = voiceButton.getVisibility() != View.VISIBLE;
                voiceButton.setVisibility(voice ? View.VISIBLE : View.GONE);
                contentEdit.setVisibility(voice ? View.GONE : View.VISIBLE);
                hideSoftInput();
                break;
            case R.id.iv_more:
                moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                hideSoftInput();
                break;
            case R.id.tv_image:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_IMAGE);
                break;
            case R.id.tv_location:
                startActivityForResult(new Intent(this, PickAddressActivity.class), REQUEST_LOCATION);
                break;
            case R.id.tv_red_packet:
                openSendRedPacket();
                break;
        }
    }

    private void openDetail() {
        Intent intent;
        if (isGroup()) {
            intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("eid", toUid);
            intent.putExtra("nickname", nickname);
            intent.putExtra("headimg", headImage);
        } else {
            intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("uid", toUid);
            intent.putExtra("headimg", headImage);
        }
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    private void sendText() {
        String content = contentEdit.getText().toString();
        // Whitespace-only text is not sent, but non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EaseMessageUtils.sendTextMessage(content, emChatType(), toUid, nickname, headImage, followed, meFollowed, false);
        // Mentions collected for this message are cleared once it is sent, so the next message
        // starts with none.
        MentionRecordManager.getInstance().clear();
        contentEdit.setText("");
        refreshMessages(true);
    }

    private void startVoice() {
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceRecorder(mainHandler);
        }
        try {
            voiceRecorder.startRecording(null, "" + UserSession.getInstance().getUid(), this);
            voiceButton.setText(R.string.chat_voice_release);
        } catch (Exception e) {
            voiceRecorder.discardRecording();
            Toast.makeText(this, R.string.chat_voice_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopVoice(boolean send) {
        // The label is reset before the checks, so it returns to its resting text even when
        // nothing was recording.
        voiceButton.setText(R.string.chat_voice_hold);
        if (voiceRecorder == null || !voiceRecorder.isRecording()) {
            return;
        }
        if (!send) {
            voiceRecorder.discardRecording();
            return;
        }
        // A returned length of zero or less is treated as too short, and no message is sent.
        int length = voiceRecorder.stopRecoding();
        if (length > 0) {
            sendVoice(voiceRecorder.getVoiceFilePath(), length);
        } else {
            Toast.makeText(this, R.string.chat_voice_too_short, Toast.LENGTH_SHORT).show();
        }
    }

    void sendVoice(String path, int seconds) {
        EaseMessageUtils.sendVoiceMessage(emChatType(), toUid, nickname, headImage, followed, meFollowed, false, "" + seconds, path);
        refreshMessages(true);
    }

    void sendImage(String path) {
        // A null path, which pathOf returns when it cannot resolve the uri, or a path that is not
        // a regular file is rejected with a toast.
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(this, R.string.chat_image_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        EaseMessageUtils.sendImageMessage(emChatType(), toUid, nickname, headImage, followed, meFollowed, false, path);
        refreshMessages(true);
    }

    void sendLocation(double latitude, double longitude, String address) {
        EaseMessageUtils.sendLocationMessage(emChatType(), toUid, nickname, headImage, followed, meFollowed, false, latitude, longitude, address);
        refreshMessages(true);
    }

    private void openSendRedPacket() {
        SendPacketEntity packet = new SendPacketEntity();
        packet.setToUserName(nickname);
        packet.setToHeadImageName(headImage);
        // Groups target the server group id from groupGid, which is 0 when unknown. Single chats
        // target the uid parsed as a number, and a uid that is not numeric gives 0.
        if (isGroup()) {
            packet.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
            packet.setEid(toUid);
            packet.setTargetId(groupGid());
        } else {
            packet.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
            packet.setEid(toUid);
            try {
                packet.setTargetId(Integer.parseInt(toUid));
            } catch (NumberFormatException e) {
                packet.setTargetId(0);
            }
        }
        Intent intent = new Intent(this, SendRedPacketActivity.class);
        intent.putExtra("red_packet_entity", packet);
        startActivity(intent);
    }

    private int groupGid() {
        // Uses the "groupId" extra when the opener passed one, and otherwise looks the group up by
        // its chat id.
        return groupId != 0 ? groupId : groupIdOf(toUid);
    }

    /** The group's id on the app's server, from the cached list of my groups (0 when unknown). */
    private static int groupIdOf(String eid) {
        List<MyGroupEntity.MyGroupList.MyGroupData> groups = MyApplication.getInstance().getGroupEntityList();
        // The cached group list may never have been loaded, and then the result is 0.
        if (groups != null) {
            for (MyGroupEntity.MyGroupList.MyGroupData group : groups) {
                if (eid.equals(group.getEid())) {
                    return group.getGid();
                }
            }
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including those from the detail screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE && data != null && data.getData() != null) {
            sendImage(pathOf(data.getData()));
        } else if (requestCode == REQUEST_LOCATION && data != null) {
            // A missing extra makes parseDouble throw as well, and that is caught here like a
            // malformed number.
            try {
                sendLocation(Double.parseDouble(data.getStringExtra("latitude")),
                        Double.parseDouble(data.getStringExtra("longitude")), data.getStringExtra("name"));
            } catch (Exception e) {
                Toast.makeText(this, R.string.chat_location_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_AT && data != null) {
            String nick = data.getStringExtra("nickname");
            // Records the mention and inserts the nickname with a trailing space at the cursor,
            // after the '@' that opened the picker.
            MentionRecordManager.getInstance().addMention(data.getStringExtra("uid"), nick);
            contentEdit.getText().insert(contentEdit.getSelectionStart(), nick + " ");
        } else if (requestCode == REQUEST_DETAIL) {
            // a group detail answers OK when the group was left or dissolved; a chat detail may
            // have cleared the history
            if (isGroup()) {
                finish();
                return;
            }
            refreshMessages(true);
        }
    }

    private String pathOf(Uri uri) {
        // A file uri carries its path directly. Any other uri is queried for the media data
        // column, and null is returned when there is no row or the query fails. The cursor is
        // always closed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void onEventMainThread(RedPacketStatusEvent event) {
        // Reloads the rows without scrolling, so the packet's new status is read again.
        refreshMessages(false);
    }

    // ---- messages arriving while the screen is open

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // SDK callbacks are posted to the main thread before touching the views. A message for any
        // conversation triggers the refresh, but refreshMessages only reads this conversation.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshMessages(true);
            }
        });
    }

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
        // A recalled message is handled like a new one: the shown history is reloaded.
        onMessageReceived(messages);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    // ---- the message rows

    private void onMessageClick(EMMessage message) {
        // A message carrying a red packet attribute opens the packet whatever its type. Sender
        // name and avatar come from message attributes, and a sender id that is not numeric gives
        // uid 0. In a single chat the target id is the sender's uid.
        JSONObject redPacket = redPacketOf(message);
        if (redPacket != null) {
            ChatRedPacketEntity packet = new ChatRedPacketEntity();
            packet.setPid(redPacket.optInt("red_packet_id"));
            packet.setMsg(redPacket.optString("red_packet_msg"));
            packet.setEid(toUid);
            packet.setEmMessageId(message.getMsgId());
            packet.setUserName(message.getStringAttribute("from", ""));
            packet.setUserAvatar(message.getStringAttribute("fheadimg", ""));
            try {
                packet.setUid(Integer.parseInt(message.getFrom()));
            } catch (NumberFormatException e) {
                packet.setUid(0);
            }
            packet.setStatus(redPacket.optInt("red_packet_status", 0));
            packet.setFailureMsg(redPacket.optString("red_packet_failure_msg"));
            packet.setTargetType(isGroup() ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP
                    : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
            packet.setTargetId(isGroup() ? groupGid() : packet.getUid());
            RedPacketUtils.openRedPacket(packet);
            return;
        }
        // Voice messages play their local file and file messages open the file viewer. Every other
        // type does nothing when tapped.
        switch (message.getType()) {
            case VOICE:
                playVoice(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
                break;
            case FILE:
                Intent file = new Intent(this, ShowNormalFileActivity.class);
                file.putExtra("msgbody", (EMNormalFileMessageBody) message.getBody());
                startActivity(file);
                break;
            default:
                break;
        }
    }

    private void playVoice(String path) {
        try {
            // The previous player is released first, so only one voice note plays at a time.
            // prepare runs synchronously, and any failure shows a toast.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Toast.makeText(this, R.string.chat_voice_play_failed, Toast.LENGTH_SHORT).show();
        }
    }

    static JSONObject redPacketOf(EMMessage message) {
        try {
            // A missing key or an attribute that cannot be read gives null, which callers treat as
            // an ordinary message.
            return message.ext().containsKey("red_packet") ? message.getJSONObjectAttribute("red_packet") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** What a row shows for a message. */
    String contentOf(EMMessage message) {
        JSONObject redPacket = redPacketOf(message);
        // The red packet text wins over the message type. Images return an empty string, which
        // hides the text view so the image shows alone.
        if (redPacket != null) {
            return getString(R.string.chat_red_packet_prefix) + redPacket.optString("red_packet_msg");
        }
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case VOICE:
                return getString(R.string.voice) + " " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"";
            case LOCATION:
                return getString(R.string.location_prefix) + ((EMLocationMessageBody) message.getBody()).getAddress();
            case IMAGE:
                return "";
            default:
                return EaseMessageUtils.getMessageSummary(message, this);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final EMMessage message = messages.get(position);
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            // a time line when five minutes passed since the previous message
            boolean showTime = position == 0 || message.getMsgTime() - messages.get(position - 1).getMsgTime() > 5 * 60 * 1000;
            holder.timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
            holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.rowLayout.setGravity(mine ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
            // Own rows use the session's avatar, and other rows use the sender's "fheadimg"
            // attribute. A null avatar is passed on as an empty string.
            String avatar = mine ? UserSession.getInstance().getFaceUrl() : message.getStringAttribute("fheadimg", "");
            holder.leftAvatar.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.rightAvatar.setVisibility(mine ? View.VISIBLE : View.GONE);
            (mine ? holder.rightAvatar : holder.leftAvatar).setImageURI(avatar == null ? "" : avatar);
            // Sender names appear only on other people's messages in a group.
            holder.nameView.setVisibility(isGroup() && !mine ? View.VISIBLE : View.GONE);
            holder.nameView.setText(message.getStringAttribute("from", ""));
            String content = contentOf(message);
            holder.contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            holder.contentView.setText(content);
            if (message.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                holder.imageView.setVisibility(View.VISIBLE);
                // Image rows always load the local file path of the image body.
                holder.imageView.setImageURI(Uri.fromFile(new File(body.getLocalUrl())));
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            // The status view shows only for messages whose send failed.
            holder.statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, because recycled rows must open the message
            // they now show.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per row and reused each time the row is bound again.
         */
        TextView timeView, nameView, contentView, statusView;
        LinearLayout rowLayout;
        SimpleDraweeView leftAvatar, rightAvatar, imageView;

        MessageHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_row);
            leftAvatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar_left);
            rightAvatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar_right);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
