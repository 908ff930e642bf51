/*
 * Declares a dialog holding one bound Button, btnSure, with a protected no-argument constructor
 * and nothing else.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.widget.Button;

import butterknife.BindView;

import com.pelmevex.app167925.R;

public class RemoveLBSDialog extends Dialog {

    @BindView(R.id.btn_sure) Button btnSure;

    protected RemoveLBSDialog() {
        super(null);
    }
}
