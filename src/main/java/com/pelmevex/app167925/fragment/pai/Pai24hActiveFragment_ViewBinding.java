/*
 * Binds swiperefreshlayout and recyclerView of Pai24hActiveFragment to views looked up by id in
 * the source view. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class Pai24hActiveFragment_ViewBinding implements Unbinder {
  private Pai24hActiveFragment target;

  public Pai24hActiveFragment_ViewBinding(Pai24hActiveFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or of another type, so the layout must contain both ids.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Pai24hActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
