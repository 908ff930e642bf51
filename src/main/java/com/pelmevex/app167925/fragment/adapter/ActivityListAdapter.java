/*
 * Binds a list of activity entries, plus one trailing footer row, into a RecyclerView.
 * getItemCount counts one slot past the list, getItemViewType marks that last slot as the footer,
 * and onCreateViewHolder and onBindViewHolder branch on it. The list is the caller's own, changed
 * in place by insertItems and clearItems. viewMode, set through setViewMode, chooses which footer
 * state is drawn. A tap on a row passes its fields to ResourceUtils.handleJump, and a tap on the
 * footer's retry view posts message 1 to the caller's Handler.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.home.HomeActivitysEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_FOOTER = 1;
	/**
	 * Selects the footer state in onBindViewHolder. 1 shows the progress bar, 2 shows only the
	 * no-more text, and 3 hides the progress bar and no-more text. Any other value changes
	 * nothing. It starts at 1.
	 */
	private int viewMode = 1;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor stores the caller's reference, so insertItems and clearItems also change the
	 * list the caller holds.
	 */
	private List<HomeActivitysEntity.DataEntity> items;
	/**
	 * Gets message 1 each time the footer's retry view is tapped. What that message triggers is up
	 * to the handler's owner.
	 */
	private Handler handler;

	public ActivityListAdapter(Context context,
							   List<HomeActivitysEntity.DataEntity> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	// View type: the last position is the footer
	@Override
	public int getItemViewType(int position) {
		// With 5 items getItemCount() is 6, so position 5 is the footer. An empty list still has one row, the
		// footer.
		if ((position + 1) == getItemCount()) {
			return VIEW_TYPE_FOOTER;
		} else {
			return VIEW_TYPE_ITEM;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any view type other than VIEW_TYPE_ITEM gets the footer layout.
		if (viewType == VIEW_TYPE_ITEM) {
			// The view is inflated against the parent for its layout params, but it is not
			// attached, because RecyclerView attaches it itself.
			View view = inflater.inflate(R.layout.item_homeactivity_adapter,
					parent, false);
			RecyclerView.ViewHolder holder = new ActivityViewHolder(view);
			return holder;
		} else {
			View view = inflater.inflate(R.layout.item_footer, parent, false);
			RecyclerView.ViewHolder holder = new FooterViewHolder(view);
			return holder;
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The branch is chosen by holder class, so only the footer holder reaches the else branch.
		if (holder instanceof ActivityViewHolder) {
			// Any exception in the steps below is printed, and the remaining steps for this row
			// are skipped. For example, a category colour that Color.parseColor rejects leaves the
			// status labels and the click listener unset for this bind.
			try {
				ActivityViewHolder item = (ActivityViewHolder) holder;
				final HomeActivitysEntity.DataEntity activity = items.get(position);
				// Concatenating with "" turns a null name into the text "null" instead of
				// throwing.
				item.titleView.setText("" + activity.getName());
				item.timeView.setText("" + activity.getTime_str());
				// Only is_ad equal to 1 shows the ad badge.
				if (activity.getIs_ad() == 1) {
					item.adView.setVisibility(View.VISIBLE);
				} else {
					item.adView.setVisibility(View.GONE);
				}
				if (position == 0) {
					item.dividerView.setVisibility(View.GONE);
				}
				
				// Cover image is decoded at 400x400
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(Uri.parse("" + activity.getCover()))
						.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(400, 400)).build();
				// Passing the holder's current controller as the old controller lets Fresco reuse
				// it when the row is recycled.
				com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco
						.newDraweeControllerBuilder().setOldController(item.coverView.getController()).setImageRequest(request).build();
				item.coverView.setController(controller);

				item.categoryView.setText("" + activity.getCategory_name());
				// The colour is stored without a leading '#', so one is prepended. An empty value
				// leaves the background as it is.
				if (!StringUtils.isEmpty(activity.getCategory_color())) {
					item.categoryView.setBackgroundColor(Color
							.parseColor("#" + activity.getCategory_color()));
				}
				// like_num goes through Html.fromHtml, so any markup in the value is rendered
				// rather than shown as text.
				item.interestView.setText(Html.fromHtml(""
						+ activity.getLike_num()));

				// Status 1 shows the running label and the arrow. Statuses 2, 3 and 4 each set
				// their own text on the not-running label and hide the running label and arrow.
				// Any other status leaves all three views unchanged.
				switch (activity.getStatus()) {
				case 1:
					item.runningStateView.setText("立即参加");
					item.runningStateView.setVisibility(View.VISIBLE);
					item.arrowView.setVisibility(View.VISIBLE);
					item.notRunningStateView.setVisibility(View.GONE);
					break;
				case 2:
					item.notRunningStateView.setText("尚未开始");
					item.notRunningStateView.setVisibility(View.VISIBLE);
					item.runningStateView.setVisibility(View.GONE);
					item.arrowView.setVisibility(View.GONE);
					break;
				case 3:
					item.notRunningStateView.setText("已结束");
					item.notRunningStateView.setVisibility(View.VISIBLE);
					item.runningStateView.setVisibility(View.GONE);
					item.arrowView.setVisibility(View.GONE);
					break;
				case 4:
					item.notRunningStateView.setText("截止报名");
					item.notRunningStateView.setVisibility(View.VISIBLE);
					item.runningStateView.setVisibility(View.GONE);
					item.arrowView.setVisibility(View.GONE);
					break;
				}

				// The listener captures the final local activity, so a tap acts on the entry bound
				// here.
				item.layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// belong_id is passed as a string, and the fourth argument is always
						// empty.
						ResourceUtils.handleJump(context,
								activity.getBelong_type(),
								""+activity.getBelong_id(),
								"", activity.getUrl(),
								activity.getIs_skip(),
								activity.getDirect_url());		
						// The click is reported with the activity's id only after handleJump
						// returns.
						AdvertisingStats.sendStatistics(activity.getId(), 2, 4);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Only the footer holder reaches this branch. viewMode decides which of its views are
			// visible.
			switch (viewMode) {
			case 1:
				FooterViewHolder loadingFooter = (FooterViewHolder) holder;
				loadingFooter.retryView.setVisibility(View.VISIBLE);
				loadingFooter.progressView.setVisibility(View.VISIBLE);
				loadingFooter.retryView.setVisibility(View.GONE);
				loadingFooter.noMoreView.setVisibility(View.GONE);
				break;
			case 2:
				FooterViewHolder noMoreFooter = (FooterViewHolder) holder;
				noMoreFooter.progressView.setVisibility(View.GONE);
				noMoreFooter.retryView.setVisibility(View.GONE);
				noMoreFooter.noMoreView.setVisibility(View.VISIBLE);
				break;
			case 3:
				FooterViewHolder hiddenFooter = (FooterViewHolder) holder;
				hiddenFooter.progressView.setVisibility(View.GONE);
				hiddenFooter.noMoreView.setVisibility(View.GONE);
				break;
			}
			FooterViewHolder footer = (FooterViewHolder) holder;
			// The retry listener is set on every footer bind, whatever the mode.
			footer.retryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1);
				}
			});
		}

	}

	// Item count, including the footer
	@Override
	public int getItemCount() {
		return items.size() + 1;
	}

	/**
	 * index is one-based. With 5 items, insertItems(list, 6) adds the new entries at position 5,
	 * after the last item and before the footer, then notifies that range. insertItems(list, 1)
	 * inserts at the front. An index of 0 makes addAll throw IndexOutOfBoundsException.
	 */
	public void insertItems(List<HomeActivitysEntity.DataEntity> items, int index) {
		this.items.addAll(index - 1, items);
		notifyItemRangeInserted(index - 1, items.size());
	}

	/**
	 * After clearing, the footer is the only row left, and the whole adapter is redrawn.
	 */
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only the footer row is redrawn. With 5 items that is notifyItemChanged(5).
	 */
	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		notifyItemChanged(getItemCount() - 1);
	}

	/**
	 * Returns the adapter's live list, not a copy.
	 */
	public List<HomeActivitysEntity.DataEntity> getItems() {
		return items;
	}

	/**
	 * Looks up the row's views once per inflated layout, so each bind can set them directly.
	 */
	static class ActivityViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView coverView;
		TextView notRunningStateView;
		TextView runningStateView;
		ImageView arrowView;
		TextView titleView;
		TextView timeView;
		TextView categoryView;
		TextView interestView;
		LinearLayout layout;
		View dividerView;
		ImageView adView;

		public ActivityViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			categoryView = (TextView) view.findViewById(R.id.category_name);
			runningStateView = (TextView) view
					.findViewById(R.id.activity_state_running);
			arrowView = (ImageView) view.findViewById(R.id.imv_jiantou);
			notRunningStateView = (TextView) view
					.findViewById(R.id.activity_state_not_running);
			coverView = (SimpleDraweeView) view
					.findViewById(R.id.simpleDraweeView);
			layout = (LinearLayout) view.findViewById(R.id.ll_layout);
			interestView = (TextView) view.findViewById(R.id.tv_interest_num);
			dividerView = view.findViewById(R.id.divider);
			adView = (ImageView) view.findViewById(R.id.imv_ad);
		}
	}

	/**
	 * Holds the footer's three state views, which onBindViewHolder shows or hides according to
	 * viewMode.
	 */
	static class FooterViewHolder extends RecyclerView.ViewHolder {
		TextView noMoreView;
		TextView retryView;
		ProgressBar progressView;

		public FooterViewHolder(View view) {
			super(view);
			noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
			retryView = (TextView) view.findViewById(R.id.tv_footer_again);
			progressView = (ProgressBar) view.findViewById(R.id.pro_footer);
		}
	}

}
