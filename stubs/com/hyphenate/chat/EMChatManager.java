// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMChatManager (the SDK is not served by the registry).
// It keeps every user's conversations in memory for the run: a sent message is stored in the sender's
// conversation and lands, unread, in each receiver's conversation; listeners hear of the messages that
// reach the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final int USER_NOT_LOGIN = 201;
    static final int FILE_DOWNLOAD_FAILED = 403;

    private final EMClient client;
    /** user -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> mailboxes = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message as its sender (the logged-in user unless the message names another). It is kept in
     * the sender's conversation and delivered to the peer, or to every other member of the group.
     */
    public void sendMessage(EMMessage message) {
        String sender = message.getFrom() != null ? message.getFrom() : client.getCurrentUser();
        EMCallBack callback = message.getMessageStatusCallback();
        if (sender == null || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, sender == null ? "not logged in" : "no receiver");
            }
            return;
        }
        message.setFrom(sender);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            conversation(sender, message.getTo(), typeOf(message), true).insertMessage(message);
        }
        // The message counts as sent at once, and its callback below runs before sendMessage
        // returns, on the caller's thread; the SDK sends in the background and calls back later.
        message.setStatus(EMMessage.Status.SUCCESS);

        List<String> receivers = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            receivers.add(message.getTo());
        } else {
            EMGroup group = client.groupManager().findGroup(message.getTo());
            if (group != null) {
                receivers.addAll(group.getMembers());
            }
        }
        for (String receiver : receivers) {
            if (receiver.equals(sender) || client.contactManager().isBlocked(receiver, sender)) {
                continue;
            }
            EMMessage received = message.copyForReceiver();
            if (!cmd) {
                String id = message.getChatType() == EMMessage.ChatType.Chat ? sender : message.getTo();
                conversation(receiver, id, typeOf(message), true).insertMessage(received);
            }
            if (receiver.equals(client.getCurrentUser())) {
                List<EMMessage> messages = Collections.singletonList(received);
                for (EMMessageListener listener : listeners) {
                    if (cmd) {
                        listener.onCmdMessageReceived(messages);
                    } else {
                        listener.onMessageReceived(messages);
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Stores a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getUserName() : message.getTo();
        conversation(user, id, typeOf(message), true).insertMessage(message);
    }

    /** Replaces the stored message with the same id; false when the logged-in user keeps none. */
    public boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : getAllConversations().values()) {
            if (conversation.getMessage(message.getMsgId()) != null) {
                conversation.insertMessage(message);
                return true;
            }
        }
        return false;
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        return user == null ? null : conversation(user, id, type, createIfNotExists);
    }

    /** A snapshot of the logged-in user's conversations by id. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (mailboxes) {
            Map<String, EMConversation> own = mailboxes.get(client.getCurrentUser());
            return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(own);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (mailboxes) {
            Map<String, EMConversation> own = mailboxes.get(client.getCurrentUser());
            // The conversation leaves the map even when deleteMessages is false, so a later
            // getConversation starts an empty one; the SDK keeps those messages in its local
            // store.
            EMConversation removed = own == null ? null : own.remove(id);
            if (removed != null && deleteMessages) {
                removed.clearAllMessages();
            }
            return removed != null;
        }
    }

    /** The conversations live in memory for the whole run, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Copies a file from its address (a local path or a URL) to localPath. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = new File(remoteUrl.startsWith("file://") ? remoteUrl.substring(7) : remoteUrl);
                    File target = new File(localPath);
                    if (source.getCanonicalFile().equals(target.getCanonicalFile()) && target.isFile()) {
                        callback.onProgress(100, "");
                        callback.onSuccess();
                        return;
                    }
                    InputStream in;
                    if (source.isFile()) {
                        in = new java.io.FileInputStream(source);
                    } else {
                        URLConnection connection = new URL(remoteUrl).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        in = connection.getInputStream();
                    }
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // Progress is reported only once, at 100, after the whole copy; the SDK
                    // reports it step by step as the download goes.
                    callback.onProgress(100, "");
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(FILE_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (mailboxes) {
            Map<String, EMConversation> own = mailboxes.get(user);
            if (own == null) {
                if (!create) {
                    return null;
                }
                own = new LinkedHashMap<>();
                mailboxes.put(user, own);
            }
            EMConversation conversation = own.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
                own.put(id, conversation);
            }
            return conversation;
        }
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
