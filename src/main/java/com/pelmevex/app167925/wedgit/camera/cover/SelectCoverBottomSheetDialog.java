// SKELETON
package com.pelmevex.app167925.wedgit.camera.cover;

import android.content.Context;
import android.util.AttributeSet;

public class SelectCoverBottomSheetDialog extends android.support.design.widget.BottomSheetDialog {
    public SelectCoverBottomSheetDialog(Context context) {
        super(context);
    }
}
