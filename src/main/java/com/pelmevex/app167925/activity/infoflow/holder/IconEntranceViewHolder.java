package com.pelmevex.app167925.activity.infoflow.holder;

import android.view.View;

import com.pelmevex.app167925.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder;

/**
 * The row of the icon entrances in the home flow; it binds as the module flow's one does.
 */
public class IconEntranceViewHolder extends InfoFlowIconEntranceViewHolder {

    public IconEntranceViewHolder(View view) {
        super(view);
    }
}
