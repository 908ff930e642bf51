/*
 * Pages discover entries as ad images for a ViewPager. Each page inflates a layout and loads the
 * cover through Fresco, using a random default drawable as both placeholder and failure image. It
 * shows the ad badge when is_ad is 1, and on click jumps to the entry and records two click
 * statistics. setItems replaces the list and notifies the pager. Each page's key object is its own
 * root view, matched by identity in isViewFromObject.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.view.PagerAdapter;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.discover.DiscoverDetailEntity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.DefaultDrawables;
import com.pelmevex.app167925.util.StatisticsUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DiscoverAdPagerAdapter extends PagerAdapter {
    public List<DiscoverDetailEntity> items;
    public Context context;
    public LayoutInflater inflater;
    public Random random;

    public DiscoverAdPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        SimpleDraweeView adImage = (SimpleDraweeView) rootView.findViewById(R.id.ad_image);
        ImageView imv_ad = (ImageView) rootView.findViewById(R.id.imv_ad);
        final DiscoverDetailEntity detail = items.get(position);
        // The Random is created on the first page and reused for all later pages.
        if (random == null) {
            random = new Random();
        }
        //默认图
        GenericDraweeHierarchy hierarchy = adImage.getHierarchy();
        // nextInt(7) yields an index from 0 to 6, so DefaultDrawables.drawables must hold at least
        // seven entries.
        Drawable defaultDrawable = DefaultDrawables.drawables[random.nextInt(7)];
        hierarchy.setFailureImage(defaultDrawable);
        hierarchy.setPlaceholderImage(defaultDrawable);
        // Prefixing "" makes a null cover the string "null" instead of passing null to Uri.parse.
        adImage.setImageURI(Uri.parse("" + items.get(position).getCover()));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detail is final, so the click handler uses the entry captured when this page was
                // built.
                CommonUtils.handleJump(context, detail.getBelong_type(), "" + detail.getBelong_id(), "", detail.getUrl(), 0, "");
                StatisticsUtils.recordClick(context, 0, "10", String.valueOf(detail.getId()));
                StatisticsUtils.recordItemClick(detail.getId(), "10", detail.getName());
            }
        });
        if (detail.getIs_ad() == 1) {
            imv_ad.setVisibility(View.VISIBLE);
        } else {
            imv_ad.setVisibility(View.GONE);
        }
        // The returned root view is the key that destroyItem later casts and removes.
        container.addView(rootView, 0);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List<DiscoverDetailEntity> result) {
        // The contents are copied into the existing list. A null result makes addAll throw after
        // the list has already been cleared.
        items.clear();
        items.addAll(result);
        notifyDataSetChanged();
    }
}
