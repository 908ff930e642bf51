package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * One label: short centred text in a rounded frame, unselected until its owner colours it.
 */
public class SingleLabelTextView extends TextView {

    public SingleLabelTextView(Context context) {
        this(context, null);
    }

    public SingleLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(13);
        int h = LabelLayoutUtils.dp2px(context, 12);
        int v = LabelLayoutUtils.dp2px(context, 5);
        setPadding(h, v, h, v);
        // When a background was set by attributes or a style, it is kept, and the text colour is
        // left as given too.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.label_unselected);
            setTextColor(getResources().getColor(R.color.widget_text_gray));
        }
    }
}
