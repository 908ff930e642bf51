/*
 * Binds the photo preview activity's four views from its layout and clears them again.
 * Construction must come first, and unbind may run only once, because a second call finds no
 * activity and throws.
 */
package com.pelmevex.app167925.activity.publish.edit.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PublishEditPhotoActivity_ViewBinding implements Unbinder {
  public PublishEditPhotoActivity target;

  @UiThread
  public PublishEditPhotoActivity_ViewBinding(PublishEditPhotoActivity target, View source) {
    this.target = target;

    // Each lookup checks the type, so a view of another class under this id fails here with the
    // quoted field name.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.imvNextStep = Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEditPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the four fields the constructor set.
    target.simpleDraweeView = null;
    target.rlBack = null;
    target.imvBack = null;
    target.imvNextStep = null;
  }
}
