// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class CustomRecyclerView extends android.support.v7.widget.RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
