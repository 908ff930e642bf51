/*
 * Binds category search results one row per entity, showing the category name and its formatted
 * total count.
 */
package com.pelmevex.app167925.classify.adapter;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.classify.entity.SearchCategoriesEntity;

import java.text.DecimalFormat;
import java.util.List;

public class SearchClassifyAdapter extends BaseQuickAdapter<SearchCategoriesEntity, BaseViewHolder> {
    public SearchClassifyAdapter(int layoutResId, List<SearchCategoriesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchCategoriesEntity item) {
        helper.setText(R.id.tv_content, (CharSequence) item.getName());
        int total = item.getTotal();
        // The pattern groups digits by thousands with the default locale's separator. For example,
        // 1234567 becomes 1,234,567 where that separator is a comma, and the result fills the
        // classify_num string.
        DecimalFormat df = new DecimalFormat("###,###");
        String totalText = df.format(total);
        helper.setText(R.id.tv_total, (CharSequence) mContext.getResources().getString(R.string.classify_num, totalText));
    }
}
