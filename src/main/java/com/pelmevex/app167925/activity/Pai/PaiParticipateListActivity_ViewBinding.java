/*
 * Assigns the four bound views of PaiParticipateListActivity from a root view by id, and clears
 * them in unbind.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Built by ButterKnife.bind, called in initData after setContentView; it holds the activity until
 * unbind.
 */
public class PaiParticipateListActivity_ViewBinding implements Unbinder {
  private PaiParticipateListActivity target;

  public PaiParticipateListActivity_ViewBinding(PaiParticipateListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type; several ids differ from
    // the field names they fill.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participate_list, "field 'recyclerView'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_participate_list, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.pai_participate_title, "field 'tx_title'", TextView.class);
  }

  /**
   * The target is nulled first, so calling unbind twice throws.
   */
  @Override
  public void unbind() {
    PaiParticipateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.recyclerView = null;
    target.swiperefreshlayout = null;
    target.tx_title = null;
  }
}
