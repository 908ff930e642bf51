package com.pelmevex.app167925.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base for the fragment of one home column. The column's views are built in initViews when the
 * fragment is first shown; the column page asks it for its float entrance, header and list
 * height, and tells it when it is shown, hidden or reloaded.
 */
public abstract class BaseColumnFragment extends BaseLazyFragment {
    public int colId;
    public FloatEntrance floatEntrance;
    /** Holds the column's floating entrance button, over the content. */
    public FrameLayout floatContainer;

    public abstract void initViews();

    public abstract void refreshData();

    public abstract int getListHeight();

    public abstract FloatEntrance getFloatEntrance();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onReload();

    public abstract View getHeaderView();

    public abstract void onModuleUpdated(Module module);

    @Override
    public void onSetupViews() {
        floatContainer = new FrameLayout(getContext());
        ((ViewGroup) loadingView.getParent()).addView(floatContainer);
    }

    @Override
    public void init() {
        initViews();
    }
}
