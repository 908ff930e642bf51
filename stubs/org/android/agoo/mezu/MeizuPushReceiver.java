// Stand-in for the Umeng/agoo Meizu push channel's org.android.agoo.mezu.MeizuPushReceiver (a vendor plug-in that no
// registry serves). Meizu's push service is not rebuilt here: the receiver takes the broadcast and does nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
