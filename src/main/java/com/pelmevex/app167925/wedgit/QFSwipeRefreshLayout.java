// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class QFSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public QFSwipeRefreshLayout(Context context) {
        super(context);
    }
    public QFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
