// SKELETON
package com.pelmevex.app167925.wedgit.topicview;

import android.content.Context;
import android.util.AttributeSet;

public class TopicView extends android.widget.LinearLayout {
    public TopicView(Context context) {
        super(context);
    }
    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
