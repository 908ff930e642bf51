/*
 * Connects MyForumActivity's title, close button, tab layout and pager fields to the views under a
 * given root. unbind sets the fields back to null.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyForumActivity_ViewBinding implements Unbinder {
    private MyForumActivity target;

    public MyForumActivity_ViewBinding(MyForumActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so all four must
        // exist in the layout.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyForumActivity target = this.target;
        // Dropping target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_finish = null;
        target.mTabLayout = null;
        target.viewpager = null;
    }
}
