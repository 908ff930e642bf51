package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.FilterSortAdapter;
import com.pelmevex.app167925.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app167925.entity.forum.SortData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down with a board's sort filters, one row of options per category (FilterSortAdapter,
 * which posts the chosen option on the app bus). Each of the two list pages keeps its own
 * choices; selectTab / setCurrentTab picks the page whose choices are shown.
 */
public class FilterPopupWindow extends PopupWindow {

    private final Context context;
    private final RecyclerView recyclerView;
    private final List<List<SortData>> tabFilters = new ArrayList<>();
    private int currentTab;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundResource(R.color.widget_white);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The board's filters; each page gets its own copy, so a choice on one page leaves the other
     * as it is. The filter entity and the adapter's SortData read the same server fields.
     */
    public void setFilterItems(List<ForumPlateFilterEntity> items) {
        tabFilters.clear();
        String json = JSON.toJSONString(items);
        for (int i = 0; i < 2; i++) {
            tabFilters.add(JSON.parseArray(json, SortData.class));
        }
        showTab();
    }

    public void selectTab(int tab) {
        currentTab = tab;
        showTab();
    }

    public void setCurrentTab(int tab) {
        selectTab(tab);
    }

    private void showTab() {
        if (currentTab >= 0 && currentTab < tabFilters.size()) {
            recyclerView.setAdapter(new FilterSortAdapter(context, tabFilters.get(currentTab)));
        }
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    public void close() {
        dismiss();
    }

    public void dismissPopup() {
        dismiss();
    }
}
