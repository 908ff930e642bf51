package com.pelmevex.app167925.forum.state;

/**
 * Asks the forum list with this order to reload: scrollToTop true scrolls it to the top first.
 */
public class NamedFlagHolder {
    private String order;
    private boolean scrollToTop;

    public NamedFlagHolder(String order, boolean scrollToTop) {
        this.order = order;
        this.scrollToTop = scrollToTop;
    }

    public String getOrder() {
        return order;
    }

    public boolean isScrollToTop() {
        return scrollToTop;
    }
}
