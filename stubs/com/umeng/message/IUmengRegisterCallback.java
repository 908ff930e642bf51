// Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (a plain stand-in: no push service
// is reached).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
