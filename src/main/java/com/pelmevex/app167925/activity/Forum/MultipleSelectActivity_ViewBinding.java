/*
 * Connects the multi-select screen's toolbar, list and publish text to the activity's fields.
 * Clicks on the publish text and the finish row both go to the activity's onClick. unbind clears
 * the fields and the two listeners, and it can be called only once.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MultipleSelectActivity_ViewBinding implements Unbinder {
  private MultipleSelectActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewRlFinish;

  private View viewTvForumPublish;

  public MultipleSelectActivity_ViewBinding(final MultipleSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // The publish text is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_forum_publish, "field 'tv_forum_publish' and method 'onClick'");
    target.tv_forum_publish = Utils.castView(view, R.id.tv_forum_publish, "field 'tv_forum_publish'", TextView.class);
    viewTvForumPublish = view;
    // Debouncing drops a rapid second tap, so one publish tap posts a single result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The finish row has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MultipleSelectActivity target = this.target;
    // After the first unbind, target is null, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_content = null;
    target.tv_forum_publish = null;

    viewTvForumPublish.setOnClickListener(null);
    viewTvForumPublish = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;

  }
}
