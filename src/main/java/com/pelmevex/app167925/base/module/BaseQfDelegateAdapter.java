/*
 * Turns feed items from the server into a vertical list of module adapters, shown through one
 * vlayout DelegateAdapter and followed by a single footer row for paging state. Each
 * ModuleItemEntity goes through addModule, which picks an adapter by the item's numeric type,
 * converts its fastjson data with parseEntity and appends the adapter to the shared modules list;
 * subclasses add more through appendExtraModules. Edits to modules reach the screen only after
 * applyModules, directly or through update, rebuilds the delegate's adapter list and
 * notifyDataSetChanged runs. The footer's look follows footerState, and its taps reach
 * ModuleClickListener as footer state codes.
 */
package com.pelmevex.app167925.base.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.AbovePictureAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.ContentGridAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.ContentListAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.EventCalendarAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.HeadlineAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowBaiduInfoAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowBannerAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowBigPicBannerAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowCardAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowCountDownAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowFriendRecommendAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowGoodsAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowHotVideoAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowIconEntranceAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowMakeFriendAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowMasterAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowNoImageAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowOneImageAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPicNavigationAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPictureMixAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPictureMixGridAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPictureSlipAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowPraiseAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowRollNoticeAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowSectionRecommendAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowSmallPicCardAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowSpecialFootAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowSpecialTopAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTasksAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTextGridAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowViewpagerAdPaiAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowWeatherAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.LeftPictureAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.TextTopicAdapter;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.entity.BaiduInfolEntity;
import com.pelmevex.app167925.entity.GdtAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.AbovePictureEntiy;
import com.pelmevex.app167925.entity.infoflowmodule.ContentListEntiy;
import com.pelmevex.app167925.entity.infoflowmodule.EventCalendarEntiy;
import com.pelmevex.app167925.entity.infoflowmodule.HeadlineBannerEntiy;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCountDownEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowHotVideoEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMakeFriendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPraiseEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTextGridEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.entity.infoflowmodule.TextTopicEntiy;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.weather.HomeWeatherEntity;

import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.CommonUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply appendExtraModules and may override isCardEnabled; module building, footer
 * handling and listener wiring all live here.
 */
public abstract class BaseQfDelegateAdapter extends DelegateAdapter {

    /**
     * View type of the footer row. Any module adapter that reports 9999 would also be inflated and
     * bound as a footer by onCreateViewHolder, so module view types must avoid this value.
     */
    private static final int VIEW_TYPE_FOOTER = 9999;

    /**
     * setFooterState accepts any int, and a value outside these seven matches no branch in
     * onBindViewHolder, so a reused footer holder keeps the visibility it had. Four of them are
     * also the codes handed to ModuleClickListener, as the raw numbers 1105, 1106, 1108 and 1109,
     * because the constants are private.
     */
    private static final int FOOTERSTATE_LOADING = 1103;
    private static final int FOOTERSTATE_LOADMORE = 1104;
    private static final int FOOTERSTATE_NOMORE = 1105;
    private static final int FOOTERSTATE_AGAIN = 1106;
    private static final int FOOTERSTATE_GONE = 1107;
    private static final int FOOTERSTATE_EMPTY = 1108;
    private static final int FOOTERSTATE_ALL = 1109;

    /**
     * Module adapters in display order: index i is the i-th section on screen after the next
     * applyModules. The list is public and shared, since some module adapters receive it and the
     * ad-removal and count-down callbacks remove from it, so direct edits must be followed by
     * update() before they show.
     */
    public List<QfModuleAdapter> modules = new ArrayList<>();

    public Context context;
    /**
     * Shared with the modules that own nested lists; addModule raises its per-view-type caps
     * whenever such a module is built.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Built once in the constructor and handed to every InfoFlowGdtAdapter, so all of them remove
     * from this same modules list.
     */
    public InfoFlowGdtAdapter.GdtRemoveListener gdtRemoveListener;

    /**
     * Receives footer taps only, as the codes above; when null, footer taps do nothing.
     */
    public ModuleClickListener itemClickListener;
    /**
     * When this is null at bind time, this class attaches no long-click handler to module rows.
     */
    public ModuleLongClickListener itemLongClickListener;

    /**
     * The default GONE state still keeps the footer row in the last position, with all of its
     * children hidden.
     */
    public int footerState = FOOTERSTATE_GONE;
    /**
     * -1 leaves the footer background from the layout; any other value is treated as a color
     * resource id and applied on every footer bind.
     */
    public int bgColorRes = -1;
    /**
     * Replacement text for the no-more label; null or empty keeps the label's current text. It
     * takes effect on the footer's next bind.
     */
    public String noMoreText;

