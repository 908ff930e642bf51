/*
 * Looks up an EaseUser by username through the user provider that ChatManagerHelper returns when
 * this class loads, and returns null when that provider is null.
 */
package com.pelmevex.app167925.easemob.utils;

import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.easemob.ChatManagerHelper.EaseUserProvider;
import com.pelmevex.app167925.easemob.domain.EaseUser;

/**
 * 查找用户工具类
 */

public class EaseUserLookup {

    static EaseUserProvider provider = ChatManagerHelper.getInstance().getUserProvider();


    public static EaseUser lookupUser(String username) {
        if (provider != null) {
            return provider.getUser(username);
        }
        return null;
    }
}
