// Stand-in for the Umeng push SDK's com.umeng.message.MsgConstant (a plain stand-in: no push service is reached).
package com.umeng.message;

public class MsgConstant {

    public static final int NOTIFICATION_PLAY_SDK_DISABLE = 0;
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;
}
