// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMNormalFileMessageBody (the SDK is not served by the registry).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A file of any kind; it travels in intents, so it is Parcelable. */
public class EMNormalFileMessageBody extends EMFileMessageBody implements Parcelable {
    private final long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file);
        this.fileSize = file.length();
    }

    private EMNormalFileMessageBody(Parcel in) {
        super(in.readString());
        remoteUrl = in.readString();
        secret = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
    }

    public static final Creator<EMNormalFileMessageBody> CREATOR = new Creator<EMNormalFileMessageBody>() {
        @Override
        public EMNormalFileMessageBody createFromParcel(Parcel source) {
            return new EMNormalFileMessageBody(source);
        }

        @Override
        public EMNormalFileMessageBody[] newArray(int size) {
            return new EMNormalFileMessageBody[size];
        }
    };
}
