/*
 * Binds each hot-video item into one tile of a horizontal list, showing its like count, its text
 * and an optional cover image. The final tile is switched to show rl_more and v_zhe_zhao in place
 * of the like count and text. Each tile gets a HotVideoItemClickListener that holds this adapter
 * and the tile's item. The listener reads the list, the context and the parent
 * InfoFlowHotVideoAdapter back through the static accessors here. The position given at
 * construction is the module's positionStart and is passed on to the listener's statistics report.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.View;

import android.support.annotation.NonNull;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowHotVideoEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.StringUtils;
import java.util.List;

public class HotVideoItemAdapter extends BaseQuickAdapter<InfoFlowHotVideoEntity.ItemsBean, BaseViewHolder> {

    /**
     * Parent module adapter, kept so the click listener can reach its entity's direct for the last
     * tile.
     */
    public final InfoFlowHotVideoAdapter hotVideoAdapter;
    /**
     * positionStart of the hosting module row; its only use is as the position argument of the
     * click statistics report.
     */
    public final int position;

    public HotVideoItemAdapter(InfoFlowHotVideoAdapter hotVideoAdapter, int layoutResId, List<InfoFlowHotVideoEntity.ItemsBean> data, int position) {
        super(layoutResId, data);
        this.hotVideoAdapter = hotVideoAdapter;
        this.position = position;
    }

    /**
     * getItemsOf and getItemsList both return the same field mData. The click listener compares an
     * item's index in it against its size.
     */
    public static List getItemsOf(HotVideoItemAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemsList(HotVideoItemAdapter adapter) {
        return adapter.mData;
    }

    /**
     * getContextOf and getAppContext both return the same field mContext.
     */
    public static Context getContextOf(HotVideoItemAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getAppContext(HotVideoItemAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Runs for every bound tile, so each view that one branch toggles is set back in the other
     * branch; without that, a recycled tile would keep the layout of the tile it last showed.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, InfoFlowHotVideoEntity.ItemsBean item) {
        //点赞数
        helper.setText(R.id.rv_dian_zan, item.like_num + "");
        //标题
        helper.setText(R.id.content, item.content);
        //图片
        if (StringUtils.isEmpty(item.cover)) {
            // An empty cover hides the image view, so a recycled tile does not keep showing an
            // earlier picture.
            helper.getView(R.id.simpleDraweeView).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.simpleDraweeView).setVisibility(View.VISIBLE);
            SimpleDraweeView draweeView = helper.getView(R.id.simpleDraweeView);
            ImageLoader.load(draweeView, item.cover + "");
        }
        //点击
        helper.getConvertView().setOnClickListener(new HotVideoItemClickListener(this, item));
        //最后一条显示更多
        if (mData.indexOf(item) == mData.size() - 1) {
            // With three items, indices 0 and 1 show likes and text, and index 2 (size 3 - 1)
            // shows the more tile; indexOf returns the index of the first equal entry.
            helper.setVisible(R.id.rl_more, true);
            helper.setVisible(R.id.rv_dian_zan, false);
            helper.setVisible(R.id.content, false);
            helper.getView(R.id.v_zhe_zhao).setVisibility(View.VISIBLE);
        } else {
            helper.setVisible(R.id.rl_more, false);
            helper.setVisible(R.id.rv_dian_zan, true);
            helper.setVisible(R.id.content, true);
            helper.getView(R.id.v_zhe_zhao).setVisibility(View.GONE);
        }
    }
}
