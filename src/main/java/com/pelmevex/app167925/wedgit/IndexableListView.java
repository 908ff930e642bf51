// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class IndexableListView extends android.widget.ListView {
    public IndexableListView(Context context) {
        super(context);
    }
    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public IndexableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
