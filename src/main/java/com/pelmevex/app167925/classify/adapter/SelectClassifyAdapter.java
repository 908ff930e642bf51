/*
 * Shows CategoryDetailEntity items through BaseQuickAdapter, writing each name into tv_name and
 * loading the logo into sdv_image only when it is non-empty.
 */
package com.pelmevex.app167925.classify.adapter;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.classify.entity.CategoryDetailEntity;

import com.pelmevex.app167925.util.StringUtils;
import java.util.List;

public class SelectClassifyAdapter extends BaseQuickAdapter<CategoryDetailEntity, BaseViewHolder> {
    public SelectClassifyAdapter(int layoutResId, List<CategoryDetailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final CategoryDetailEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        // With an empty logo the image view is left unchanged.
        if (!StringUtils.isEmpty(item.getLogo())) {
            helper.setImageUrl(R.id.sdv_image, item.getLogo());
        }
    }
}
