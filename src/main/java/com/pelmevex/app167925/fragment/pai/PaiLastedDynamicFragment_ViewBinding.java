/*
 * Binds the fragment's recyclerView field by its view id when the binding is constructed, and
 * unbind clears that field again.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiLastedDynamicFragment_ViewBinding implements Unbinder {
    private PaiLastedDynamicFragment target;

    public PaiLastedDynamicFragment_ViewBinding(PaiLastedDynamicFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaiLastedDynamicFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
