// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class SearchRecyclerView extends android.support.v7.widget.RecyclerView {
    public SearchRecyclerView(Context context) {
        super(context);
    }
    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SearchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
