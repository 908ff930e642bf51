/*
 * Wires five views of a NewGiftGetDialog from an inflated view tree into its fields and nulls them
 * again on unbind. Lookups fail at bind time if an id is missing or its view is not of the
 * expected class, including the AutoLinearLayout for ll_gold. unbind may run only once, since a
 * second call finds target null and throws IllegalStateException.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.zhy.autolayout.AutoLinearLayout;

public class NewGiftGetDialog_ViewBinding implements Unbinder {
    private NewGiftGetDialog target;

    public NewGiftGetDialog_ViewBinding(NewGiftGetDialog newgiftgetdialog, View view) {
        this.target = newgiftgetdialog;
        newgiftgetdialog.imvClose = Utils.findRequiredViewAsType(view, R.id.imv_close, "field 'imvClose'", ImageView.class);
        newgiftgetdialog.imvGift = Utils.findRequiredViewAsType(view, R.id.imv_gift, "field 'imvGift'", ImageView.class);
        newgiftgetdialog.txGoldNum = Utils.findRequiredViewAsType(view, R.id.tx_gold_num, "field 'txGoldNum'", TextView.class);
        // The view with id btn_login_get lands in the field named imvEnterShop and must be a
        // Button. This pairing has to stay in step with the @BindView in NewGiftGetDialog.
        newgiftgetdialog.imvEnterShop = Utils.findRequiredViewAsType(view, R.id.btn_login_get, "field 'imvEnterShop'", Button.class);
        newgiftgetdialog.llGold = Utils.findRequiredViewAsType(view, R.id.ll_gold, "field 'llGold'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
        NewGiftGetDialog newgiftgetdialog = this.target;
        if (newgiftgetdialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first so a repeated unbind throws instead of silently repeating.
        this.target = null;
        newgiftgetdialog.imvClose = null;
        newgiftgetdialog.imvGift = null;
        newgiftgetdialog.txGoldNum = null;
        newgiftgetdialog.imvEnterShop = null;
        newgiftgetdialog.llGold = null;
    }
}
