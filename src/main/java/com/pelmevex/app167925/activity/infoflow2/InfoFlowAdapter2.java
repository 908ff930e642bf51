/*
 * Builds a stacked info-flow list from server module descriptions by turning each ModuleItemEntity
 * into one or more vlayout sub-adapters. addModules walks the modules in order. For each one,
 * addModuleItem picks an adapter by the module's numeric type, after parseEntity turns the
 * module's fastjson data into a typed entity. addDividers may then append a divider adapter,
 * depending on the module's line value. Every sub-adapter goes into one shared list, which is
 * handed to the DelegateAdapter base through setAdapters before notifyDataSetChanged. Several
 * module types also size their slot in the shared RecycledViewPool before their adapter is built.
 */
package com.pelmevex.app167925.activity.infoflow2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.activity.infoflow.TopViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.SecondaryViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowWeatherAdapter;
import com.pelmevex.app167925.activity.infoflow.FriendRecommendAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter;
import com.pelmevex.app167925.activity.infoflow.BannerAdapter;
import com.pelmevex.app167925.activity.infoflow.TopDetailDelegate;
import com.pelmevex.app167925.activity.infoflow.GoodsAdapter2;
import com.pelmevex.app167925.activity.infoflow.IconEntranceAdapter;
import com.pelmevex.app167925.activity.infoflow.MasterAdapter;
import com.pelmevex.app167925.activity.infoflow.NoImageAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowListAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPaiHotAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureMixAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureSlipAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowRollNoticeAdapter;
import com.pelmevex.app167925.activity.infoflow.RecommendSectionDelegate;
import com.pelmevex.app167925.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app167925.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app167925.activity.infoflow.StickTopDelegate;
import com.pelmevex.app167925.activity.infoflow.TasksDelegate;
import com.pelmevex.app167925.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app167925.activity.infoflow.TopicRecommendDelegate;
import com.pelmevex.app167925.activity.infoflow.TxtEntranceDelegate;
import com.pelmevex.app167925.activity.infoflow.PictureSlipCardAdapter;
import com.pelmevex.app167925.activity.infoflow.DividerAdapter;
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowAdapter2 extends com.alibaba.android.vlayout.DelegateAdapter {
    /**
     * Handed to every sub-adapter this class creates.
     */
    private Context context;
    /**
     * Display order follows insertion order, because the whole list is passed to setAdapters.
     * Appends build up across addModules calls until clearModules empties the list.
     */
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Set right after the first InfoFlowFriendRecommendEmptyAdapter is added, so later type 122
     * modules add only their own FriendRecommendAdapter under that single header.
     */
    private boolean friendHeaderAdded; // 是否添加了朋友圈的头部标题
    /**
     * The pool is shared with the nested adapters that receive it. The setMaxRecycledViews calls
     * in addModuleItem set, for view types 1000 to 1017, how many spare views the pool keeps of
     * each type.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * The layout manager and the boolean go straight to the DelegateAdapter constructor. No
     * modules exist until addModules is called.
     */
    public InfoFlowAdapter2(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, boolean showHeadAndFoot) {
        super(layoutManager, showHeadAndFoot);
        this.context = context;
        this.viewPool = viewPool;
    }

    /**
     * 添加布局模块数据
     */
    public void addModules(List<ModuleItemEntity> list) {
        // A null list adds nothing, but the current adapters are still handed to setAdapters
        // and notifyDataSetChanged is still called.
        if (list != null) {
            // Modules are handled in list order, and each may add several adapters, so the list's
            // order becomes the on-screen order.
            for (int i = 0; i < list.size(); i++) {
                addModuleItem(list.get(i));
            }
        }
        // The full list, old and new adapters alike, is passed again each time, so the base
        // adapter always sees the current set.
        setAdapters(adapters);
        // Needed so the RecyclerView asks again for counts and view types after the adapter set
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list and pushes the empty set to the base, which leaves the list with
     * nothing to show.
     */
    public void clearModules() {
        adapters.clear();
        setAdapters(adapters);
        notifyDataSetChanged();
    }

    /**
     * This override and the three after it only call super, so positions, view types, holders and
     * counts all come from DelegateAdapter mapping each position to its sub-adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder iter = super.onCreateViewHolder(parent, viewType);

        return iter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Unknown type values fall to the default case and add nothing. In most cases a null parse
     * result skips the module entirely, including its divider. A module that is added is usually
     * followed by addDividers with its own line value.
     */
    private void addModuleItem(ModuleItemEntity item) {
        switch (item.getType()) {
            case 101:
                InfoFlowViewPagerAdEntity viewPagerAdEntity = parseEntity(item.getData(), InfoFlowViewPagerAdEntity.class);
                // The entity needs at least one item. Its own type then picks the adapter: 1 or 4
                // gives the top pager, 2 or 3 gives the secondary pager, and any other value adds
                // nothing.
                if (viewPagerAdEntity != null && viewPagerAdEntity.getItems().size() > 0) {
                    if (viewPagerAdEntity.getType() == 1 || viewPagerAdEntity.getType() == 4) {
                        adapters.add(new TopViewPagerAdAdapter(context, viewPagerAdEntity));
                        addDividers(adapters, item.getLine());
                    } else if (viewPagerAdEntity.getType() == 2) {
                        // The height comes only from screen width. For example, a width of 1080
                        // gives 1080 / 3.3023 ≈ 327.04, which the int cast truncates to 327.
                        int height = (int) (AppConfig.screenWidth / 3.3023); // 拉倒图片真实高度
                        adapters.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity, height));
                        addDividers(adapters, item.getLine());
                    } else if (viewPagerAdEntity.getType() == 3) {
                        int height = (int) (AppConfig.screenWidth / 3.3023); // 拉倒图片真实高度
                        adapters.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity, height));
                        addDividers(adapters, item.getLine());
                    }
                }
                break;
            case 201:
                InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(item.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntranceEntity != null) {
                    // Lets the shared pool hold up to 20 spare views of view type 1000 before it
                    // discards any. The other cases below do the same with their own view type and
                    // limit.
                    viewPool.setMaxRecycledViews(1000, 20); // set Recyclepool caache view number
                    adapters.add(new IconEntranceAdapter(context, iconEntranceEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 202:
                InfoFlowPictureSlipEntity pictureSlipEntity = parseEntity(item.getData(), InfoFlowPictureSlipEntity.class);
                if (pictureSlipEntity != null) {
                    viewPool.setMaxRecycledViews(1001, 5); // set Recyclepool caache view number
                    adapters.add(new InfoFlowPictureSlipAdapter(context, pictureSlipEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 203:
                InfoFlowPictureMixEntity pictureMixEntity = parseEntity(item.getData(), InfoFlowPictureMixEntity.class);
                // Fewer than three items, or a null item list, drops the module along with its
                // divider.
                if (pictureMixEntity != null && pictureMixEntity.getItems() != null && pictureMixEntity.getItems().size() >= 3) {
                    adapters.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 204:
                InfoFlowCardEntity cardEntity = parseEntity(item.getData(), InfoFlowCardEntity.class);
                if (cardEntity != null) {
                    viewPool.setMaxRecycledViews(1002, 5); // set Recyclepool caache view number
                    adapters.add(new PictureSlipCardAdapter(context, cardEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 205:
                InfoFlowTxtEntranceEntity txtEntranceEntity = parseEntity(item.getData(), InfoFlowTxtEntranceEntity.class);
                // The same three-item minimum as type 203 applies here.
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                    adapters.add(new TxtEntranceDelegate(context, txtEntranceEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 206:
                InfoFlowRollNoticeEntity rollNoticeEntity = parseEntity(item.getData(), InfoFlowRollNoticeEntity.class);
                if (rollNoticeEntity != null) {
                    adapters.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                    // This type-1 divider is always added, whatever the line value is. addDividers
                    // may then add a second one, so a line of 1 gives two type-1 dividers in a
                    // row.
                    adapters.add(new DividerAdapter(context, 1)); // 这里必须要求发送分隔符
                    addDividers(adapters, item.getLine());
                }
                break;
            case 207:
                InfoFlowWeatherEntity weatherEntity = parseEntity(item.getData(), InfoFlowWeatherEntity.class);
                if (weatherEntity != null) {
                    adapters.add(new InfoFlowWeatherAdapter(context, weatherEntity));
                    // As with type 206, a fixed type-1 divider comes first and the line-based
                    // divider may follow it.
                    adapters.add(new DividerAdapter(context, 1)); // 天气需要发送分隔符
                    addDividers(adapters, item.getLine());
                }
                break;
            case 211:
                InfoFlowMasterEntity masterEntity = parseEntity(item.getData(), InfoFlowMasterEntity.class);
                if (masterEntity != null) {
                    viewPool.setMaxRecycledViews(1003, 5); // set Recyclepool caache view number
                    adapters.add(new MasterAdapter(context, masterEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 212:
                InfoFlowTopicRecommendEntity topicRecommendEntity = parseEntity(item.getData(), InfoFlowTopicRecommendEntity.class);
                if (topicRecommendEntity != null) {
                    viewPool.setMaxRecycledViews(1004, 5); // set Recyclepool caache view number
                    adapters.add(new TopicRecommendDelegate(context, topicRecommendEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 213:
                InfoFlowPaiHotEntity paiHotEntity = parseEntity(item.getData(), InfoFlowPaiHotEntity.class);
                if (paiHotEntity != null) {
                    viewPool.setMaxRecycledViews(1011, 10); // set Recyclepool caache view number
                    adapters.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 214:
                InfoFlowSectionRecommendEntity sectionRecommendEntity = parseEntity(item.getData(), InfoFlowSectionRecommendEntity.class);
                if (sectionRecommendEntity != null) {
                    viewPool.setMaxRecycledViews(1005, 7);
                    adapters.add(new RecommendSectionDelegate(context, sectionRecommendEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 215:
                InfoFlowGoodsEntity goodsEntity = parseEntity(item.getData(), InfoFlowGoodsEntity.class);
                if (goodsEntity != null) {
                    viewPool.setMaxRecycledViews(1006, 7);
                    adapters.add(new GoodsAdapter2(context, goodsEntity, viewPool));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 216:
                InfoFlowTasksEntity tasksEntity = parseEntity(item.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    adapters.add(new TasksDelegate(context, tasksEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 122:
                InfoFlowFriendRecommendEntity friendRecommendEntity = parseEntity(item.getData(), InfoFlowFriendRecommendEntity.class);
                if (friendRecommendEntity != null) {
                    // Only the first friend module puts the header above itself. The flag is set
                    // right away, so later friend modules go under that one header.
                    if (!friendHeaderAdded) {
                        adapters.add(new InfoFlowFriendRecommendEmptyAdapter(context)); // 添加"好友推荐"头部标题
                        friendHeaderAdded = true;
                    }
                    adapters.add(new FriendRecommendAdapter(context, friendRecommendEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            // Types 110 to 114 all parse into InfoFlowListEntity and differ only in which adapter
            // class wraps the entity.
            case 110:
                InfoFlowListEntity listEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listEntity != null) {
                    adapters.add(new TopDetailDelegate(context, listEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 111:
                InfoFlowListEntity noImageEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (noImageEntity != null) {
                    adapters.add(new NoImageAdapter(context, noImageEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 112:
                InfoFlowListEntity listPictureEntity= parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listPictureEntity != null) {
                    adapters.add(new InfoFlowListAdapter(context, listPictureEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 113:
                InfoFlowListEntity listThreeEntity= parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listThreeEntity != null) {
                    adapters.add(new ThreeImageDelegate(context, listThreeEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 114:
                InfoFlowListEntity videoEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (videoEntity != null) {
                    adapters.add(new BannerAdapter(context, videoEntity));
                    addDividers(adapters, item.getLine());
                }
                break;
            case 115:
                InfoFlowSpecialEntity specialEntity = parseEntity(item.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    // This group is framed by a head adapter with a type-1 divider, then the
                    // nested modules, then a foot adapter with a type-3 divider. This module's own
                    // line value is never read.
                    adapters.add(new SpecialHeadDelegate(context, specialEntity.getTitle()));
                    adapters.add(new DividerAdapter(context, 1));
                    //加入头布局与尾布局

                    List<ModuleItemEntity> items = specialEntity.getItems();
                    // Nested modules go back through addModuleItem, so each one keeps its own type
                    // rules and dividers, and a nested type 115 would open another framed group.
                    for (int i = 0; i < items.size(); i++) {
                        addModuleItem(items.get(i));
                    }

                    adapters.add(new SpecialFootDelegate(context, specialEntity));
                    adapters.add(new DividerAdapter(context, 3));
                }
                break;
            case 116:
                // 置顶Item不为空，显示置顶模块
                InfoFlowStickTopEntity stickTopEntity = parseEntity(item.getData(), InfoFlowStickTopEntity.class);
                if (stickTopEntity != null) {
                    // A show value of 0 or less leaves the stick-top module out. A positive value
                    // is passed to StickTopDelegate together with a fixed 0.
                    int show = stickTopEntity.getShow();
                    if (show > 0) {
                        viewPool.setMaxRecycledViews(1017, 10); // set Recyclepool caache view number
                        adapters.add(new StickTopDelegate(context, stickTopEntity, viewPool, show, 0));
                        addDividers(adapters, item.getLine());
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * Returns null when the data is missing or not a JSONObject, and callers then skip the
     * module. The JSONObject is serialized and parsed again into the target class rather than
     * mapped directly.
     */
    private <T> T parseEntity(Object object, Class cls) {
        if (object == null) {
            return null;
        }
        T t = null;
        try {
            // The cast throws ClassCastException for any data that is not a JSONObject. That
            // exception is caught and leaves t as null.
            String result = ((JSONObject) object).toJSONString();
            // cls is a raw Class, so this cast to T is unchecked. Each caller passes the entity
            // class that matches the variable it assigns to.
            t = (T) JSON.parseObject(result, cls);
        } catch (ClassCastException ex) {
        }
        return t;
    }

    /**
     * A line value of 1, 2 or 3 appends one DividerAdapter built with that same value. Any other
     * value, for example 0, appends nothing.
     */
    private void addDividers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> dataList, int line) {
        switch (line) {
            case 1:
                dataList.add(new DividerAdapter(context, 1));
                break;
            case 2:
                dataList.add(new DividerAdapter(context, 2));
                break;
            case 3:
                dataList.add(new DividerAdapter(context, 3));
                break;
            default:
                break;
        }
    }
}
