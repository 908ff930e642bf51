/*
 * Fills the six @BindView fields of the edit-video activity by looking up each id in the source
 * view as its declared type. unbind() reverses this by nulling the fields and the target
 * reference. Calling unbind() a second time throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.publish.edit.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.camera.UnClickGLSurfaceView;

public class PublishEditVideoActivity_ViewBinding implements Unbinder {
  public PublishEditVideoActivity target;

  @UiThread
  public PublishEditVideoActivity_ViewBinding(PublishEditVideoActivity target, View source) {
    this.target = target;

    // Each lookup is marked required, and its description string names the field so a missing or
    // mistyped view can be identified.
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", UnClickGLSurfaceView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llCover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEditVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the null check above catches any
    // second call.
    this.target = null;

    target.glSurfaceView = null;
    target.rlBack = null;
    target.llFilter = null;
    target.llCover = null;
    target.btnNextStep = null;
    target.tvFilterDesc = null;
  }
}
