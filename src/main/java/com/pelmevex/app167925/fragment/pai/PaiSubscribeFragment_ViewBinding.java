/*
 * Binds the subscribe tab strip into PaiSubscribeFragment's subscribe_tabLayout field and clears
 * it on unbind, so binding must come before any use of that field.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.design.widget.TabLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pelmevex.app167925.R;

public class PaiSubscribeFragment_ViewBinding implements Unbinder {
  private PaiSubscribeFragment target;

  public PaiSubscribeFragment_ViewBinding(PaiSubscribeFragment target, View source) {
    this.target = target;

    target.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PaiSubscribeFragment target = this.target;
    // A second unbind throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscribe_tabLayout = null;
  }
}
