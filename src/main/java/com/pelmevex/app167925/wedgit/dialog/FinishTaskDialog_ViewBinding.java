/*
 * Looks up FinishTaskDialog's five views by id into its fields and sets them to null on unbind.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class FinishTaskDialog_ViewBinding implements Unbinder {
    private com.pelmevex.app167925.wedgit.dialog.FinishTaskDialog target;

    public FinishTaskDialog_ViewBinding(com.pelmevex.app167925.wedgit.dialog.FinishTaskDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is absent or is not of the
        // requested type.
        target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.btnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btnBottom'", Button.class);
    }

    @Override
    public void unbind() {
        com.pelmevex.app167925.wedgit.dialog.FinishTaskDialog target = this.target;
        // target is cleared before the fields, so this guard catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;

        target.imvClose = null;
        target.tvTaskName = null;
        target.tvSuccess = null;
        target.tvDes = null;
        target.btnBottom = null;
    }
}
