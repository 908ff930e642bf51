package com.pelmevex.app167925.wedgit.channel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.entity.column.HomeColumnsEntity;
import com.pelmevex.app167925.event.ColumnPageState;
import com.pelmevex.app167925.event.EditButtonEvent;
import com.pelmevex.app167925.event.TextHolder;
import com.pelmevex.app167925.fragment.adapter.ColumnPagerAdapter;
import com.pelmevex.app167925.service.DraftService;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's channel panel, shown below the tab row. "My channels" lists the pages in
 * order (the current one highlighted) and "More channels" the others. Tapping one of mine jumps to
 * it. While the home screen's edit button is in editing mode (EditButtonEvent "FINISH"), tapping a
 * recommended channel moves it to the others and tapping another channel adds it to mine; topped
 * channels stay. The result (the picked page, or a close) goes out as ColumnPageState on the app
 * bus, with the new layout when channels were moved.
 */
public class ChannelPopupWindow extends PopupWindow {

    private final Activity activity;
    private final GridLayout mineGrid;
    private final GridLayout othersGrid;
    private HomeColumnsEntity columns;
    private List<ColumnEditEntity> topped = new ArrayList<>();
    private List<ColumnEditEntity> recommend = new ArrayList<>();
    private List<ColumnEditEntity> others = new ArrayList<>();
    private int currentIndex;
    private boolean editing;
    private boolean edited;

    public ChannelPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.widget_white);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        content.addView(label(R.string.widget_channel_mine));
        mineGrid = grid();
        content.addView(mineGrid);
        content.addView(label(R.string.widget_channel_more));
        othersGrid = grid();
        content.addView(othersGrid);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(null);
    }

    /**
     * The columns as the home screen has them; the lists are copied, so nothing changes before
     * the edit is finished. "More channels" offers every column that isn't one of mine.
     */
    public void setData(HomeColumnsEntity columns, List<ColumnEditEntity> columnList, SparseArray<Fragment> fragmentCache) {
        this.columns = columns;
        HomeColumnsEntity.DataEntity data = columns.getData();
        topped = copy(data == null ? null : data.getTopped());
        recommend = copy(data == null ? null : data.getRecommend());
        others = new ArrayList<>();
        if (data != null && data.getOthers() != null) {
            for (ColumnEditEntity column : data.getOthers()) {
                if (!topped.contains(column) && !recommend.contains(column)) {
                    others.add(column);
                }
            }
        }
    }

    public void show(View anchor, int currentIndex, ColumnPagerAdapter adapter) {
        this.currentIndex = currentIndex;
        editing = false;
        edited = false;
        fill();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MyApplication.getBus().isRegistered(ChannelPopupWindow.this)) {
                    MyApplication.getBus().unregister(ChannelPopupWindow.this);
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * The home screen's edit button: "FINISH" starts editing, "EDIT" ends it.
     */
    public void onEventMainThread(EditButtonEvent event) {
        editing = "FINISH".equals(event.getAction());
        fill();
    }

    /**
     * The panel is closed from outside: "click_close" by its close control, "click_back" by the
     * back key. The result goes out under that name and the panel closes.
     */
    public void onEventMainThread(TextHolder holder) {
        String source = holder.getText();
        if ("click_close".equals(source) || "click_back".equals(source)) {
            post(source, currentIndex);
            dismiss();
        }
    }

    /**
     * Posts the result. When channels were moved, the new layout is stored first and the result
     * says so (editable), so the home screen rebuilds its pages.
     */
    private void post(String title, int position) {
        if (edited) {
            HomeColumnsEntity.DataEntity data = columns.getData();
            data.setTopped(copy(topped));
            data.setRecommend(copy(recommend));
            data.setOthers(copy(others));
            DraftService.clearColumns();
            DraftService.saveColumns(columns);
        }
        ColumnPageState state = new ColumnPageState();
        state.setTitle(title);
        state.setPosition(position);
        state.setColumns(columns);
        state.setEditColumns(mine());
        state.setEditable(edited);
        edited = false;
        MyApplication.getBus().post(state);
    }

    private List<ColumnEditEntity> mine() {
        List<ColumnEditEntity> list = new ArrayList<>(topped);
        list.addAll(recommend);
        return list;
    }

    private void fill() {
        mineGrid.removeAllViews();
        List<ColumnEditEntity> mine = mine();
        for (int i = 0; i < mine.size(); i++) {
            final ColumnEditEntity column = mine.get(i);
            final int position = i;
            final boolean fixed = i < topped.size();
            TextView item = item(column.getCol_name(), !editing && i == currentIndex, editing && fixed);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editing) {
                        post("click_item", position);
                        dismiss();
                    } else if (!fixed) {
                        recommend.remove(column);
                        if (position <= currentIndex && currentIndex > 0) {
                            currentIndex--;
                        }
                        column.setIs_recommend(0);
                        column.setIs_delete(true);
                        others.add(0, column);
                        edited = true;
                        fill();
                    }
                }
            });
            mineGrid.addView(item);
        }
        othersGrid.removeAllViews();
        for (final ColumnEditEntity column : others) {
            TextView item = item(column.getCol_name(), false, false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    others.remove(column);
                    column.setIs_recommend(1);
                    column.setIs_delete(false);
                    recommend.add(column);
                    edited = true;
                    fill();
                }
            });
            othersGrid.addView(item);
        }
    }

    private TextView item(String name, boolean current, boolean fixed) {
        TextView item = new TextView(activity);
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setTextSize(14);
        item.setTextColor(activity.getResources().getColor(current ? R.color.widget_accent
                : fixed ? R.color.widget_text_gray : R.color.widget_text_dark));
        item.setBackgroundResource(R.drawable.bg_widget_channel_item);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = (activity.getResources().getDisplayMetrics().widthPixels - dp(24)) / 4 - dp(8);
        params.height = dp(32);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        item.setLayoutParams(params);
        return item;
    }

    private TextView label(int text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextSize(15);
        label.setTextColor(activity.getResources().getColor(R.color.widget_text_dark));
        label.setPadding(0, dp(8), 0, dp(8));
        return label;
    }

    private GridLayout grid() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        return grid;
    }

    private static List<ColumnEditEntity> copy(List<ColumnEditEntity> list) {
        return list == null ? new ArrayList<ColumnEditEntity>() : new ArrayList<>(list);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
