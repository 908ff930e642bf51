/*
 * The dialog inflates the shared action-sheet layout, fills its first and second items with the
 * video and post texts, and wires cancel to dismiss. The five listener setters all hand over to
 * setOnItemClickListeners, so any of them sets both items and a later call replaces the earlier
 * listeners. The item listeners here do not close the dialog; a caller that wants it gone after a
 * choice must dismiss it in its own listener.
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
 * Offers the publishing choices from the bottom of the screen: record a short video, or publish a
 * post with text and pictures; cancel closes it. The caller supplies both actions, video first.
 */
public class PublishChoiceDialog extends Dialog {

    private TextView videoItem;
    private TextView postItem;

    public PublishChoiceDialog(Context context) {
        super(context, R.style.DialogTheme);
        // The layout has to be set before the findViewById calls below, which look the items up in
        // it.
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        if (window != null) {
            // Docked at the bottom, full width and as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        videoItem = (TextView) findViewById(R.id.tv_sheet_first);
        postItem = (TextView) findViewById(R.id.tv_sheet_second);
        videoItem.setText(R.string.widget_publish_video);
        postItem.setText(R.string.widget_publish_post);
        findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemClickListeners(View.OnClickListener videoListener, View.OnClickListener postListener) {
        videoItem.setOnClickListener(videoListener);
        postItem.setOnClickListener(postListener);
    }

    public void setListeners(View.OnClickListener videoListener, View.OnClickListener postListener) {
        setOnItemClickListeners(videoListener, postListener);
    }

    public void setClickListeners(View.OnClickListener videoListener, View.OnClickListener postListener) {
        setOnItemClickListeners(videoListener, postListener);
    }

    public void setChoiceListeners(View.OnClickListener videoListener, View.OnClickListener postListener) {
        setOnItemClickListeners(videoListener, postListener);
    }

    public void setButtonListeners(View.OnClickListener videoListener, View.OnClickListener postListener) {
        setOnItemClickListeners(videoListener, postListener);
    }
}
