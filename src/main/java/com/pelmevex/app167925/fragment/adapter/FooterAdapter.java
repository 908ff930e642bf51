package com.pelmevex.app167925.fragment.adapter;

/**
 * What the lists with a footer row share: the footer's retry and load-more taps go to one listener.
 */
public class FooterAdapter {

    public interface OnFooterClickListener {
        void onFooterClick();
    }
}
