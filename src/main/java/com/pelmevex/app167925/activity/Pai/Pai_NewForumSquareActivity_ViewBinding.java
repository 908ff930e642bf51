/*
 * Binds the seven views that Pai_NewForumSquareActivity reads into its fields, by id, from the
 * given root view. Each lookup is required, so a missing view or one of the wrong type stops the
 * binding at that field. unbind() releases the activity and sets every bound field back to null.
 * It may run only once per binding.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pelmevex.app167925.R;

public class Pai_NewForumSquareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null here means the bindings were already cleared.
   */
  private Pai_NewForumSquareActivity target;

  public Pai_NewForumSquareActivity_ViewBinding(Pai_NewForumSquareActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    // The layout id is rl_uppload, spelled as it stands, while the field is rlUpload.
    target.rlUpload = Utils.findRequiredViewAsType(source, R.id.rl_uppload, "field 'rlUpload'", RelativeLayout.class);
    target.tvUploadSize = Utils.findRequiredViewAsType(source, R.id.tv_upload_size, "field 'tvUploadSize'", TextView.class);
  }

  @Override
  public void unbind() {
    Pai_NewForumSquareActivity target = this.target;
    // A second unbind() throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity even while the
    // fields are being cleared.
    this.target = null;

    target.toolbar = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.rl_pai = null;
    target.rl_finish = null;
    target.rlUpload = null;
    target.tvUploadSize = null;
  }
}
