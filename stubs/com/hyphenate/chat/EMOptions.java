// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMOptions (the SDK is not served by the registry).
package com.hyphenate.chat;

/** The options EMClient.init takes; this stand-in needs none of them. */
public class EMOptions {
}
