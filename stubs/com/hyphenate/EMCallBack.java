// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMCallBack (the SDK is not served by the registry).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
