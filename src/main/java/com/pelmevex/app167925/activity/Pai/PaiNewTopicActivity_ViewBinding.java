/*
 * Assigns the five bound views of PaiNewTopicActivity from a root view by id, and clears them
 * again in unbind.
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

/**
 * ButterKnife.bind creates one instance per bind; it holds the activity until unbind.
 */
public class PaiNewTopicActivity_ViewBinding implements Unbinder {
  private PaiNewTopicActivity target;

  public PaiNewTopicActivity_ViewBinding(PaiNewTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change must keep these ids and types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pai_newtopic_imb_back = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_imb_back, "field 'pai_newtopic_imb_back'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * The target is nulled first, so a second unbind call throws instead of clearing fields twice.
   */
  @Override
  public void unbind() {
    PaiNewTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.pai_newtopic_imb_back = null;
    target.toolbar = null;
  }
}
