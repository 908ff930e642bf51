/*
 * Keeps a growing list of hot posts and shows them through a single InfoFlowPaiHotAdapter3 module
 * on a light grey background. bindData parses each page of module items into paiList, clearing the
 * list first on page 1. It then rebuilds the module list from the whole list. setLiked finds a
 * post by id with indexOfPai and updates its like flag and count in place.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.InfoFlowPaiHotAdapter3;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class Pai_Hot_DelegateAdapter extends BaseQfDelegateAdapter
{
    public List<InfoFlowPaiEntity> paiList = new ArrayList<>();

    public void bindData(List<ModuleItemEntity> data, int curPage)
    {
        // Page 1 starts over, and any later page appends to what is already in paiList.
        if (curPage == 1)
        {
            getModules().clear();
            paiList.clear();
        }

        if (data != null)
        {
            // footer state: data loaded or nothing returned
            if (data.size() > 0)
            {
                setFooterState(1104);
            } else
            {
                setFooterState(1105);
            }

            for (ModuleItemEntity item : data)
            {
                InfoFlowPaiEntity entity = (InfoFlowPaiEntity) parseEntity(item.getData(), InfoFlowPaiEntity.class);
                if (entity != null)
                {
                    paiList.add(entity);
                }
            }
        }
        // Cleared again on every call, so the module list always ends with exactly one adapter
        // built over the full paiList, including for pages after the first.
        getModules().clear();
        InfoFlowPaiHotAdapter3 hotAdapter3 = new InfoFlowPaiHotAdapter3(context, paiList);
        getModules().add(hotAdapter3);
        setBgColorRes(R.color.color_f2f2f2);
        applyModules(getModules());
        notifyDataSetChanged();
    }

    public void setLiked(int pid, boolean isLiked)
    {
        int index = indexOfPai(pid);
        if (index >= 0)
        {
            // The count is converted to an int through its string form. A post with 5 likes
            // becomes 6 when liked and 4 when unliked.
            int value = Integer.parseInt(paiList.get(index).getLike_num() + "");
            if (isLiked)
            {
                paiList.get(index).setIs_liked(1);
                value++;
            } else
            {
                paiList.get(index).setIs_liked(0);
                value--;
            }
            paiList.get(index).setLike_num(value);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isCardEnabled()
    {
        return false;
    }

    public Pai_Hot_DelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager)
    {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void appendExtraModules(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity)
    {

    }

    /**
     * Scans the list in order and returns the index of the first post with a matching id, or -1
     * when none matches.
     */
    public final int indexOfPai(int pid)
    {
        for (int i = 0; i < paiList.size(); i++)
        {
            if (pid == paiList.get(i).getId())
            {
                return i;
            }
        }
        return -1;
    }
}
