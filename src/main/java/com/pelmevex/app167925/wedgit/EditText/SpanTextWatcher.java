/*
 * Works in two steps around each edit. beforeTextChanged looks for a colour or image span touching
 * the range about to be deleted and remembers it. afterTextChanged then removes that span and
 * deletes whatever of its text is left. The remembered span is the only state and is cleared at
 * the start of every edit.
 */
package com.pelmevex.app167925.wedgit.EditText;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Makes the marked pieces of a SpanEditText (a coloured mention, an emoji picture) behave as one
 * character: deleting any part of one deletes all of it.
 */
public class SpanTextWatcher implements TextWatcher {

    private Object deletedSpan;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletedSpan = null;
        // Only a pure deletion qualifies: some characters go and none replace them. Typing and
        // replacing selections are left alone.
        if (count > 0 && after == 0 && s instanceof Spanned) {
            Spanned spanned = (Spanned) s;
            for (Object span : spanned.getSpans(start, start + count, Object.class)) {
                if ((span instanceof ForegroundColorSpan || span instanceof ImageSpan)
                        && spanned.getSpanStart(span) < start + count && spanned.getSpanEnd(span) > start) {
                    deletedSpan = span;
                    break;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deletedSpan == null) {
            return;
        }
        Object span = deletedSpan;
        // The field is cleared and the span removed before deleting, because s.delete runs this
        // watcher again. By then the span is gone, so the nested edit does not pick it up a second
        // time.
        deletedSpan = null;
        int start = s.getSpanStart(span);
        int end = s.getSpanEnd(span);
        s.removeSpan(span);
        // Continuing the example, the span now covers 5..9, and those four characters are deleted.
        // If the deletion already took all of the span's text, start equals end or is -1 and
        // nothing more is deleted.
        if (start >= 0 && end > start) {
            s.delete(start, end);
        }
    }
}
