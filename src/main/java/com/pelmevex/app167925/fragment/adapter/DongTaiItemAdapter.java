/*
 * Wraps one DongtaiItemEntity as a single-row QfModuleAdapter. The row exists only when the entity
 * has info. Binding fills the subject and a like-count line, and wires a click that opens the
 * thread through a link built from the app's pinyin scheme and the thread id.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.my.DongtaiItemEntity;
import com.pelmevex.app167925.util.CommonUtils;

/**
 * One thread in a user's dynamics: its subject and likes; a tap opens the thread.
 */
public class DongTaiItemAdapter extends QfModuleAdapter<DongtaiItemEntity, BaseView> {

    private final Context context;
    private final DongtaiItemEntity entity;
    public int index;

    public DongTaiItemAdapter(Context context, DongtaiItemEntity entity, int index) {
        this.context = context;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public DongtaiItemEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // An entity without info gives no row at all, so binding only happens when info is
        // present.
        return entity.getInfo() == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 138;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_module_entry_text, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        final DongtaiItemEntity.InfoEntity info = entity.getInfo();
        holder.setText(R.id.tv_title, info.getSubject());
        // A null like count is shown as 0 inside the home_like_num text.
        holder.setText(R.id.tv_desc, context.getString(R.string.home_like_num, info.getLike_num() == null ? "0" : info.getLike_num()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openDirect(context, context.getString(R.string.app_name_pinyin) + "://thread/?tid=" + info.getTid(), false);
            }
        });
    }
}
