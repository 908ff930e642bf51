/*
 * Draws one info-flow thread as a single row whose view type is the subclass's module type;
 * subclasses choose only the style and that type. onBindData sets the texts and shows as many of
 * the thread's attachments as the style allows, or the first attachment as a banner. A tap opens
 * the thread's link and records the module type, thread id and both positions.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.StatisticsUtils;

import java.util.List;

/**
 * One thread (or article) of the info flow as a row: its title, its pictures in the module's
 * style (none, one beside the text, three in a row, or one big banner), its description and time.
 * A tap opens the thread's link.
 */
public abstract class BaseThreadModuleAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    /**
     * Style values for getStyle: the first three match the number of picture slots they show, and
     * the banner style shows one big picture instead.
     */
    public static final int STYLE_NO_IMAGE = 0;
    public static final int STYLE_ONE_IMAGE = 1;
    public static final int STYLE_THREE_IMAGE = 3;
    public static final int STYLE_BANNER = 4;

    public Context context;
    public InfoFlowListEntity entity;

    public BaseThreadModuleAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * One of the STYLE_ constants; any other value shows no pictures and no banner.
     */
    public abstract int getStyle();

    /** The module's type as the server names it; also the row's view type. */
    public abstract int getModuleType();

    @Override
    public InfoFlowListEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // Always one row, because the module is a single thread.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getModuleType();
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_info_flow_thread, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, final int position, final int offsetPosition) {
        holder.setText(R.id.tv_title, entity.getTitle());
        setText((TextView) holder.getView(R.id.tv_desc), entity.getDesc());
        setText((TextView) holder.getView(R.id.tv_time), entity.getTime_text());
        setText((TextView) holder.getView(R.id.tv_tag), entity.getDesc_tag_text());
        List<InfoFlowEntity.AttacheEntity> attaches = entity.getAttaches();
        int count = attaches == null ? 0 : attaches.size();
        int style = getStyle();
        int[] ids = {R.id.sdv_image1, R.id.sdv_image2, R.id.sdv_image3};
        // Maps the style to how many slots may show: 3 for the three-image style, 1 for the
        // one-image style, and 0 for the no-image and banner styles.
        int shown = style == STYLE_THREE_IMAGE ? 3 : style == STYLE_ONE_IMAGE ? 1 : 0;
        // The picture row is removed when the style shows no slots or the thread has no
        // attachments.
        holder.getView(R.id.ll_images).setVisibility(shown > 0 && count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < ids.length; i++) {
            SimpleDraweeView image = holder.getView(ids[i]);
            if (i < shown && i < count) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.load(image, attaches.get(i).getUrl());
            } else {
                // Slots within the style but past the attachments stay INVISIBLE and keep their
                // space; slots beyond the style are GONE. For example, three-image with 2
                // attachments shows slots 1 and 2 and leaves slot 3 blank, while one-image with 2
                // attachments shows slot 1 and removes slots 2 and 3.
                image.setVisibility(i < shown ? View.INVISIBLE : View.GONE);
            }
        }
        SimpleDraweeView banner = holder.getView(R.id.sdv_banner);
        // Only the banner style shows the banner, and it uses the first attachment.
        if (style == STYLE_BANNER && count > 0) {
            banner.setVisibility(View.VISIBLE);
            ImageLoader.load(banner, attaches.get(0).getUrl());
        } else {
            banner.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getFromBaiduFlow is true the link is getBaidu_flow_url, otherwise
                // getDirect. The need_login flag is passed along in either case.
                CommonUtils.jumpToDirect(context, entity.getFromBaiduFlow() ? entity.getBaidu_flow_url() : entity.getDirect(),
                        entity.getNeed_login());
                // position and offsetPosition are the final values captured at bind time, so the
                // statistics report where the row was when it was bound.
                StatisticsUtils.addStatistics(getModuleType(), entity.getId(), offsetPosition, position);
            }
        });
    }

    /**
     * Hides the view with GONE when its text is null or empty, and shows it otherwise.
     */
    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
