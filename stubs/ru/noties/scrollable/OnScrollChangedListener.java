// Stand-in for Scrollable's ru.noties.scrollable.OnScrollChangedListener (ru.noties:scrollable is not served by the registry).
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    /** @param maxY the scroll at which the header is fully scrolled away */
    void onScrollChanged(int y, int oldY, int maxY);
}
