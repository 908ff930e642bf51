package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.entity.pai.PaiActiveEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * People to follow, shown on the friends' pai page while the user follows nobody: rows as in
 * the active-user lists, paged by the screen (load states 5 loading, 7 no more, 8 failed).
 */
public class PaiFriendRecommendForCareAdapter extends PaiTotalActiveAdapter {

    public PaiFriendRecommendForCareAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    /** Appends a page of recommended users. */
    public void setNewData(List<InfoFlowFriendRecommendEntity> users) {
        List<PaiActiveEntity> rows = new ArrayList<>();
        if (users != null) {
            for (InfoFlowFriendRecommendEntity user : users) {
                PaiActiveEntity row = new PaiActiveEntity();
                row.setUser_id(user.getUser_id());
                row.setUser_name(user.getUser_name());
                row.setUser_icon(user.getUser_icon());
                row.setUser_vip(user.getUser_vip());
                row.setIs_followed(user.getIs_followed());
                row.setNum_str(user.getNum_str());
                row.setImg(user.getImg());
                rows.add(row);
            }
        }
        addData(rows);
    }

    public void setLoadState(int state) {
        setFooterState(state);
    }

    public void clearData() {
        clear();
    }
}
