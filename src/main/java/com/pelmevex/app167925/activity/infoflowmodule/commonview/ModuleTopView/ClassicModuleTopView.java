/*
 * Header variant that only supplies the classic layout id; inflation, view lookup and binding all
 * come from BaseModuleTopView.
 */
package com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmevex.app167925.R;

/**
 * 经典样式的顶部view
 */
public class ClassicModuleTopView extends BaseModuleTopView {

    public ClassicModuleTopView(@NonNull Context context) {
        super(context);
    }

    public ClassicModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        // This is returned during the base constructor, so it must stay a constant.
        return R.layout.layout_classic_module_top;
    }
}
