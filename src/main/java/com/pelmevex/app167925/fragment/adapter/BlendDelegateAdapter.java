/*
 * Adds four extra module types to the base delegate adapter. For each ModuleItemEntity of type
 * 316, 138, 139 or 140, appendExtraModules parses the entity's data into the matching class and
 * appends one module adapter, skipping entries whose parse yields null. Each DongTaiItemAdapter is
 * created with the current index, so setIndex must come before the modules are built.
 * updateLikeState walks the live modules and changes the like flag and count of one post in place.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.classify.adapter.HomeOneImageAdapter;
import com.pelmevex.app167925.classify.entity.ClassifyItemEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.my.DongtaiItemEntity;
import com.pelmevex.app167925.entity.my.NoDataEntity;
import com.pelmevex.app167925.entity.my.RenZhengItemEntity;

import com.pelmevex.app167925.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class BlendDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Copied into every DongTaiItemAdapter created afterwards. Adapters built earlier keep the
     * value they were given.
     */
    public int index;

    public BlendDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }
    @Override
    public void appendExtraModules(List<QfModuleAdapter> adapters, ModuleItemEntity entity) {
        // Any other type adds nothing in this method.
        switch (entity.getType()) {
            case 316://分类
                ClassifyItemEntity itemEntity = (ClassifyItemEntity) parseEntity(entity.getData(), ClassifyItemEntity.class);
                if (itemEntity != null) {
                    QfModuleAdapter adapter = new HomeOneImageAdapter(context, itemEntity, -1, 0);
                    // The entity's line value is carried over to the module adapter for types 316,
                    // 138 and 139.
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }
                break;
            case 138://动态
                DongtaiItemEntity dongtaiItemEntity = (DongtaiItemEntity) parseEntity(entity.getData(), DongtaiItemEntity.class);
                if (dongtaiItemEntity != null) {
                    QfModuleAdapter adapter = new DongTaiItemAdapter(context, dongtaiItemEntity,index);
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }

                break;
            case 139://认证信息
                RenZhengItemEntity renZhengItemEntity = (RenZhengItemEntity) parseEntity(entity.getData(), RenZhengItemEntity.class);
                if (renZhengItemEntity != null) {
                    QfModuleAdapter adapter = new CompanyRenZhengAdapter(context, renZhengItemEntity);
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }
                break;
            case 140://无数据
                NoDataEntity noDataEntity = (NoDataEntity) parseEntity(entity.getData(), NoDataEntity.class);
                if (noDataEntity != null) {
                    // Unlike the other cases, this adapter gets no line value.
                    adapters.add(new NoDataAdapter(context, noDataEntity));
                }
                break;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Updates only the first DongTaiItemAdapter whose post tid matches, then stops. With no match
     * nothing changes.
     */
    public void updateLikeState(int tid, boolean active) {
        List<DongTaiItemAdapter> list = new ArrayList<>();
        for (DelegateAdapter.Adapter apt : getModules()) {
            if (apt instanceof DongTaiItemAdapter) {
                list.add((DongTaiItemAdapter) apt);
            }
        }
        if (list.size() > 0) {
            for (DongTaiItemAdapter item : list) {
                DongtaiItemEntity entity = item.getEntity();
                if (entity.getInfo().getTid() == tid) {
                    entity.getInfo().setIs_like(active ? 1 : 0);

                    // An empty count is read as 0. Integer.valueOf throws NumberFormatException on
                    // a count that is not numeric.
                    int likeNum = StringUtils.isEmpty(entity.getInfo().getLike_num()) ? 0 : Integer.valueOf(entity.getInfo().getLike_num());
                    // Example: "5" becomes "6" on like and "4" on unlike. Unliking at "0" gives
                    // -1, which is clamped to "0".
                    if (active) {
                        entity.getInfo().setLike_num(String.valueOf(likeNum + 1));
                    } else {
                        likeNum--;
                        String num = likeNum < 0 ? "0" : String.valueOf(likeNum);
                        entity.getInfo().setLike_num(num);
                    }
                    // Only the matching module is redrawn.
                    item.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
