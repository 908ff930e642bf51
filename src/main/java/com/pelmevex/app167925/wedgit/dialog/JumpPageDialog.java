/*
 * Centred page-jump prompt with a page-number field, a current-page label, and confirm and cancel
 * buttons. Only cancel is wired here. The caller reads the field through getPageEdit, fills the
 * label through getCurrentPageView and attaches its own confirm handler, so parsing and checking
 * the page number happen outside this class.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

public class JumpPageDialog extends Dialog {

    private View root;
    private Context context;

    private TextView cancelView;
    private TextView confirmView;
    private TextView currentPageView;

    private EditText pageEdit;

    public JumpPageDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.dialog_forum_jump_page, null);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // Wrap content in both directions sizes the window to the layout, not to the screen.
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close it, so a stray touch does not discard the typed page; the back
        // key still does.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {

        cancelView = (TextView) root.findViewById(R.id.btn_cancel);
        confirmView = (TextView) root.findViewById(R.id.btn_confirm);
        pageEdit = (EditText) root.findViewById(R.id.edit_page);
        currentPageView = (TextView) root.findViewById(R.id.tv_forum_current_page);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public EditText getPageEdit() {
        return pageEdit;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCurrentPageView() {
        return currentPageView;
    }

    /**
     * Setting a new listener on this view replaces the built-in dismiss listener, so that listener
     * must dismiss the dialog itself if it should close.
     */
    public TextView getCancelView() {
        return cancelView;
    }
}
