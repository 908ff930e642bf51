/*
 * Binds a flow thread entity to the views the inflated layout has: title, tag, description, time,
 * three picture slots and a banner. Any view for which getView returns null is skipped, so one
 * holder serves layouts with different sets of views. The clicked flag switches the title between
 * the read and the title color.
 */
package com.pelmevex.app167925.activity.infoflow.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.ImageLoader;

import java.util.List;

/**
 * The holder of a thread row of the flow (no picture, one, three, or a banner): title, tag,
 * description, time, and as many pictures as the row's layout has places for. A thread already
 * opened shows its title greyed.
 */
public class ItemImageViewHolder extends BaseViewHolder {

    /**
     * Picture slots in display order; attachment i goes to slot i.
     */
    private static final int[] IMAGE_IDS = {R.id.sdv_image1, R.id.sdv_image2, R.id.sdv_image3};

    public ItemImageViewHolder(View view) {
        super(view);
    }

    public void bindData(Context context, boolean clicked, InfoFlowListEntity entity) {
        TextView title = getView(R.id.tv_title);
        if (title != null) {
            title.setText(entity.getTitle());
            title.setTextColor(ContextCompat.getColor(context, clicked ? R.color.home_text_read : R.color.home_text_title));
        }
        setOptionalText(R.id.tv_tag, entity.getDesc_tag_text());
        setOptionalText(R.id.tv_desc, entity.getDesc());
        setOptionalText(R.id.tv_time, entity.getTime_text());
        List<InfoFlowEntity.AttacheEntity> attaches = entity.getAttaches();
        // Null attachments count as none, which hides every slot and the banner.
        int count = attaches == null ? 0 : attaches.size();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            SimpleDraweeView image = getView(IMAGE_IDS[i]);
            if (image == null) {
                continue;
            }
            if (i < count) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.load(image, attaches.get(i).getUrl());
            } else {
                // INVISIBLE keeps the slot's space so the pictures stay aligned. With 1 attachment
                // in a three-slot layout, slot 1 shows and slots 2 and 3 stay blank but keep their
                // width.
                image.setVisibility(View.INVISIBLE);
            }
        }
        SimpleDraweeView banner = getView(R.id.sdv_banner);
        // The banner shows only the first attachment, and only when the layout has a banner view.
        if (banner != null && count > 0) {
            banner.setVisibility(View.VISIBLE);
            ImageLoader.load(banner, attaches.get(0).getUrl());
        } else if (banner != null) {
            banner.setVisibility(View.INVISIBLE);
        }
    }

    private void setOptionalText(int id, String text) {
        TextView view = getView(id);
        if (view != null) {
            // Null or empty text removes the view with GONE. Visibility is set on every bind
            // because holders are reused.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }
}
