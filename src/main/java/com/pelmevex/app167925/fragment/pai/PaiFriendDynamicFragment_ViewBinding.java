/*
 * Sets the fragment's RecyclerView field from the inflated view and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiFriendDynamicFragment_ViewBinding implements Unbinder {
  private PaiFriendDynamicFragment target;

  public PaiFriendDynamicFragment_ViewBinding(PaiFriendDynamicFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the layout has no recyclerView id or the
    // view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiFriendDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
