package com.pelmevex.app167925.fragment.my;

/**
 * The people I like who like me too, shown as LikeMeFragment shows who likes me.
 */
public class LikeEachOtherFragment extends LikeMeFragment {

    @Override
    protected int getLikeType() {
        return 3;
    }

    @Override
    protected int getEmptyText() {
        return com.pelmevex.app167925.R.string.like_each_other_empty;
    }
}
