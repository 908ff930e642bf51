/*
 * Assigns the sent-gifts layout's two lists and its refresh view to MySentGiftFragment's fields by
 * id, and clears them in unbind. Each lookup throws if its view is missing or of another type. A
 * second unbind also throws, because the first one sets target to null.
 */
package com.pelmevex.app167925.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MySentGiftFragment_ViewBinding implements Unbinder {
    private MySentGiftFragment target;

    public MySentGiftFragment_ViewBinding(MySentGiftFragment target, View source) {
        this.target = target;

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MySentGiftFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
        target.rv_gift = null;
        target.srf_refresh = null;
    }
}
