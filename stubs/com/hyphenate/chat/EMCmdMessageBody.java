// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMCmdMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

/** A command passed to the receiver's listeners; command messages are not kept in conversations. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
