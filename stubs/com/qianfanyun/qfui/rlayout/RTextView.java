// Stand-in for the maker's UI library class com.qianfanyun.qfui.rlayout.RTextView (not served by any registry),
// written from the app's calls: a TextView (the library adds rounded, stateful backgrounds from XML attributes).
package com.qianfanyun.qfui.rlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
