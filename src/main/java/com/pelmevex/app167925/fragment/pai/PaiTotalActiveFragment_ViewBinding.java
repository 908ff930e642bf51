/*
 * Finds the fragment's SwipeRefreshLayout and RecyclerView by id and assigns them to its fields,
 * and unbind sets both back to null.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiTotalActiveFragment_ViewBinding implements Unbinder {
  private PaiTotalActiveFragment target;

  public PaiTotalActiveFragment_ViewBinding(PaiTotalActiveFragment target, View source) {
    this.target = target;

    // A missing id or the wrong view class makes findRequiredViewAsType fail, and the message
    // names the field.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiTotalActiveFragment target = this.target;
    // The first unbind clears target, so calling unbind again throws rather than nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
