/*
 * Provides one vlayout row with an auto-scrolling ad carousel and a title line that follows the
 * selected page. The constructor derives the row height from AppConfig.screenWidth. Binding
 * happens in onBindViewHolderWithOffset. It builds a new AutoViewPagerAdapter and swaps the
 * page-change listener kept in the pager's tag for a fresh one. It then starts from currentPage
 * and sets the indicator's visibility from the ad count. The restart listener keeps currentPage up
 * to date across binds.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoCircleIndicator;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPager;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * TopViewPagerAd适配器
 *
 */
public class TopViewPagerAdAdapter extends DelegateAdapter.Adapter {

    // 上下文
    private Context context;
    // Items的实体类
    private List<InfoFlowViewPagerAdEntity.Item> items;
    private int itemHeight;
    /**
     * Written by the restart listener and read by setCurrentPosition on the next bind, so
     * rebinding resumes from the last reported page.
     */
    private int currentPage = 0;


    public TopViewPagerAdAdapter(Context context, InfoFlowViewPagerAdEntity entity) {
        this.context = context;
        items = entity.getItems();
        // The height is the screen width divided by 2.38095 and truncated. A 1080-pixel-wide
        // screen gives 453.6, which becomes 453.
        itemHeight = (int) (AppConfig.screenWidth / 2.38095);
        this.currentPage = 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 1009;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        viewHolder = createHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Does nothing, because the carousel and title are bound in onBindViewHolderWithOffset.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_main,
                parent, false);
        return new BaseViewHolder(view);
    }

    public void bindEmptyHolder(BaseViewHolder viewHolder, int position) {
    }

    protected void bindViewPager(BaseViewHolder viewHolder, final int position, int offsetTotal) {
        final RelativeLayout rl_ad_root = viewHolder.getView(R.id.rl_ad);
        AutoViewPager mAutoViewPager = viewHolder.getView(R.id.viewpager);
        final AutoCircleIndicator mAutoPageCircleIndicator = viewHolder.getView(R.id.circleIndicator);
        final TextView tv_ad_title = viewHolder.getView(R.id.tv_ad_title);
        // The height goes on the outer ad container with LinearLayout params, which assumes that
        // container's parent is a LinearLayout.
        rl_ad_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        //设置广告view
        final AutoViewPagerAdapter<InfoFlowViewPagerAdEntity.Item> mAutoViewPagerAdapter =
                new AutoViewPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {
                    @Override
                    public void displayImage(SimpleDraweeView iv, int position, final InfoFlowViewPagerAdEntity.Item entity) {
                        iv.setImageURI(ResourceUtils.toImageUri(entity.getImage()));
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ResourceUtils.jumpByDirect(context, entity.getDirect(), entity.getNeed_login());
                                // Each ad click navigates with jumpByDirect and then reports the
                                // ad id to AdvertisingStats with the fixed arguments 2 and 23.
                                AdvertisingStats.sendStatistics(entity.getId(), 2, 23);
                            }
                        });
                    }

                    @Override
                    public void displayAdTag(ImageView iv, InfoFlowViewPagerAdEntity.Item entity) {
                        //设置广告角标
                        if (entity.getAdvert_show() > 0) {
                            // The ad tag shows only when advert_show is positive, and zero or a
                            // negative value hides it.
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                };
        //设置文字轮播
        ViewPager.OnPageChangeListener oldListener = (ViewPager.OnPageChangeListener) mAutoViewPager.getTag(R.id.viewpager);
        // The pager view is reused when the holder is rebound. The listener from the previous
        // bind, stored in the tag under R.id.viewpager, is removed first. Without this, old
        // listeners would pile up and each would keep rewriting the title.
        if (oldListener != null) {
            mAutoViewPager.removeOnPageChangeListener(oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a pager position onto the list: with 3 ads, position 7 gives 7 % 3 = 1, the
                // second ad's title. The list must not be empty, or the modulo divides by zero.
                int realPosition = position % items.size();
                tv_ad_title.setText(items.get(realPosition).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mAutoViewPager.addOnPageChangeListener(pageChangeListener);
        // Storing the new listener in the tag lets the next bind find it and remove it.
        mAutoViewPager.setTag(R.id.viewpager, pageChangeListener);

        mAutoViewPagerAdapter.setupViewPager(mAutoViewPager, mAutoViewPagerAdapter);
        // 从当前页开始
        mAutoViewPagerAdapter.setCurrentPosition(currentPage);
        mAutoViewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                // Saves the reported position so that the next bind's setCurrentPosition starts
                // from it.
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
