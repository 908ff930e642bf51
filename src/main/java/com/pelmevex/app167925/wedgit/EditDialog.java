/*
 * Builds a text-input dialog on the shared two-button layout. The constructor shows the title and
 * input, hides the message text, and keeps the input and both buttons. The caller attaches its own
 * click listeners through the getters, opens the dialog with showInfo, and reads the text with
 * getInputText. The dialog sets no click listeners itself.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Asks for a line of text (e.g. the reason of a refusal): a title, an input and two buttons.
 */
public class EditDialog extends Dialog {

    private EditText input;
    private Button positiveButton;
    private Button negativeButton;

    public EditDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_two_button);
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
        titleView.setText(R.string.widget_edit_reason_title);
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_dialog_content).setVisibility(View.GONE);
        input = (EditText) findViewById(R.id.et_dialog_input);
        input.setVisibility(View.VISIBLE);
        positiveButton = (Button) findViewById(R.id.btn_dialog_first);
        negativeButton = (Button) findViewById(R.id.btn_dialog_second);
    }

    /**
     * Sets the button texts, clears the input and shows the dialog.
     */
    public void showInfo(String positiveText, String negativeText) {
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        // The same dialog can be shown again, so the previous entry is cleared before each
        // showing.
        input.setText("");
        show();
    }

    public String getInputText() {
        // Trimmed, so an entry of only spaces comes back as an empty string.
        return input.getText().toString().trim();
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }
}
