// Stand-in for Scrollable's ru.noties.scrollable.CanScrollVerticallyDelegate (ru.noties:scrollable is not served by the registry).
package ru.noties.scrollable;

/** Tells a ScrollableLayout whether its scrolling content can still scroll in a direction (negative: up). */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
