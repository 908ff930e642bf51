/*
 * Finds the forum screen's two pagers and tab strip in the inflated view and stores them in
 * ForumFragment's fields. unbind() sets them back to null, which ForumFragment.refresh() checks,
 * and a second unbind() throws.
 */
package com.pelmevex.app167925.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field name in the
    // message.
    target.vp_forum_plates = Utils.findRequiredViewAsType(source, R.id.vp_forum_plates, "field 'vp_forum_plates'", ViewPager.class);
    target.tl_forum_threads = Utils.findRequiredViewAsType(source, R.id.tl_forum_threads, "field 'tl_forum_threads'", TabLayout.class);
    target.vp_forum_threads = Utils.findRequiredViewAsType(source, R.id.vp_forum_threads, "field 'vp_forum_threads'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_forum_plates = null;
    target.tl_forum_threads = null;
    target.vp_forum_threads = null;
  }
}
