/*
 * Looks up the amount and time text views of a cash-detail row and stores them into its holder.
 * unbind clears them and the target, so a second unbind throws.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelmevex.app167925.R;

public class CashDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashDetailAdapter.ViewHolder target;

  public CashDetailAdapter$ViewHolder_ViewBinding(CashDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws an exception naming the quoted field.
    target.tv_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    CashDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_time = null;
  }
}
