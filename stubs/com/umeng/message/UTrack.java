// Stand-in for the Umeng push SDK's com.umeng.message.UTrack (a plain stand-in: no push service is reached);
// only its alias callback is used.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
