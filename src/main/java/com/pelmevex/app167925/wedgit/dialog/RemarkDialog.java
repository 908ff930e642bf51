/*
 * Centred dialog for entering a remark, 85% of the screen width, with a text field, a confirm
 * button and a cancel button. Cancel dismisses the dialog. Confirm has no handler here, so the
 * caller takes it from getConfirmButton and reads the text through getRemarkEdit or getEditText,
 * which return the same field.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class RemarkDialog extends Dialog {

    private LinearLayout root;
    private Button cancelButton;
    private Button confirmButton;
    private EditText remarkEdit;

    public RemarkDialog(Context context) {
        super(context, R.style.DialogTheme);
        // false with a null parent returns the LinearLayout root itself, which the cast needs.
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_add_person_remark, null, false);
        setContentView(root);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        // For example, a 1080 px wide screen gives 1080 * 0.85 = 918 px, and the cast drops any
        // fraction.
        int width = (int) (ResourceUtils.getScreenWidth(context) * 0.85);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    private void initViews() {

        cancelButton = (Button) root.findViewById(R.id.btn_cancel);
        confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        remarkEdit = (EditText) root.findViewById(R.id.edit_remark);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkDialog.this.dismiss();
            }
        });
    }

    public EditText getRemarkEdit() {
        return remarkEdit;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public EditText getEditText() {
        return remarkEdit;
    }
}
