/*
 * Shows the list it is given as one module of a module list, laid out as a two-column staggered
 * grid. It reuses PaiHotAdapter's tile view holder and its static bind(), so tiles match the hot
 * lists exactly. It has no footer, and no tile is ever shown as selected.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.List;

/**
 * The hot pais as one module of a module list: tiles in two columns, as in the hot lists.
 */
public class InfoFlowPaiHotAdapter3 extends QfModuleAdapter<List<InfoFlowPaiEntity>, PaiHotAdapter.HotViewHolder> {

    private Context context;
    /**
     * The caller's list is held as given, not copied; item count and binding read it directly.
     */
    private List<InfoFlowPaiEntity> pais;

    public InfoFlowPaiHotAdapter3(Context context, List<InfoFlowPaiEntity> pais) {
        this.context = context;
        this.pais = pais;
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return new AdapterHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, matching the span used for hot pais elsewhere.
        return new StaggeredGridLayoutHelper(2);
    }

    @Override
    public List<InfoFlowPaiEntity> getData() {
        return pais;
    }

    @Override
    public int getItemCount() {
        return pais.size();
    }

    @Override
    public PaiHotAdapter.HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaiHotAdapter.HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_hot, parent, false));
    }

    @Override
    public void onBindData(PaiHotAdapter.HotViewHolder holder, int position, int offsetPosition) {
        // Binds by position within this module and passes false, so no tile gets the selected
        // look.
        PaiHotAdapter.bind(context, holder, pais.get(position), false);
    }
}
