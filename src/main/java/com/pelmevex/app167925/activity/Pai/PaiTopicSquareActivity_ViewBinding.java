/*
 * Binds the three views a PaiTopicSquareActivity uses (close area, pager and tabs) from a source
 * view into its fields. unbind nulls them and releases the activity, and a second unbind throws.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiTopicSquareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings are already
   * released.
   */
  private PaiTopicSquareActivity target;

  public PaiTopicSquareActivity_ViewBinding(PaiTopicSquareActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PaiTopicSquareActivity target = this.target;
    // Checking before clearing turns a repeated unbind into an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.viewpager = null;
    target.tabLayout = null;
  }
}
