// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroup (the SDK is not served by the registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A group with its owner and members (the owner counts as a member). */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    /** A group that the app's server keeps, as the chat service learns of it (see EMGroupManager.ServerGroups). */
    public EMGroup(String groupId, String groupName, String owner, Collection<String> members) {
        this(groupId, groupName, owner);
        for (String member : members) {
            addMember(member);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized void addMember(String member) {
        if (!members.contains(member)) {
            members.add(member);
        }
    }
}
