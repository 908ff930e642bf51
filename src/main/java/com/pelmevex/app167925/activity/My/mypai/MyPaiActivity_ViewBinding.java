/*
 * Butter Knife binding for MyPaiActivity. The constructor looks up rl_finish, the tab layout and
 * the view pager by id in source and stores them in the activity's fields, and
 * findRequiredViewAsType throws if any is missing or has the wrong type. unbind drops the target
 * and sets the three fields to null.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyPaiActivity_ViewBinding implements Unbinder {
    private MyPaiActivity target;

    public MyPaiActivity_ViewBinding(MyPaiActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyPaiActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.mTabLayout = null;
        target.viewpager = null;
    }
}
