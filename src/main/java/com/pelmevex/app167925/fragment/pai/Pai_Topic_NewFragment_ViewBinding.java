/*
 * Finds the fragment's RecyclerView by id and assigns it, and unbind sets the field back to null.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class Pai_Topic_NewFragment_ViewBinding implements Unbinder {
  private Pai_Topic_NewFragment target;

  public Pai_Topic_NewFragment_ViewBinding(Pai_Topic_NewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Pai_Topic_NewFragment target = this.target;
    // The first unbind clears target, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
