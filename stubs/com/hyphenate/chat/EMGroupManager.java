// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroupManager (the SDK is not served by the registry):
// the groups of the run, kept in memory, each with its owner and members.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_MEMBERS_FULL = 604;

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private volatile ServerGroups serverGroups;

    /** The groups that the app's server creates and changes (the real one tells the chat service through its REST API). */
    public interface ServerGroups {
        /** The group with this id as the app's server keeps it now, or null. */
        EMGroup find(String groupId);
    }

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Creates a group owned by the logged-in user with the given members. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String owner = client.getCurrentUser();
        if (owner == null) {
            throw new HyphenateException(EMChatManager.USER_NOT_LOGIN, "not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(nextId.incrementAndGet()), groupName, owner);
        for (String member : allMembers) {
            group.addMember(member);
        }
        if (group.getMemberCount() > option.maxUsers) {
            throw new HyphenateException(GROUP_MEMBERS_FULL, "a group holds at most " + option.maxUsers + " members");
        }
        synchronized (groups) {
            groups.put(group.getGroupId(), group);
        }
        return group;
    }

    /** A group that the logged-in user belongs to, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = findGroup(groupId);
        return group != null && group.getMembers().contains(client.getCurrentUser()) ? group : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = findGroup(groupId);
        if (group == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    /** The groups that the logged-in user belongs to. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> own = new ArrayList<>();
        synchronized (groups) {
            for (EMGroup group : groups.values()) {
                if (group.getMembers().contains(client.getCurrentUser())) {
                    own.add(group);
                }
            }
        }
        return own;
    }

    /** The groups live in memory for the whole run, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The app's server makes its groups known to the chat service. */
    public void setServerGroups(ServerGroups serverGroups) {
        this.serverGroups = serverGroups;
    }

    /** A group made through this SDK, else one that the app's server keeps. */
    EMGroup findGroup(String groupId) {
        synchronized (groups) {
            if (groups.containsKey(groupId)) {
                return groups.get(groupId);
            }
        }
        ServerGroups server = serverGroups;
        return server == null || groupId == null ? null : server.find(groupId);
    }
}
