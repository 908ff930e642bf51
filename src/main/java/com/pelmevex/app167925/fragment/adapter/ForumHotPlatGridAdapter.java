/*
 * Fills a grid with forum plates, each cell showing a logo and a name, and opens a screen when a
 * cell is tapped. addPlates appends plates, clearPlates removes them, and both refresh the grid.
 * getView reuses cells through a PlateViewHolder stored as the view's tag. A tap on a plate with
 * fid 0 opens Forum_AllActivity. For any other plate, ResourceUtils.handleJump gets the first
 * chance, and ForumPlateActivity opens only when it returns false.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.Forum_AllActivity;
import com.pelmevex.app167925.entity.forum.ResultForumHotPlatEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumHotPlatGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list, created empty in the constructor. addPlates copies elements into it.
     */
    private List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> plates;

    public ForumHotPlatGridAdapter(Context context) {
        this.context = context;
        this.plates = new ArrayList<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity>();
        inflater = LayoutInflater.from(context);
    }

    public void addPlates(
            List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> plates) {
        // Appends to the existing plates rather than replacing them. To replace them, call
        // clearPlates first.
        this.plates.addAll(plates);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        try {
            // An empty list gives 0 cells.
            if (plates != null && plates.size() != 0) {
                return plates.size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlateViewHolder holder = null;
        // A new cell is inflated only when there is no recycled view. Its holder is stored as the
        // tag, so later calls skip findViewById.
        if (convertView == null) {
            // With a null root the cell is inflated without the grid's layout params.
            convertView = inflater.inflate(R.layout.item_plate_detail, null);
            holder = new PlateViewHolder();
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.auto_ll);
            holder.logo = (SimpleDraweeView) convertView
                    .findViewById(R.id.img_plate);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (PlateViewHolder) convertView.getTag();
        }
        try {
            final ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity plate = plates
                    .get(position);
            if (plate != null) {
                holder.logo.setVisibility(View.VISIBLE);
                // Concatenating with "" makes a null logo or name become the text "null" instead
                // of throwing.
                holder.logo.setImageURI(Uri.parse(plate.getLogo() + ""));
                holder.name.setText(plate.getName() + "");
                // fid is read once at bind time and captured by the listener below.
                final int fid = plates.get(position).getFid();
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // fid 0 opens the all-plates screen with no extras.
                            if (fid == 0) {
                                Intent intent = new Intent(context, Forum_AllActivity.class);
                                context.startActivity(intent);
                            } else {
                                int is_skip = plate.getIs_skip();
                                String url = plate.getUrl();
                                // handleJump returns true when it has handled the tap itself, and
                                // then the plate screen is not opened.
                                boolean isIntercept = ResourceUtils.handleJump(context, is_skip, url);
                                if (!isIntercept) {
                                    Intent intent = new Intent(context,
                                            ForumPlateActivity.class);
                                    // fid and the name are passed as strings, and default_order is
                                    // passed as returned by the entity.
                                    intent.putExtra("fid", plate.getFid() + "");
                                    intent.putExtra("FNAME", plate.getName() + "");
                                    intent.putExtra("f_default_order", plate.getDefault_order());
                                    context.startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions raised while opening a screen are printed and swallowed.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.logo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class PlateViewHolder {
        SimpleDraweeView logo;
        TextView name;
        LinearLayout container;
    }

    /**
     * notifyDataSetChanged runs even when the list was already empty.
     */
    public void clearPlates() {
        if (plates.size() != 0) {
            plates.clear();
        }
        notifyDataSetChanged();
    }

}
