/*
 * Wires the camera screen's views into a CameraActivity's fields and later lets go of them. The
 * constructor looks up each view by resource id in the given root and stores it on the activity.
 * unbind sets every one of those fields back to null. Construction must come first and unbind may
 * run only once, because the first unbind forgets the activity and a second call throws.
 */
package com.pelmevex.app167925.activity.publish.camera;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.camera.RecordButton;
import com.pelmevex.app167925.wedgit.camera.UnClickGLSurfaceView;
import com.pelmevex.app167925.wedgit.camera.filter.SingleLoopWrapContentRecyclerView;
import com.pelmevex.app167925.wedgit.camera.progress.SectionProgressBar;
import com.pelmevex.app167925.wedgit.camera.switchwheel.TextSwitchWheelView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is non-null from construction until unbind, so it
   * also marks whether the bindings are still live.
   */
  public CameraActivity target;

  /**
   * Runs every lookup against source, which must already hold the inflated camera layout; the
   * first missing or mistyped view aborts the constructor with an exception that quotes the field
   * name, leaving earlier fields set and later ones unset.
   */
  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order, and each casts to the declared class, so a layout that
    // changes a view's type fails here rather than when the activity first uses it.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", UnClickGLSurfaceView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ll_switch_camera, "field 'llSwitchCamera'", LinearLayout.class);
    target.imvCameraBeauty = Utils.findRequiredViewAsType(source, R.id.imv_camera_beauty, "field 'imvCameraBeauty'", ImageView.class);
    target.tvCameraBeauty = Utils.findRequiredViewAsType(source, R.id.tv_camera_beauty, "field 'tvCameraBeauty'", TextView.class);
    target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llClock = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'llClock'", LinearLayout.class);
    target.imvCameraFlash = Utils.findRequiredViewAsType(source, R.id.imv_camera_flash, "field 'imvCameraFlash'", ImageView.class);
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    target.llCameraParam = Utils.findRequiredViewAsType(source, R.id.ll_camera_param, "field 'llCameraParam'", LinearLayout.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
    // Bound as the custom looping list class, so the activity gets that type without casting.
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerView_filter, "field 'recyclerViewFilter'", SingleLoopWrapContentRecyclerView.class);
    // Each of the five speed buttons has its own required id, so the layout must contain all five.
    target.btnSpeedVerySlow = Utils.findRequiredViewAsType(source, R.id.btn_speed_very_slow, "field 'btnSpeedVerySlow'", Button.class);
    target.btnSpeedSlow = Utils.findRequiredViewAsType(source, R.id.btn_speed_slow, "field 'btnSpeedSlow'", Button.class);
    target.btnSpeedStandard = Utils.findRequiredViewAsType(source, R.id.btn_speed_standard, "field 'btnSpeedStandard'", Button.class);
    target.btnSpeedFast = Utils.findRequiredViewAsType(source, R.id.btn_speed_fast, "field 'btnSpeedFast'", Button.class);
    target.btnSpeedVeryFast = Utils.findRequiredViewAsType(source, R.id.btn_speed_very_fast, "field 'btnSpeedVeryFast'", Button.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.recordButton, "field 'recordButton'", RecordButton.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.sectionProgressBar = Utils.findRequiredViewAsType(source, R.id.sectionProgressBar, "field 'sectionProgressBar'", SectionProgressBar.class);
    target.imvDeleteSection = Utils.findRequiredViewAsType(source, R.id.imv_delete_section, "field 'imvDeleteSection'", ImageView.class);
    target.imvNextStep = Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
    target.tvRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_record_hint, "field 'tvRecordHint'", TextView.class);
    target.switchWheelView = Utils.findRequiredViewAsType(source, R.id.switchWheelView, "field 'switchWheelView'", TextSwitchWheelView.class);
    // The only lookup without a type check, so any View subclass under this id satisfies it.
    target.wheelIndicator = Utils.findRequiredView(source, R.id.wheel_indicator, "field 'wheelIndicator'");
    target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    target.imvAlbum = Utils.findRequiredViewAsType(source, R.id.imv_album, "field 'imvAlbum'", ImageView.class);
    // The fields keep pointing at the ViewStub objects themselves, not at whatever layout they may
    // inflate later.
    target.viewStubFilter = Utils.findRequiredViewAsType(source, R.id.viewStub_filter, "field 'viewStubFilter'", ViewStub.class);
    target.viewStubBrightness = Utils.findRequiredViewAsType(source, R.id.viewStub_brightness, "field 'viewStubBrightness'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is nulled here; a field added to one list must be added to
    // the other, or it keeps its view after unbind.
    target.clRoot = null;
    target.glSurfaceView = null;
    target.rlBack = null;
    target.llSwitchCamera = null;
    target.imvCameraBeauty = null;
    target.tvCameraBeauty = null;
    target.llBeauty = null;
    target.llFilter = null;
    target.llClock = null;
    target.imvCameraFlash = null;
    target.llFlash = null;
    target.llCameraParam = null;
    target.tvClock = null;
    target.tvFilterDesc = null;
    target.recyclerViewFilter = null;
    target.btnSpeedVerySlow = null;
    target.btnSpeedSlow = null;
    target.btnSpeedStandard = null;
    target.btnSpeedFast = null;
    target.btnSpeedVeryFast = null;
    target.recordButton = null;
    target.llSpeed = null;
    target.sectionProgressBar = null;
    target.imvDeleteSection = null;
    target.imvNextStep = null;
    target.tvRecordHint = null;
    target.switchWheelView = null;
    target.wheelIndicator = null;
    target.llAlbum = null;
    target.imvAlbum = null;
    target.viewStubFilter = null;
    target.viewStubBrightness = null;
  }
}
