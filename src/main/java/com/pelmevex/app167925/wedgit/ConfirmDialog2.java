package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Asks whether to put a user on the blacklist. The message names the user; callers wire the
 * confirm and cancel buttons.
 */
public class ConfirmDialog2 extends Dialog {

    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public ConfirmDialog2(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_two_button);
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
        titleView.setText(R.string.widget_blacklist_title);
        titleView.setVisibility(TextView.VISIBLE);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) findViewById(R.id.btn_dialog_first);
        cancelButton = (Button) findViewById(R.id.btn_dialog_second);
    }

    /**
     * Sets the user's name and the button texts; the caller shows the dialog.
     */
    public void setup(String nickname, String confirmText, String cancelText) {
        contentView.setText(getContext().getString(R.string.widget_blacklist_confirm, nickname));
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
    }

    /**
     * Like setup, then shows the dialog.
     */
    public void showInfo(String nickname, String confirmText, String cancelText) {
        setup(nickname, confirmText, cancelText);
        show();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getOkView() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getCancelView() {
        return cancelButton;
    }
}
