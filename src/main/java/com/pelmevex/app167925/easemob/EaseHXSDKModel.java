/*
 * Keeps three on/off chat settings in the app-private preferences file "chat_settings". Each reads
 * as true until it has been written once.
 */
package com.pelmevex.app167925.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat's own settings: sound and vibration of new messages, voice through the speaker. */
public class EaseHXSDKModel {
    private final SharedPreferences prefs;

    public EaseHXSDKModel(Context context) {
        prefs = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
    }

    public boolean isMsgSoundEnabled() {
        return prefs.getBoolean("msg_sound", true);
    }

    public void setMsgSoundEnabled(boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // get right after sees the new value.
        prefs.edit().putBoolean("msg_sound", enabled).apply();
    }

    public boolean isMsgVibrateEnabled() {
        return prefs.getBoolean("msg_vibrate", true);
    }

    public void setMsgVibrateEnabled(boolean enabled) {
        prefs.edit().putBoolean("msg_vibrate", enabled).apply();
    }

    public boolean isMsgSpeakerEnabled() {
        return prefs.getBoolean("msg_speaker", true);
    }

    public void setMsgSpeakerEnabled(boolean enabled) {
        prefs.edit().putBoolean("msg_speaker", enabled).apply();
    }
}
