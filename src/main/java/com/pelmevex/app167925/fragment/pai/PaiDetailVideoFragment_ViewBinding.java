/*
 * Fills seven view fields of PaiDetailVideoFragment from its inflated layout by id, checking each
 * view's type. No click listeners are installed. unbind only nulls those fields and the stored
 * target, and it may run only once.
 */
package com.pelmevex.app167925.fragment.pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.DragOutLayout;

public class PaiDetailVideoFragment_ViewBinding implements Unbinder {
  public PaiDetailVideoFragment target;

  @UiThread
  public PaiDetailVideoFragment_ViewBinding(PaiDetailVideoFragment target, View source) {
    this.target = target;

    // Every lookup is required. A layout missing any of these ids, or holding one with a different
    // view type, fails at construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // DragOutLayout is an app view class, so the type check needs that exact class or a subclass
    // in the layout.
    target.dragOutLayout = Utils.findRequiredViewAsType(source, R.id.dragOutLayout, "field 'dragOutLayout'", DragOutLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiDetailVideoFragment target = this.target;
    // Calling unbind twice throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flBack = null;
    target.flShare = null;
    target.llTop = null;
    target.flContent = null;
    target.progressBar = null;
    target.dragOutLayout = null;
  }
}
