// SKELETON
package com.pelmevex.app167925.wedgit.divider;

import android.content.Context;
import android.util.AttributeSet;

public class CountDownItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
}
