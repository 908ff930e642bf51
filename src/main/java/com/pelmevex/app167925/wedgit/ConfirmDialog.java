/*
 * Confirm dialog on the shared two-button layout with a message and two buttons. The
 * three-argument showInfo fills all texts, falling back to the built-in confirm and cancel strings
 * when a text is empty, and makes the second button and divider visible. The two-argument form
 * calls it and then hides them. Every other show or set method delegates to the three-argument
 * form and therefore shows the dialog, and the getters give callers the buttons to wire.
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
 * Two-button confirm dialog: a message, a confirm button (left) and a cancel button (right).
 * The show methods set the texts and show the dialog; callers wire the buttons themselves, and
 * a button does nothing (the dialog stays open) until its listener is set.
 */
public class ConfirmDialog extends Dialog {

    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public ConfirmDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * Lets the caller pick a theme; the one-argument constructor uses the dialog theme.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_two_button);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) findViewById(R.id.btn_dialog_first);
        cancelButton = (Button) findViewById(R.id.btn_dialog_second);
    }

    /**
     * Sets the message and the two button texts, then shows the dialog.
     */
    public void showInfo(String content, String confirmText, String cancelText) {
        contentView.setText(content);
        // An empty or null text falls back to the built-in confirm and cancel strings.
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.widget_confirm) : confirmText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.widget_cancel) : cancelText);
        // Shown again on every call, because the one-button form hides the second button and its
        // divider and the same dialog may be reused.
        cancelButton.setVisibility(View.VISIBLE);
        findViewById(R.id.v_dialog_button_divider).setVisibility(View.VISIBLE);
        show();
    }

    /**
     * One-button form: the cancel button is hidden.
     */
    public void showInfo(String content, String confirmText) {
        // The empty cancel text only picks the default label, and the button is hidden right
        // after.
        showInfo(content, confirmText, "");
        // The button is hidden after show has been called, so this runs on a dialog that is
        // already shown.
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
    }

    /**
     * This and each method down to init only call the three-argument showInfo, so each one also
     * shows the dialog.
     */
    public void showMessage(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void showDialog(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void showConfirm(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void showContent(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void setText(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void setTexts(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void setContent(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void setupContent(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void setup(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void init(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    /**
     * Both getters return the message view.
     */
    public TextView getContentView() {
        return contentView;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    /**
     * Every getter from here to getLeftButton returns the first (confirm) button.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getConfirmView() {
        return confirmButton;
    }

    public Button getOkButton() {
        return confirmButton;
    }

    public Button getPositiveButton() {
        return confirmButton;
    }

    public Button getLeftButton() {
        return confirmButton;
    }

    /**
     * Every getter from here down returns the second (cancel) button, which the one-button form
     * hides.
     */
    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getCancelView() {
        return cancelButton;
    }

    public Button getNegativeButton() {
        return cancelButton;
    }

    public Button getRightButton() {
        return cancelButton;
    }
}
