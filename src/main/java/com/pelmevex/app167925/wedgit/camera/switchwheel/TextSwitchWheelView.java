/*
 * Builds a centred horizontal row of two tappable labels, photo then video, and keeps one of them
 * current. The current label is white and the other gray. select sets the current mode, recolours
 * the labels and reports a real change to the listener.
 */
package com.pelmevex.app167925.wedgit.camera.switchwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * The mode switch under the camera's shutter: the modes as words in a row ("拍照", "视频"),
 * the current one highlighted; tapping a mode makes it current.
 */
public class TextSwitchWheelView extends LinearLayout {

    public TextSwitchWheelView(Context context) {
        this(context, null);
    }

    public TextSwitchWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitchWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] modes = {context.getString(R.string.widget_camera_photo), context.getString(R.string.widget_camera_video)};
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < modes.length; i++) {
            final int index = i;
            TextView mode = new TextView(context);
            mode.setText(modes[i]);
            mode.setTextSize(14);
            mode.setPadding(padding, padding / 2, padding, padding / 2);
            mode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    select(index);
                }
            });
            addView(mode);
        }
        // The row starts on video, the last mode. Since current is still -1 at that point, this
        // first select never reaches a listener.
        select(modes.length - 1);
    }

    /** Told the index of the mode that becomes current (0 photo, 1 video). */
    public interface OnModeChangeListener {
        void onModeChanged(int index);
    }

    private OnModeChangeListener modeListener;
    /**
     * -1 means no mode has been chosen yet.
     */
    private int current = -1;

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    public int getCurrent() {
        return current;
    }

    public void select(int index) {
        // Only a real change is reported, so the first select and a tap on the mode that is
        // already current stay silent.
        boolean changed = current != -1 && current != index;
        current = index;
        if (changed && modeListener != null) {
            modeListener.onModeChanged(index);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.widget_white : R.color.widget_text_gray));
        }
    }
}
