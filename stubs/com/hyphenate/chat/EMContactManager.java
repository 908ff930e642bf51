// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMContactManager (the SDK is not served by the registry):
// each user's black list; messages from a user on the receiver's black list are not delivered.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final EMClient client;
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public List<String> getBlackListUsernames() {
        synchronized (blackLists) {
            Set<String> list = blackLists.get(client.getCurrentUser());
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }
    }

    /** @param both also stop messages from the logged-in user to that user (kept on the other side) */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String user = requireUser();
        synchronized (blackLists) {
            own(user).add(username);
            if (both) {
                own(username).add(user);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String user = requireUser();
        synchronized (blackLists) {
            own(user).remove(username);
        }
    }

    boolean isBlocked(String receiver, String sender) {
        synchronized (blackLists) {
            Set<String> list = blackLists.get(receiver);
            return list != null && list.contains(sender);
        }
    }

    private Set<String> own(String user) {
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    private String requireUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMChatManager.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
