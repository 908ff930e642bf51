// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMFileMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

import java.io.File;

/** A body whose content is a file: its local path, its address on the server and its name. */
public abstract class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String secret;
    String fileName;

    EMFileMessageBody(File file) {
        this(file.getAbsolutePath());
        fileName = file.getName();
    }

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = new File(localUrl).getName();
        // The chat server keeps no separate copy here, so the file's own location is its address.
        this.remoteUrl = localUrl;
        this.secret = "";
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
