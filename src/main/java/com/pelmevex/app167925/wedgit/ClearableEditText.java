/*
 * Edit text that shows a tinted clear icon as its right compound drawable while it has focus and
 * holds text. Tapping the icon clears the text, or hands the tap to an OnClearClickListener if one
 * is set. It registers itself through super as its own touch, focus and text listener. The
 * overridden setters store the caller's listeners, which run after the view's own handling rather
 * than replacing it. The icon's visible flag is the state onTouch checks.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmevex.app167925.R;

public class ClearableEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable clearIcon;
    /**
     * Caller's focus listener, called after the icon has been updated in onFocusChange.
     */
    private OnFocusChangeListener focusChangeListener;
    /**
     * Caller's touch listener, consulted only for touches outside the icon area.
     */
    private OnTouchListener touchListener;
    private OnClearClickListener clearClickListener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    private void init(Context context) {
        // The drawable is wrapped before tinting so that setTint applies to the wrapper; the tint
        // is the current hint color.
        Drawable clearIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.cancel_search_cookies));
        android.support.v4.graphics.drawable.DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());
        this.clearIcon = clearIcon;

        // Both bounds use the intrinsic height, so the icon is square, while onTouch measures the
        // hit area with the intrinsic width.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicHeight(), this.clearIcon.getIntrinsicHeight());

        // Starts hidden; gaining focus while holding text shows it.
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        // Hit test on the right strip: for a width of 600, right padding of 20 and a 48-pixel
        // icon, x must exceed 532. Every event there is consumed while the icon shows, so the
        // caller's touch listener never sees it.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Only the up event acts, so one tap clears once even though the down and move events
            // are consumed too.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                if (clearClickListener != null) {
                    clearClickListener.onClick();
                } else {
                    // Setting empty text runs onTextChanged, which hides the icon while the field
                    // has focus.
                    setText("");
                }
            }
            return true;
        }
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Edits made without focus, such as setText from code, leave the icon as it is;
        // onFocusChange works it out again on the next focus change.
        if (isFocused()) {
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);

        // The current left, top and bottom drawables are kept; only the right slot changes.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
    }

    /**
     * 设置点击x的监听事件
     *
     * @param clearClickListener
     */
    public void setOnClickClearListener(OnClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    public interface OnClearClickListener {
        void onClick();
    }
}
