package com.pelmevex.app167925.c.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelmevex.app167925.emoji.entity.Emoji;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private final Context context;
	private int columnWidth;
	private List<Emoji> items;

	public ImageAdapter(final Context context, List<Emoji> items, int width) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.items = items == null ? new ArrayList<Emoji>(0) : items;
		this.columnWidth = width;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			SimpleDraweeView view = new SimpleDraweeView(this.context);
			// Each side is columnWidth / 11 in integer division. For example, a width of 1100
			// gives 100-pixel cells, and 1105 gives 100 as well.
			view.setLayoutParams(new AbsListView.LayoutParams(
					this.columnWidth / 11, this.columnWidth / 11));
			// With 10 pixels on each side, a 100-pixel cell leaves 80 pixels for the image.
			view.setPadding(10, 10, 10, 10);
			holder.image = view;

			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageURI(Uri.parse("res:///" + this.items.get(position).getResId()));

		//最后一个图标使用不同的缩放方式
		GenericDraweeHierarchy hierarchy = holder.image.getHierarchy();
		// The scale type is set on every bind because a recycled view may last have shown the
		// final item.
		if(position+1 == this.items.size()){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
		}else{
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		}

		return convertView;
	}

	private static class ViewHolder {

		SimpleDraweeView image;
	}
}
