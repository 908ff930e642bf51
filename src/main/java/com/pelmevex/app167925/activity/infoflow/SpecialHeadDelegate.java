/*
 * Renders the single header row of a special-topic block. The row shows the title given at
 * construction and a tag label whose background and text colour are both tinted with one fixed
 * colour. Like the footer delegate, the plain onBindViewHolder does nothing, and all work happens
 * in onBindViewHolderWithOffset.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.util.DrawableTintUtil;

public class SpecialHeadDelegate extends DelegateAdapter.Adapter {

    private Context context;

    private String title;

    public SpecialHeadDelegate(Context context, String title) {
        this.context = context;
        // The title is captured once. Changing it requires a new delegate, because nothing here
        // updates it later.
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No-op path; the title and tag styling are applied only in the offset variant.
        bindHeadHolderPlain((BaseViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindHeadHolder((BaseViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, separate from the footer's, so header and footer holders are never
        // swapped.
        return 1007;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadHolder(parent, viewType);
    }

    public BaseViewHolder createHeadHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_head, parent, false));
    }

    protected void bindHeadHolder(BaseViewHolder holder, int position, int offset) {
        ((TextView)holder.getView(R.id.tv_title)).setText(title);


        TextView textView = ((TextView)holder.getView(R.id.tv_tag));
        // The background starts from a drawable resource and is tinted before use, so one tag
        // shape can carry different colours.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.corner_info_flow_tag);
        // View.setBackground only exists from API 16 (JELLY_BEAN). Older devices take the
        // deprecated setBackgroundDrawable branch, which applies the same tinted drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(DrawableTintUtil.tintDrawable(drawable, Color.parseColor("#" + "70A7CF")));
        } else {
            textView.setBackgroundDrawable(DrawableTintUtil.tintDrawable(drawable, Color.parseColor("#" + "70A7CF")));
        }
        // The text uses the same colour as the tint, built the same way by prefixing "#" to the
        // hex digits for Color.parseColor.
        textView.setTextColor(Color.parseColor("#" + "70A7CF"));

    }

    public void bindHeadHolderPlain(BaseViewHolder holder, int position) {}
}
