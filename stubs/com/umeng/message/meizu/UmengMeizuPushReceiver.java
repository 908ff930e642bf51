// Stand-in for Umeng push's com.umeng.message.meizu.UmengMeizuPushReceiver (the Meizu channel plug-in, which
// com.umeng.umsdk:push 6.0.1 does not contain and no registry serves). Meizu's push service is not rebuilt here.
package com.umeng.message.meizu;

import org.android.agoo.mezu.MeizuPushReceiver;

public class UmengMeizuPushReceiver extends MeizuPushReceiver {
}
