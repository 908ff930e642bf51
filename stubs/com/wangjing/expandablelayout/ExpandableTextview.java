// Stand-in for the maker's library class com.wangjing.expandablelayout.ExpandableTextview (not served by any
// registry), written from the app's calls: a vertical layout holding a text view (id "expandable_text") and a toggle
// (id "expand_collapse"); long text shows a few lines until the toggle opens it. Lists pass a SparseBooleanArray
// that keeps each position's state across recycling.
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextview extends LinearLayout {
    static final int MAX_COLLAPSED_LINES = 6;

    private SparseBooleanArray collapsedStates;
    private int position;
    private boolean collapsed = true;

    public ExpandableTextview(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CharSequence getText() {
        TextView text = textView();
        return text == null ? "" : text.getText();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStates, int position) {
        this.collapsedStates = collapsedStates;
        this.position = position;
        this.collapsed = collapsedStates == null || collapsedStates.get(position, true);
        TextView textView = textView();
        if (textView != null) {
            textView.setText(text);
        }
        apply();
    }

    private void apply() {
        final TextView textView = textView();
        final View toggle = child(this, "expand_collapse");
        if (textView == null) {
            return;
        }
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (toggle == null) {
            return;
        }
        if (toggle instanceof TextView) {
            ((TextView) toggle).setText(collapsed ? "全文" : "收起");
        }
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                if (collapsedStates != null) {
                    collapsedStates.put(position, collapsed);
                }
                apply();
            }
        });
        // The toggle shows only when the text is longer than the collapsed lines.
        textView.post(new Runnable() {
            @Override
            public void run() {
                android.text.Layout layout = textView.getLayout();
                boolean longText = layout != null && (layout.getLineCount() > MAX_COLLAPSED_LINES
                        || layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
                toggle.setVisibility(longText || !collapsed ? VISIBLE : GONE);
            }
        });
    }

    private TextView textView() {
        View view = child(this, "expandable_text");
        return view instanceof TextView ? (TextView) view : null;
    }

    /** The child with the app's id of that name. */
    static View child(View parent, String idName) {
        int id = parent.getResources().getIdentifier(idName, "id", parent.getContext().getPackageName());
        return id == 0 ? null : parent.findViewById(id);
    }
}
