// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class PasteEditText extends android.widget.EditText {
    public PasteEditText(Context context) {
        super(context);
    }
    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
