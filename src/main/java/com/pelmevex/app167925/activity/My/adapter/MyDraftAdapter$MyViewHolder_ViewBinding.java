/*
 * Looks up the five shared draft row views in a row's layout and stores them in a MyViewHolder.
 * unbind later sets them back to null so the holder no longer refers to the views. The image and
 * video bindings extend this class and call both its constructor and its unbind.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyDraftAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyDraftAdapter.MyViewHolder target;

  public MyDraftAdapter$MyViewHolder_ViewBinding(MyDraftAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDraftAdapter.MyViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_title = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;
  }
}
