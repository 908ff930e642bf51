/*
 * Wires the views of an image draft row into an ImageViewHolder and releases them again. The super
 * constructor first fills the same-named fields declared by MyViewHolder. Because ImageViewHolder
 * redeclares those names, this constructor then fills its own copies plus the picture view, so
 * both sets of fields point at the same views.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyDraftAdapter$ImageViewHolder_ViewBinding extends MyDraftAdapter$MyViewHolder_ViewBinding {
  private MyDraftAdapter.ImageViewHolder target;

  public MyDraftAdapter$ImageViewHolder_ViewBinding(MyDraftAdapter.ImageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, so
    // the image row layout must contain all six ids.
    target.draft_image = Utils.findRequiredViewAsType(source, R.id.draft_image, "field 'draft_image'", SimpleDraweeView.class);
    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDraftAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_image = null;
    target.draft_title = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;

    // Runs last, so the MyViewHolder fields and the parent's target are cleared after this class's
    // own fields. Calling unbind a second time throws from the check above.
    super.unbind();
  }
}
