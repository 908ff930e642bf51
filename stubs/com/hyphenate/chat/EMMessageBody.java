// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

/** The content of a message: text, a file of some kind, a location or a command. */
public abstract class EMMessageBody {
}
