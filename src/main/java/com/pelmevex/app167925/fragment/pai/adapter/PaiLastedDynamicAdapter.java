/*
 * Adapter for the latest pais, binding each entry through PaiItemHolder. Delete and blacklist
 * callbacks remove rows from the shared data list and refresh. While binding it also collects the
 * picture grids and video cover views it has seen, and the screen reads these live lists to load
 * images when scrolling stops. collapsedStates is kept here and passed to every bind, so it lasts
 * across recycled holders.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.support.v4.app.FragmentManager;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.PaiItemHolder;
import com.pelmevex.app167925.base.adapter.BaseRecyclerAdapter;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest pais: one post row each (item type 0 pictures or text, 1 video), with load-more.
 * The views that show pictures are kept so the screen can load them when scrolling stops.
 */
public class PaiLastedDynamicAdapter extends BaseRecyclerAdapter<InfoFlowPaiItem> {

    private FragmentManager fragmentManager;
    /**
     * Owned by the adapter and handed to each holder bind, so the state outlives any single
     * holder.
     */
    private SparseBooleanArray collapsedStates = new SparseBooleanArray();
    /**
     * Each grid view is kept once and only grows when a new view instance is bound; recycled
     * holders bring back grids already in the list.
     */
    private List<YcNineGridView> imageLayouts = new ArrayList<>();
    private List<SimpleDraweeView> draweeViews = new ArrayList<>();
    private boolean enabled = true;

    public PaiLastedDynamicAdapter(List<InfoFlowPaiItem> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
        // Both item types map to the same layout, and createDefViewHolder ignores viewType, so
        // every row is a PaiItemHolder.
        addItemType(0, R.layout.item_info_flow_pai);
        addItemType(1, R.layout.item_info_flow_pai);
    }

    /** Whether the app's cache switch is on; rows are bound again when it changes. */
    public void setEnabled(boolean enabled) {
        // Only a real change triggers a full rebind; setting the same value again does nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller sees views added by later binds.
     */
    public List<YcNineGridView> getImageLayouts() {
        return imageLayouts;
    }

    public List<SimpleDraweeView> getDraweeViews() {
        return draweeViews;
    }

    @Override
    protected BaseViewHolder createDefViewHolder(ViewGroup parent, int viewType) {
        return new PaiItemHolder(inflateView(R.layout.item_info_flow_pai, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoFlowPaiItem item) {
        final InfoFlowPaiEntity entity = item.getInfoFlowEntity();
        // Header rows are subtracted, so the first data row has position 0 whatever headers exist.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        PaiItemHolder holder = (PaiItemHolder) helper;
        holder.bindView(context, entity, position, fragmentManager, this, new PaiItemDialog.OnPaiActionListener() {
            @Override
            public void onDeleted(int paiId) {
                // Removes only the first entry with that pai id, then stops.
                for (int i = 0; i < getData().size(); i++) {
                    if (((InfoFlowPaiItem) getData().get(i)).getInfoFlowEntity().getId() == paiId) {
                        getData().remove(i);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onBlacklisted(int userId) {
                // Walking backwards keeps indices valid while removing: for rows [A, B, A] of user
                // A, index 2 is removed, then 1 is kept, then 0 is removed.
                for (int i = getData().size() - 1; i >= 0; i--) {
                    if (((InfoFlowPaiItem) getData().get(i)).getInfoFlowEntity().getUser_id() == userId) {
                        getData().remove(i);
                    }
                }
                notifyDataSetChanged();
                // The blacklist is applied in chat too, after the rows are gone from this list.
                ChatUtils.addToBlacklist("" + userId);
            }
        }, collapsedStates);
        // The top data row has no divider above it.
        if (position == 0) {
            holder.hideDivider();
        } else {
            holder.showDivider();
        }
        YcNineGridView grid = holder.bindNineGridView(R.id.imageLayout, entity);
        if (!imageLayouts.contains(grid)) {
            imageLayouts.add(grid);
        }
        // Only video pais with at least one attachment get a cover tagged with the first
        // attachment's URL, which gives the screen the image to load into it later.
        if (entity.getVideo() != null && entity.getAttaches() != null && !entity.getAttaches().isEmpty()) {
            SimpleDraweeView cover = (SimpleDraweeView) holder.getView(R.id.sdv_cover);
            cover.setTag(entity.getAttaches().get(0).getUrl());
            if (!draweeViews.contains(cover)) {
                draweeViews.add(cover);
            }
        }
    }
}
