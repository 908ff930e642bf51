// SKELETON
package com.pelmevex.app167925.wedgit.MainTabBar;

import android.content.Context;
import android.util.AttributeSet;

public class MainTabBar extends android.widget.LinearLayout {
    public MainTabBar(Context context) {
        super(context);
    }
    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MainTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
