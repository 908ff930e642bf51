/*
 * Fills CompanyRenZhengAdapter.ViewHolder's name text view and content recycler view by id from
 * the row's inflated view. unbind sets both to null and clears the target, and it throws if the
 * bindings were already cleared, so each binding can be released once.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class CompanyRenZhengAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CompanyRenZhengAdapter.ViewHolder target;

  @UiThread
  public CompanyRenZhengAdapter$ViewHolder_ViewBinding(CompanyRenZhengAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Like the name lookup above, this throws when the id is missing or has another view type.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRenZhengAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rv_content = null;
  }
}
