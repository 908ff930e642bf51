/*
 * Turns each hot board thread into a generic entry for the footer-list base class, building its
 * link to the thread from the app's scheme string and the thread id.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.forum.ResultForumPlateEntity;
import java.util.List;

/**
 * The hot threads of the boards: first picture, subject, author, board and replies; a tap opens the thread.
 */
public class HomeForumHotAdapter extends BaseFooterListAdapter<ResultForumPlateEntity.DataEntity> {

    public HomeForumHotAdapter(Context context, Handler handler) {
        super(context, null, handler);
    }

    @Override
    public ModuleEntryAdapter.Entry entryOf(ResultForumPlateEntity.DataEntity item) {
        // With no images the picture is null. The description joins author, board name and reply
        // count with two spaces, so author a, board b and 12 replies give "a  b  12". The link is
        // the app_name_pinyin string plus "://thread/?tid=" and the tid, and the last argument is
        // fixed at 0.
        return new ModuleEntryAdapter.Entry(item.imgs == null || item.imgs.isEmpty() ? null : item.imgs.get(0).attachurl,
                item.subject, item.author + "  " + item.forumname + "  " + item.replies,
                context.getString(R.string.app_name_pinyin) + "://thread/?tid=" + item.tid, 0);
    }
}
