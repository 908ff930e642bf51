/*
 * Builds a horizontal row of small coloured text badges, each made by addTag as a TextView with a
 * rounded GradientDrawable background. Every public setter clears the row first, so each call
 * replaces the badges instead of adding to them. The level setters differ only in their argument
 * types and all end in showLevel, while the two setTags overloads build user tag groups or post
 * tags. Colours that arrive as hex strings go through parseColor, which falls back to a resource
 * colour when the string is empty or cannot be parsed.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.my.UserTagEntity;

import java.util.List;

/**
 * A row of small tags after a user's name: the gender, the level (its name, else "Lv3"),
 * "交友" when the user takes part in meeting people, and the user group in its own colour. The
 * same row shows a user's tag groups (setTags / bindTags with a UserTagEntity) or the tags of a
 * classified post.
 */
public class UserLevelLayout extends LinearLayout {

    /**
     * Pixels per dp, read once in the constructor and used by addTag to size padding, corners and
     * height.
     */
    private final float density;

    public UserLevelLayout(Context context) {
        this(context, null);
    }

    public UserLevelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Gender (1 male, 2 female, else none), level and its name, the meeting tag when isJoinMeet
     * is 1, and the group tag when the group has a name.
     */
    private void showLevel(String level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        removeAllViews();
        if (gender == 1) {
            addTag(getResources().getString(R.string.widget_gender_male), getResources().getColor(R.color.widget_male));
        } else if (gender == 2) {
            addTag(getResources().getString(R.string.widget_gender_female), getResources().getColor(R.color.widget_female));
        }
        // A level that is null, empty or "0" shows no level badge; the int overloads turn 0 into
        // "0", so level 0 is hidden there too. Otherwise the level name wins, and level "5" with
        // no name shows "Lv5".
        if (!TextUtils.isEmpty(level) && !"0".equals(level)) {
            addTag(TextUtils.isEmpty(levelName) ? "Lv" + level : levelName, getResources().getColor(R.color.widget_accent));
        }
        if (isJoinMeet == 1) {
            addTag(getResources().getString(R.string.widget_tag_meet), getResources().getColor(R.color.widget_meet));
        }
        if (!TextUtils.isEmpty(groupName)) {
            // The group colour may come with or without a leading '#'; if it cannot be parsed, the
            // badge uses the widget_text_gray colour.
            addTag(groupName, parseColor(groupColor, getResources().getColor(R.color.widget_text_gray)));
        }
    }

    public void setUserLevel(int level, String levelName, int gender) {
        // Passes no meeting flag and no group, so only the gender and level badges can appear.
        showLevel(String.valueOf(level), levelName, gender, 0, null, null);
    }

    public void setUserLevel(int level, String levelName, int gender, int isJoinMeet) {
        showLevel(String.valueOf(level), levelName, gender, isJoinMeet, null, null);
    }

    public void setUserLevel(String level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        showLevel(level, levelName, gender, isJoinMeet, groupName, groupColor);
    }

    public void setLevelInfo(int level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        showLevel(String.valueOf(level), levelName, gender, isJoinMeet, groupName, groupColor);
    }

    public void setLevelInfo(String level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        showLevel(level, levelName, gender, isJoinMeet, groupName, groupColor);
    }

    public void setUserInfo(String level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        showLevel(level, levelName, gender, isJoinMeet, groupName, groupColor);
    }

    public void setLevel(String level, String levelName, int gender) {
        showLevel(level, levelName, gender, 0, null, null);
    }

    public void setLevel(String level, String levelName, int gender, int isJoinMeet, String groupName, String groupColor) {
        showLevel(level, levelName, gender, isJoinMeet, groupName, groupColor);
    }

    /**
     * A user's tag groups, each in its background colour, then the meeting tag.
     */
    public void setTags(UserTagEntity tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        // A null group list still lets the meeting badge show; each group's own bgcolor is parsed,
        // with the accent colour as the fallback.
        if (tags.getGroups() != null) {
            for (UserTagEntity.GroupsBean group : tags.getGroups()) {
                addTag(group.getText(), parseColor(group.getBgcolor(), getResources().getColor(R.color.widget_accent)));
            }
        }
        if (tags.getIs_join_meet() == 1) {
            addTag(getResources().getString(R.string.widget_tag_meet), getResources().getColor(R.color.widget_meet));
        }
    }

    public void bindTags(UserTagEntity tags) {
        setTags(tags);
    }

    /**
     * The tags of a classified post, then "红包" when it carries a red packet and "置顶" when it is
     * pinned.
     */
    public void setTags(List<String> tags, boolean hasRedPacket, boolean top) {
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Post tags all use the same gray colour, and the red packet and pinned badges
                // always come after them.
                addTag(tag, getResources().getColor(R.color.widget_text_gray));
            }
        }
        if (hasRedPacket) {
            addTag(getResources().getString(R.string.widget_tag_red_packet), getResources().getColor(R.color.widget_warning));
        }
        if (top) {
            addTag(getResources().getString(R.string.widget_tag_top), getResources().getColor(R.color.widget_accent));
        }
    }

    /**
     * Badge size is fixed in dp: 15 dp tall, 4 dp side padding, 2 dp corners and a 4 dp gap to the
     * next badge, with 10 sp white single-line text. At density 3 the height is 45 px.
     */
    private void addTag(String text, int color) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(10);
        tag.setTextColor(Color.WHITE);
        tag.setSingleLine(true);
        int h = (int) (4 * density);
        tag.setPadding(h, 0, h, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(2 * density);
        tag.setBackgroundDrawable(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (15 * density));
        params.rightMargin = h;
        addView(tag, params);
    }

    /**
     * Accepts hex colours with or without '#', so "FF5722" becomes "#FF5722". Color.parseColor
     * throws IllegalArgumentException on text it cannot read, and that is turned into the fallback
     * colour.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
