/*
 * Binds the nearby-pai list's RecyclerView into PaiNearDynamicFragment and clears it on unbind.
 * Binding must run before lazyLoad sets up the list.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pelmevex.app167925.R;

public class PaiNearDynamicFragment_ViewBinding implements Unbinder {
  private PaiNearDynamicFragment target;

  public PaiNearDynamicFragment_ViewBinding(PaiNearDynamicFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException at bind time if the layout has no R.id.recyclerView or it is
    // not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiNearDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
