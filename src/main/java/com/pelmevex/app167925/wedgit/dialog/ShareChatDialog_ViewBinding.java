/*
 * Connects ShareChatDialog's eight view fields to the views with the same ids under a root view,
 * and sets them back to null in unbind, which can run only once.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareChatDialog_ViewBinding implements Unbinder {
  private ShareChatDialog target;

  public ShareChatDialog_ViewBinding(ShareChatDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated type, so
    // dialog_share_chat must contain all eight views, including both SimpleDraweeView instances.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'smvAvatar'", SimpleDraweeView.class);
    target.smvImage = Utils.findRequiredViewAsType(source, R.id.smv_image, "field 'smvImage'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareChatDialog target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    // After unbind, any dialog code that touches these fields sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smvAvatar = null;
    target.smvImage = null;
    target.tvName = null;
    target.tvContent = null;
    target.etContent = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
