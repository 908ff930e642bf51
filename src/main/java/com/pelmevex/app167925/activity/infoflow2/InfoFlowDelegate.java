/*
 * Turns a list of feed modules into an ordered list of vlayout sub-adapters, which one
 * RecyclerView shows in sequence. Each module carries a numeric type, a line value and raw data.
 * setItems resets the shared state, feeds each module through addItem, then passes the collected
 * list to DelegateAdapter.setAdapters and notifies the view. addItem converts the module data into
 * a typed entity with fastjson, chooses sub-adapters by type, and usually appends a divider picked
 * by addSpacer from the line value. Several nested adapters share the one RecycledViewPool given
 * to the constructor, and addItem sets per-view-type caps on it just before building them.
 */
package com.pelmevex.app167925.activity.infoflow2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.activity.infoflow.BannerAdapter;
import com.pelmevex.app167925.activity.infoflow.DividerAdapter;
import com.pelmevex.app167925.activity.infoflow.EmptyAdapter;
import com.pelmevex.app167925.activity.infoflow.FriendRecommendAdapter;
import com.pelmevex.app167925.activity.infoflow.GoodsAdapter2;
import com.pelmevex.app167925.activity.infoflow.IconEntranceAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowListAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPaiHotAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureMixAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureSlipAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowRollNoticeAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowWeatherAdapter;
import com.pelmevex.app167925.activity.infoflow.MasterAdapter;
import com.pelmevex.app167925.activity.infoflow.NoImageAdapter;
import com.pelmevex.app167925.activity.infoflow.PictureSlipCardAdapter;
import com.pelmevex.app167925.activity.infoflow.RecommendSectionDelegate;
import com.pelmevex.app167925.activity.infoflow.SecondaryViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app167925.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app167925.activity.infoflow.TasksDelegate;
import com.pelmevex.app167925.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app167925.activity.infoflow.TopViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.TopicRecommendDelegate;
import com.pelmevex.app167925.activity.infoflow.TxtEntranceDelegate;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowDelegate extends DelegateAdapter {

    /**
     * Handed to every sub-adapter and divider built in addItem and addSpacer.
     */
    private Context context;
    /**
     * Shared with the nested adapters of types 201, 202, 204 and 211 to 215, and with the icon
     * entrances of 201; addItem sets a cap on the pool for each of these before creating the
     * adapter.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Becomes true once a friend-recommend module has added its EmptyAdapter. Only setItems sets
     * it back to false; clearItems leaves it as it is.
     */
    private boolean friendHeaderAdded;
    /**
     * The sub-adapter list given to setAdapters; the order of additions is the order on screen.
     * The same list instance is cleared and refilled on every rebuild.
     */
    private List<DelegateAdapter.Adapter> cells = new ArrayList<>();

    /**
     * layoutManager and autoExpand go straight to DelegateAdapter; only the context and pool are
     * kept for building cells.
     */
    public InfoFlowDelegate(Context context, RecyclerView.RecycledViewPool recycledViewPool,
                            VirtualLayoutManager layoutManager, boolean autoExpand) {
        super(layoutManager, autoExpand);
        this.context = context;
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * Rebuilds the whole feed from scratch rather than appending. A null or empty list leaves an
     * empty feed, but that feed is still applied and notified.
     */
    public void setItems(List<ModuleItemEntity> items) {
        // Without this clear, the cells from the previous call would stay in front of the new
        // ones. The flag reset lets the first friend-recommend module in this list get its
        // EmptyAdapter again.
        cells.clear();
        friendHeaderAdded = false;
        if (items != null) {
            for (int i = 0; i < items.size(); ++ i) {
                addItem(items.get(i));
            }
        }
        // setAdapters runs only after every module has been expanded, so the layout manager gets
        // the final list in one call; notifyDataSetChanged then makes the RecyclerView rebind all
        // positions.
        setAdapters(cells);
        notifyDataSetChanged();
    }

    /**
     * Empties the feed at once. Because friendHeaderAdded is not touched, nothing here depends on
     * it until the next setItems resets it.
     */
    public void clearItems() {
        cells.clear();
        setAdapters(cells);
        notifyDataSetChanged();
    }

    /**
     * Appends zero or more adapters for one module. The usual pattern is one content adapter
     * followed by addSpacer(line). Type 115 calls this method again for its nested modules, so
     * those are placed between its header and footer. Types not listed, as well as 116, add
     * nothing.
     */
    private void addItem(ModuleItemEntity item) {
        switch (item.getType()) {
            case 101: {
                // For any parsed entity, the item list has to be non-empty before anything is
                // added. Subtypes 1 and 4 use the top pager, 2 and 3 use the secondary pager. Any
                // other subtype adds nothing, not even a spacer.
                InfoFlowViewPagerAdEntity entity = parseEntity(item.getData(),
                        InfoFlowViewPagerAdEntity.class);
                if (entity != null && entity.getItems().size() > 0) {
                    switch (entity.getType()) {
                        case 1:
                        case 4: {
                            cells.add(new TopViewPagerAdAdapter(context, entity));
                            addSpacer(cells, item.getLine());
                            break;
                        }
                        case 2: {
                            // The int argument is the screen width divided by 3.3023 and
                            // truncated. For example, a width of 1080 gives about 327.04, so 327
                            // is passed. Case 3 builds exactly the same adapter.
                            cells.add(new SecondaryViewPagerAdAdapter(context, entity,
                                    (int) (AppConfig.screenWidth / 3.3023)));
                            addSpacer(cells, item.getLine());
                            break;
                        }
                        case 3: {
                            cells.add(new SecondaryViewPagerAdAdapter(context, entity,
                                    (int) (AppConfig.screenWidth / 3.3023)));
                            addSpacer(cells, item.getLine());
                            break;
                        }
                    }
                }
                break;
            }

            // Types 111 to 114 all parse the same InfoFlowListEntity and differ only in the
            // adapter class that renders it.
            case 111: {
                InfoFlowListEntity model =
                        parseEntity(item.getData(), InfoFlowListEntity.class);
                if (model != null) {
                    cells.add(new NoImageAdapter(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 112: {
                InfoFlowListEntity model =
                        parseEntity(item.getData(), InfoFlowListEntity.class);
                if (model != null) {
                    cells.add(new InfoFlowListAdapter(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 113: {
                InfoFlowListEntity model =
                        parseEntity(item.getData(), InfoFlowListEntity.class);
                if (model != null) {
                    cells.add(new ThreeImageDelegate(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 114: {
                InfoFlowListEntity model =
                        parseEntity(item.getData(), InfoFlowListEntity.class);
                if (model != null) {
                    cells.add(new BannerAdapter(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            // A special module frames its nested modules: header, type-1 divider, each nested item
            // expanded in order (each with its own spacer), footer, then a type-3 divider. The
            // special module's own line value is never used.
            case 115: {
                InfoFlowSpecialEntity model =
                        parseEntity(item.getData(), InfoFlowSpecialEntity.class);
                if (model != null) {
                    cells.add(new SpecialHeadDelegate(context, model.getTitle()));
                    cells.add(new DividerAdapter(context, 1));
                    // A nested item of type 115 recurses again, so specials can be nested to any
                    // depth. A nested 122 can take the EmptyAdapter if no friend module came
                    // before it.
                    for (ModuleItemEntity it : model.getItems()) {
                        addItem(it);
                    }
                    cells.add(new SpecialFootDelegate(context, model));
                    cells.add(new DividerAdapter(context, 3));
                }
                break;
            }

            // Type 116 is recognised but deliberately produces no cells.
            case 116: {
                break;
            }

            case 122: {
                InfoFlowFriendRecommendEntity model =
                        parseEntity(item.getData(), InfoFlowFriendRecommendEntity.class);
                if (model != null) {
                    // Only the first friend-recommend module in each setItems call gets the
                    // leading EmptyAdapter. That includes one nested inside a special module.
                    // setItems clears this flag, so every rebuild adds the EmptyAdapter again.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        cells.add(new EmptyAdapter(context));
                    }
                    cells.add(new FriendRecommendAdapter(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 201: {
                InfoFlowIconEntranceEntity model =
                        parseEntity(item.getData(), InfoFlowIconEntranceEntity.class);
                if (model != null) {
                    // The standard RecyclerView call, setting how many recycled views of view type
                    // 1000 the shared pool keeps; here that is 20. A repeat module of this type
                    // sets the same value again.
                    recycledViewPool.setMaxRecycledViews(1000, 20);
                    cells.add(new IconEntranceAdapter(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 202: {
                InfoFlowPictureSlipEntity model =
                        parseEntity(item.getData(), InfoFlowPictureSlipEntity.class);
                if (model != null) {
                    // Each pool-sharing case uses its own view-type key: 1000 to 1006 and 1011 in
                    // all. A change to one cap does not affect the others.
                    recycledViewPool.setMaxRecycledViews(1001, 5);
                    cells.add(new InfoFlowPictureSlipAdapter(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 203: {
                InfoFlowPictureMixEntity model =
                        parseEntity(item.getData(), InfoFlowPictureMixEntity.class);
                // Fewer than three items, or a null item list, drops the module entirely,
                // including its spacer. For example, a mix module with two pictures shows nothing.
                if (model != null && model.getItems() != null && model.getItems().size() >= 3) {
                    cells.add(new InfoFlowPictureMixAdapter(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 204: {
                InfoFlowCardEntity model =
                        parseEntity(item.getData(), InfoFlowCardEntity.class);
                if (model != null) {
                    recycledViewPool.setMaxRecycledViews(1002, 5);
                    cells.add(new PictureSlipCardAdapter(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 205: {
                InfoFlowTxtEntranceEntity model =
                        parseEntity(item.getData(), InfoFlowTxtEntranceEntity.class);
                // The same three-item minimum as type 203 applies to text entrances.
                if (model != null && model.getItems() != null && model.getItems().size() >= 3) {
                    cells.add(new TxtEntranceDelegate(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 206: {
                InfoFlowRollNoticeEntity model =
                        parseEntity(item.getData(), InfoFlowRollNoticeEntity.class);
                if (model != null) {
                    // Types 206 and 207 always add a type-1 divider before the line-based spacer.
                    // With line value 1 this produces two type-1 dividers in a row.
                    cells.add(new InfoFlowRollNoticeAdapter(context, model));
                    cells.add(new DividerAdapter(context, 1));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 207: {
                InfoFlowWeatherEntity model =
                        parseEntity(item.getData(), InfoFlowWeatherEntity.class);
                if (model != null) {
                    cells.add(new InfoFlowWeatherAdapter(context, model));
                    cells.add(new DividerAdapter(context, 1));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 211: {
                InfoFlowMasterEntity model =
                        parseEntity(item.getData(), InfoFlowMasterEntity.class);
                if (model != null) {
                    recycledViewPool.setMaxRecycledViews(1003, 5);
                    cells.add(new MasterAdapter(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 212: {
                InfoFlowTopicRecommendEntity model =
                        parseEntity(item.getData(), InfoFlowTopicRecommendEntity.class);
                if (model != null) {
                    recycledViewPool.setMaxRecycledViews(1004, 5);
                    cells.add(new TopicRecommendDelegate(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 213: {
                InfoFlowPaiHotEntity model =
                        parseEntity(item.getData(), InfoFlowPaiHotEntity.class);
                if (model != null) {
                    // This cap is larger than the 5 or 7 used by most other pooled types (201 uses
                    // 20). It applies to view type 1011.
                    recycledViewPool.setMaxRecycledViews(1011, 10);
                    cells.add(new InfoFlowPaiHotAdapter(context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 214: {
                InfoFlowSectionRecommendEntity model =
                        parseEntity(item.getData(), InfoFlowSectionRecommendEntity.class);
                if (model != null) {
                    recycledViewPool.setMaxRecycledViews(1005, 7);
                    cells.add(new RecommendSectionDelegate(
                            context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 215: {
                InfoFlowGoodsEntity model =
                        parseEntity(item.getData(), InfoFlowGoodsEntity.class);
                if (model != null) {
                    recycledViewPool.setMaxRecycledViews(1006, 7);
                    cells.add(new GoodsAdapter2(context, model, recycledViewPool));
                    addSpacer(cells, item.getLine());
                }
                break;
            }

            case 216: {
                InfoFlowTasksEntity model =
                        parseEntity(item.getData(), InfoFlowTasksEntity.class);
                if (model != null) {
                    cells.add(new TasksDelegate(context, model));
                    addSpacer(cells, item.getLine());
                }
                break;
            }
        }
    }

    // Returns null when the module data is missing or not a JSONObject.
    private <T> T parseEntity(Object object, Class clazz) {
        // Missing module data gives null, so the case is skipped without adding a spacer.
        if (object == null) {
            return null;
        }
        try {
            // The data is serialised back to a JSON string and then bound by fastjson onto clazz,
            // producing a fresh entity separate from the JSONObject. Only the cast can raise the
            // ClassCastException caught below, for example when the data is a string or a
            // JSONArray.
            return (T) JSON.parseObject(((JSONObject) object).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Maps line value 1, 2 or 3 to a DividerAdapter of that same kind. Any other value, such as 0
     * or a negative number, adds no divider, so the next module follows directly.
     */
    private void addSpacer(List<DelegateAdapter.Adapter> delegates, int lineColor) {
        switch (lineColor) {
            case 1: {
                delegates.add(new DividerAdapter(context, 1));
                break;
            }
            case 2: {
                delegates.add(new DividerAdapter(context, 2));
                break;
            }
            case 3: {
                delegates.add(new DividerAdapter(context, 3));
                break;
            }
        }
    }

}
