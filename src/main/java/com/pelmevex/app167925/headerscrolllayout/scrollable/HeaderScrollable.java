// SKELETON
package com.pelmevex.app167925.headerscrolllayout.scrollable;

import android.content.Context;
import android.util.AttributeSet;

public interface HeaderScrollable {
}
