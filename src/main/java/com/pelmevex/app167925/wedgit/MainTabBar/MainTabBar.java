/*
 * Builds a three-part title bar in one frame: a back text at the left, a full-size centre frame
 * whose single child the page sets, and a row of icon buttons at the right. applyModule stores the
 * module, and refresh reads it again. It shows the back text only for left option 100 and rebuilds
 * one icon per flat entrance, each with its resource, an optional tint and a click that hands its
 * direct value to ResourceUtils.jumpByDirect. refresh does nothing until a module has been
 * applied.
 */
package com.pelmevex.app167925.wedgit.MainTabBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Title bar of a main tab, built from the tab's module: a back button on the left (left option
 * 100), a centre view that the page supplies, and the module's entrance buttons on the right,
 * each opening its link.
 */
public class MainTabBar extends FrameLayout {

    private static final int LEFT_BACK = 100;

    private final TextView backView;
    private final FrameLayout centerLayout;
    private final LinearLayout rightLayout;
    private Module module;

    public MainTabBar(Context context) {
        this(context, null);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        backView = new TextView(context);
        backView.setText(R.string.widget_back);
        backView.setTextSize(15);
        backView.setTextColor(getResources().getColor(R.color.widget_text_dark));
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        backView.setVisibility(View.GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        centerLayout = new FrameLayout(context);
        // The centre frame is added between the two side views, so the right row, added last,
        // draws above it and gets touches first.
        addView(centerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public View getBackView() {
        return backView;
    }

    public void setCenterView(View view, LayoutParams params) {
        // Any earlier centre view is removed, so the frame holds at most one child.
        centerLayout.removeAllViews();
        centerLayout.addView(view, params);
    }

    /**
     * Shows the module's left and right parts.
     */
    public void applyModule(Module module) {
        this.module = module;
        refresh();
    }

    /**
     * Builds the bar again from the last module.
     */
    public void refresh() {
        if (module == null) {
            return;
        }
        backView.setVisibility(module.getLeft() != null && module.getLeft().getLeft_option() == LEFT_BACK
                ? View.VISIBLE : View.GONE);
        // Old icons are cleared each time, so calling refresh again rebuilds the row rather than
        // appending to it. A missing right part leaves the row empty.
        rightLayout.removeAllViews();
        if (module.getRight() == null || module.getRight().getFlat_entrances() == null) {
            return;
        }
        for (final Entrance entrance : module.getRight().getFlat_entrances()) {
            ImageView icon = new ImageView(getContext());
            // Concatenating with "" turns the icon value into a resource name. A mipmap is looked
            // up first, then a drawable; if both return 0, the icon has no image.
            int iconId = getResources().getIdentifier("" + entrance.getIcon(), "mipmap", getContext().getPackageName());
            if (iconId == 0) {
                iconId = getResources().getIdentifier("" + entrance.getIcon(), "drawable", getContext().getPackageName());
            }
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
            if (!TextUtils.isEmpty(entrance.getTintColor())) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unknown colour; it
                    // is caught and the icon is left untinted.
                    icon.setColorFilter(Color.parseColor(entrance.getTintColor()), PorterDuff.Mode.SRC_IN);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceUtils.jumpByDirect(getContext(), entrance.getDirect(), 0);
                }
            });
            // A 40dp square with 9dp padding on each side leaves 22dp for the image.
            int size = dp(40);
            icon.setPadding(dp(9), dp(9), dp(9), dp(9));
            rightLayout.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 9dp at density 1.5 is 13.5, plus 0.5 gives 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
