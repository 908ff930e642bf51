/*
 * Binds PopularityListFragment's two annotated views. The constructor looks up rv_content and
 * srf_refresh in the given view, and Butter Knife throws if either one is missing or has the wrong
 * type. unbind sets both fields and the stored target to null, and a second call throws
 * IllegalStateException.
 */
package com.pelmevex.app167925.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PopularityListFragment_ViewBinding implements Unbinder
{
    private PopularityListFragment target;

    public PopularityListFragment_ViewBinding(PopularityListFragment target, View source)
    {
        this.target = target;
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field \'rv_content\'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field \'srf_refresh\'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind()
    {
        PopularityListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else
        {
            this.target = null;
            target.rv_content = null;
            target.srf_refresh = null;
        }
    }
}
