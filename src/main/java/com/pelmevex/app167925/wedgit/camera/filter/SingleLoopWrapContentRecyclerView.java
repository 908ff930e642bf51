// SKELETON
package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.util.AttributeSet;

public class SingleLoopWrapContentRecyclerView extends android.support.v7.widget.RecyclerView {
    public SingleLoopWrapContentRecyclerView(Context context) {
        super(context);
    }
    public SingleLoopWrapContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SingleLoopWrapContentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
