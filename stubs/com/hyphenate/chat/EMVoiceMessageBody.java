// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMVoiceMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    /** @param length the recording's length in seconds */
    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
