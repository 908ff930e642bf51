/*
 * Reads the chat SDK's list of blocked users on a new thread and passes it to the callback on that
 * same thread, not the main thread, so the callback must switch threads before it touches views.
 */
package com.pelmevex.app167925.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/** Reads the chat blacklist in the background and hands it to the callback. */
public class BlacklistHelper {
    public interface Callback {
        default void onLoaded(List<String> blockedUsers) {
        }
    }

    private final Context context;

    public BlacklistHelper(Context context) {
        this.context = context;
    }

    public void load(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> users = new ArrayList<>();
                // Any failure, including a null list from the SDK, is logged, and the callback is
                // then still called with the empty list.
                try {
                    users.addAll(EMClient.getInstance().contactManager().getBlackListUsernames());
                } catch (Exception e) {
                    LogUtil.d("BlacklistHelper", "blacklist not read: " + e);
                }
                callback.onLoaded(users);
            }
        }).start();
    }
}
