// Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler (a plain stand-in: no push
// service is reached, so no notification arrives to be clicked).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
