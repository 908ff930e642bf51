/*
 * Butter Knife binding for MyPublishPaiFragment. The constructor finds the refresh layout and
 * recycler view by id in source and assigns them to the fragment's fields, and
 * findRequiredViewAsType throws if either view is absent or has the wrong type. unbind clears both
 * fields and the target.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyPublishPaiFragment_ViewBinding implements Unbinder {
    private MyPublishPaiFragment target;

    public MyPublishPaiFragment_ViewBinding(MyPublishPaiFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyPublishPaiFragment target = this.target;
        // A repeated unbind throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
