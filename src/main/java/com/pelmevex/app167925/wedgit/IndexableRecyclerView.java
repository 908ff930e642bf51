// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class IndexableRecyclerView extends android.support.v7.widget.RecyclerView {
    public IndexableRecyclerView(Context context) {
        super(context);
    }
    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public IndexableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
