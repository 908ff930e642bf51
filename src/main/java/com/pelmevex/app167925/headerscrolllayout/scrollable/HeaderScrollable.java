package com.pelmevex.app167925.headerscrolllayout.scrollable;

import android.view.View;

/**
 * A page under a collapsing header: it names the view that scrolls inside it, so the header
 * layout can tell whether that view is at its top.
 */
public interface HeaderScrollable {

    View getScrollableView();
}
