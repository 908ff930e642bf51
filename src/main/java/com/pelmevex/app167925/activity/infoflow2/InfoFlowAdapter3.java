/*
 * Builds a home feed list on vlayout's DelegateAdapter. bindData walks the head and feed module
 * items of a response in that order. addItem turns each item's JSON data into a typed entity and
 * appends one cell adapter, plus an optional divider cell, to the shared items list, which
 * setAdapters then hands to the delegate. One footer row is counted past all cells with view type
 * 9999, and its look follows footerState as set by setFooterState. The items list, the weather
 * entity and card, and the friend-header flag persist across bindData calls until refresh clears
 * them, so each bindData appends to what earlier calls left.
 */
package com.pelmevex.app167925.activity.infoflow2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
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
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.weather.HomeWeatherEntity;
import com.pelmevex.app167925.fragment.adapter.FooterAdapter;
import com.pelmevex.app167925.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息流 - 以vLayoutManager为列表布局适配器
 */
public class InfoFlowAdapter3 extends DelegateAdapter {

    private Context context;
    /*信息流所有的cell*/
    private List<DelegateAdapter.Adapter> items = new ArrayList<>();
    /*上拉加载更多Layout状态*/
    private int footerState = 1107;
    /*底部布局点击*/
    private FooterAdapter.OnFooterClickListener footerClickListener;
    /*RecyclerView复用池*/
    private RecyclerView.RecycledViewPool viewPool;
    /*实时天气*/
    private InfoFlowWeatherEntity weatherEntity;
    private InfoFlowWeatherAdapter weatherCard;
    //是否头部已经添加过

    private boolean friendHeaderAdded;

