/*
 * Passes a post's content and display options straight to TextUtil.formatContent and returns its
 * result unchanged, so the formatting rules live only there.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.widget.TextView;

/** A post's text with its emojis and topics (see TextUtil.formatContent). */
public class SpannableUtils {
    public static CharSequence getRichText(Context context, TextView view, String content, String raw,
                                           boolean clickable, Object tags, int maxLines, int color,
                                           boolean withTopics) {
        return TextUtil.formatContent(context, view, content, raw, clickable, tags, maxLines, color, withTopics);
    }
}
