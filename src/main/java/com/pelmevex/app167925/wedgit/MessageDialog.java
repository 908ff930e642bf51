/*
 * Wraps a two-button layout in a Dialog and keeps its text, buttons and divider for the show
 * methods, which fill them and show the dialog. Callers attach click handling through the getters.
 * The three-argument showInfo makes the cancel button and divider visible each time, so one dialog
 * can switch between one-button and two-button use.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Message dialog of the log-in screens: a message with one button, or with a confirm (log-in)
 * button and a cancel button. The show methods set the texts and show the dialog.
 */
public class MessageDialog extends Dialog {

    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private View buttonDivider;

    public MessageDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_two_button);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        // The first button serves as confirm, ok and login: getConfirmButton, getOkButton and
        // getLoginButton all return it.
        confirmButton = (Button) findViewById(R.id.btn_dialog_first);
        cancelButton = (Button) findViewById(R.id.btn_dialog_second);
        buttonDivider = findViewById(R.id.v_dialog_button_divider);
    }

    public void showInfo(String content, String confirmText, String cancelText) {
        contentView.setText(content);
        // Null or empty texts fall back to the default confirm and cancel strings.
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.widget_confirm) : confirmText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.widget_cancel) : cancelText);
        cancelButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * One button only.
     */
    public void showInfo(String content, String okText) {
        showInfo(content, okText, "");
        // These are hidden after the dialog is already shown; the three-argument call made them
        // visible first.
        cancelButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    public void showMessage(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getOkButton() {
        return confirmButton;
    }

    public Button getLoginButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
