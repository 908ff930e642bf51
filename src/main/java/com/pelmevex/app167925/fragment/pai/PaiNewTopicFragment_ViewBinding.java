/*
 * Binds PaiNewTopicFragment's refresh layout, list and toolbar fields from the inflated view, and
 * clears all three on unbind.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiNewTopicFragment_ViewBinding implements Unbinder {
  private PaiNewTopicFragment target;

  public PaiNewTopicFragment_ViewBinding(PaiNewTopicFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field's name in the
    // message.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PaiNewTopicFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