    /**
     * context is kept for inflating the footer, resolving colors and building modules; the pool is
     * the one handed to modules that own nested lists.
     */
    public BaseQfDelegateAdapter(Context context,
                                 RecyclerView.RecycledViewPool recycledViewPool,
                                 VirtualLayoutManager layoutManager) {
        // Passing true makes the delegate use each module's own view types as they are rather than
        // remapping them, which lets the shared pool caps below be keyed by fixed type numbers.
        super(layoutManager, true);

        this.context = context;
        this.recycledViewPool = recycledViewPool;
        // removes a GDT ad module, plus the following one when baseIndex > 0
        this.gdtRemoveListener = new InfoFlowGdtAdapter.GdtRemoveListener() {
            @Override
            public void onRemove(int index, int baseIndex) {
                // The later index is removed first. Calling remove(index) first would shift the
                // following module down, and remove(index + 1) would then hit the module after it.
                // Example: [A,B,C,D] with index 1 and baseIndex 2: remove(2) gives [A,B,D], then
                // remove(1) gives [A,D].
                if(baseIndex > 0) {
                    modules.remove(index + 1);
                }
                modules.remove(index);
                // Rebuilds the delegate list and redraws; without this call the removed modules
                // would stay on screen.
                update();
            }
        };
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    // reset
    public void clearAllModules() {
        // Unlike clearModules, this also rebuilds the delegate with an empty list and redraws,
        // which leaves only the footer row (item count 1).
        modules.clear();

        applyModules(modules);
        notifyDataSetChanged();
    }

    public void clearModules() {
        // Empties the list only, and the screen keeps the old modules until applyModules or update
        // runs. Callers can therefore clear, add several items with addItem, then call update
        // once.
        modules.clear();
    }

    public void removeModule(int index) {
        // List.remove throws IndexOutOfBoundsException for an index outside 0..size-1, and that
        // happens before anything is rebuilt.
        getModules().remove(index);
        applyModules(getModules());
        notifyDataSetChanged();
    }

    // sometimes we just want to append the new ones.
    public void appendItems(List<ModuleItemEntity> items) {

        // A null list adds nothing but still reaches the rebuild and notify below.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                addItem(items.get(i));
            }
        }

        // The rebuild runs once after the loop rather than once per item, because each
        // applyModules replaces the delegate's whole adapter list.
        applyModules(modules);

