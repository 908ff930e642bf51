/*
 * Copies four views of a NewGiftDialog out of an inflated view tree into its fields, and clears
 * them again on unbind. Each lookup goes through findRequiredViewAsType, so a missing id or a view
 * of the wrong class fails at bind time rather than later. The binding keeps its target only until
 * unbind. A second unbind finds it null and throws IllegalStateException.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class NewGiftDialog_ViewBinding implements Unbinder {
    private NewGiftDialog target;

    public NewGiftDialog_ViewBinding(NewGiftDialog newgiftdialog, View view) {
        this.target = newgiftdialog;
        newgiftdialog.btnLoginGet = Utils.findRequiredViewAsType(view, R.id.btn_login_get, "field 'btnLoginGet'", Button.class);
        newgiftdialog.imv_close = Utils.findRequiredViewAsType(view, R.id.imv_close, "field 'imv_close'", ImageView.class);
        newgiftdialog.tv_gold_num = Utils.findRequiredViewAsType(view, R.id.tv_gold_num, "field 'tv_gold_num'", TextView.class);
        newgiftdialog.tv_gold_name = Utils.findRequiredViewAsType(view, R.id.tv_gold_name, "field 'tv_gold_name'", TextView.class);
    }

    @Override
    public void unbind() {
        NewGiftDialog newgiftdialog = this.target;
        if (newgiftdialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before nulling the fields is what makes a repeated unbind fail
        // loudly instead of running twice.
        this.target = null;
        newgiftdialog.btnLoginGet = null;
        newgiftdialog.imv_close = null;
        newgiftdialog.tv_gold_num = null;
        newgiftdialog.tv_gold_name = null;
    }
}
