// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class SearchForumBar extends android.widget.LinearLayout {
    public SearchForumBar(Context context) {
        super(context);
    }
    public SearchForumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SearchForumBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
