/*
 * Provides one vlayout row holding an auto-scrolling ad carousel over the items of an
 * InfoFlowViewPagerAdEntity, at a height supplied by the caller. The plain bind does nothing, and
 * the carousel is built in onBindViewHolderWithOffset. That method creates a fresh
 * AutoViewPagerAdapter on every bind, supplies its image and ad-tag callbacks, and starts from
 * currentPage. The pager reports positions through its restart listener, which stores them in
 * currentPage for the next bind.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoCircleIndicator;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPager;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * SecondaryViewPagerAd适配器
 *
 */
public class SecondaryViewPagerAdAdapter extends DelegateAdapter.Adapter {

    // 上下文
    private Context context;
    // Items的实体类
    private List<InfoFlowViewPagerAdEntity.Item> items;
    /**
     * Height in pixels applied to the pager on each bind, used exactly as the constructor received
     * it.
     */
    private int itemHeight;
    /**
     * Shared between binds: the restart listener writes it and setCurrentPosition reads it, so a
     * rebound carousel starts where it left off.
     */
    private int currentPage = 0;

    public SecondaryViewPagerAdAdapter(Context context, InfoFlowViewPagerAdEntity entity, int itemHeight) {
        this.context = context;
        items = entity.getItems();
        this.itemHeight = itemHeight;
        this.currentPage = 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        viewHolder = createHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Does nothing, because all the binding work for this row is in
        // onBindViewHolderWithOffset.
        bindEmptyHolder((BaseViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindViewPager((BaseViewHolder) holder, position, offsetTotal);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_pai,
                parent, false);
        return new BaseViewHolder(view);
    }

    public void bindEmptyHolder(BaseViewHolder viewHolder, int position) {
    }

    protected void bindViewPager(BaseViewHolder viewHolder, int position, int offsetTotal) {
        AutoViewPager mAutoViewPager = viewHolder.getView(R.id.viewpager);
        final AutoCircleIndicator mAutoPageCircleIndicator = viewHolder.getView(R.id.circleIndicator);
        // RelativeLayout params give the pager full width and itemHeight, which assumes the pager
        // sits directly in a RelativeLayout in this layout.
        mAutoViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight));
        //设置广告view
        final AutoViewPagerAdapter<InfoFlowViewPagerAdEntity.Item> mAutoViewPagerAdapter =
                new AutoViewPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {
                    @Override
                    public void displayImage(SimpleDraweeView iv, int position, final InfoFlowViewPagerAdEntity.Item entity) {
                        iv.setImageURI(ResourceUtils.toImageUri(entity.getImage()));
                        // Each ad click navigates with jumpByDirect and then reports the ad id to
                        // AdvertisingStats with the fixed arguments 2 and 23.
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ResourceUtils.jumpByDirect(context, entity.getDirect(), entity.getNeed_login());
                                AdvertisingStats.sendStatistics(entity.getId(), 2, 23);
                            }
                        });
                    }

                    @Override
                    public void displayAdTag(ImageView iv, InfoFlowViewPagerAdEntity.Item entity) {
                        //设置广告角标
                        if (entity.getAdvert_show() > 0) {
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                };
        mAutoViewPagerAdapter.setupViewPager(mAutoViewPager, mAutoViewPagerAdapter);
        // 从当前页开始
        mAutoViewPagerAdapter.setCurrentPosition(currentPage);
        mAutoViewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                currentPage = position;
            }
        });

        mAutoPageCircleIndicator.setViewPager(mAutoViewPager);

        // Visibility is set both ways on every bind, so a reused row does not keep the indicator
        // state from an earlier list.
        if (mAutoViewPagerAdapter.getRealCount() <= 1) {
            mAutoPageCircleIndicator.setVisibility(View.GONE);
        } else {
            mAutoPageCircleIndicator.setVisibility(View.VISIBLE);
        }
    }
}
