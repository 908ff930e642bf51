/*
 * Builds a row of equal-width text tabs from tab entries and tracks the selected index. Each tab
 * stores its entry as its tag so select can later read the icons to show. A tap on another tab
 * first updates the selection and colours and then calls onTabSelect, while a tap on the current
 * tab only calls onTabReselect. The listener can be set before or after setTabData, because the
 * tap handlers read the field when a tap happens.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

import java.util.ArrayList;

import com.pelmevex.app167925.wedgit.tab.OnTabSelectListener;
import com.pelmevex.app167925.wedgit.tab.TabEntity;

/**
 * A row of equal tabs built from tab entries (title, and icons when they are not 0). Tapping a
 * tab selects it (its text in the accent colour) and tells the listener; tapping the selected
 * tab again tells it as a reselect.
 */
public class CommonTabLayout extends LinearLayout {

    private OnTabSelectListener listener;
    /**
     * Starts at 0 and survives setTabData, which clamps it into the new range.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Each tab's handler captures its own index.
            final int position = i;
            final TabEntity entity = tabs.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(entity.getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // select reads the entry back from the tag to choose the icon, so every child must be
            // a TextView with a TabEntity tag.
            tab.setTag(entity);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared with the current field at tap time, not at build time.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The selection is updated before the listener runs, so the listener sees
                        // the new tab already drawn as selected.
                        select(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old index if it still exists, otherwise picks the last tab; for example, index
        // 3 with two new tabs becomes 1, and an empty list gives 0 with nothing to draw.
        select(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            TabEntity entity = (TabEntity) tab.getTag();
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon id of 0 means no drawable, so a tab without icons shows text only.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tab.setTextColor(getResources().getColor(selected ? R.color.widget_accent : R.color.widget_text_dark));
        }
    }
}
