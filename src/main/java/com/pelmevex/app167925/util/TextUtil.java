/*
 * Turns stored post and reply texts into styled text for TextViews. Each formatter first passes
 * the text through emoji(), which hands it to EmojiHelper with "[" and "]" as the name delimiters.
 * Where asked, it then colours every "#...#" match with the color_topic resource through a
 * ForegroundColorSpan. matchTopics does the same colouring for a text being written and also
 * records each topic's name and character range. The reply setters build "name: text" straight
 * into a TextView, and extractAtIds reads user ids back out of mention markup.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.pelmevex.app167925.entity.PublishMatchTopicEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts of posts and replies as they are shown: emoji names ("[smile]") become their pictures,
 * topics ("#topic#") and the names in replies are coloured, and the ids of @-mentioned users
 * ("@name(uid)" in the stored text) can be read back.
 */
public class TextUtil {
    /**
     * A topic is 1 to 30 characters, none of them '#' or a newline, between two '#'; group 1 is
     * the name without the marks, and "#a##b#" yields two topics, "#a#" and "#b#".
     */
    private static final Pattern TOPIC = Pattern.compile("#([^#\\n]{1,30})#");
    private static final Pattern AT_ID = Pattern.compile("@[^@\\s(]+\\((\\d+)\\)");
    private static final Pattern AT_ID_ONLY = Pattern.compile("\\d+");

    /**
     * A null text gives an empty string. Without a view, the emoji size falls back to 40px text
     * and 48px lines, and the application's resources are used.
     */
    private static CharSequence emoji(TextView view, CharSequence text) {
        if (text == null) {
            return "";
        }
        float size = view != null ? view.getTextSize() : 40f;
        int lineHeight = view != null ? view.getLineHeight() : 48;
        return EmojiHelper.buildEmojiSpannable(view != null ? view.getResources()
                : com.pelmevex.app167925.MyApplication.getInstance().getResources(), text, "[", "]", size, lineHeight);
    }

    /**
     * Read again for each span, so every range gets its own span object; setting one span object a
     * second time on a Spannable moves it instead of adding another.
     */
    private static int accent(Context context) {
        return context.getResources().getColor(R.color.color_topic);
    }

    /**
     * Matches run on the built text itself, so the span positions land in that same text.
     */
    private static void colourTopics(Context context, SpannableStringBuilder text) {
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            text.setSpan(new ForegroundColorSpan(accent(context)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Emoji only, with no topic colouring.
     */
    public static CharSequence formatText(Context context, TextView view, CharSequence text) {
        return emoji(view, text);
    }

    public static CharSequence formatContent(Context context, TextView view, String content) {
        return emoji(view, content);
    }

    /**
     * Copies the emoji result into a builder so topic spans can be added on top of it.
     */
    public static CharSequence formatContent(Context context, TextView view, String content,
                                             boolean withTopics, boolean clickable) {
        SpannableStringBuilder text = new SpannableStringBuilder(emoji(view, content));
        if (withTopics) {
            colourTopics(context, text);
        }
        return text;
    }

    /** A pai post's text: emojis, and its topics coloured when withTopics; maxLines above 0 cuts long texts. */
    public static CharSequence formatContent(Context context, TextView view, String content, String raw,
                                             boolean clickable, Object tags, int maxLines, int color,
                                             boolean withTopics) {
        SpannableStringBuilder text = new SpannableStringBuilder(emoji(view, content));
        if (withTopics) {
            colourTopics(context, text);
        }
        // This only limits the view; the returned text is never shortened, and 0 or less leaves
        // the view's own limit as it was.
        if (maxLines > 0 && view != null) {
            view.setMaxLines(maxLines);
        }
        return text;
    }

    /**
     * Same as the nine-argument formatContent, with rules passed as its tags.
     */
    public static CharSequence formatTopicText(Context context, TextView view, String content, String raw,
                                               boolean clickable, Object rules, int maxLines, int color,
                                               boolean withTopics) {
        return formatContent(context, view, content, raw, clickable, rules, maxLines, color, withTopics);
    }

    /**
     * A title formatted like content: emojis, and topics coloured when withTopics is set.
     */
    public static CharSequence getDisplayText(Context context, TextView view, String title,
                                              boolean withTopics, boolean clickable) {
        return formatContent(context, view, title, withTopics, clickable);
    }

    /** The topics of a text being written, coloured, with where each stands. */
    public static PublishMatchTopicEntity matchTopics(Context context, TextView view, String content) {
        // A null content is treated as empty, so the result then has no topics and an empty text.
        SpannableString text = new SpannableString(content == null ? "" : content);
        List<TopicEntity.DataEntity> topics = new ArrayList<>();
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            TopicEntity.DataEntity topic = new TopicEntity.DataEntity();
            topic.setName(m.group(1));
            // The start is inclusive and the end exclusive, and both cover the '#' marks: in "hi
            // #cat#" the topic "cat" runs from 3 to 8.
            topic.setStartPosition(m.start());
            topic.setEndPosition(m.end());
            topics.add(topic);
            text.setSpan(new ForegroundColorSpan(accent(context)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        PublishMatchTopicEntity entity = new PublishMatchTopicEntity();
        entity.setTopics(topics);
        entity.setSpannableString(text);
        return entity;
    }

    /** The ids of the users @-mentioned in the text ("@name(uid)"), or the ids of a comma list. */
    public static List<String> extractAtIds(String atContent) {
        List<String> ids = new ArrayList<>();
        // isEmpty also treats the text "null" as empty, so that gives an empty list too.
        if (StringUtils.isEmpty(atContent)) {
            return ids;
        }
        Matcher m = AT_ID.matcher(atContent);
        while (m.find()) {
            ids.add(m.group(1));
        }
        // This runs only when no @name(uid) match was found: "12,34" gives ["12","34"], while
        // "@Tom(5) and 12" gives just ["5"].
        if (ids.isEmpty()) {
            Matcher plain = AT_ID_ONLY.matcher(atContent);
            while (plain.find()) {
                ids.add(plain.group());
            }
        }
        return ids;
    }

    public static List<String> parseAtUserIds(String atContent) {
        return extractAtIds(atContent);
    }

    /** "name: reply" with the name coloured. */
    public static void setReplyText(Context context, TextView view, String nickname, String content,
                                    Object userId, boolean clickable) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(context, text, nickname);
        text.append(": ").append(emoji(view, content));
        view.setText(text);
    }

    /** "name reply-to other: reply" with both names coloured. */
    public static void setReplyTextWithTarget(Context context, TextView view, String nickname,
                                              String replyNickname, String content, Object userId,
                                              Object replyUserId, boolean clickable) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(context, text, nickname);
        // The connecting word comes from the reply_to string resource, with a space on each side
        // and no colour.
        text.append(" ").append(context.getString(R.string.reply_to)).append(" ");
        appendName(context, text, replyNickname);
        text.append(": ").append(emoji(view, content));
        view.setText(text);
    }

    /**
     * A null name appends nothing, and the span then has zero length at the end of the text.
     */
    private static void appendName(Context context, SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the name, such as ": ", out of
        // the colour.
        text.setSpan(new ForegroundColorSpan(accent(context)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
