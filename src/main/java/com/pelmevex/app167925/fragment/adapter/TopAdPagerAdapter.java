/*
 * Shows the top banner ads as pager pages, one per entry. Each page loads the ad image and opens
 * the ad's target when tapped. setAds appends to the list, creating it on the first call, and
 * clearAds empties it. Both refresh the pager, and getItemPosition returns POSITION_NONE, so every
 * page is rebuilt. Each page's click listener holds the ad it was built for and passes that ad's
 * fields to ResourceUtils.handleJump before reporting the click through AdvertisingStats.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.home.HomeMainEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TopAdPagerAdapter extends android.support.v4.view.PagerAdapter {
	/**
	 * Null until the first page is instantiated, then set from each container. Click listeners use
	 * the latest value.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setAds is first called. Until then getCount() reports 0 pages.
	 */
	private List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads;

	// Page count
	@Override
	public int getCount() {
		return ads == null ? 0 : ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// -2 (POSITION_NONE): pages are always recreated on refresh
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The context and inflater are taken from the container each time a page is built.
		context = container.getContext();
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_home_viewpager_adapter,
				null);
		SimpleDraweeView pageImage = (SimpleDraweeView) view
				.findViewById(R.id.image_ad);
		ImageView imageView = (ImageView) view.findViewById(R.id.imv_ad);
		HomeMainEntity.HomeDataEntity.TopAdEntity ad = ads.get(position);
		// Only is_ad equal to 1 shows the ad badge.
		if (ad.getIs_ad() == 1) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		pageImage.setImageURI(Uri.parse(""+ad.getImg()));
		// The listener reads ads.get(position) once, when it is built here.
		view.setOnClickListener(new TopAdClickListener(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void clearAds() {
		// Does nothing if setAds was never called.
		if (ads != null) {
			ads.clear();
			notifyDataSetChanged();
		}
	}

	public void setAds(List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads) {
		// Appends rather than replaces. To replace the ads, call clearAds first.
		if (this.ads == null) {
			this.ads = new ArrayList<HomeMainEntity.HomeDataEntity.TopAdEntity>();
		}
		this.ads.addAll(ads);
		notifyDataSetChanged();
	}

	private class TopAdClickListener implements View.OnClickListener {
		private HomeMainEntity.HomeDataEntity.TopAdEntity ad;
		private int position = -1;

		/**
		 * position must be a valid index into ads at construction time.
		 */
		public TopAdClickListener(int position) {
			this.ad = ads.get(position);
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int type = ad.getTo_type();
			LogUtil.d("homeadpagerAdapter", "onClick===type ===>" + type);
			// to_id must be a decimal integer string. Otherwise Integer.parseInt throws, and
			// neither the jump nor the statistics call runs.
			ResourceUtils.handleJump(context,
					type,
					Integer.parseInt(ad.getTo_id()),
					ad.getName(), ad.getUrl(),
					position,
					ad.getIs_skip(),
					ad.getDirect_url());
			// The click is reported with the ad's id only after handleJump returns.
			AdvertisingStats.sendStatistics(ad.getId(), 2, 23);
		}
	}
}
