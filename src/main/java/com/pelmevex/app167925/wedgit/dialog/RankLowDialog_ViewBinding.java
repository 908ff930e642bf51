/*
 * Copies the two buttons and the description text of a RankLowDialog from a view tree into its
 * fields, and nulls them on unbind. Lookups fail at bind time when an id is absent or has the
 * wrong view class. unbind works once. A second call throws IllegalStateException.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class RankLowDialog_ViewBinding implements Unbinder {
    private RankLowDialog target;

    public RankLowDialog_ViewBinding(RankLowDialog ranklowdialog, View view) {
        this.target = ranklowdialog;
        ranklowdialog.btn_left = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'btn_left'", Button.class);
        ranklowdialog.btn_right = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btn_right'", Button.class);
        ranklowdialog.tv_des = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    public void unbind() {
        RankLowDialog ranklowdialog = this.target;
        if (ranklowdialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is dropped before the fields so that a repeated unbind throws.
        this.target = null;
        ranklowdialog.btn_left = null;
        ranklowdialog.btn_right = null;
        ranklowdialog.tv_des = null;
    }
}
