/*
 * Two-button dialog with a title, on the shared two-button layout. The four-argument showInfo sets
 * the title (hidden when empty), the message and both button texts with default labels, shows the
 * second button and divider, and shows the dialog. showMessage reuses it with no title and then
 * hides the second button. The aliases call showInfo, and the getters hand the buttons to callers
 * to wire.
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
 * Confirm dialog with a title: title, message, a first button (left, the confirm text) and a
 * second button (right, the cancel text). The show methods set the texts and show the dialog.
 */
public class ConfirmDialog3 extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button firstButton;
    private Button secondButton;
    /**
     * Kept in a field because showInfo shows it and showMessage hides it on every call.
     */
    private View buttonDivider;

    public ConfirmDialog3(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_two_button);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        firstButton = (Button) findViewById(R.id.btn_dialog_first);
        secondButton = (Button) findViewById(R.id.btn_dialog_second);
        buttonDivider = findViewById(R.id.v_dialog_button_divider);
    }

    /**
     * An empty title hides the title line.
     */
    public void showInfo(String title, String content, String firstText, String secondText) {
        titleView.setText(title);
        // Visibility is set on every call, so a dialog reused after showMessage gets its title
        // line back when a title is passed.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        // Empty or null texts fall back to the built-in confirm and cancel labels.
        firstButton.setText(TextUtils.isEmpty(firstText) ? getContext().getString(R.string.widget_confirm) : firstText);
        secondButton.setText(TextUtils.isEmpty(secondText) ? getContext().getString(R.string.widget_cancel) : secondText);
        // Undoes the hiding done by an earlier showMessage on the same instance.
        secondButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * showDialog, setContent and setup are all aliases that also show the dialog.
     */
    public void showDialog(String title, String content, String firstText, String secondText) {
        showInfo(title, content, firstText, secondText);
    }

    public void setContent(String title, String content, String firstText, String secondText) {
        showInfo(title, content, firstText, secondText);
    }

    public void setup(String title, String content, String firstText, String secondText) {
        showInfo(title, content, firstText, secondText);
    }

    /**
     * Message with a single button (the first); no title.
     */
    public void showMessage(String content, String buttonText) {
        // The empty title hides the title line, an empty button text gives the default confirm
        // label, and the empty second text only sets a label that is hidden next.
        showInfo("", content, buttonText, "");
        // Hidden after show, so the dialog is already visible when the second button goes.
        secondButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    /**
     * The getters below return the first button under five names and the second under four.
     */
    public TextView getContentView() {
        return contentView;
    }

    public Button getFirstButton() {
        return firstButton;
    }

    public Button getConfirmButton() {
        return firstButton;
    }

    public Button getOkButton() {
        return firstButton;
    }

    public Button getPositiveButton() {
        return firstButton;
    }

    public Button getLeftButton() {
        return firstButton;
    }

    public Button getSecondButton() {
        return secondButton;
    }

    public Button getCancelButton() {
        return secondButton;
    }

    public Button getNegativeButton() {
        return secondButton;
    }

    public Button getRightButton() {
        return secondButton;
    }
}
