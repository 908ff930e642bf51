// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMTextMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
