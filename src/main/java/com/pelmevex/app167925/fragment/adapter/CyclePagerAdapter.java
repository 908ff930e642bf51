/*
 * Feeds a ViewPager one full-size SimpleDraweeView per ad. Each page is built in instantiateItem
 * from the ad's attach URL and removed in destroyItem. setData replaces the internal list. Because
 * getItemPosition answers POSITION_NONE, each change makes the pager rebuild every page.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.entity.weather.WeatherDetailDataEntity;
import com.pelmevex.app167925.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per ad of the weather screen's banner: its picture, and a click that opens the ad's
 * link.
 */
public class CyclePagerAdapter extends PagerAdapter {
    private Context context;
    private List<WeatherDetailDataEntity.WeatherAdEntity> items = new ArrayList<>();

    public CyclePagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WeatherDetailDataEntity.WeatherAdEntity> data) {
        items.clear();
        // data must not be null, since ArrayList.addAll throws on null.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes ViewPager drop and recreate all pages on
        // notifyDataSetChanged, so new ads replace old views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final WeatherDetailDataEntity.WeatherAdEntity ad = items.get(position);
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Concatenating with an empty string turns a null attach into the text "null" instead of
        // passing null to Uri.parse.
        image.setImageURI(Uri.parse("" + ad.getAttach()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context, ad.getDirect(), false);
            }
        });
        // Under the PagerAdapter contract, instantiateItem itself must add the page to the
        // container.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
