/*
 * Binds the three @BindView fields of PaiLikeListActivity (rl_finish, recyclerView and
 * swiperefreshlayout) from the given source view, and nulls them again on unbind. Each lookup
 * throws if its id is missing or the view is of the wrong class. A second unbind call throws
 * because the target is cleared first.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiLikeListActivity_ViewBinding implements Unbinder {
    private PaiLikeListActivity target;

    public PaiLikeListActivity_ViewBinding(PaiLikeListActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        // The layout ids carry a _participate_list suffix that the field names lack.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participate_list, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_participate_list, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PaiLikeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
