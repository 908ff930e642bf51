// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent: a plain stand-in, no push service is reached.
// The device token is made on this device for the run; aliases and switches are kept in memory.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds one shared agent whose calls succeed at once and keep state in memory only, while the real
 * Umeng agent reaches its push service for these.
 */
public class PushAgent {

    private static PushAgent instance;

    /**
     * A random UUID without dashes, new on each run, stands for the token that Umeng's service
     * issues.
     */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean enabled = true;
    private int notificationPlaySound = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE;
    private int notificationPlayVibrate = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE;
    private String resourcePackageName;

    private PushAgent(Context context) {
        resourcePackageName = context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callback) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<>();
            aliases.put(type, set);
        }
        set.add(alias);
        callback.onMessage(true, null);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        Set<String> set = aliases.get(type);
        if (set != null) {
            set.remove(alias);
        }
        callback.onMessage(true, null);
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        notificationPlayVibrate = mode;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }
}
