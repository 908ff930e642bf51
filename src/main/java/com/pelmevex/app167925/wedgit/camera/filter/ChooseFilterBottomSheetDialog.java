/*
 * Shows a horizontal RecyclerView of filter cells, each labelled with the filter's display name,
 * or with the "none" string when that name is empty. The cell whose name equals currentFilter is
 * coloured with the accent. Tapping a cell stores its name as current and rebinds every cell so
 * the highlight moves, then reports the position and name. The dialog stays open after a tap.
 */
package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.publish.camera.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/**
 * Bottom sheet with the video filters in a row, the current one highlighted. Tapping a filter
 * makes it current and tells the listener its position and name.
 */
public class ChooseFilterBottomSheetDialog extends BottomSheetDialog {

    public interface OnFilterSelectListener {
        void onFilterSelected(int position, String filterName);
    }

    private final PLBuiltinFilter[] filters;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String currentFilter;
    private OnFilterSelectListener listener;

    public ChooseFilterBottomSheetDialog(Context context, PLBuiltinFilter[] filters, String currentFilter) {
        super(context);
        // A null array is replaced by an empty one, so counting and binding never touch null and
        // the row is simply empty.
        this.filters = filters == null ? new PLBuiltinFilter[0] : filters;
        this.currentFilter = currentFilter;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setBackgroundResource(R.color.widget_white);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
                item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                item.setGravity(Gravity.CENTER);
                item.setTextSize(13);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                final String name = ChooseFilterBottomSheetDialog.this.filters[position].getName();
                TextView item = (TextView) holder.itemView;
                // A null filter name shows the "none" label and is never highlighted, because the
                // equals check below needs a non-null name.
                String label = name == null ? "" : CameraConfig.getDisplayName(name);
                item.setText(label.length() == 0 ? getContext().getString(R.string.widget_filter_none) : label);
                item.setTextColor(getContext().getResources().getColor(
                        name != null && name.equals(ChooseFilterBottomSheetDialog.this.currentFilter)
                                ? R.color.widget_accent : R.color.widget_text_dark));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every cell, recolouring both the old and
                        // the new current cell. The listener is called afterwards, so it sees the
                        // highlight already moved.
                        setCurrentFilter(name);
                        if (listener != null) {
                            listener.onFilterSelected(position, name);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return ChooseFilterBottomSheetDialog.this.filters.length;
            }
        };
        list.setAdapter(adapter);
        setContentView(list);
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The method is public, so the highlight can also be moved without a tap. It does not call the
     * listener.
     */
    public void setCurrentFilter(String filterName) {
        this.currentFilter = filterName;
        adapter.notifyDataSetChanged();
    }
}
