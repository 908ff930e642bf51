/*
 * Reuses the two-button dialog layout with its second button and divider hidden, so only the
 * message and the first button remain; setContent fills both.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Explains a figure: a message and one confirm button. The confirm button closes the dialog
 * until a listener is set.
 */
public class TipsDialog extends Dialog {

    private TextView contentView;
    private Button confirmButton;

    public TipsDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_two_button);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) findViewById(R.id.btn_dialog_first);
        findViewById(R.id.btn_dialog_second).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both texts are set as given, with no default kept for an empty button text.
     */
    public void setContent(String content, String buttonText) {
        contentView.setText(content);
        confirmButton.setText(buttonText);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Replaces the dismissing listener from the constructor rather than adding to it.
        confirmButton.setOnClickListener(listener);
    }

    public Button getConfirmView() {
        return confirmButton;
    }
}
