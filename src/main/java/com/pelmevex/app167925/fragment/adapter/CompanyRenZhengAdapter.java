/*
 * A single-row module adapter for one certification entity. It inflates the row layout and, on
 * bind, shows the entity's name and fills an inner vertical list with the entity's detail entries.
 * BlendDelegateAdapter creates it for module type 139, and it reports the same number as its view
 * type.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.my.RenZhengItemEntity;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
public class CompanyRenZhengAdapter extends QfModuleAdapter<RenZhengItemEntity, CompanyRenZhengAdapter.ViewHolder> {

    public Context context;
    public RenZhengItemEntity entity;

    public CompanyRenZhengAdapter(Context context,RenZhengItemEntity entity) {
        this.context=context;
        this.entity=entity;
    }

    @Override
    public AdapterHelper createLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public int getItemCount() {
        // The module always has exactly one row, whatever the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the module type under which BlendDelegateAdapter creates this adapter.
        return 139;
    }

    @NonNull
    @Override
    public CompanyRenZhengAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyRenZhengAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_authentication,parent,false));
    }

    @Override
    public void bindData(@NonNull CompanyRenZhengAdapter.ViewHolder holder, int position, int type) {
        // A null entity leaves the row as it was inflated.
        if(entity!=null){
            holder.tv_name.setText(entity.getName());
            // A new detail adapter and LinearLayoutManager (vertical by default) are created on
            // every bind, listing entity.getList().
            RenZhengDetailAdapter adapter=new RenZhengDetailAdapter(context,entity.getList());
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            holder.rv_content.setLayoutManager(layoutManager);
            holder.rv_content.setAdapter(adapter);
        }

    }
    @Override
    public RenZhengItemEntity getEntity(){
        return entity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.rv_content)
        public RecyclerView rv_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife binds the two fields through the generated ViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
