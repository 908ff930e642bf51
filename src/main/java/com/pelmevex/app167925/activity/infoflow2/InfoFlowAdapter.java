/*
 * Turns a list of ModuleItemEntity records into an ordered set of vlayout section adapters and
 * adds one extra footer row after them. addModules sends each record through addModule, which
 * switches on the numeric type and parses the record's JSON data with parseEntity. It then appends
 * one or more section adapters, plus an optional divider from addLine, to the shared entries list;
 * only after the loop is that list handed to setAdapters and the view refreshed. Several sections
 * share the RecycledViewPool passed in, whose per-type limits are raised just before those
 * sections are created. The footer is handled here alone: getItemCount adds a position,
 * getItemViewType marks it 9999, and its look follows footerState, while setStickTopOffset and
 * clearModules change state that later addModules calls read.
 */
package com.pelmevex.app167925.activity.infoflow2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.BannerAdapter;
import com.pelmevex.app167925.activity.infoflow.TopDetailDelegate;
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
import com.pelmevex.app167925.activity.infoflow.StickTopDelegate;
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowAdapter extends DelegateAdapter {

    /**
     * Footer display state; the starting value 1107 hides all four footer views until
     * setFooterState changes it.
     */
    private int footerState = 1107;
    /**
     * Section adapters in display order; addModules only appends, so repeated calls pile up until
     * clearModules empties the list.
     */
    private List<DelegateAdapter.Adapter> entries;
    /**
     * Shared with the sections built for types 201, 202, 204, 116, 211, 212, 213, 214 and 215;
     * addModule raises the limit for each one's view type right before creating it.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private Context context;
    /**
     * Copied as a plain int into each StickTopDelegate when it is created, so it must be set
     * before addModules; later changes do not reach sections already built.
     */
    private int stickTopOffset;
    /**
     * Set by the first friend recommendation module and reset by clearModules, so at most one
     * EmptyAdapter header is added per list of modules.
     */
    private boolean friendHeaderAdded;

    /**
     * The layout manager and the boolean go unchanged to DelegateAdapter's constructor.
     */
    public InfoFlowAdapter(Context context,RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, boolean showSticky){

        super(layoutManager, showSticky);

        this.context = context;
        this.viewPool = viewPool;
        entries = new ArrayList<>();

    }

    /**
     * The footer check runs before delegating because the last position belongs to no section;
     * with three section rows the count is 4, so position 3 returns 9999 and positions 0 to 2 go
     * to the sections.
     */
    @Override
    public int getItemViewType(int position) {

        //最后一项是加载更多的底部
        if(position == getItemCount()-1){
            return 9999;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the footer type is built here; every other type is created through DelegateAdapter
        // by the section that owns it.
        if(viewType == 9999){
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent,false);
            // Replaces whatever layout params the inflater attached with full-width, wrap-content
            // FrameLayout params.
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }else{
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Footer holders are bound here and never passed to super, since no section adapter owns
        // the footer position.
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;

            // Each of 1103 to 1106 shows exactly one of the four footer views and 1107 shows none;
            // any other value matches no branch and leaves the visibilities from the holder's
            // previous bind.
            if(footerState == 1103){
                //正在加载
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.againText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
            }else if( footerState == 1104){
                //点击加载更多
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
            }else if(footerState == 1105){
                //没有更多
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
            }else if(footerState == 1106){
                //重新加载
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
            }else if(footerState == 1107){
                //初始状态
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
            }

            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }else{
            // Every other holder goes to DelegateAdapter, which binds it through the section
            // adapter that covers this position.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Holds the footer's progress bar and three texts, looked up once from item_footer.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView noMoreText,againText, loadMoreText;
        ProgressBar progressBar;
        LinearLayout container;

        public FooterViewHolder(View itemView) {
            super(itemView);

            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            container = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so the footer's position always equals the sections' own
        // item count.
        return super.getItemCount()+1;
    }

    /**
     * A null list adds nothing but still re-submits entries and refreshes. Since entries is not
     * cleared here, a second call appends its modules after those already shown.
     */
    public void addModules(List<ModuleItemEntity> list){

        if(list != null){

            // Records are handled in list order, so sections appear in the same order as the
            // records that made them.
            for(int i=0;i<list.size();i++){
                addModule(list.get(i));
            }
        }

        //重置recyclerView
        setAdapters(entries);
        // setAdapters runs once after the whole loop, so a full page of modules rebuilds the
        // section layout in one pass.
        notifyDataSetChanged();
    }

    /**
     * Stores the state read at the next footer bind and, when any section exists, calls
     * notifyDataSetChanged on the last one; with no sections nothing is notified.
     */
    public void setFooterState(int state) {

        this.footerState = state;

        if (entries.size() > 0)
            entries.get(entries.size() - 1).notifyDataSetChanged();

    }

    public boolean isLoading() {
        return footerState == 1104;
    }

    /**
     * With entries empty, setAdapters leaves no sections and the refreshed list shows only the
     * footer row.
     */
    public void clearModules(){

        // friendHeaderAdded is reset here, so the next module 122 gets its EmptyAdapter header
        // again. footerState is left as the caller set it.
        friendHeaderAdded = false;
        entries.clear();
        setAdapters(entries);
        notifyDataSetChanged();
    }

    public void setStickTopOffset(int offset){
        this.stickTopOffset = offset;
    }

    /**
     * Types without a case, and records whose data parses to null, add nothing, not even a
     * divider. Apart from type 115, each case that builds a section appends the divider from the
     * record's line value after it.
     */
    private void addModule(ModuleItemEntity itemEntity){

        switch (itemEntity.getType()){

            //轮播图广告
            case 101:

                // Missing data comes back from parseEntity as null, which the check below turns
                // into a skipped module.
                final InfoFlowViewPagerAdEntity viewPagerAdEntity = parseEntity(itemEntity.getData(), InfoFlowViewPagerAdEntity.class);
                // A null entity or an empty item list skips the module; ad types other than 1 to 4
                // also add nothing.
                if(viewPagerAdEntity == null || viewPagerAdEntity.getItems().size() <= 0)
                    break;

                if(viewPagerAdEntity.getType() == 1 || viewPagerAdEntity.getType() == 4){//顶部类型
                    entries.add(new TopViewPagerAdAdapter(context, viewPagerAdEntity));
                    addLine(entries, itemEntity.getLine());
                }else if(viewPagerAdEntity.getType() == 2){//次顶部类型
                    // Types 2 and 3 build the same adapter; the third argument is the screen width
                    // divided by 3.3023 and truncated, so a width of 1080 gives 327.
                    entries.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity, (int)(AppConfig.screenWidth/3.3023)));
                    addLine(entries, itemEntity.getLine());
                }else if(viewPagerAdEntity.getType() == 3){
                    entries.add(new SecondaryViewPagerAdAdapter(context, viewPagerAdEntity, (int)(AppConfig.screenWidth/3.3023)));
                    addLine(entries, itemEntity.getLine());
                }

                break;

            case 122://可能感兴趣的人
                final InfoFlowFriendRecommendEntity friendRecommendEntity = parseEntity(itemEntity.getData(),
                        InfoFlowFriendRecommendEntity.class);

                if (friendRecommendEntity != null) {
                    //只在第一次添加头部
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        entries.add(new EmptyAdapter(context));
                    }
                    // Later friend modules in the same list, including ones nested in a type 115
                    // module, get their adapter and divider but no new header.
                    entries.add(new FriendRecommendAdapter(context, friendRecommendEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;


            case 115://布局115 专题模块

                final InfoFlowSpecialEntity infoFlowSpecial = parseEntity(itemEntity.getData(),
                        InfoFlowSpecialEntity.class);

                // Example: a special with two type 111 children whose line is 1 yields head,
                // divider 1, NoImageAdapter, divider 1, NoImageAdapter, divider 1, foot, divider
                // 3.
                if (infoFlowSpecial != null) {

                    //专题头
                    entries.add(new SpecialHeadDelegate(context, infoFlowSpecial.getTitle()));
                    entries.add(new DividerAdapter(context, 1));

                    // Nested records go back through addModule, so they can be any handled type,
                    // keep their own line dividers and share friendHeaderAdded; the outer record's
                    // line value is not used for type 115.
                    List<ModuleItemEntity> items = infoFlowSpecial.getItems();
                    for (ModuleItemEntity ht : items) {
                        addModule(ht);
                    }

                    //专题尾
                    entries.add(new SpecialFootDelegate(context, infoFlowSpecial));
                    entries.add(new DividerAdapter(context, 3));
                }
                break;

            case 201://布局201 图标入口
                InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(itemEntity.getData(), InfoFlowIconEntranceEntity.class);

                if (iconEntranceEntity != null) {
                    // The limit is set on view type 1000 in the shared pool; a later type 201
                    // module sets the same value again.
                    viewPool.setMaxRecycledViews(1000, 20);
                    entries.add(new IconEntranceAdapter(context, iconEntranceEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 202://布局202 图片幻灯片
                InfoFlowPictureSlipEntity pictureSlipEntity = parseEntity(itemEntity.getData(), InfoFlowPictureSlipEntity.class);

                if (pictureSlipEntity != null) {
                    viewPool.setMaxRecycledViews(1001, 5);
                    entries.add(new InfoFlowPictureSlipAdapter(context, pictureSlipEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 203://布局203 一行多张滑动图片
                InfoFlowPictureMixEntity pictureMixEntity = parseEntity(itemEntity.getData(), InfoFlowPictureMixEntity.class);

                //至少三张图才显示
                if (pictureMixEntity != null && pictureMixEntity.getItems() != null && pictureMixEntity.getItems().size() >= 3) {
                    entries.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 204://布局204 卡片
                InfoFlowCardEntity cardEntity = parseEntity(itemEntity.getData(), InfoFlowCardEntity.class);

                if (cardEntity != null) {
                    viewPool.setMaxRecycledViews(1002, 5);
                    entries.add(new PictureSlipCardAdapter(context, cardEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 205://布局205 文字入口
                InfoFlowTxtEntranceEntity txtEntranceEntity = parseEntity(itemEntity.getData(), InfoFlowTxtEntranceEntity.class);

                // As with type 203, a missing list or fewer than three items drops the module
                // without a divider.
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null
                        && txtEntranceEntity.getItems().size() >= 3) {
                    entries.add(new TxtEntranceDelegate(context, txtEntranceEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 206://206 滚动公告
                InfoFlowRollNoticeEntity rollNoticeEntity = parseEntity(itemEntity.getData(), InfoFlowRollNoticeEntity.class);

                if (rollNoticeEntity != null) {
                    entries.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                    // The fixed type 1 divider comes before addLine, so a line value of 1 puts two
                    // DividerAdapter sections in a row; type 207 below does the same.
                    entries.add(new DividerAdapter(context, 1));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 207:// 207 天气
                InfoFlowWeatherEntity weatherEntity = parseEntity(itemEntity.getData(), InfoFlowWeatherEntity.class);

                if (weatherEntity != null) {
                    entries.add(new InfoFlowWeatherAdapter(context, weatherEntity));
                    entries.add(new DividerAdapter(context, 1));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 110://布局110
                // Types 110 to 114 all parse the same InfoFlowListEntity and differ only in the
                // section adapter built from it.
                InfoFlowListEntity infoFlowListEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);

                if (infoFlowListEntity != null) {
                    entries.add(new TopDetailDelegate(context, infoFlowListEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 111://布局111 无图新闻
                InfoFlowListEntity noNewsEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);

                if (noNewsEntity != null) {
                    entries.add(new NoImageAdapter(context, noNewsEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 112://布局112 无图标新闻
                InfoFlowListEntity oneImageEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);

                if (oneImageEntity != null) {
                    entries.add(new InfoFlowListAdapter(context, oneImageEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 113://布局113
                InfoFlowListEntity threeImageEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);

                if (threeImageEntity != null) {
                    entries.add(new ThreeImageDelegate(context, threeImageEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 114://布局114
                InfoFlowListEntity bannerEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);

                if (bannerEntity != null) {
                    entries.add(new BannerAdapter(context, bannerEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 116://布局116
                InfoFlowStickTopEntity infoFlowStickTopEntity = parseEntity(itemEntity.getData(), InfoFlowStickTopEntity.class);

                if (infoFlowStickTopEntity != null) {
                    // show is both the gate, where zero or less skips the module, and an argument
                    // to StickTopDelegate, which also gets the offset current at this moment.
                    int show = infoFlowStickTopEntity.getShow();
                    if (show > 0) {

                        viewPool.setMaxRecycledViews(1017, 10);
                        entries.add(new StickTopDelegate(context, infoFlowStickTopEntity, viewPool, show, stickTopOffset));
                        addLine(entries, itemEntity.getLine());
                    }
                }
                break;

            case 211://布局211

                InfoFlowMasterEntity masterEntity = parseEntity(itemEntity.getData(), InfoFlowMasterEntity.class);

                if (masterEntity != null) {
                    // Types 211 to 215 each raise the limit for their own view type (1003, 1004,
                    // 1011, 1005, 1006) and then hand the pool to the section they build.
                    viewPool.setMaxRecycledViews(1003, 5);
                    entries.add(new MasterAdapter(context, masterEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }

                break;

            case 212://布局212

                final InfoFlowTopicRecommendEntity topicRecommendEntity = parseEntity(itemEntity.getData(),
                        InfoFlowTopicRecommendEntity.class);

                if (topicRecommendEntity != null) {
                    viewPool.setMaxRecycledViews(1004, 5);
                    entries.add(new TopicRecommendDelegate(context, topicRecommendEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }

                break;

            case 213://布局213

                final InfoFlowPaiHotEntity paiHotEntity = parseEntity(itemEntity.getData(),
                        InfoFlowPaiHotEntity.class);

                if (paiHotEntity != null) {
                    // 1011 is also the view type PaiHotAdapter returns for its rows, so those rows
                    // fall under this limit of 10 when recycled through this pool.
                    viewPool.setMaxRecycledViews(1011, 10);
                    entries.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }

                break;

            case 214://布局214
                final InfoFlowSectionRecommendEntity recommendEntity = parseEntity(itemEntity.getData(),
                        InfoFlowSectionRecommendEntity.class);

                if (recommendEntity != null) {
                    viewPool.setMaxRecycledViews(1005, 7);
                    entries.add(new RecommendSectionDelegate(context, recommendEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }
                break;

            case 215://布局215
                InfoFlowGoodsEntity goodsEntity = parseEntity(itemEntity.getData(),
                        InfoFlowGoodsEntity.class);

                if (goodsEntity != null) {
                    viewPool.setMaxRecycledViews(1006, 7);
                    entries.add(new GoodsAdapter2(context, goodsEntity, viewPool));
                    addLine(entries, itemEntity.getLine());
                }

                break;

            case 216: //布局216 我的任务

                InfoFlowTasksEntity tasksEntity = parseEntity(itemEntity.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    // The tasks section takes no pool and sets no limit, like types 101, 122, 115,
                    // 203, 205 to 207 and 110 to 114.
                    entries.add(new TasksDelegate(context, tasksEntity));
                    addLine(entries, itemEntity.getLine());
                }
                break;
        }

    }

    /**
     * clz is a raw Class and the cast to T is unchecked. If clz does not match the caller's
     * variable type, the ClassCastException is thrown at the caller's assignment, outside this
     * try.
     */
    private <T> T parseEntity(Object obj, Class clz) {

        if (obj == null) {
            return null;
        }
        T t = null;
        try {
            // Re-serializes the JSONObject and parses the text into clz. Missing data, or a
            // ClassCastException from data that is not a JSONObject, yields null; other parse
            // errors reach the caller.
            t = (T) JSON.parseObject(((JSONObject) obj).toJSONString(), clz);
        } catch (ClassCastException e) {
            //数据类型不符时返回null
        }
        return t;
    }

    private void addLine(List<DelegateAdapter.Adapter> entries, int type) {

        // Only 1, 2 and 3 add a DividerAdapter, each with the same number; any other value, such
        // as 0, adds no divider.
        switch (type) {
            case 1:
                entries.add(new DividerAdapter(context, 1));
                break;
            case 2:
                entries.add(new DividerAdapter(context, 2));
                break;

            case 3:
                entries.add(new DividerAdapter(context, 3));
                break;
        }
    }

}
