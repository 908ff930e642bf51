package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;

import java.util.List;

/**
 * A module shown as one row: its top view (title, and the text on the right with its link) over
 * its entries, laid out as a grid of columns, one under the other (columns 1), or sliding sideways
 * (columns 0). The shared pool keeps the entries' views for the other modules of the same kind.
 */
public abstract class BaseListModuleAdapter<T> extends QfModuleAdapter<T, BaseView> {

    public Context context;
    public T entity;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public BaseListModuleAdapter(Context context, T entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    /** The entries of the module, in order. */
    public abstract List<ModuleEntryAdapter.Entry> getEntries();

    /** The module's type as the server names it, reported with each tap. */
    public abstract int getModuleType();

    /** The view type of the entries in the shared pool; one per entry layout. */
    public abstract int getEntryViewType();

    public int getEntryLayout() {
        return R.layout.item_module_entry_above;
    }

    /** Columns of the grid: 0 slides sideways, 1 is a plain list. */
    public int getColumns() {
        return 1;
    }

    /** The top view's settings, or null to show none. */
    public ModuleTopViewConfig getTopConfig() {
        return null;
    }

    public static ModuleTopViewConfig topConfig(int showTitle, String title, int descStatus, String descContent,
                                                String direct) {
        return new ModuleTopViewConfig.Builder().setShowTitle(showTitle).setTitle(title).setDescStatus(descStatus)
                .setDescContent(descContent).setDescDirect(direct).build();
    }

    /** A top view whose right side reads "More" and opens the module's link, when it has one. */
    public ModuleTopViewConfig moreTopConfig(int showTitle, String title, String direct) {
        boolean hasLink = direct != null && direct.length() > 0;
        return topConfig(showTitle, title, hasLink ? 1 : 0, context.getString(R.string.home_module_more), direct);
    }

    @Override
    public T getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        List<ModuleEntryAdapter.Entry> entries = getEntries();
        return entries == null || entries.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getModuleType();
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_module, parent, false);
        BaseView holder = new BaseView(view);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }
        int columns = getColumns();
        if (columns == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else if (columns == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        }
        recyclerView.setNestedScrollingEnabled(false);
        ModuleEntryAdapter adapter = new ModuleEntryAdapter(context, getEntryLayout(), getEntryViewType(), getModuleType());
        if (columns == 0) {
            adapter.setItemWidth(getSlideItemWidth());
        }
        recyclerView.setAdapter(adapter);
        return holder;
    }

    /** The width of a tile in a sliding row: a bit under a third of the screen. */
    public int getSlideItemWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels / 3.3);
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        BaseModuleTopView topView = holder.getView(R.id.top);
        ModuleTopViewConfig config = getTopConfig();
        if (config == null) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setConfig(config);
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        ((ModuleEntryAdapter) recyclerView.getAdapter()).setEntries(getEntries(), offsetPosition);
    }
}
