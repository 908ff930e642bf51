/*
 * Generated ButterKnife binder for GuideActivity: the constructor looks up each view by id in
 * source and assigns the matching field, and unbind sets those fields back to null.
 * ButterKnife.bind(this) finds and builds this class.
 */
package com.pelmevex.app167925.activity;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;


public class GuideActivity_ViewBinding implements Unbinder{
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is missing or the view is not of the given type;
        // the string names the field in that error.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);



        target.llGuidePoints = Utils.findRequiredViewAsType(source, R.id.llGuidePoints, "field 'llGuidePoints'", LinearLayout.class);


        target.btn_enter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btn_enter'", ImageButton.class);


        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceView'", SurfaceView.class);

    }

    /**
     * Clears the target first, so a second call throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.viewpager = null;


        target.llGuidePoints = null;

        target.btn_enter = null;

        target.surfaceView = null;

    }
}
