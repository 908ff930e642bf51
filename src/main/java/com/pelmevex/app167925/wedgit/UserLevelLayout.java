// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class UserLevelLayout extends android.widget.LinearLayout {
    public UserLevelLayout(Context context) {
        super(context);
    }
    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public UserLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
