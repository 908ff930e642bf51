/*
 * Shows a single line of text on a warning-coloured strip that starts hidden. showWarning sets the
 * text, makes the strip visible and schedules the hide Runnable on the view's own message queue.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * A warning strip over a form (e.g. "password must not be empty"): showWarning shows the text,
 * which disappears again after a few seconds.
 */
public class WarningView extends LinearLayout {

    /**
     * Milliseconds the warning stays up after the last showWarning call.
     */
    private static final long SHOW_TIME = 2500;

    private final TextView textView;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.widget_warning);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.widget_white));
        textView.setTextSize(14);
        addView(textView);
        setVisibility(View.GONE);
    }

    public void showWarning(String warning) {
        textView.setText(warning);
        setVisibility(View.VISIBLE);
        // Cancels a pending hide from an earlier call so a new warning gets its full 2.5 s;
        // without it, a warning shown 2 s after another would vanish after 0.5 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
