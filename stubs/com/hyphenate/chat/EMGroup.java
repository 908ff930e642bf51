// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroup (the SDK is not served by the registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A group with its owner and members (the owner counts as a member). */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final EMGroupManager.EMGroupStyle style;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = style;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public EMGroupManager.EMGroupStyle getStyle() {
        return style;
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
