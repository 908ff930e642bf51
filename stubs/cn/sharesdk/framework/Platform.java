// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK comes from Mob's own repository). Sign-in through
// QQ, WeChat or Weibo is not rebuilt: every request ends as if the user cancelled it.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's own app may be used for sign-in; nothing signs in here. */
    public void SSOSetting(boolean disabled) {
    }

    /** Asks for the user's profile (signing in first); the listener hears that the user cancelled. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, ACTION_USER_INFOR);
            }
        });
    }

    /** Forgets the signed-in account; none is kept here. */
    public void removeAccount(boolean removeCookie) {
    }
}
