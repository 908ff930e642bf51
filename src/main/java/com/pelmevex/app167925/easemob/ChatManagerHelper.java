package com.pelmevex.app167925.easemob;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.easemob.domain.EaseUser;
import com.pelmevex.app167925.event.chat.UnreadRefreshEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's side of the chat: the chat settings, the groups whose messages don't notify, the
 * new-message notification, the unread counts shown on the main screen, and the chat screens that
 * are open (a message for an open chat does not notify).
 */
public class ChatManagerHelper {

    /** Finds the name and avatar shown for a chat id. */
    public interface EaseUserProvider {
        EaseUser getUser(String username);
    }

    /** Told when the unread counts may have changed. */
    public interface UnreadCountListener {
        void onUnreadCountChanged();
    }

    /** The new-message notification. */
    public static class Notifier {
        public static final int NOTIFICATION_ID = 341;
        private int newCount;

        public void onNewMessage() {
            newCount++;
        }

        public int getNewCount() {
            return newCount;
        }

        /** Removes the notification and forgets the messages it counted. */
        public void reset() {
            newCount = 0;
            NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    /** Counts the messages that @-mention the user until the @ list is opened. */
    public static class AtMessageHelper {
        private int unread;

        public void onAtMessage() {
            unread++;
        }

        public int getUnread() {
            return unread;
        }

        public void clearUnread() {
            unread = 0;
            MyApplication.getBus().post(new UnreadRefreshEvent());
        }
    }

    private static ChatManagerHelper instance;

    private EaseHXSDKModel easeModel;
    private final Notifier notifier = new Notifier();
    private final AtMessageHelper atMessageHelper = new AtMessageHelper();
    private final Set<String> noPushGroups = new HashSet<>();
    private final List<Activity> activities = new ArrayList<>();
    private EaseUserProvider userProvider = new EaseUserProvider() {
        @Override
        public EaseUser getUser(String username) {
            return new EaseUser(username);
        }
    };
    private final UnreadCountListener unreadCountListener = new UnreadCountListener() {
        @Override
        public void onUnreadCountChanged() {
            MyApplication.getBus().post(new UnreadRefreshEvent());
        }
    };

    protected ChatManagerHelper() {
    }

    public static synchronized ChatManagerHelper getInstance() {
        if (instance == null) {
            instance = new ChatManagerHelper();
        }
        return instance;
    }

    public synchronized EaseHXSDKModel getEaseModel() {
        if (easeModel == null) {
            easeModel = new EaseHXSDKModel(MyApplication.getInstance());
        }
        return easeModel;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public AtMessageHelper getAtMessageHelper() {
        return atMessageHelper;
    }

    public UnreadCountListener getUnreadCountListener() {
        return unreadCountListener;
    }

    public EaseUserProvider getUserProvider() {
        return userProvider;
    }

    public void setUserProvider(EaseUserProvider userProvider) {
        this.userProvider = userProvider;
    }

    // ---------------------------------------------------------------- groups without notification

    public synchronized void setNoPushGroups(List<String> groups) {
        noPushGroups.clear();
        if (groups != null) {
            noPushGroups.addAll(groups);
        }
    }

    public void saveNoPushGroups(List<String> groups) {
        setNoPushGroups(groups);
    }

    public synchronized boolean isNoPushGroup(String groupId) {
        return noPushGroups.contains(groupId);
    }

    public boolean isGroupNoPush(String groupId) {
        return isNoPushGroup(groupId);
    }

    // ---------------------------------------------------------------- open screens and log-out

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean hasForegroundActivities() {
        return !activities.isEmpty();
    }

    /** Logs out of the chat; callback may be null. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        setNoPushGroups(null);
        notifier.reset();
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
