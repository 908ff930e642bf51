/*
 * Binds the tag layout and the finish view of CharacterTagsActivity, and routes clicks on the
 * finish view to the activity's onClick. unbind() nulls both fields and removes the listener, and
 * throws if called a second time.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;

public class CharacterTagsActivity_ViewBinding implements Unbinder {
  private CharacterTagsActivity target;

  private View finishView;

  public CharacterTagsActivity_ViewBinding(final CharacterTagsActivity target, View source) {
    this.target = target;

    View view;
    target.lab_tags = Utils.findRequiredViewAsType(source, R.id.lab_tags, "field 'lab_tags'", LabelLayout.class);
    // The finish view is both a field and a click source, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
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
    CharacterTagsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lab_tags = null;
    target.rl_finish = null;

    // Detaching the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
