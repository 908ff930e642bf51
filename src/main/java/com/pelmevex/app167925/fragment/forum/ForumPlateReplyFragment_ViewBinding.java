/*
 * Butter Knife binder that sets ForumPlateReplyFragment.rv_content from the inflated view and
 * clears it on unbind.
 */
package com.pelmevex.app167925.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumPlateReplyFragment_ViewBinding implements Unbinder {
    private ForumPlateReplyFragment target;

    public ForumPlateReplyFragment_ViewBinding(ForumPlateReplyFragment target, View source) {
        this.target = target;

        // Fails if R.id.rv_content is missing or is not a RecyclerView.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ForumPlateReplyFragment target = this.target;
        // A second unbind throws, because the target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
    }
}
