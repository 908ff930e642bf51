/*
 * Header variant that inflates the count-down layout. After the base constructor has built the
 * shared views, it looks up the count-down widget, so callers can reach it through the getter.
 */
package com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;

/**
 * 倒计时类型的顶部view
 */

public class CountDownModuleTopView extends BaseModuleTopView {

    public EasyCountDownTextureView countDownView;

    public CountDownModuleTopView(@NonNull Context context) {
        super(context);
        initCountDownView(context);
    }

    /**
     * This reads contentView, so it only works after the base constructor has inflated the layout.
     * The result is null if the layout lacks count_down.
     */
    public final void initCountDownView(Context context) {
        countDownView = (EasyCountDownTextureView) this.contentView.findViewById(R.id.count_down);
    }

    public CountDownModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCountDownView(context);
    }

    public EasyCountDownTextureView getEasyCountDownTextureView() {
        return countDownView;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_count_down_module_top;
    }
}
