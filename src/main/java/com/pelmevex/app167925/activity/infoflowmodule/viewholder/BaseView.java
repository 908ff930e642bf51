package com.pelmevex.app167925.activity.infoflowmodule.viewholder;

import android.view.View;

import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

/**
 * The row holder of the info-flow modules: finds and caches the row's views by id.
 */
public class BaseView extends BaseViewHolder {

    public BaseView(View view) {
        super(view);
    }
}
