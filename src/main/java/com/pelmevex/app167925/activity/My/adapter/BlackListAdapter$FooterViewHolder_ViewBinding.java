/*
 * Binds the five footer views of a black-list footer holder from its inflated row and later clears
 * them. The constructor looks up each id inside the given source view and stores the typed view
 * into the holder's field. unbind then drops those references, and it may run only once per
 * binding.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelmevex.app167925.R;

public class BlackListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.FooterViewHolder target;

  public BlackListAdapter$FooterViewHolder_ViewBinding(BlackListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the layout lacks the id or the
    // view has another type, so item_footer must hold all five ids.
    target.proFooter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    BlackListAdapter.FooterViewHolder target = this.target;
    // Clearing this.target before the fields means any later unbind stops at this check instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadMore = null;
  }
}
