// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroupOptions (the SDK is not served by the registry).
package com.hyphenate.chat;

public class EMGroupOptions {
    /** The most members, the owner included, that the group may have. */
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}
