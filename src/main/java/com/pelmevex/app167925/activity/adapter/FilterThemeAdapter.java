/*
 * Shows forum theme types as a RecyclerView list and highlights the selected one. A tap leaves
 * exactly one theme selected in the list, redraws every row and posts a TypeNameHolder on the app
 * bus carrying that theme's type id and the name THEME_CHANGE. setThemes replaces the list
 * contents with the given entries.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.wedgit.TextSpaceView;

import java.util.ArrayList;
import java.util.List;

public class FilterThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ThemeTypeEntity.TypesBean> themes;

    public FilterThemeAdapter(Context context) {
        super();
        this.context = context;
        themes = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_theme, parent, false);
        return new FilterThemeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterThemeHolder themeHolder = (FilterThemeHolder) holder;
        // Declared final so the click handler acts on the theme bound to this row.
        final ThemeTypeEntity.TypesBean theme = themes.get(position);
        themeHolder.nameView.setText(theme.getTypename());
        themeHolder.nameView.setSpacing(4.0F);
        themeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only the tapped theme as selected, clears the others and redraws the rows.
                for (ThemeTypeEntity.TypesBean other : themes) {
                    other.setSelect(false);
                }
                theme.setSelect(true);
                notifyDataSetChanged();
                TypeNameHolder typeNameHolder = new TypeNameHolder();
                typeNameHolder.setTypeId(theme.getTypeid());
                // The name field carries the fixed THEME_CHANGE marker, not the theme's type name;
                // the chosen theme is identified only by its type id.
                typeNameHolder.setTypeName("THEME_CHANGE");
                MyApplication.getBus().post(typeNameHolder);
            }
        });
        // Styling follows the selected flag on each bind; the unselected branch resets both color
        // and background, because a recycled view may still carry the selected style.
        if (theme.isSelect()) {
            themeHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_vice));
            themeHolder.itemView.setBackgroundResource(R.drawable.bg_radius_border);
        } else {
            themeHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            // Resource 0 removes the background.
            themeHolder.itemView.setBackgroundResource(0);
        }
    }

    /**
     * The entries are the caller's objects, so selection flags set by taps are visible through
     * them as well.
     */
    public void setThemes(List<ThemeTypeEntity.TypesBean> themes) {
        this.themes.clear();
        this.themes.addAll(themes);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    class FilterThemeHolder extends RecyclerView.ViewHolder {

        private TextSpaceView nameView;

        public FilterThemeHolder(View itemView) {
            super(itemView);

            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            this.nameView = (TextSpaceView) itemView.findViewById(R.id.tv_name);
        }
    }

}
