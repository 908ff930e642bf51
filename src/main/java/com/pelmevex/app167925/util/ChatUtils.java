/*
 * Adds a user to or removes one from the chat SDK's blacklist, each call on its own new thread.
 */
package com.pelmevex.app167925.util;

import com.hyphenate.chat.EMClient;

/** The chat SDK's blacklist, kept in step with the server's: changes run in the background. */
public class ChatUtils {

    /**
     * Failures are only logged and never reach the caller. Each call gets a separate thread, so an
     * add followed quickly by a remove for the same user may run in either order.
     */
    public static void addToBlacklist(final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(userId, true);
                } catch (Exception e) {
                    LogUtil.d("ChatUtils", "not blocked: " + userId + " " + e);
                }
            }
        }).start();
    }

    public static void removeFromBlacklist(final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().removeUserFromBlackList(userId);
                } catch (Exception e) {
                    LogUtil.d("ChatUtils", "not unblocked: " + userId + " " + e);
                }
            }
        }).start();
    }
}
