/*
 * Shows a two-item action sheet pinned to the bottom of the screen at full width. The constructor
 * inflates the layout, looks up the two item views and wires the cancel item to dismiss the
 * dialog. Callers then set the item texts and click listeners through either name of each setter
 * before showing it.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Bottom sheet with two items and a cancel item. The cancel item closes the sheet; the caller
 * supplies what the two items do.
 */
public class ActionSheetDialog extends Dialog {

    private TextView firstItem;
    private TextView secondItem;

    public ActionSheetDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_action_sheet);
        // The window is set to the bottom gravity and full width only when one exists; otherwise
        // the dialog keeps its theme's placement.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        firstItem = (TextView) findViewById(R.id.tv_sheet_first);
        secondItem = (TextView) findViewById(R.id.tv_sheet_second);
        // Cancel is the only item wired to close the sheet here; the two other items have no click
        // handling until the caller sets it.
        findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItems(String first, String second) {
        firstItem.setText(first);
        secondItem.setText(second);
    }

    /**
     * Same as setItems, under another name.
     */
    public void setButtonTexts(String first, String second) {
        setItems(first, second);
    }

    /**
     * The listeners are set as given, and tapping an item does not dismiss the sheet, so a caller
     * that wants it closed must call dismiss itself.
     */
    public void setOnItemClickListeners(View.OnClickListener first, View.OnClickListener second) {
        firstItem.setOnClickListener(first);
        secondItem.setOnClickListener(second);
    }

    public void setButtonListeners(View.OnClickListener first, View.OnClickListener second) {
        setOnItemClickListeners(first, second);
    }
}
