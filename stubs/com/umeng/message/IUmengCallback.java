// Stand-in for the Umeng push SDK's com.umeng.message.IUmengCallback (a plain stand-in: no push service is reached).
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
