// Stand-in for the maker's library class com.wangjing.expandablelayout.ExpandableImageView (not served by any
// registry), written from the app's calls: a vertical layout holding a text view (id "expandable_text") and an arrow
// image (id "expand_collapse"); long text shows a few lines until a tap opens it, and the next tap folds it again.
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableImageView extends LinearLayout {
    private boolean collapsed = true;

    public ExpandableImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setText(CharSequence text) {
        View view = ExpandableTextview.child(this, "expandable_text");
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        textView.setText(text);
        collapsed = true;
        apply(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                apply(textView);
            }
        });
    }

    private void apply(TextView textView) {
        textView.setMaxLines(collapsed ? ExpandableTextview.MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        View arrow = ExpandableTextview.child(this, "expand_collapse");
        if (arrow != null) {
            arrow.setRotation(collapsed ? 0f : 180f);
        }
    }
}
