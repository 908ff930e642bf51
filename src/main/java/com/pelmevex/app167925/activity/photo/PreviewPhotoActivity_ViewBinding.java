/*
 * Connects PreviewPhotoActivity's view fields to the views with matching ids under source.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.pelmevex.app167925.activity.photo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;

/**
 * Binds the preview's close area, counter, pager, delete button and toolbar from the source view by
 * id; unbind nulls them.
 */
public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
    this.target = target;

    // Views are looked up under source by id and cast to each field's declared type.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding can no longer reach the activity.
    this.target = null;

    target.rl_finish = null;
    target.tv_select = null;
    target.viewpager = null;
    target.btn_del = null;
    target.toolbar = null;
  }
}
