/*
 * Connects RewardListAdapter's section header holder to its title text and close icon. The
 * constructor looks up both by id, and unbind sets them back to null. ButterKnife.bind in
 * SectionViewHolder's constructor creates it.
 */
package com.pelmevex.app167925.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class RewardListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private RewardListAdapter.SectionViewHolder target;

    public RewardListAdapter$SectionViewHolder_ViewBinding(RewardListAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
        target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        RewardListAdapter.SectionViewHolder target = this.target;
        // A repeated unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSection = null;
        target.imvClose = null;
    }
}
