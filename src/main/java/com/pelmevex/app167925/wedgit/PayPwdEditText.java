// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class PayPwdEditText extends android.widget.RelativeLayout {
    public PayPwdEditText(Context context) {
        super(context);
    }
    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
