/*
 * Connects a ForumPublishSelectActivity to its layout: the constructor looks up the two required
 * RecyclerViews into the activity's fields and routes taps on the rl_finish view to the activity's
 * onClick through a debouncing listener. unbind reverses this once by nulling the fields and
 * detaching that listener.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumPublishSelectActivity_ViewBinding implements Unbinder {
  private ForumPublishSelectActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View finishView;

  public ForumPublishSelectActivity_ViewBinding(final ForumPublishSelectActivity target, View source) {
    this.target = target;

    View view;
    target.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    target.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForumPublishSelectActivity target = this.target;
    // The target doubles as a once-only flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_forum_recyclerview = null;
    target.child_forum_recyclerview = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
