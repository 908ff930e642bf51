/*
 * Shows recommended ads as pager pages. Each page loads the ad's image over a placeholder picked
 * at random and shows an ad badge when is_ad is 1. A tap on a page sends a statistics call, then
 * opens the ad's target through ResourceUtils. setData replaces all pages at once.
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
import com.pelmevex.app167925.entity.pai.PaiFriendRecommendAdEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiRecommendAdPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<PaiFriendRecommendAdEntity.DataBean> adList;
	private Random random;

	public PaiRecommendAdPagerAdapter(Context context) {
		super();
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
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
		SimpleDraweeView image = (SimpleDraweeView)itemView.findViewById(R.id.ad_image);
		ImageView adFlag = (ImageView) itemView.findViewById(R.id.imv_ad);
		final PaiFriendRecommendAdEntity.DataBean ad = adList.get(position);

		// The constructor already sets random; this check keeps instantiateItem from relying on
		// that.
		if (random == null) {
			random = new Random();
		}

		com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = image.getHierarchy();
		// nextInt(7) gives an index from 0 to 6, so PlaceholderDrawables.drawables must hold at
		// least seven entries. The same drawable serves as both the placeholder and the failure
		// image.
		Drawable placeholderDrawable = PlaceholderDrawables.drawables[random.nextInt(7)];
		hierarchy.setPlaceholderImage(placeholderDrawable);
		hierarchy.setFailureImage(placeholderDrawable);

		// Appending "" turns the image value into a string before parsing.
		image.setImageURI(Uri.parse(ad.getImg() + ""));
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Statistics are sent before the target is opened, with this ad's id.
				AdvertisingStats.sendStatistics(ad.getId(), 2, 28);
				ResourceUtils.openTarget(context,ad.getTo_type(), ad.getTo_id() + "", "", ad.getUrl(), 0, "");
			}
		});

		if (ad.getIs_ad() == 1) {
			adFlag.setVisibility(View.VISIBLE);
		} else {
			adFlag.setVisibility(View.GONE);
		}

		// The page is added at index 0 of the container, and the same view is returned as the key
		// that isViewFromObject compares.
		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Unlike MyMeetAdapter.setData, this method has no null check.
	 */
	public void setData(List<PaiFriendRecommendAdEntity.DataBean> data) {
		adList.clear();
		adList.addAll(data);
		notifyDataSetChanged();
	}
}
