/*
 * Binds the clip layout of CropImageActivity and sends clicks on the OK and finish views to its
 * single onClick, which tells them apart by view id. Neither button is stored as a field on the
 * activity, so both views are kept here only for unbind(), which nulls the layout field, detaches
 * the listeners and throws if called twice.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.view.ClipImageLayout;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View okView;

  private View finishView;

  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    // The description names only the method, because this view is needed just for its click
    // listener and has no field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mClipImageLayout = null;

    // The listeners are removed after the target field is cleared; this still works because the
    // views are held in this class's own fields.
    okView.setOnClickListener(null);
    okView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
