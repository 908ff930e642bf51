/*
 * Backs a ListView of a user's albums, one row per album with its date and an AlbumLayout of
 * photos, plus a footer row in the last position. The caller fills rows with setData or addData,
 * steers the footer with setFooterState and setFooterMsg, and reads getLastSideId to learn the
 * side id of the last loaded photo. getView reuses convertView per view type through tags. A photo
 * tap opens the full viewer with the whole album list and a flat index across every album.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.pai.UserAlbumEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.AlbumLayout.AlbumClickListener;
import com.pelmevex.app167925.wedgit.AlbumLayout.AlbumLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonAlbumAdapter extends BaseAdapter {

	private List<UserAlbumEntity.DataEntity> albums = new ArrayList<>();
	private Context context;
	/**
	 * Type ids must stay within 0 and getViewTypeCount() - 1 for ListView recycling.
	 */
	private static int TYPE_ALBUM = 0;
	private static int TYPE_FOOTER = 1;
	private FooterAdapter.OnFooterClickListener footerListener;
	private int footerState = 1;
	/**
	 * Passed along to the photo viewer unchanged.
	 */
	private int uid;
	/**
	 * In footer state 2, a non-empty message replaces the no-more text; setting it alone does not
	 * redraw.
	 */
	private String footerMsg;

	public PersonAlbumAdapter(Context context, int uid) {
		this.context = context;
		this.uid = uid;
	}

	@Override public int getItemViewType(int position) {
		// The footer is always the last row; with no albums the only row, position 0, is the
		// footer.
		if (position + 1 == getCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ALBUM;
		}
	}

	@Override public int getViewTypeCount() {
		// Two types let ListView hand back a convertView only of the same type, so the tag casts
		// below hold.
		return 2;
	}

	@Override public int getCount() {
		return albums.size() + 1;
	}

	public void clearData() {
		// Rows are cleared without notifying the view; the next notify call or redraw shows the
		// change.
		if (albums != null) {
			albums.clear();
		}
	}

	@Override public Object getItem(int position) {
		return null;
	}

	@Override public long getItemId(int position) {
		return 0;
	}

	@Override public View getView(final int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		AlbumFooterHolder footerHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == TYPE_ALBUM) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_person_album, parent, false);
				holder = new AlbumViewHolder(convertView);
				convertView.setTag(holder);
			} else if (type == TYPE_FOOTER) {
				footerHolder = new AlbumFooterHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);

				footerHolder.noMoreView = (TextView) convertView.findViewById(R.id.tv_footer_nomore);
				footerHolder.againView = (TextView) convertView.findViewById(R.id.tv_footer_again);
				footerHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pro_footer);
				footerHolder.loadMoreView = (TextView) convertView.findViewById(R.id.tv_footer_loadmore);
				footerHolder.container = (RelativeLayout) convertView.findViewById(R.id.ll_permission_msg);
				footerHolder.msgView = (TextView) convertView.findViewById(R.id.tv_msg);
				convertView.setTag(footerHolder);
			}
		} else {

			if (type == TYPE_ALBUM) {
				holder = (AlbumViewHolder) convertView.getTag();
			} else if (type == TYPE_FOOTER) {
				footerHolder = (AlbumFooterHolder) convertView.getTag();
			}
		}
		if (type == TYPE_FOOTER) {
			// The label is reset on every bind, whatever the state.
			footerHolder.loadMoreView.setText("加载更多");
			switch (footerState) {
				case 1:
					footerHolder.progressBar.setVisibility(View.VISIBLE);
					footerHolder.againView.setVisibility(View.GONE);
					footerHolder.noMoreView.setVisibility(View.GONE);
					footerHolder.loadMoreView.setVisibility(View.GONE);
					footerHolder.container.setVisibility(View.GONE);
					break;
				case 2:
					footerHolder.progressBar.setVisibility(View.GONE);
					footerHolder.againView.setVisibility(View.GONE);
					footerHolder.loadMoreView.setVisibility(View.GONE);

					// The message container, when shown, takes the place of the no-more text, so
					// only one of them is ever visible in this state.
					if (!StringUtils.isEmpty(footerMsg)) {
						footerHolder.container.setVisibility(View.VISIBLE);
						footerHolder.msgView.setText(footerMsg);
						footerHolder.noMoreView.setVisibility(View.GONE);
					} else {
						footerHolder.container.setVisibility(View.GONE);
						footerHolder.noMoreView.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					footerHolder.progressBar.setVisibility(View.GONE);
					footerHolder.againView.setVisibility(View.VISIBLE);
					footerHolder.noMoreView.setVisibility(View.GONE);
					footerHolder.loadMoreView.setVisibility(View.GONE);
					footerHolder.container.setVisibility(View.GONE);
					break;
				case 4:
					footerHolder.progressBar.setVisibility(View.GONE);
					footerHolder.againView.setVisibility(View.GONE);
					footerHolder.noMoreView.setVisibility(View.GONE);
					footerHolder.container.setVisibility(View.GONE);
					footerHolder.loadMoreView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}

			footerHolder.againView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (footerListener != null) {
						footerListener.onFooterClick();
					}
				}
			});

			// In this adapter both the retry view and the load-more view ask the listener for the
			// next page.
			footerHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (footerListener != null) {
						footerListener.onFooterClick();
					}
				}
			});
		} else if (type == TYPE_ALBUM) {
			final UserAlbumEntity.DataEntity entity = albums.get(position);
			holder.dateView.setText(entity.getDateline());

			List<AttachesEntity> attachList = entity.getAttaches();
			holder.albumLayout.setAttaches(attachList);
			holder.albumLayout.setOnAlbumClickListener(new AlbumClickListener() {
				@Override public void onClick(int postion) {
					Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
					// The cast works because albums is an ArrayList, which is Serializable; the
					// receiver gets a copy of the whole list.
					intent.putExtra("album_list", (Serializable) albums);
					intent.putExtra("uid", uid);
					// Index of the clicked photo across all preceding albums
					int count = 0;
					// Example: albums at positions 0 and 1 hold 3 and 2 photos; tapping photo 1 in
					// the album at position 2 gives 3 + 2 + 1 = 6. This relies on the viewer
					// flattening album_list in the same order.
					for (int i = 0; i < position; i++) {
						count += albums.get(i).getAttaches().size();
					}
					count += postion;
					intent.putExtra("position", count);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class AlbumViewHolder {
		private View itemView;
		private AlbumLayout albumLayout;
		private TextView dateView;

		public AlbumViewHolder(View itemView) {
			this.itemView = itemView;
			initViews();
		}

		private void initViews() {
			dateView = (TextView) itemView.findViewById(R.id.tv_date);
			albumLayout = (AlbumLayout) itemView.findViewById(R.id.albumLayout);
		}
	}

	public void setOnFooterClickListener(FooterAdapter.OnFooterClickListener footerListener) {
		this.footerListener = footerListener;
	}

	/**
	 * Replaces every album and redraws; the footer keeps its state.
	 */
	public void setData(List<UserAlbumEntity.DataEntity> data) {
		albums.clear();
		albums.addAll(data);
		notifyDataSetChanged();
	}

	public void addData(List<UserAlbumEntity.DataEntity> data) {
		albums.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Returns the side id of the last photo in the last album. It returns 0 when there are no
	 * albums or the last album has no photos; earlier albums are not searched.
	 */
	public int getLastSideId() {
		int count = albums.size();
		if (albums.size() <= 0) {
			return 0;
		} else {
			if (albums.get(count - 1).getAttaches().size() > 0) {
				List<AttachesEntity> attaches = albums.get(count - 1).getAttaches();
				if (attaches.size() > 0) {
					return attaches.get(attaches.size() - 1).getSide_id();
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}

	public void setFooterState(int state) {
		footerState = state;
		// Redraws the whole list, not just the footer, since a ListView has no single-row notify.
		notifyDataSetChanged();
	}

	public void setFooterMsg(String msg) {
		footerMsg = msg;
	}

	public static class AlbumFooterHolder {
		TextView noMoreView;
		TextView againView;
		ProgressBar progressBar;
		TextView loadMoreView;
		RelativeLayout container;
		TextView msgView;
	}

}
