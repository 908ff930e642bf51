/*
 * Shows the forum filter panel: one row per SortData category, with its name and a four-column
 * grid of options drawn by a nested FilterSelectAdapter. Binding stamps each option with its
 * category's sortid and kindid and makes sure one option is selected. Tapping an option makes it
 * the only selected one in its category and posts a ForumSortState tagged fliter_select, carrying
 * that option, on the app bus. Filter state therefore lives in the SortData objects passed in and
 * is announced through the bus.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.SortData;
import com.pelmevex.app167925.forum.state.ForumSortState;

import java.util.List;

public class FilterSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SortData> sortList;

    public FilterSortAdapter(Context context, List<SortData> sortList) {
        super();
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_filter_content, parent, false);
        return new FilterSortHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FilterSortHolder sortHolder = (FilterSortHolder) holder;
        // The option list is shared with the nested adapter and changed in place, so selections
        // persist in sortList across rebinds.
        final List<SortData.DataEntity> selects = sortList.get(position).getSelect();
        SortData sortData = sortList.get(position);
        int sortId = sortData.getSortid();
        int kindId = sortData.getKindid();
        boolean hasSelect = false;
        for (int i = 0; i < selects.size(); i++) {
            SortData.DataEntity entity = selects.get(i);
            // Copies the category ids onto every option, so a posted option identifies its
            // category on its own.
            entity.setSortid(sortId);
            entity.setKindid(kindId);
            if (entity.isSelect()) {
                hasSelect = true;
            }
        }
        // default to the first option when nothing is selected
        if (!hasSelect) {
            selects.get(0).setSelect(true);
        }

        // A new nested adapter and layout manager are created on every bind, replacing any from a
        // recycled row.
        final FilterSelectAdapter selectAdapter = new FilterSelectAdapter(context, selects);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        sortHolder.recyclerView.setLayoutManager(manager);
        sortHolder.recyclerView.setAdapter(selectAdapter);
        // With no item animator, the full refresh after a tap redraws the grid without change
        // animations.
        sortHolder.recyclerView.setItemAnimator(null);
        selectAdapter.setListener(new FilterSelectAdapter.OnFilterSelectListener() {
            @Override
            public void onItemSelected(View v, int position) {
                TextView textView = (TextView) v;
                for (int i = 0; i < selects.size(); i++) {
                    SortData.DataEntity entity = selects.get(i);
                    if (i == position) {
                        // Tapping the option that is already selected does nothing and posts no
                        // event.
                        if (entity.isSelect()) {
                            return;
                        }
                        // This immediate style change is overwritten when notifyDataSetChanged
                        // below rebinds the grid with FilterSelectAdapter's colors.
                        textView.setTextColor(
                                context.getResources().getColor(R.color.color_vice));
                        textView.setBackgroundResource(R.drawable.single_select_selected);
                        entity.setSelect(true);
                        Log.e("LUYS", "选择" + entity.getContent());
                        ForumSortState state = new ForumSortState();
                        state.setTag("fliter_select");
                        state.setSortData(entity);
                        // Posted from inside the loop, before the options after the tapped one are
                        // cleared; receivers get only the chosen option.
                        MyApplication.getBus().post(state);
                    } else {
                        entity.setSelect(false);
                    }
                }

                selectAdapter.notifyDataSetChanged();
            }
        });
        sortHolder.nameView.setText(sortList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    private class FilterSortHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private RecyclerView recyclerView;

        public FilterSortHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_classify_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_select);
        }
    }

}
