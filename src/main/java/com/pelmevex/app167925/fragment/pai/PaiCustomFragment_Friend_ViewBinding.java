/*
 * Binds PaiCustomFragment_Friend.recyclerView to the RecyclerView with id recyclerView in the
 * source view, failing if it is absent or of another type. unbind nulls the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiCustomFragment_Friend_ViewBinding implements Unbinder {
  private PaiCustomFragment_Friend target;

  public PaiCustomFragment_Friend_ViewBinding(PaiCustomFragment_Friend target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiCustomFragment_Friend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
