// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMPushManager (the SDK is not served by the registry):
// each user's push nickname and the groups whose messages raise no notification. No push is sent.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMPushManager {
    private final EMClient client;
    private final Map<String, Set<String>> noPushGroups = new HashMap<>();
    private final Map<String, String> nicknames = new HashMap<>();

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** The settings are kept here, not on a server, so this only checks that a user is logged in. */
    public void getPushConfigsFromServer() throws HyphenateException {
        requireUser();
    }

    public synchronized List<String> getNoPushGroups() {
        Set<String> groups = noPushGroups.get(client.getCurrentUser());
        return groups == null ? new ArrayList<String>() : new ArrayList<>(groups);
    }

    /** @param noPush true stops notifications for the groups, false lets them through again */
    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        String user = requireUser();
        Set<String> groups = noPushGroups.get(user);
        if (groups == null) {
            groups = new LinkedHashSet<>();
            noPushGroups.put(user, groups);
        }
        if (noPush) {
            groups.addAll(groupIds);
        } else {
            groups.removeAll(groupIds);
        }
    }

    public synchronized boolean updatePushNickname(String nickname) {
        String user = client.getCurrentUser();
        if (user == null || nickname == null || nickname.isEmpty()) {
            return false;
        }
        nicknames.put(user, nickname);
        return true;
    }

    private String requireUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMChatManager.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
