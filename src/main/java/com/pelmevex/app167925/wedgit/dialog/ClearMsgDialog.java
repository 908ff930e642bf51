/*
 * Bottom sheet for clearing messages: full width, anchored at the bottom, with a slide animation,
 * and the cancel button closes it. The clear button gets no handler here. The caller takes it from
 * getClearButton and decides what clearing does and whether the dialog closes.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * @Description: 清空消息dialog
 */

public class ClearMsgDialog extends Dialog {

    private LinearLayout root;
    private Button cancelButton;
    private Button clearButton;

    public ClearMsgDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Passing false for attachToRoot with a null parent returns the inflated LinearLayout
        // itself, which the cast relies on.
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_clear_msg, null, false);
        setContentView(root);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ResourceUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    private void initViews() {

        clearButton = (Button) root.findViewById(R.id.btn_clear_msg);
        cancelButton = (Button) root.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearMsgDialog.this.dismiss();
            }
        });
    }

    public Button getClearButton() {

        return clearButton;
    }
}
