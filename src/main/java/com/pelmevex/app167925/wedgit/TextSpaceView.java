/*
 * Keeps the caller's text in originalText and shows a rebuilt copy with a non-breaking space after
 * each character but the last, each space narrowed by a ScaleXSpan of spacing / 10.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with extra space between its letters: setSpacing puts a narrow space after each
 * letter, its width growing with the spacing (0 means none).
 */
public class TextSpaceView extends TextView {

    // No field initialisers: TextView's constructor calls setText before they would run.
    private float spacing;
    /**
     * The text without the added spaces; getText returns the spaced copy.
     */
    private CharSequence originalText;

    public TextSpaceView(Context context) {
        super(context);
    }

    public TextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text == null ? "" : text;
        applySpacing();
    }

    private void applySpacing() {
        if (originalText == null) {
            return;
        }
        // With zero or negative spacing, or fewer than two characters, the text is shown as given.
        if (spacing <= 0 || originalText.length() < 2) {
            super.setText(originalText, BufferType.NORMAL);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            // Only the characters are copied, so any spans in the given text are lost once spacing
            // is on.
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append('\u00A0');
            }
        }
        SpannableString spaced = new SpannableString(builder);
        // The spaces sit at the odd indices: "abc" becomes a, space, b, space, c, with spaces at 1
        // and 3. Spacing 5 scales each space to half its width.
        for (int i = 1; i < builder.length(); i += 2) {
            spaced.setSpan(new ScaleXSpan(spacing / 10f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spaced, BufferType.SPANNABLE);
    }
}
