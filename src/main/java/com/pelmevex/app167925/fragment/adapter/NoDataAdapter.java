/*
 * A module adapter with exactly one row, of the fixed view type 140, that inflates the empty-list
 * layout. getEntity returns the entity given at construction.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.my.NoDataEntity;

/**
 * The row a feed shows when it has nothing: "Nothing here yet".
 */
public class NoDataAdapter extends QfModuleAdapter<NoDataEntity, BaseView> {

    private final Context context;
    private final NoDataEntity entity;

    public NoDataAdapter(Context context, NoDataEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public NoDataEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // The count is always 1 whatever the entity holds, so the empty row shows whenever this
        // module is in a list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 140;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own params and
        // leaves adding the view to the RecyclerView.
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_participate_list_empty, parent, false));
    }
}
