/*
 * Connects MyPublishForumListFragment's refresh layout and list fields to the views under a given
 * root, and unbind sets them back to null.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyPublishForumListFragment_ViewBinding implements Unbinder {
    private MyPublishForumListFragment target;

    public MyPublishForumListFragment_ViewBinding(MyPublishForumListFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or has another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyPublishForumListFragment target = this.target;
        // Dropping target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
