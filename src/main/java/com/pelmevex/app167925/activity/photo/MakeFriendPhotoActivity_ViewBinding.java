/*
 * Binds the photo grid and the finish button of a MakeFriendPhotoActivity. The constructor fills
 * rv_content and routes clicks on rl_finish through a debouncing listener to the activity's
 * onClick. unbind nulls the field and removes that listener.
 */
package com.pelmevex.app167925.activity.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MakeFriendPhotoActivity_ViewBinding implements Unbinder {
  private MakeFriendPhotoActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View rlFinishView;

  public MakeFriendPhotoActivity_ViewBinding(final MakeFriendPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MakeFriendPhotoActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;

    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
