/*
 * Reuses the latest-reply list and changes only what listDigest returns, 1.
 */
package com.pelmevex.app167925.activity.Forum;

/**
 * The board's digest threads.
 */
public class ForumListHotFragment extends ForumListLatestReplyFragment {

    @Override
    protected int listDigest() {
        return 1;
    }
}
