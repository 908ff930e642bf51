package com.pelmevex.app167925.fragment.my;

/**
 * Whom I like in meeting people, shown as LikeMeFragment shows who likes me.
 */
public class MeLikeFragment extends LikeMeFragment {

    @Override
    protected int getLikeType() {
        return 2;
    }

    @Override
    protected int getEmptyText() {
        return com.pelmevex.app167925.R.string.me_like_empty;
    }
}
