/*
 * Presents one row holding an auto-scrolling ad carousel over the entity's item list. onBindData
 * sizes the carousel from the screen width and calls setupViewPager. setupViewPager builds an
 * AdPagerAdapter over the same items list, swaps the pager's page listener and wires the
 * indicator. The page listener keeps currentPosition and the title in step with the shown item and
 * reports each item's exposure once. DismissClickListener edits items and calls setupViewPager
 * again, while startPosition carries the pager's restart position between rebuilds.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoCircleIndicator;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoPagerAdapter;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPager;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.StatisticsUtils;
import java.util.List;

public class InfoFlowViewpagerAdMainAdapter extends QfModuleAdapter<List<InfoFlowViewPagerAdEntity.Item>, BaseViewHolder> {

    /**
     * Last position reported by the pager's restart callback. Each new pager adapter starts from
     * it.
     */
    public int startPosition = 0;
    public Context context;
    public List<InfoFlowViewPagerAdEntity.Item> items;

    public int adHeight;
    public DelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> moduleAdapters;
    public List<DelegateAdapter.Adapter> delegateAdapters;
    /**
     * Index into items of the page last selected. The close button uses it to choose the item to
     * remove.
     */
    public int currentPosition;

    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity entity) {
        this.context = context;
        items = entity.getItems();
        // The height comes from the screen width alone: a 1080-pixel-wide screen gives 1080 /
        // 2.38095 ≈ 453.6, which is truncated to 453.
        adHeight = (int) (((double) CommonUtils.getScreenWidth(context)) / (2.38095));
        startPosition = 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_main, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public List<InfoFlowViewPagerAdEntity.Item> getData() {
        return items;
    }

    @Override
    public void onBindData(@NonNull BaseViewHolder holder, int position, int offsetPosition) {

        RelativeLayout rlAd = holder.getView(R.id.rl_ad);
        AutoViewPager viewPager = holder.getView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = holder.getView(R.id.circleIndicator);
        TextView tvTitle = holder.getView(R.id.tv_ad_title);
        // 设置广告位 条目的宽高比 * 当前控件的宽度确定广告栏的高度
        rlAd.setVisibility(View.VISIBLE);
        // The layout params are replaced on each bind, so the computed adHeight applies whatever
        // height the layout file declares.
        rlAd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        // 设置数据
        setupViewPager(viewPager, circleIndicator, tvTitle, position);
    }


    /**
     * 设置数据
     */
    public final void setupViewPager(AutoViewPager viewPager, final AutoCircleIndicator circleIndicator, final TextView tvTitle, final int position) {
        // The pager adapter receives this same items list reference, so a removal from items shows
        // up in the next adapter built here.
        AutoPagerAdapter pagerAdapter = new AdPagerAdapter(this, context, items, viewPager, circleIndicator, tvTitle, position);
        // The previous listener is kept as a tag on the pager. Removing it first stops repeated
        // binds or rebuilds from stacking listeners that would each update the title and report
        // statistics.
        Object oldPageListener = viewPager.getTag(R.id.viewpager);
        if (oldPageListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldPageListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Pager positions are reduced modulo the item count, so with 3 items, position 7
                // maps to index 1.
                int index = position % items.size();
                currentPosition = index;
                tvTitle.setText(items.get(index).getTitle());
                // 统计
                if (!items.get(index).hasPv) {
                    // 轮播图浏览量
                    StatisticsUtils.reportAdExposure(items.get(index).getId(), "4_1", items.get(index).getTitle());
                    // The flag is stored on the item itself, so exposure is reported at most once
                    // per item object, even across rebuilds.
                    items.get(index).hasPv = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setTag(R.id.viewpager, pageChangeListener);
        pagerAdapter.bindViewPager(viewPager, pagerAdapter);
        pagerAdapter.setStartPosition(startPosition);
        circleIndicator.setViewPager(viewPager);
        // A single item gets no indicator dots.
        if (pagerAdapter.getRealCount() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }
        viewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                // Saved so the next setupViewPager call resumes from this position instead of the
                // first page.
                startPosition = position;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1009;
    }

    @Override
    public int getItemCount() {
        // The whole carousel occupies one row.
        return 1;
    }


    /**
     * Supplies the delegate adapter and module list that DismissClickListener edits when the last
     * item is closed.
     */
    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        this(context, entity);
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }


}
