/*
 * Base for full-screen dialogs in DialogTheme: the constructor inflates the subclass layout, binds
 * ButterKnife views and runs initViews, initData and initListeners in that order. onStart then
 * stretches the window to screen size, with a transparent background, 0.65 dim and the dialog
 * animation.
 */
package com.pelmevex.app167925.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Dialog{

    Context context;
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();

    public BaseDialog(Context context) {
        // 使用DialogTheme样式
        super(context, R.style.DialogTheme);
        this.context = context;
        // This runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet when the hooks execute.
        initDialog();
    }



    public void initDialog(){
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        setContentView(contentView);

        ButterKnife.bind(this,contentView);

        initViews();
        initData();
        initListeners();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, after the window exists, so the screen size overrides the theme's size
        // each time the dialog starts.
        getWindow().setLayout(ResourceUtils.getScreenWidth(getContext()),ResourceUtils.getScreenHeight(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.65f; // 背景暗度
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);// dialog进出动画

    }

}
