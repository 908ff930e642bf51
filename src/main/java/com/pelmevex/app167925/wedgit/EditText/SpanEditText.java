/*
 * Edit text that attaches a new SpanTextWatcher in each of its two constructors, so every instance
 * reacts to its own text changes.
 */
package com.pelmevex.app167925.wedgit.EditText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SpanEditText extends AppCompatEditText {

    public SpanEditText(final Context context, final AttributeSet attr) {
        super(context, attr);
        addTextWatcher();
    }

    public SpanEditText(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
        addTextWatcher();
    }

    private void addTextWatcher() {
        addTextChangedListener(new SpanTextWatcher());
    }
}
