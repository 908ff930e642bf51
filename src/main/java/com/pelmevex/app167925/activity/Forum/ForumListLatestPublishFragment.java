package com.pelmevex.app167925.activity.Forum;

/**
 * The board's threads, newest first.
 */
public class ForumListLatestPublishFragment extends ForumListLatestReplyFragment {

    @Override
    protected int listOrderType() {
        return 1;
    }
}
