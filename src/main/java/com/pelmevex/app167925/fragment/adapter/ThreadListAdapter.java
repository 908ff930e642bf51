/*
 * Turns each thread of a home board column into a generic entry for the footer-list base class,
 * which shows the list passed to the constructor.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.home.HomeForumEntity;
import java.util.List;

/**
 * The threads of the board shown in a home column: picture, subject, author and date.
 */
public class ThreadListAdapter extends BaseFooterListAdapter<HomeForumEntity.DataEntity.ThreadEntity> {

    public ThreadListAdapter(Context context, List<HomeForumEntity.DataEntity.ThreadEntity> data, Handler handler) {
        super(context, data, handler);
    }

    @Override
    public ModuleEntryAdapter.Entry entryOf(HomeForumEntity.DataEntity.ThreadEntity item) {
        // The description joins author and post date with two spaces, and the last argument is
        // fixed at 0 rather than read from the item.
        return new ModuleEntryAdapter.Entry(item.image, item.subject, item.author + "  " + item.postdate,
                item.direct, 0);
    }
}
