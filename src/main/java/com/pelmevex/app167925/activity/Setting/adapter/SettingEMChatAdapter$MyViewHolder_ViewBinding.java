/*
 * Fills MyViewHolder's title and toggle fields from the views under source with matching ids, and
 * unbind clears both fields again.
 */
package com.pelmevex.app167925.activity.Setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.ToggleButton;

public class SettingEMChatAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SettingEMChatAdapter.MyViewHolder target;

    public SettingEMChatAdapter$MyViewHolder_ViewBinding(SettingEMChatAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type. The
        // quoted name is used in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.setting_title, "field \'title\'", TextView.class);
        target.setting_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_togglebutton, "field \'setting_togglebutton\'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        SettingEMChatAdapter.MyViewHolder target = this.target;
        // Unbinding may happen only once, because the second call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.setting_togglebutton = null;
    }
}
