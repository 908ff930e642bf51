package com.pelmevex.app167925.util;

import android.content.Context;

import com.pelmevex.app167925.MyApplication;

/** The application context, for code that has no context of its own. */
public class AppContext {
    public static Context getContext() {
        return MyApplication.getInstance();
    }
}
