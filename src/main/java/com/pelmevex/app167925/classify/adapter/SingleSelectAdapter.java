/*
 * Shows a list of plain strings through BaseQuickAdapter, writing each one into the tv_content
 * view of the layout given to the constructor.
 */
package com.pelmevex.app167925.classify.adapter;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import java.util.List;

public class SingleSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SingleSelectAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_content, item);
    }
}
