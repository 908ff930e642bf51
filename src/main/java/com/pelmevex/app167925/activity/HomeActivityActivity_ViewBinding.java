/*
 * Generated ButterKnife binder for HomeActivityActivity: the constructor assigns each bound view
 * field from source by id, and unbind nulls those fields. ButterKnife.bind(this) in initData
 * builds this class.
 */
package com.pelmevex.app167925.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class HomeActivityActivity_ViewBinding implements Unbinder {
    private HomeActivityActivity target;


    public HomeActivityActivity_ViewBinding(HomeActivityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
        // another type, so each of the four views must be in the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);


        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);


    }

    /**
     * Nulls target before clearing the fields, so a second unbind throws IllegalStateException.
     */
    @Override
    public void unbind() {
        HomeActivityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        target.swiperefreshlayout = null;

        target.btn_back = null;

        target.toolbar = null;


    }
}
