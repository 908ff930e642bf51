/*
 * Owns the entry list of one module and binds each entry into a row inflated from the layout id
 * given at construction. Callers fill it through setEntries, which replaces the list, records the
 * module's position and refreshes. setItemWidth only affects rows inflated after it is called. At
 * bind time the picture, title and description views are each optional in the layout. A tap both
 * follows the entry's link and reports the module type, module position and row position to
 * StatisticsUtils.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles or lines inside one module (icons, cards, pictures, texts): each shows its picture,
 * title and description, and a tap opens its link and is counted for the module.
 */
public class ModuleEntryAdapter extends RecyclerView.Adapter<BaseView> {

    /** One tile or line: what it shows and where it leads. */
    public static class Entry {
        public final String image;
        public final String title;
        public final String desc;
        public final String direct;
        /**
         * The login flag, handed unchanged to CommonUtils.jumpToDirect on a tap.
         */
        public final int needLogin;

        public Entry(String image, String title, String desc, String direct, int needLogin) {
            this.image = image;
            this.title = title;
            this.desc = desc;
            this.direct = direct;
            this.needLogin = needLogin;
        }
    }

    private final Context context;
    private final int layoutId;
    private final int viewType;
    private final int moduleType;
    /**
     * An owned copy: setEntries copies the elements in, so later changes to the caller's list do
     * not reach the rows.
     */
    private final List<Entry> entries = new ArrayList<>();
    private int itemWidth;
    /**
     * Index of the module in the outer list, sent with each click for statistics; only setEntries
     * changes it.
     */
    private int modulePosition;

    /**
     * viewType keys this adapter's rows in the shared recycled view pool, so it must differ for
     * each item layout.
     */
    public ModuleEntryAdapter(Context context, int layoutId, int viewType, int moduleType) {
        this.context = context;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.moduleType = moduleType;
    }

    public void setEntries(List<Entry> data, int modulePosition) {
        // Clearing before adding makes this a replacement; a null argument leaves the list empty.
        entries.clear();
        if (data != null) {
            entries.addAll(data);
        }
        this.modulePosition = modulePosition;
        // A full refresh, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    /** A fixed width in pixels for each tile (sliding rows); 0 keeps the layout's width. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Applied only when a row is inflated: a width set later reaches new rows, and recycled
        // rows keep the width they were built with.
        if (itemWidth > 0) {
            view.getLayoutParams().width = itemWidth;
        }
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(BaseView holder, final int position) {
        // The captured position is the one at bind time; it is not looked up again when the tap
        // happens.
        final Entry entry = entries.get(position);
        SimpleDraweeView image = holder.getView(R.id.sdv_image);
        if (image != null) {
            // Null and empty strings both hide the picture, so a recycled row does not keep
            // showing the previous entry's image.
            if (TextUtils.isEmpty(entry.image)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.load(image, entry.image);
            }
        }
        showText((TextView) holder.getView(R.id.tv_title), entry.title);
        showText((TextView) holder.getView(R.id.tv_desc), entry.desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToDirect(context, entry.direct, entry.needLogin);
                // Counted after the jump starts, with a fixed 0 as the second argument for every
                // entry click.
                StatisticsUtils.addStatistics(moduleType, 0, modulePosition, position);
            }
        });
    }

    private static void showText(TextView view, String text) {
        if (view != null) {
            // Visibility is set both ways, so a recycled row that hid an empty field shows it
            // again for a filled one.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
