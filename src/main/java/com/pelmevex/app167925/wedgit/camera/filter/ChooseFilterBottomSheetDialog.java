// SKELETON
package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.util.AttributeSet;

public class ChooseFilterBottomSheetDialog extends android.support.design.widget.BottomSheetDialog {
}
