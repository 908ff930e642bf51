package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.FilterThemeAdapter;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;

import java.util.List;

/**
 * Drop-down under a board's title listing its theme types four to a row. Tapping a type posts it
 * on the app bus (FilterThemeAdapter); the screen then closes the popup.
 */
public class ForumSelectPopup extends PopupWindow {

    private final FilterThemeAdapter adapter;
    private List<ThemeTypeEntity.TypesBean> themeTypes;

    public ForumSelectPopup(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setBackgroundResource(R.color.widget_popup_dark);
        adapter = new FilterThemeAdapter(context);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The list is kept, not copied: the screen changes its selection flags and the popup shows
     * them when it opens again.
     */
    public void setThemeTypes(List<ThemeTypeEntity.TypesBean> themeTypes) {
        this.themeTypes = themeTypes;
        adapter.setThemes(themeTypes);
    }

    public void showAtAnchor(View anchor) {
        if (themeTypes != null) {
            adapter.setThemes(themeTypes);
        }
        showAsDropDown(anchor);
    }

    public void showAt(View anchor) {
        showAtAnchor(anchor);
    }

    public void hidePopup() {
        dismiss();
    }

    /**
     * Unselects every type and closes the popup; the screen marks the chosen one afterwards.
     */
    public void clearSelection() {
        if (themeTypes != null) {
            for (ThemeTypeEntity.TypesBean type : themeTypes) {
                type.setSelect(false);
            }
        }
        dismiss();
    }
}
