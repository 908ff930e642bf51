/*
 * Subclass of Umeng's Meizu push receiver that adds only a no-argument constructor.
 */
package com.pelmevex.app167925;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuPushReceiver extends UmengMeizuPushReceiver {
    public MeizuPushReceiver() {
        super();
    }

}
