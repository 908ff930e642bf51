/*
 * Binds an icon-entrance module into its row. The entity fills the top view, and its items become
 * ModuleEntryAdapter entries shown in a nested grid. The inner adapter is created on the holder's
 * first bind and reused on later binds. The grid's column count is worked out again on every bind
 * from the number of entries.
 */
package com.pelmevex.app167925.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of the icon entrances: the module's top view over a grid of icons (up to five in a
 * line); a tap on an icon opens its link.
 */
public class InfoFlowIconEntranceViewHolder extends BaseView {

    /**
     * Upper bound on grid columns; with more entries the grid wraps into further lines.
     */
    private static final int MAX_COLUMNS = 5;

    public InfoFlowIconEntranceViewHolder(View view) {
        super(view);
    }

    /**
     * The recycledViewPool passed in is attached to the nested list only on the first bind, so its
     * cells can be shared with other rows that use the same pool.
     */
    public void bind(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        BaseModuleTopView topView = getView(R.id.top);
        topView.setData(entity);
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty entry list, which still binds (one column, no cells).
        if (entity.items != null) {
            for (InfoFlowIconEntranceEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.icon, item.title, null, item.direct, item.need_login));
            }
        }
        RecyclerView recyclerView = getView(R.id.recyclerView);
        ModuleEntryAdapter adapter = (ModuleEntryAdapter) recyclerView.getAdapter();
        // A null adapter means this holder has not been bound yet. The pool, nested-scrolling and
        // adapter setup happen only here, and later binds reuse them.
        if (adapter == null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new ModuleEntryAdapter(context, R.layout.item_module_entry_icon, 1000, 201);
            recyclerView.setAdapter(adapter);
        }
        // Examples: 3 entries give 3 columns, 8 entries give 5 columns (a line of 5 and a line of
        // 3), and 0 entries give 1 column, because GridLayoutManager needs a span count of at
        // least one.
        int columns = Math.max(1, Math.min(MAX_COLUMNS, entries.size()));
        // A new layout manager is set on every bind because the column count can differ between
        // entities bound to the same holder.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        adapter.setEntries(entries, getAdapterPosition());
    }
}
