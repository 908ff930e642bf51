/*
 * Binds GoldLowDialog's three views by id and sets them to null on unbind. A missing or wrongly
 * typed view fails while the binding is constructed, and a second unbind throws.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class GoldLowDialog_ViewBinding implements Unbinder {
    private GoldLowDialog target;

    public GoldLowDialog_ViewBinding(GoldLowDialog target, View source) {
        this.target= target;

        target.btn_left = Utils.findRequiredViewAsType(source,R.id.btn_left,"field 'btn_left'",Button.class);
        target.btn_right = Utils.findRequiredViewAsType(source,R.id.btn_right,"field 'btn_right'",Button.class);
        target.tv_des = Utils.findRequiredViewAsType(source,R.id.tv_des,"field 'tv_des'", TextView.class);
    }

    @Override
    public void unbind() {
        GoldLowDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;

        target.tv_des = null;
        target.btn_left = null;
        target.btn_right = null;
    }
}