        notifyDataSetChanged();
    }

    // clear all the old ones and append the new ones
    public void setItems(List<ModuleItemEntity> items) {
        // Clearing first makes this a replace: setItems(null) or an empty list ends with no
        // modules and only the footer.
        modules.clear();

        appendItems(items);
    }

    public void applyModules(List<QfModuleAdapter> modules) {
        // clear() drops the delegate's current sub-adapters, so the list below replaces them
        // instead of adding to them.
        clear();

        // The modules are copied into a List<Adapter> because setAdapters takes that element type.
        // The delegate therefore gets a list separate from modules, and later edits to modules
        // show only after the next applyModules.
        List<Adapter> adapters = new ArrayList<>();
        adapters.addAll(modules);

        setAdapters(adapters);
    }

    public List<QfModuleAdapter> getModules() {
        return modules;
    }

    // interface for each module
    public abstract void appendExtraModules(List<QfModuleAdapter> modules, ModuleItemEntity item);

    /**
     * A subclass that returns false skips every built-in type in addModule, so only
     * appendExtraModules builds modules.
     */
    public boolean isCardEnabled() {
        return true;
    }

    public void setFooterState(int state) {
        // Only the last module is told to refresh. With no modules nothing is notified, and the
        // footer shows the new state only on its next bind.
        this.footerState = state;

        if(modules.size() > 0) {
            modules.get(modules.size() - 1).notifyDataSetChanged();
        }
    }

    public int getFooterState() {
        return footerState;
    }

    public boolean canLoadMore() {
        // True only in the LOADMORE state; loading, retry, no-more, gone, empty and load-all all
        // return false.
        return footerState == FOOTERSTATE_LOADMORE;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer; with no modules the count is 1 and the footer is the
        // only row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is checked first because the last position lies past every module's range.
        if (position == getItemCount() - 1){
            return VIEW_TYPE_FOOTER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_FOOTER){
            // Inflated with attachToRoot false, so parent supplies the layout params and
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            return viewHolder;
        }

        // Every type other than the footer is left to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Module rows are bound by the base class. The long-click handler is then attached on
        // every bind and replaces any earlier handler on the reused view.
        if (!(holder instanceof FooterViewHolder)){

            super.onBindViewHolder(holder, position, payloads);

            if(itemLongClickListener != null){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Uses the position captured at bind time. findAdapterByPosition returns a
                        // pair whose second element is the module for that position, cast here to
                        // QfModuleAdapter.
                        itemLongClickListener.onModuleLongClick((QfModuleAdapter) findAdapterByPosition(position).second, position);

                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }

            return;
        }

        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each branch sets all six children, so the footer never shows parts of two states at
        // once; the order of calls within a branch has no effect.
        switch (getFooterState()){
            case FOOTERSTATE_LOADING:
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);

                break;
            case FOOTERSTATE_LOADMORE:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.VISIBLE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);
                break;
            case FOOTERSTATE_NOMORE:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                // A null or empty noMoreText keeps whatever text the label already holds, which on
                // a reused holder may be an earlier noMoreText.
                if(!TextUtils.isEmpty(noMoreText)) {
                    footerViewHolder.tvNoMore.setText(noMoreText);
                }
                footerViewHolder.tvNoMore.setVisibility(View.VISIBLE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);
                break;
            case FOOTERSTATE_AGAIN:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.VISIBLE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);
                break;
            case FOOTERSTATE_GONE:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                break;
            case FOOTERSTATE_EMPTY:
                footerViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadAll.setVisibility(View.GONE);
                break;
            case FOOTERSTATE_ALL:
                footerViewHolder.tvLoadAll.setVisibility(View.VISIBLE);
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.tvAgain.setVisibility(View.GONE);
                footerViewHolder.tvNoMore.setVisibility(View.GONE);
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                break;

        }

        // Tap handlers are attached on every bind whatever the state. Views set to GONE receive no
        // taps, so only the visible element reports. For example, a tap on tvAgain calls
        // onModuleClick(1106).
        footerViewHolder.tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onModuleClick(FOOTERSTATE_AGAIN);
                }
            }
        });

        // Reports 1109, the load-all code.
        footerViewHolder.tvLoadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onModuleClick(FOOTERSTATE_ALL);
                }
            }
        });

        // The whole empty layout is the tap target, and it reports 1108.
        footerViewHolder.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onModuleClick(FOOTERSTATE_EMPTY);
                }
            }
        });

        // Reports 1105, so the no-more label is tappable too.
        footerViewHolder.tvNoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onModuleClick(FOOTERSTATE_NOMORE);
                }
            }
        });

        // Applied only when a color resource has been set. Setting -1 later does not restore the
        // layout's background on a holder that was already colored.
        if (bgColorRes != -1){
            footerViewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(bgColorRes));
        }
    }

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    /**
     * Holds the footer's views, found once from item_footer; onBindViewHolder only toggles their
     * visibility and listeners.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAgain,
                tvNoMore,
                tvLoadMore,
                tvLoadAll;
        public ProgressBar progressBar;
        public RelativeLayout emptyLayout;
        public FrameLayout rootLayout;

        /**
         * Each lookup runs once per holder, so rebinding the footer does no view searches.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);

            tvNoMore = itemView.findViewById(R.id.tv_footer_nomore);
            tvAgain = itemView.findViewById(R.id.tv_footer_again);
            tvLoadMore = itemView.findViewById(R.id.tv_footer_loadmore);
            tvLoadAll = itemView.findViewById(R.id.tv_footer_load_all);
            progressBar = itemView.findViewById(R.id.pro_footer);
            LinearLayout llFooter = itemView.findViewById(R.id.ll_footer);
            emptyLayout = itemView.findViewById(R.id.rl_pai_reply_empty);
            rootLayout = itemView.findViewById(R.id.fl_root);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // The footer is created in this class and belongs to no module, so the base attach
        // handling meant for module rows is skipped.
        if (holder instanceof FooterViewHolder) {

        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        // Any exception thrown while the base class handles a module row's detach is printed and
        // swallowed, so a detach never passes an error out of this adapter.
        if (holder instanceof FooterViewHolder){

        }else{
            try{
                super.onViewDetachedFromWindow(holder);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // The footer is skipped here for the same reason as in attach, and it needs no
        // module-level cleanup.
        if (holder instanceof FooterViewHolder) {

        } else {
            super.onViewRecycled(holder);
        }
    }

    /**
     * In this class it is called only from the footer taps, with state 1105, 1106, 1108 or 1109.
     */
    public interface ModuleClickListener{

        void onModuleClick(int state);
    }

    public void setItemClickListener(ModuleClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ModuleLongClickListener{
        /**
         * module is the adapter that owns position, and position is the overall list position at
         * the time the row was bound.
         */
        void onModuleLongClick(QfModuleAdapter module, int position);
    }

    public void setItemLongClickListener(ModuleLongClickListener longClickListener){
        this.itemLongClickListener = longClickListener;
    }

    /**
     * The step to call after editing modules directly: it rebuilds the delegate's adapters from
     * the current list and redraws every row, the footer included.
     */
    public void update() {
        applyModules(modules);
        notifyDataSetChanged();
    }

    // interface for base
    public void appendDataEntity(ModuleDataEntity.DataEntity entity) {

        // Each of the three lists may be null, and each is checked before use.
        List<ModuleItemEntity> topItems = entity.getTop();
        List<ModuleItemEntity> headItems = entity.getHead();
        List<ModuleItemEntity> feedItems = entity.getFeed();

        // top part is read but not added
        if (topItems != null && topItems.size() > 0) {
            ModuleItemEntity topItem = topItems.get(0);
        }

        // head part
        if (headItems != null) {
            // Head items are added before feed items, so head sections always appear above the
            // feed sections of the same response.
            for (int i = 0; i < headItems.size(); i++) {
                addItem(headItems.get(i));
            }
        }

        // feed part
        if (feedItems != null) {
            for (int i = 0; i < feedItems.size(); i++) {
                addItem(feedItems.get(i));
            }
        }

        // One rebuild after both loops, for the same reason as in appendItems.
        applyModules(modules);

        // notify data set change
        notifyDataSetChanged();

    }

    public void setDataEntity(ModuleDataEntity.DataEntity entity) {
        // Clears first, so the result replaces earlier modules; appendDataEntity on its own would
        // keep them.
        modules.clear();

        appendDataEntity(entity);
    }

    public void addItem(ModuleItemEntity item) {
        // Adds to the live modules list without rebuilding, so callers must follow with
        // applyModules or update.
        addModule(getModules(), item);
    }

    // builds the module adapter for the item's type, then lets the subclass add its own
    public void addModule(List<QfModuleAdapter> modules, ModuleItemEntity item) {
        // A null item returns before appendExtraModules, so subclasses never receive null.
        if (item == null) {
            return;
        }
        if (isCardEnabled()) {
            // An unknown type falls to default and adds nothing here, though appendExtraModules
            // still receives the item.
            switch (item.getType()) {
                case 101: {
                    InfoFlowViewPagerAdEntity viewPagerAdEntity = (InfoFlowViewPagerAdEntity) parseEntity(item.getData(),
                            InfoFlowViewPagerAdEntity.class);
                    // The item list must be non-empty. getType() picks the adapter: 1, 4 or 5
                    // gives the main adapter, 2 or 3 gives the other one with a size argument
                    // taken from the screen width, and any other type adds nothing.
                    if (viewPagerAdEntity != null && viewPagerAdEntity.getItems().size() > 0) {
                        if (viewPagerAdEntity.getType() == 1 || viewPagerAdEntity.getType() == 4
                                || viewPagerAdEntity.getType() == 5) {
                            InfoFlowViewpagerAdMainAdapter adapter = new InfoFlowViewpagerAdMainAdapter(context,
                                    viewPagerAdEntity, this, this.modules);
                            adapter.setLine(item.getLine());
                            modules.add(adapter);
                        } else if (viewPagerAdEntity.getType() == 2 || viewPagerAdEntity.getType() == 3) {
                            // Example: a screen width of 1080 gives 1080 / 3.3023 ≈ 327.05, which
                            // the int cast turns into 327 for the adapter's size argument.
                            double screenWidth = CommonUtils.getScreenWidth(context);
                            InfoFlowViewpagerAdPaiAdapter adapter = new InfoFlowViewpagerAdPaiAdapter(context,
                                    viewPagerAdEntity, (int) (screenWidth / 3.3023), this, this.modules);
                            adapter.setLine(item.getLine());
                            modules.add(adapter);
                        }
                    }
                    break;
                }
                case 109: {
                    // Types 109, 111, 112 and 113 all parse the same InfoFlowListEntity and differ
                    // only in the adapter that shows it.
                    InfoFlowListEntity listEntity = (InfoFlowListEntity) parseEntity(item.getData(), InfoFlowListEntity.class);
                    if (listEntity != null) {
                        LeftPictureAdapter adapter = new LeftPictureAdapter(context, listEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 111: {
                    InfoFlowListEntity listEntity = (InfoFlowListEntity) parseEntity(item.getData(), InfoFlowListEntity.class);
                    if (listEntity != null) {
                        InfoFlowNoImageAdapter adapter = new InfoFlowNoImageAdapter(context, listEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 112: {
                    InfoFlowListEntity listEntity = (InfoFlowListEntity) parseEntity(item.getData(), InfoFlowListEntity.class);
                    if (listEntity != null) {
                        // Unlike the other list types, this adapter also receives this delegate
                        // and the modules list.
                        InfoFlowOneImageAdapter adapter = new InfoFlowOneImageAdapter(context, listEntity, this, modules);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 113: {
                    InfoFlowListEntity listEntity = (InfoFlowListEntity) parseEntity(item.getData(), InfoFlowListEntity.class);
                    if (listEntity != null) {
                        InfoFlowThreeImageAdapter adapter = new InfoFlowThreeImageAdapter(context, listEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 114: {
                    InfoFlowListEntity listEntity = (InfoFlowListEntity) parseEntity(item.getData(), InfoFlowListEntity.class);
                    if (listEntity != null) {
                        // Also receives this delegate and the modules list; its last argument is
                        // passed as null.
                        InfoFlowBannerAdapter adapter = new InfoFlowBannerAdapter(context, listEntity, this,
                                this.modules, null);
                        adapter.setLine(item.getLine());
                        this.modules.add(adapter);
                    }
                    break;
                }
                case 115: {
                    InfoFlowSpecialEntity specialEntity = (InfoFlowSpecialEntity) parseEntity(item.getData(),
                            InfoFlowSpecialEntity.class);
                    if (specialEntity != null) {
                        InfoFlowSpecialTopAdapter topAdapter = new InfoFlowSpecialTopAdapter(context, specialEntity);
                        topAdapter.setLine(1);
                        modules.add(topAdapter);
                        for (ModuleItemEntity specialItem : specialEntity.getItems()) {
                            addItem(specialItem);
                        }
                        InfoFlowSpecialFootAdapter footAdapter = new InfoFlowSpecialFootAdapter(context, specialEntity);
                        footAdapter.setLine(3);
                        modules.add(footAdapter);
                    }
                    break;
                }
                case 122: {
                    InfoFlowFriendRecommendEntity friendRecommendEntity = (InfoFlowFriendRecommendEntity) parseEntity(item.getData(),
                            InfoFlowFriendRecommendEntity.class);
                    if (friendRecommendEntity != null) {
                        // The empty adapter is added only while no module of exactly that class
                        // exists, so the first friend-recommend item adds two modules and each
                        // later one adds one. Example: two such items give [empty, rec1, rec2].
                        if (filterModules(modules, InfoFlowFriendRecommendEmptyAdapter.class).isEmpty()) {
                            InfoFlowFriendRecommendEmptyAdapter emptyAdapter = new InfoFlowFriendRecommendEmptyAdapter(context);
                            emptyAdapter.setLine(item.getLine());
                            modules.add(emptyAdapter);
                        }
                        InfoFlowFriendRecommendAdapter adapter = new InfoFlowFriendRecommendAdapter(context,
                                friendRecommendEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 141: {
                    InfoFlowPraiseEntity praiseEntity = (InfoFlowPraiseEntity) parseEntity(item.getData(),
                            InfoFlowPraiseEntity.class);
                    if (praiseEntity != null) {
                        InfoFlowPraiseAdapter adapter = new InfoFlowPraiseAdapter(context, praiseEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 201: {
                    InfoFlowIconEntranceEntity iconEntranceEntity = (InfoFlowIconEntranceEntity) parseEntity(item.getData(),
                            InfoFlowIconEntranceEntity.class);
                    if (iconEntranceEntity != null) {
                        // Each module that owns a nested list first raises the shared pool's cap
                        // for one fixed view type; here type 1000 may keep up to 30 recycled
                        // holders. Repeated calls just set the same cap again.
                        recycledViewPool.setMaxRecycledViews(1000, 30);
                        InfoFlowIconEntranceAdapter adapter = new InfoFlowIconEntranceAdapter(context,
                                iconEntranceEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 202: {
                    InfoFlowPictureSlipEntity pictureSlipEntity = (InfoFlowPictureSlipEntity) parseEntity(item.getData(),
                            InfoFlowPictureSlipEntity.class);
                    if (pictureSlipEntity != null) {
                        // Cap of 100 holders for type 1001. The pool is shared, so a cap set by
                        // one module applies to every list that uses this pool.
                        recycledViewPool.setMaxRecycledViews(1001, 100);
                        InfoFlowPictureSlipAdapter adapter = new InfoFlowPictureSlipAdapter(context,
                                pictureSlipEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 203: {
                    InfoFlowPictureMixEntity pictureMixEntity = (InfoFlowPictureMixEntity) parseEntity(item.getData(),
                            InfoFlowPictureMixEntity.class);
                    // At least three items are needed; with two or fewer, or no item list, nothing
                    // is added. Types 205 and 214 use the same rule.
                    if (pictureMixEntity != null && pictureMixEntity.getItems() != null
                            && pictureMixEntity.getItems().size() >= 3) {
                        InfoFlowPictureMixAdapter adapter = new InfoFlowPictureMixAdapter(context, pictureMixEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 204: {
                    InfoFlowCardEntity cardEntity = (InfoFlowCardEntity) parseEntity(item.getData(),
                            InfoFlowCardEntity.class);
                    if (cardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1002, 5);
                        InfoFlowCardAdapter adapter = new InfoFlowCardAdapter(context, cardEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 205: {
                    InfoFlowTxtEntranceEntity txtEntranceEntity = (InfoFlowTxtEntranceEntity) parseEntity(item.getData(),
                            InfoFlowTxtEntranceEntity.class);
                    if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null
                            && txtEntranceEntity.getItems().size() >= 3) {
                        InfoFlowTxtEntranceAdapter adapter = new InfoFlowTxtEntranceAdapter(context, txtEntranceEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 206: {
                    InfoFlowRollNoticeEntity rollNoticeEntity = (InfoFlowRollNoticeEntity) parseEntity(item.getData(),
                            InfoFlowRollNoticeEntity.class);
                    if (rollNoticeEntity != null) {
                        InfoFlowRollNoticeAdapter adapter = new InfoFlowRollNoticeAdapter(context, rollNoticeEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 207: {
                    InfoFlowWeatherEntity weatherEntity = (InfoFlowWeatherEntity) parseEntity(item.getData(),
                            InfoFlowWeatherEntity.class);
                    if (weatherEntity != null) {
                        InfoFlowWeatherAdapter adapter = new InfoFlowWeatherAdapter(context, weatherEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 210: {
                    // This case does not use parseEntity. It serializes whatever item.getData()
                    // holds and parses it through a TypeReference, which keeps the ItemsBean
                    // element type that a plain Class argument would lose to erasure.
                    ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean> data = JSON.parseObject(JSON.toJSONString(item.getData()),
                            new TypeReference<ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean>>() {});
                    if (data != null) {
                        InfoFlowPictureMixGridAdapter adapter = new InfoFlowPictureMixGridAdapter(context, data);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 211: {
                    InfoFlowMasterEntity masterEntity = (InfoFlowMasterEntity) parseEntity(item.getData(),
                            InfoFlowMasterEntity.class);
                    if (masterEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1003, 5);
                        InfoFlowMasterAdapter adapter = new InfoFlowMasterAdapter(context, masterEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 212: {
                    InfoFlowTopicRecommendEntity topicRecommendEntity = (InfoFlowTopicRecommendEntity) parseEntity(item.getData(),
                            InfoFlowTopicRecommendEntity.class);
                    if (topicRecommendEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1004, 5);
                        InfoFlowTopicRecommendAdapter adapter = new InfoFlowTopicRecommendAdapter(context,
                                topicRecommendEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 213: {
                    InfoFlowPaiHotEntity paiHotEntity = (InfoFlowPaiHotEntity) parseEntity(item.getData(),
                            InfoFlowPaiHotEntity.class);
                    if (paiHotEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1011, 10);
                        InfoFlowPaiHotAdapter adapter = new InfoFlowPaiHotAdapter(context, paiHotEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 214: {
                    InfoFlowSectionRecommendEntity sectionRecommendEntity = (InfoFlowSectionRecommendEntity) parseEntity(item.getData(),
                            InfoFlowSectionRecommendEntity.class);
                    if (sectionRecommendEntity != null
                            && sectionRecommendEntity.getItems() != null
                            && sectionRecommendEntity.getItems().size() >= 3) {
                        recycledViewPool.setMaxRecycledViews(1005, 7);
                        InfoFlowSectionRecommendAdapter adapter = new InfoFlowSectionRecommendAdapter(context,
                                sectionRecommendEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 215: {
                    InfoFlowGoodsEntity goodsEntity = (InfoFlowGoodsEntity) parseEntity(item.getData(),
                            InfoFlowGoodsEntity.class);
                    if (goodsEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1006, 7);
                        InfoFlowGoodsAdapter adapter = new InfoFlowGoodsAdapter(context, goodsEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 216: {
                    InfoFlowTasksEntity tasksEntity = (InfoFlowTasksEntity) parseEntity(item.getData(),
                            InfoFlowTasksEntity.class);
                    if (tasksEntity != null) {
                        InfoFlowTasksAdapter adapter = new InfoFlowTasksAdapter(context, tasksEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 217: {
                    TextTopicEntiy textTopicEntiy = (TextTopicEntiy) parseEntity(item.getData(), TextTopicEntiy.class);
                    if (textTopicEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1026, 5);
                        TextTopicAdapter adapter = new TextTopicAdapter(context, textTopicEntiy, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 218: {
                    InfoFlowMakeFriendEntity makeFriendEntity = (InfoFlowMakeFriendEntity) parseEntity(item.getData(),
                            InfoFlowMakeFriendEntity.class);
                    if (makeFriendEntity != null) {
                        // Cap of 100 holders for type 1033, the same as for types 1001, 1031 and
                        // 1032.
                        recycledViewPool.setMaxRecycledViews(1033, 100);
                        InfoFlowMakeFriendAdapter adapter = new InfoFlowMakeFriendAdapter(context, makeFriendEntity,
                                recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 219: {
                    InfoFlowHotVideoEntity hotVideoEntity = (InfoFlowHotVideoEntity) parseEntity(item.getData(),
                            InfoFlowHotVideoEntity.class);
                    if (hotVideoEntity != null) {
                        InfoFlowHotVideoAdapter adapter = new InfoFlowHotVideoAdapter(context, hotVideoEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 501: {
                    GdtAdEntity gdtAdEntity = (GdtAdEntity) parseEntity(item.getData(), GdtAdEntity.class);
                    // Both the parsed data and a true open_gdt boolean resource are needed,
                    // otherwise no ad module is added. The shared gdtRemoveListener lets the ad
                    // take itself, and possibly the module after it, out of this list.
                    if (gdtAdEntity != null && CommonUtils.getBoolean(R.bool.open_gdt)) {
                        InfoFlowGdtAdapter adapter = new InfoFlowGdtAdapter(context, gdtAdEntity, "5_5",
                                item.getLine(), gdtRemoveListener);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2041: {
                    AbovePictureEntiy abovePictureEntiy = (AbovePictureEntiy) parseEntity(item.getData(),
                            AbovePictureEntiy.class);
                    if (abovePictureEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1025, 5);
                        AbovePictureAdapter adapter = new AbovePictureAdapter(context, abovePictureEntiy, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2042: {
                    InfoFlowSmallPicCardEntity smallPicCardEntity = (InfoFlowSmallPicCardEntity) parseEntity(item.getData(),
                            InfoFlowSmallPicCardEntity.class);
                    if (smallPicCardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1032, 100);
                        InfoFlowSmallPicCardAdapter adapter = new InfoFlowSmallPicCardAdapter(context,
                                smallPicCardEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2101: {
                    InfoFlowPicNavigationEntity picNavigationEntity = (InfoFlowPicNavigationEntity) parseEntity(item.getData(),
                            InfoFlowPicNavigationEntity.class);
                    if (picNavigationEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1031, 100);
                        InfoFlowPicNavigationAdapter adapter = new InfoFlowPicNavigationAdapter(context,
                                picNavigationEntity, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2102: {
                    HeadlineBannerEntiy headlineBannerEntiy = (HeadlineBannerEntiy) parseEntity(item.getData(),
                            HeadlineBannerEntiy.class);
                    if (headlineBannerEntiy != null) {
                        HeadlineAdapter adapter = new HeadlineAdapter(context, headlineBannerEntiy);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2103: {
                    InfoFlowBigPicBannerEntity bigPicBannerEntity = (InfoFlowBigPicBannerEntity) parseEntity(item.getData(),
                            InfoFlowBigPicBannerEntity.class);
                    if (bigPicBannerEntity != null) {
                        InfoFlowBigPicBannerAdapter adapter = new InfoFlowBigPicBannerAdapter(context, bigPicBannerEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2104: {
                    InfoFlowCountDownEntity countDownEntity = (InfoFlowCountDownEntity) parseEntity(item.getData(),
                            InfoFlowCountDownEntity.class);
                    if (countDownEntity != null) {
                        // drops the count down module once it has ended
                        InfoFlowCountDownAdapter.OnCountDownFinishListener endListener = new InfoFlowCountDownAdapter.OnCountDownFinishListener() {
                            @Override
                            public void onCountDownFinished(DelegateAdapter.Adapter adapter) {
                                // The finished adapter is removed as an object rather than by
                                // index, so index shifts from other removals or insertions since
                                // it was built do not matter. update then rebuilds even when
                                // nothing was removed.
                                BaseQfDelegateAdapter.this.modules.remove(adapter);
                                update();
                            }
                        };
                        InfoFlowCountDownAdapter adapter = new InfoFlowCountDownAdapter(context, countDownEntity,
                                endListener);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2105: {
                    EventCalendarEntiy eventCalendarEntiy = (EventCalendarEntiy) parseEntity(item.getData(),
                            EventCalendarEntiy.class);
                    if (eventCalendarEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1029, 5);
                        EventCalendarAdapter adapter = new EventCalendarAdapter(context, eventCalendarEntiy, recycledViewPool);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2106: {
                    InfoFlowTextGridEntity textGridEntity = (InfoFlowTextGridEntity) parseEntity(item.getData(),
                            InfoFlowTextGridEntity.class);
                    if (textGridEntity != null) {
                        InfoFlowTextGridAdapter adapter = new InfoFlowTextGridAdapter(context, textGridEntity);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                case 2201: {
                    ContentListEntiy contentListEntiy = (ContentListEntiy) parseEntity(item.getData(),
                            ContentListEntiy.class);
                    if (contentListEntiy != null) {
                        // Style 1 builds a ContentGridAdapter and style 2 a ContentListAdapter,
                        // each with its own pool cap (types 1028 and 1027); any other style adds
                        // nothing.
                        if (contentListEntiy.getStyle() == 1) {
                            recycledViewPool.setMaxRecycledViews(1028, 5);
                            ContentGridAdapter adapter = new ContentGridAdapter(context, contentListEntiy, recycledViewPool);
                            adapter.setLine(item.getLine());
                            modules.add(adapter);
                        } else if (contentListEntiy.getStyle() == 2) {
                            recycledViewPool.setMaxRecycledViews(1027, 5);
                            ContentListAdapter adapter = new ContentListAdapter(context, contentListEntiy, recycledViewPool);
                            adapter.setLine(item.getLine());
                            modules.add(adapter);
                        }
                    }
                    break;
                }
                case 2202: {
                    BaiduInfolEntity baiduInfolEntity = (BaiduInfolEntity) parseEntity(item.getData(),
                            BaiduInfolEntity.class);
                    if (baiduInfolEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1036, 10);
                        // Also receives this delegate as its last argument.
                        InfoFlowBaiduInfoAdapter adapter = new InfoFlowBaiduInfoAdapter(context, baiduInfolEntity,
                                recycledViewPool, this);
                        adapter.setLine(item.getLine());
                        modules.add(adapter);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs for every non-null item after any built-in module was added, so a subclass's
        // modules follow the built-in one. It also runs when isCardEnabled is false or the type is
        // unknown.
        appendExtraModules(modules, item);
    }

    public Context getContext() {
        return context;
    }

    public void updateWeather(HomeWeatherEntity homeWeatherEntity) {
        // Only the first module of exactly this class is updated; any others keep their old data.
        List<InfoFlowWeatherAdapter> items = findModules(InfoFlowWeatherAdapter.class);
        if (items == null || items.isEmpty()) {
            return;
        }

        InfoFlowWeatherAdapter module = items.get(0);

        InfoFlowWeatherEntity weatherEntity = module.getData();

        // When either entity is null nothing is copied, but the module is still refreshed below.
        if (homeWeatherEntity != null && weatherEntity != null) {
            // Tips change only when the new weather text is non-empty, while city, weather type
            // and icon are copied as they are, even when null.
            if (!StringUtils.isEmpty(homeWeatherEntity.getWeather())) {
                weatherEntity.setTips(homeWeatherEntity.getWeather());
            }
            weatherEntity.setCity(homeWeatherEntity.getCity_name());
            weatherEntity.setWeather_type(homeWeatherEntity.getWeather_type());
            weatherEntity.setIcon(homeWeatherEntity.getWeather_pic());
        }

        module.notifyDataSetChanged();
    }

    public void updateLoadState(BaseEntity<ModuleDataEntity.DataEntity> rst) {
        // A null result ends paging. Otherwise only the feed list decides: a missing or empty feed
        // gives NOMORE, so a response with 3 head items and 0 feed items still shows the no-more
        // footer, and one or more feed items give LOADMORE.
        if (rst == null) {
            setFooterState(FOOTERSTATE_NOMORE);
        } else {
            List<ModuleItemEntity> feedItems = rst.getData().getFeed();
            if (feedItems == null || feedItems.size() == 0) {
                setFooterState(FOOTERSTATE_NOMORE);
            } else {
                setFooterState(FOOTERSTATE_LOADMORE);
            }
        }
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    /**
     * Matches by exact runtime class through getClass().equals, so subclasses of cls are not
     * included. The unchecked cast to E holds because the class was just compared, and the result
     * is an empty list, never null, when nothing matches.
     */
    public <E extends QfModuleAdapter> List<E> filterModules(List<QfModuleAdapter> modules, Class<E> cls) {
        List<E> result = new ArrayList<>();
        for (QfModuleAdapter module : modules) {
            if (module.getClass().equals(cls)) {
                result.add((E) module);
            }
        }
        return result;
    }

    /**
     * find modules of exactly the given class
     */
    public <E extends QfModuleAdapter> List<E> findModules(Class<E> cls) {

        // Searches the live modules list with the same exact-class rule.
        return filterModules(getModules(), cls);
    }

    /**
     * Returns the index of the first exact-class match. When nothing matches it returns 0, the
     * same value as a match at the first position, so a 0 alone does not show that a match exists.
     */
    public int indexOfModuleClass(Class cls) {
        for (int i = 0; i < getModules().size(); i++) {
            QfModuleAdapter adapter = getModules().get(i);
            if (adapter.getClass().equals(cls)) {
                return i;
            }
        }
        return 0;
    }

    // static accessors
    public static ModuleClickListener getItemClickListener(BaseQfDelegateAdapter customDelegateAdapter) {
        // These accessors return the live fields themselves. getModulesFrom hands out the modules
        // list as a raw List, so edits made through it need update() before they show.
        return customDelegateAdapter.itemClickListener;
    }

    public static ModuleLongClickListener getItemLongClickListener(BaseQfDelegateAdapter customDelegateAdapter){
        return customDelegateAdapter.itemLongClickListener;
    }

    public static List getModulesFrom(BaseQfDelegateAdapter customDelegateAdapter) {
        return customDelegateAdapter.modules;
    }

    /**
     * Only a fastjson JSONObject is accepted. Any other data type throws ClassCastException and
     * yields null, which every case in addModule treats as "add nothing". A null o (an item
     * without data) yields null too. Parse errors from JSON.parseObject are not caught.
     */
    public static <T> T parseEntity(Object o, Class cls) {
        if (o == null) {
            return null;
        }
        try {
            // Goes through text: the JSONObject is serialized, then parsed again into cls, which
            // gives a new object built from that text.
            return (T) JSON.parseObject(((JSONObject) o).toJSONString(), cls);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
