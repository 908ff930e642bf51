// SKELETON
package com.pelmevex.app167925.wedgit.scrollablelayoutlib.helper;

import android.content.Context;
import android.util.AttributeSet;

public interface ScrollableChild {
}
