package com.pelmevex.app167925.util;

import android.content.Context;

/** Opening a link from a list item (see ResourceUtils.openDirect). */
public class JumpUtils {
    public static int jump(Context context, String direct, boolean needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    public static boolean isFastClick() {
        return ResourceUtils.isFastDoubleClick();
    }
}
