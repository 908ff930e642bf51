// SKELETON
package com.pelmevex.app167925.wedgit.vpbs;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPagerBottomSheetDialogFragment extends android.support.v7.app.AppCompatDialogFragment {
}
