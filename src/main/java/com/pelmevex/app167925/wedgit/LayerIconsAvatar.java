/*
 * Stacks a circular image view that fills the frame and, above it, a horizontal row of small badge
 * images anchored bottom right. The row is added second, so it draws over the avatar. setAvatar
 * loads the avatar and rebuilds the badges. setLogin hides or shows the row and also decides
 * whether later badge lists are loaded.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A round avatar with the user's badge icons in a row over its lower edge.
 */
public class LayerIconsAvatar extends FrameLayout {

    private final SimpleDraweeView avatarView;
    private final LinearLayout badgeRow;
    private final int badgeSize;
    private boolean login = true;

    public LayerIconsAvatar(Context context) {
        this(context, null);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Badge side is 14dp, cut to whole pixels: density 3 gives 42.
        badgeSize = (int) (14 * getResources().getDisplayMetrics().density);
        avatarView = new SimpleDraweeView(context);
        avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeRow = new LinearLayout(context);
        badgeRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(badgeRow, new LayoutParams(LayoutParams.WRAP_CONTENT, badgeSize, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setAvatar(String avatar, List<String> badges) {
        // The concatenation turns a null avatar into the text "null" instead of passing null to
        // Uri.parse.
        setUserAvatar(Uri.parse("" + avatar));
        setBadges(badges);
    }

    public void setAvatarWithBadges(String avatar, List<String> badges) {
        setAvatar(avatar, badges);
    }

    public void setUserAvatar(Uri uri) {
        avatarView.setImageURI(uri);
    }

    /**
     * A logged-out user's avatar shows no badges.
     */
    public void setLogin(boolean login) {
        this.login = login;
        // Only visibility changes here; badges already in the row remain. A row emptied while
        // logged out stays empty until setAvatar runs again.
        badgeRow.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    public void clearBadges() {
        badgeRow.removeAllViews();
    }

    private void setBadges(List<String> badges) {
        // Old icons are removed first so repeated calls do not pile up. Null or empty entries are
        // skipped, and each kept entry gets a square badgeSize view.
        clearBadges();
        if (badges == null || !login) {
            return;
        }
        for (String badge : badges) {
            if (TextUtils.isEmpty(badge)) {
                continue;
            }
            SimpleDraweeView icon = new SimpleDraweeView(getContext());
            icon.setImageURI(Uri.parse(badge));
            badgeRow.addView(icon, new LinearLayout.LayoutParams(badgeSize, badgeSize));
        }
    }
}
