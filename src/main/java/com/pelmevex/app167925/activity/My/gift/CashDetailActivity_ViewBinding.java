/*
 * Connects CashDetailActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type, throwing with
 * the quoted field name if a view is missing or of another type. unbind nulls the stored target
 * and every field.
 */
package com.pelmevex.app167925.activity.My.gift;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class CashDetailActivity_ViewBinding implements Unbinder {
  private CashDetailActivity target;

  public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    CashDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.rl_finish = null;
    target.srf_refresh = null;
    target.tv_total_num = null;
    target.tv_unit = null;
  }
}