    /**
     * context is used to inflate the footer and to build every cell adapter; viewPool is handed to
     * the cells that take a pool, and addItem caps some of its view types before adding those
     * cells.
     */
    public InfoFlowAdapter3(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager lm, boolean showHeaderOrFooter) {
        super(lm, showHeaderOrFooter);
        this.context = context;
        this.viewPool = viewPool;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds one slot past the delegate's rows, so the last position is always that
        // extra footer slot: with 5 cell rows the count is 6 and position 5 returns 9999.
        if (position == getItemCount() - 1) {
            return 9999;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any holder requested with type 9999 becomes a footer, so a cell type of 9999 from the
        // delegate would also get a footer holder.
        if (viewType == 9999) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The footer is bound here; every other row goes on, with its payloads, to its cell adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Footer holders are recognised by class, not position, because getItemViewType already
        // routed the last slot to a FooterHolder.
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // A state outside 1103 to 1107 matches no case and leaves the four views as a recycled
            // holder last had them.
            switch (footerState) {
                case 1103: //加载中
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1104: //加载更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                    break;
                case 1105: //没有更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1106: //重新加载
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1107: //隐藏
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
            }

            // The listener is set again on each bind and reads footerClickListener only at click
            // time, so a listener set after the footer was bound still receives the click; with
            // none set the tap does nothing.
            footerHolder.againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onFooterClick();
                    }
                }
            });

        } else {
            // Payloads are passed through so cell adapters can do partial rebinds instead of full
            // ones.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, counted even when no cells exist, for example right
        // after refresh.
        return super.getItemCount() + 1;
    }


    /**
     * 设置底部布局状态
     *
     * @param state state
     */
    public void setFooterState(int state) {
        // The state is stored first so the next footer bind reads the new value.
        footerState = state;
        // Only the last cell adapter in items is notified, not this adapter as a whole; with no
        // cells the new state waits for the next full notify.
        if (items.size() > 0) {
            items.get(items.size() - 1).notifyDataSetChanged();
        }
    }

    /**
     * 是否需要加载更多
     *
     * @return true - 加载更多布局可见
     */
    public boolean isLoadMoreVisible() {
        // Only state 1104 counts, so this returns false while loading (1103), after an error
        // (1106), when nothing is left (1105) and while hidden (1107).
        return footerState == 1104;
    }

    /**
     * Cells are appended to items without clearing it, so a second call adds its modules after
     * those already shown; refresh is what empties the list.
     */
    public void bindData(ModuleDataEntity.DataEntity data) {
        //置顶的数据
        List<ModuleItemEntity> nailItems = data.getTop();
        //非置顶数据
        List<ModuleItemEntity> normalItems = data.getHead();
        //订阅数据流
        List<ModuleItemEntity> subItems = data.getFeed();

        //处理置顶数据
        if (nailItems != null && nailItems.size() > 0) {
            ModuleItemEntity entity = nailItems.get(0);
        }
        //处理非置顶数据流
        if (normalItems != null) {
            // Head items are added before feed items, and each call to addItem may add several
            // cells (card, divider, or a whole special block).
            for (int i = 0; i < normalItems.size(); i++) {
                addItem(normalItems.get(i));
            }
        }

        //处理订阅数据流
        if (subItems != null) {
            // Feed items follow, in the order the list gives them.
            for (int i = 0; i < subItems.size(); i++) {
                addItem(subItems.get(i));
            }
        }

        //把Item提交到Adapter
        setAdapters(items);
        // The whole list is redrawn, since setAdapters replaced the full set of cell adapters and
        // the footer position moved.
        notifyDataSetChanged();
    }

    /**
     * 加载到天气数据更新UI
     *
     * @param entity 天气实体
     */
    public void updateWeather(HomeWeatherEntity entity) {
        // Both the response and a bound weather card's entity are needed; with no weather module
        // bound yet the data is dropped.
        if (entity != null && weatherEntity != null) {
            // An empty weather text keeps the tips already shown, while city, weather type and
            // icon are copied even when empty or null.
            if (!StringUtils.isEmpty(entity.getWeather())) {
                weatherEntity.setTips(entity.getWeather());
            }
            weatherEntity.setCity(entity.getCity_name());
            weatherEntity.setWeather_type(entity.getWeather_type());
            weatherEntity.setIcon(entity.getWeather_pic());
        }
        if (weatherCard != null) {
            // The card's index in items is passed as the row to redraw; when a card exists the
            // notify runs even if the response was null.
            int index = items.indexOf(weatherCard);
            notifyItemChanged(index);
        }
    }

    /**
     * 刷新数据 - 清空已经加载的所有数据
     */
    public void refresh() {
        // Cleared so the next bindData adds the empty header cell again before its first friend
        // recommendation.
        friendHeaderAdded = false;
        // Both weather fields are dropped so updateWeather ignores results until a new weather
        // module is bound.
        weatherEntity = null;
        weatherCard = null;
        // Clearing items and passing the empty list to setAdapters leaves only the footer row in
        // the count.
        items.clear();
        setAdapters(items);
        notifyDataSetChanged();
    }

    /**
     * 添加每一条数据
     *
     * @param item item
     */
    private void addItem(ModuleItemEntity item) {
        // Null items are skipped silently, which also covers null entries inside a special's
        // sub-items.
        if (item == null) return;
        // Unknown type codes reach the default branch and add nothing, so the server can send
        // modules this list cannot draw.
        switch (item.getType()) {
            //轮播图片
            case 101:
                InfoFlowViewPagerAdEntity viewPagerAdEntity = parseEntity(item.getData(), InfoFlowViewPagerAdEntity.class);
                // Each carousel needs at least one entry; a carousel with an unlisted type value
                // adds neither a card nor a divider.
                if (viewPagerAdEntity != null && viewPagerAdEntity.getItems().size() > 0) {
                    if (viewPagerAdEntity.getType() == 1) {//大轮播
                        items.add(new TopViewPagerAdAdapter(context, viewPagerAdEntity));
                        addDivider(item.getLine());
                    } else if (viewPagerAdEntity.getType() == 2) {
                        //小轮播
                        items.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity,
                                (int) (AppConfig.screenWidth / 3.3023)));
                        addDivider(item.getLine());
                    } else if (viewPagerAdEntity.getType() == 3) {
                        //一图一图
                        items.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity,
                                (int) (AppConfig.screenWidth / 3.3023)));
                        addDivider(item.getLine());
                    }
                }
                break;

            //添加关注布局
            case 122:
                InfoFlowFriendRecommendEntity friendEntity = parseEntity(item.getData(), InfoFlowFriendRecommendEntity.class);
                if (friendEntity != null) {
                    // The empty header cell is added once, before the first friend card since the
                    // last refresh, however many friend items follow.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        items.add(new EmptyAdapter(context));
                    }
                    items.add(new FriendRecommendAdapter(context, friendEntity));
                    addDivider(item.getLine());
                }
                break;

            //无图资讯
            case 111:
                InfoFlowListEntity listEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listEntity != null) {
                    items.add(new NoImageAdapter(context, listEntity));
                    addDivider(item.getLine());
                }
                break;

            //左图右文资讯
            case 112:
                listEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listEntity != null) {
                    items.add(new InfoFlowListAdapter(context, listEntity));
                    addDivider(item.getLine());
                }
                break;

            //三图
            case 113:
                listEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listEntity != null) {
                    items.add(new ThreeImageDelegate(context, listEntity));
                    addDivider(item.getLine());
                }
                break;

            //大图
            case 114:
                listEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                if (listEntity != null) {
                    items.add(new BannerAdapter(context, listEntity));
                    addDivider(item.getLine());
                }
                break;

            //专题
            case 115:
                InfoFlowSpecialEntity specialEntity = parseEntity(item.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    items.add(new SpecialHeadDelegate(context, specialEntity.getTitle()));
                    items.add(new DividerAdapter(context, 1));
                    // Sub-items go back through addItem, so each gets its own cell and divider,
                    // and a nested special recurses the same way.
                    for (ModuleItemEntity subItem : specialEntity.getItems()) {
                        addItem(subItem);
                    }
                    // The block always closes with the foot cell and a style-3 divider, whatever
                    // the item's own line value is.
                    items.add(new SpecialFootDelegate(context, specialEntity));
                    items.add(new DividerAdapter(context, 3));
                }
                break;

            //金刚区
            case 201:
                InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(item.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntranceEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1000, 30);
                    items.add(new IconEntranceAdapter(context, iconEntranceEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //图片
            case 202:
                InfoFlowPictureSlipEntity slipEntity = parseEntity(item.getData(), InfoFlowPictureSlipEntity.class);
                if (slipEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1001, 5);
                    items.add(new InfoFlowPictureSlipAdapter(context, slipEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //图文
            case 203:
                InfoFlowPictureMixEntity mixEntity = parseEntity(item.getData(), InfoFlowPictureMixEntity.class);
                // Picture-mix cards need at least three entries; with fewer the item adds no card
                // and no divider.
                if (mixEntity != null && mixEntity.getItems() != null && mixEntity.getItems().size() >= 3) {
                    items.add(new InfoFlowPictureMixAdapter(context, mixEntity));
                    addDivider(item.getLine());
                }
                break;

            //编辑卡片
            case 204:
                InfoFlowCardEntity cardEntity = parseEntity(item.getData(), InfoFlowCardEntity.class);
                if (cardEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1002, 5);
                    items.add(new PictureSlipCardAdapter(context, cardEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //文字入口
            case 205:
                InfoFlowTxtEntranceEntity txtEntranceEntity = parseEntity(item.getData(), InfoFlowTxtEntranceEntity.class);
                // As with picture mix, fewer than three text entries drops the module entirely.
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                    items.add(new TxtEntranceDelegate(context, txtEntranceEntity));
                    addDivider(item.getLine());
                }
                break;

            //滚动通知
            case 206:
                InfoFlowRollNoticeEntity rollNoticeEntity = parseEntity(item.getData(), InfoFlowRollNoticeEntity.class);
                if (rollNoticeEntity != null) {
                    items.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                    addDivider(item.getLine());
                }
                break;

            //天气
            case 207:
                // A later weather item replaces both fields; if its data fails to parse,
                // weatherEntity becomes null while weatherCard still holds the earlier card.
                weatherEntity = parseEntity(item.getData(), InfoFlowWeatherEntity.class);
                if (weatherEntity != null) {
                    weatherCard = new InfoFlowWeatherAdapter(context, weatherEntity);
                    items.add(weatherCard);
                    addDivider(item.getLine());
                }
                break;

            //达人
            case 211:
                InfoFlowMasterEntity masterEntity = parseEntity(item.getData(), InfoFlowMasterEntity.class);
                if (masterEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1003, 5);
                    items.add(new MasterAdapter(context, masterEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //话题推荐
            case 212:
                InfoFlowTopicRecommendEntity topicRecommendEntity = parseEntity(item.getData(), InfoFlowTopicRecommendEntity.class);
                if (topicRecommendEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1004, 5);
                    items.add(new TopicRecommendDelegate(context, topicRecommendEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //板块推荐
            case 214:
                InfoFlowSectionRecommendEntity sectionRecommendEntity = parseEntity(item.getData(), InfoFlowSectionRecommendEntity.class);
                if (sectionRecommendEntity != null && sectionRecommendEntity.getItems() != null &&
                        sectionRecommendEntity.getItems().size() >= 3) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1005, 7);
                    items.add(new RecommendSectionDelegate(context, sectionRecommendEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //派视频|热点
            case 213:
                InfoFlowPaiHotEntity paiHotEntity = parseEntity(item.getData(), InfoFlowPaiHotEntity.class);
                if (paiHotEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1011, 10);
                    items.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //商品列表
            case 215:
                InfoFlowGoodsEntity goodsEntity = parseEntity(item.getData(), InfoFlowGoodsEntity.class);
                if (goodsEntity != null) {
                    //限制共享复用池中该类型的缓存数量
                    viewPool.setMaxRecycledViews(1006, 7);
                    items.add(new GoodsAdapter2(context, goodsEntity, viewPool));
                    addDivider(item.getLine());
                }
                break;

            //任务信息流
            case 216:
                InfoFlowTasksEntity tasksEntity = parseEntity(item.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    items.add(new TasksDelegate(context, tasksEntity));
                    addDivider(item.getLine());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 解析实体对象
     *
     * @param obj    JSONObject
     * @param tClass Class
     * @return 解析出的实体对象
     */
    private <T> T parseEntity(Object obj, Class tClass) {
        // The data is written out to a JSON string and parsed again into the target class. Data
        // that is not a JSONObject fails the cast and yields null, so the caller skips that item;
        // so does an item without data. Other exceptions are not caught here.
        if (obj == null) {
            return null;
        }
        try {
            // T is erased, so the cast to T is only checked where the caller assigns the result,
            // outside this try; a tClass that disagrees with the target variable fails there.
            return (T) JSON.parseObject(((JSONObject) obj).toJSONString(), tClass);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * 添加分割线
     *
     * @param line 分割线样式，1、2、3 之外不添加
     */
    private void addDivider(int line) {
        // The line value goes straight to the divider style; 0, a negative value or 4 leaves the
        // card with no divider after it.
        switch (line) {
            case 1:
                items.add(new DividerAdapter(context, 1));
                break;
            case 2:
                items.add(new DividerAdapter(context, 2));
                break;
            case 3:
                items.add(new DividerAdapter(context, 3));
                break;
        }
    }

    /**
     * 底部加载更多，默认隐藏
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        TextView noMoreView;
        TextView againView;
        TextView loadMoreView;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        /**
         * Each view is looked up once in the inflated item_footer layout; an id missing from that
         * layout leaves its field null.
         */
        public FooterHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * 设置底部布局点击监听
     *
     * @param listener OnFooterClickListener
     */
    public void setFooterClickListener(FooterAdapter.OnFooterClickListener listener) {
        // The stored listener is read on each click of the retry view, so replacing it here takes
        // effect without rebinding.
        this.footerClickListener = listener;
    }
}
