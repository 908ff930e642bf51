/*
 * Butter Knife binding for MyReplyForumListFragment. The constructor finds the refresh layout and
 * recycler view by id in source and assigns them to the fragment's fields; Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets those
 * fields and the stored target to null.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyReplyForumListFragment_ViewBinding implements Unbinder {
    private MyReplyForumListFragment target;

    public MyReplyForumListFragment_ViewBinding(MyReplyForumListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyReplyForumListFragment target = this.target;
        // A second unbind throws, because the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
