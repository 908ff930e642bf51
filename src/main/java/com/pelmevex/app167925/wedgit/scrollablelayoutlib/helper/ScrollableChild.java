package com.pelmevex.app167925.wedgit.scrollablelayoutlib.helper;

import android.view.View;

/**
 * A page inside a ScrollableLayout: it names the view that scrolls inside it (a list, a scroll
 * view), so the layout can tell whether that view is at its top.
 */
public interface ScrollableChild {

    View getScrollableView();
}
