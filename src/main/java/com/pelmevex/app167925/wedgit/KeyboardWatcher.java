package com.pelmevex.app167925.wedgit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens (with its height) and when it closes, from the
 * height of the window's visible part.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardClosed();
    }

    private View rootView;
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Anything taller than a quarter of the screen is taken for the keyboard; less is a
        // navigation bar.
        if (keyboardHeight > screenHeight / 4) {
            if (!shown) {
                shown = true;
                if (listener != null) {
                    listener.onKeyboardShown(keyboardHeight);
                }
            }
        } else if (shown) {
            shown = false;
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    /**
     * Stops watching.
     */
    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            rootView = null;
        }
        listener = null;
    }
}
