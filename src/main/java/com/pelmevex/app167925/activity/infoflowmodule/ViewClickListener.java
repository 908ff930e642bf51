package com.pelmevex.app167925.activity.infoflowmodule;

import android.view.View;

import com.pelmevex.app167925.util.CommonUtils;

/**
 * A click listener that lets a second tap in quick succession go: the first one opens the target,
 * the second one would open it twice.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
