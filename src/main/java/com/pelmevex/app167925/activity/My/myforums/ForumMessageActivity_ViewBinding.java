/*
 * Connects ForumMessageActivity's four view fields to the views under a given root. The
 * constructor looks each view up by id and type, and unbind sets the fields back to null.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumMessageActivity_ViewBinding implements Unbinder {
    private ForumMessageActivity target;

    public ForumMessageActivity_ViewBinding(ForumMessageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so the layout
        // must contain all four ids.
        target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ForumMessageActivity target = this.target;
        // Dropping target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_clear_msg = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.rl_finish = null;
    }
}
