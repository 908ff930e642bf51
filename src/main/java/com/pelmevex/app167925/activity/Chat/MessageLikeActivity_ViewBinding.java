/*
 * Binds MessageLikeActivity's five @BindView fields to views found in the given source view, and
 * clears them again on unbind.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MessageLikeActivity_ViewBinding implements Unbinder {

    private MessageLikeActivity target;

    /**
     * Each lookup finds the view by id and casts it to the field's type; the quoted field name
     * appears in the error thrown when a required view is missing.
     */
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageLikeActivity target = this.target;
        // unbind may run only once: the first call nulls target, so a repeated call throws rather
        // than clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rl_finish = null;
        target.rl_clean = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
