/*
 * Builds ViewPager pages for a list of top ads. Each page shows the ad image over a randomly
 * chosen placeholder, and a marker when the entry is flagged as an ad. A page tap opens the ad's
 * target through ResourceUtils and reports the tap to AdvertisingStats. Pages are created on
 * demand and removed by identity, since the page view itself serves as the key object.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendAdPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Random random;
    private List<PaiRecommendEntity.DataEntity.TopAdEntity> adList;

    public RecommendAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();
        inflater = LayoutInflater.from(context);
        adList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return adList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        SimpleDraweeView adImage = (SimpleDraweeView) view.findViewById(R.id.ad_image);
        ImageView imv_ad = (ImageView) view.findViewById(R.id.imv_ad);
        final PaiRecommendEntity.DataEntity.TopAdEntity ad = adList.get(position);
        // Recreates the generator if it is null.
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = adImage.getHierarchy();
        // One drawable, picked at random from the first seven entries, serves as both placeholder
        // and failure image, so a page looks the same while loading and after a failed load.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with "" turns a null value into the text "null", so Uri.parse always gets
        // a string.
        adImage.setImageURI(Uri.parse("" + ad.getTag_img()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bbs_tid ="" + ad.getBbs_tid();
                // The ad target is opened with an empty conversation id, 0 and an empty final
                // string.
                String conversation_id="";
                ResourceUtils.openAdTarget(context, ad.getAd_type(), bbs_tid, conversation_id, ad.getUrl(), 0, "");
                AdvertisingStats.sendStatistics(ad.getTag_id(), 2, 24);
            }
        });
        if (ad.getIs_ad() == 1) {
            imv_ad.setVisibility(View.VISIBLE);
        } else {
            imv_ad.setVisibility(View.GONE);
        }
        // Inserting at index 0 means the newest page sits beneath earlier ones in the container's
        // child order.
        container.addView(view, 0);
        return view;
    }

    /**
     * Passing null throws; the pager redraws through notifyDataSetChanged.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.TopAdEntity> datas) {
        adList.clear();
        adList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
