/*
 * Binds each carousel ad item to one page of an auto-scrolling pager. For each item it loads the
 * image, wires a tap that opens the item's target, and shows the ad label and close button only
 * when the item's advert_show is above zero. It keeps the owning main adapter along with the
 * pager, indicator, title view and position it was built for. The dismiss listener uses these to
 * rebuild the same carousel or to remove the whole module.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoCircleIndicator;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoPagerAdapter;
import com.pelmevex.app167925.wedgit.autoviewpager.AutoViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.ImageUrlHelper;
import java.util.List;

public class AdPagerAdapter extends AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> {

    /**
     * Owning main adapter. The close button edits its items list and reads its currentPosition.
     */
    public final InfoFlowViewpagerAdMainAdapter adapter;
    public final AutoViewPager pager;
    public final AutoCircleIndicator indicator;
    public final TextView title;
    /**
     * Row position, passed back unchanged to setupViewPager when the carousel is rebuilt after a
     * dismiss.
     */
    public final int position;

    public AdPagerAdapter(InfoFlowViewpagerAdMainAdapter infoFlowViewpagerAdMainAdapter,
                          Context context, List items, AutoViewPager pager,
                          AutoCircleIndicator circleIndicator, TextView tvTitle, int position) {
        super(context, items);
        this.adapter = infoFlowViewpagerAdMainAdapter;
        this.pager = pager;
        this.indicator = circleIndicator;
        this.title = tvTitle;
        this.position = position;
    }

    @Override
    public void bindImage(SimpleDraweeView draweeView, int position, InfoFlowViewPagerAdEntity.Item item) {
        // The image value is turned into a String by concatenation before URL formatting, and 600
        // and 600 go through as the size arguments.
        ImageLoader.loadResized(draweeView,
                ImageUrlHelper.formatUrl(item.getImage() + ""),
                600, 600);
        draweeView.setOnClickListener(new ItemClickListener(this, item));

    }

    @Override
    public void bindAdLabel(ImageView view, InfoFlowViewPagerAdEntity.Item item) {
        if (item.getAdvert_show() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCloseButton(ImageView view, InfoFlowViewPagerAdEntity.Item item) {
        if(item.getAdvert_show() > 0) {
            view.setVisibility(View.VISIBLE);
            // A new dismiss listener is made on each bind, and it holds this adapter, so it
            // rebuilds with the pager and views this adapter was given.
            view.setOnClickListener(new DismissClickListener(this));
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
