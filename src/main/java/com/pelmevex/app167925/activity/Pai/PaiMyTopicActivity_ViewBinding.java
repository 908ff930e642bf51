/*
 * ButterKnife view binding for PaiMyTopicActivity: the constructor looks up five required views
 * under source and stores them in the activity's fields. unbind nulls those fields and forgets the
 * target, so a second unbind throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiMyTopicActivity_ViewBinding implements Unbinder {
  private PaiMyTopicActivity target;

  public PaiMyTopicActivity_ViewBinding(PaiMyTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiMyTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check above.
    this.target = null;

    target.rl_finish = null;
    target.tv_name = null;
    target.toolbar = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
