/*
 * Binds the btn_sure view of a RemoveLBSDialog into its btnSure field and clears it on unbind. The
 * lookup fails if the id is missing or is not a Button. A second unbind throws
 * IllegalStateException since target is already null.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class RemoveLBSDialog_ViewBinding implements Unbinder {
    private RemoveLBSDialog target;

    public RemoveLBSDialog_ViewBinding(RemoveLBSDialog removelbsdialog, View view) {
        this.target = removelbsdialog;
        removelbsdialog.btnSure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
        RemoveLBSDialog removelbsdialog = this.target;
        if (removelbsdialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        removelbsdialog.btnSure = null;
    }
}
