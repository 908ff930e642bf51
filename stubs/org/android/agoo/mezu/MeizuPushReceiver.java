// Stand-in for the Umeng/agoo Meizu push channel's org.android.agoo.mezu.MeizuPushReceiver (a vendor plug-in that no
// registry serves). Meizu's push service is not rebuilt here, and no notification is shown: a message that arrives
// (its JSON in the "body" extra) is handed to the app's notification click handler, as if its notification was tapped.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if (body == null || handler == null) {
            return;
        }
        try {
            handler.dealWithCustomAction(context, new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
