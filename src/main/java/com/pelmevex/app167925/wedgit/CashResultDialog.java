/*
 * Shows a result message with an optional title and a single button, using the shared two-button
 * layout. The constructor hides the second button and its divider for good. Each show method fills
 * in the texts and shows the dialog, while callers reach the message and button through the
 * getters to wire actions.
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
 * Result dialog: a title (hidden when empty), a message and one confirm button. The show methods
 * set the texts and show the dialog.
 */
public class CashResultDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    public CashResultDialog(Context context) {
        super(context, R.style.DialogTheme);
        // The second button and the divider are hidden only here and nothing shows them again, so
        // this dialog always has one button.
        setContentView(R.layout.dialog_two_button);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) findViewById(R.id.btn_dialog_first);
        findViewById(R.id.btn_dialog_second).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
    }

    public void showInfo(String title, String message, String buttonText) {
        titleView.setText(title);
        // A null or empty title removes the title line, so the message moves up.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // With no button text, the button keeps whatever text it had before, meaning the layout's
        // text or the text from an earlier call.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }
        show();
    }

    /**
     * showContent and setup both just call showInfo, so they also show the dialog.
     */
    public void showContent(String title, String message, String buttonText) {
        showInfo(title, message, buttonText);
    }

    public void setup(String title, String message, String buttonText) {
        showInfo(title, message, buttonText);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * getConfirmButton and getConfirmView return the same button.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getConfirmView() {
        return confirmButton;
    }
}
