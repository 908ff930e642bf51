/*
 * Binds PaiCustomFragment_New.recyclerView to the RecyclerView with id recyclerView in the source
 * view, throwing if it is missing or mistyped. unbind nulls the field and the stored target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiCustomFragment_New_ViewBinding implements Unbinder {
  private PaiCustomFragment_New target;

  public PaiCustomFragment_New_ViewBinding(PaiCustomFragment_New target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiCustomFragment_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
