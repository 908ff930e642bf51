/*
 * setObject inserts the mention text plus a space and marks exactly that text with a MentionSpan
 * holding the MentionInfo. The span is the only record of the mention, so getObjects and getAtUid
 * rebuild the list from the spans still in the text on every call. The paste override puts in the
 * clipboard's first item as a plain string, so styling from elsewhere does not enter the text.
 */
package com.pelmevex.app167925.wedgit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelmevex.app167925.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Input of posts and replies. It holds @-mentions (setObject puts "@name " at the cursor,
 * coloured and tied to the user), reports the mentions still in the text (getObjects, getAtUid)
 * and pastes clipboard text without its formatting.
 */
public class PasteEditText extends EditText {

    /**
     * Marks the text of one mention.
     */
    private static class MentionSpan extends ForegroundColorSpan {
        /**
         * The user this span stands for; getObjects returns it while the span's text is intact.
         */
        final MentionInfo mention;

        MentionSpan(int color, MentionInfo mention) {
            super(color);
            this.mention = mention;
        }
    }

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the mention at the cursor.
     */
    public void setObject(MentionInfo mention) {
        if (mention == null) {
            return;
        }
        // Prefix "@" and name "Ann" give "@Ann", four characters.
        String text = mention.getPrefix() + mention.getName();
        Editable editable = getText();
        // getSelectionStart is -1 when there is no cursor; clamping to 0 puts the mention at the
        // start.
        int start = Math.max(0, getSelectionStart());
        editable.insert(start, text + " ");
        // EXCLUSIVE_EXCLUSIVE keeps text typed just before or after out of the span; inserted at
        // 5, "@Ann" spans 5-9 and the trailing space stays outside.
        editable.setSpan(new MentionSpan(getResources().getColor(R.color.widget_mention), mention),
                start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor lands after the trailing space, at 10 in that example.
        setSelection(start + text.length() + 1);
    }

    private MentionSpan[] mentionSpans() {
        final Editable editable = getText();
        MentionSpan[] spans = editable.getSpans(0, editable.length(), MentionSpan.class);
        // Sorting by start offset puts the spans in text order, which getObjects and getAtUid rely
        // on.
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * The mentions whose text is still whole, in text order.
     */
    public List<MentionInfo> getObjects() {
        Editable editable = getText();
        List<MentionInfo> mentions = new ArrayList<>();
        for (MentionSpan span : mentionSpans()) {
            String shown = editable.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span)).toString();
            // Deleting a character inside a mention shrinks its span, so "@An" no longer matches
            // "@Ann" and that mention is left out.
            if (shown.equals(span.mention.getPrefix() + span.mention.getName())) {
                mentions.add(span.mention);
            }
        }
        return mentions;
    }

    /**
     * The mentioned users' ids (empty for none).
     */
    public int[] getAtUid() {
        List<MentionInfo> mentions = getObjects();
        int[] uids = new int[mentions.size()];
        for (int i = 0; i < uids.length; i++) {
            // Each id is the mention's getIndex value, in the same text order as getObjects.
            uids[i] = mentions.get(i).getIndex();
        }
        return uids;
    }

    /**
     * The text to send: plain text, mentions as "@name", without spaces at the ends.
     */
    public String getAbbContent() {
        return getText().toString().trim();
    }

    public int getTextLength() {
        return getText().length();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                // coerceToText turns non-text items such as URIs into text, and toString drops any
                // spans.
                CharSequence pasted = item.coerceToText(getContext()).toString();
                // The selection can run backwards or be -1; ordering and clamping the ends means
                // an empty selection inserts at the cursor and a real one is replaced.
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(start, Math.max(getSelectionStart(), getSelectionEnd()));
                getText().replace(start, end, pasted);
                return true;
            }
        }
        // Other menu items, and paste with an empty clipboard, get the default handling.
        return super.onTextContextMenuItem(id);
    }
}
