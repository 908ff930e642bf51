package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.activity.Pai.adapter.PaiHotAdapter;
import com.pelmevex.app167925.entity.pai.Pai_Tag_HotFragmentEntity;

import java.util.List;

/**
 * A tag's hot pais: the same two-column grid as the weekly and monthly hot lists.
 */
public class PaiTagHotAdapter extends PaiHotAdapter {

    public PaiTagHotAdapter(Context context, List<Pai_Tag_HotFragmentEntity.DataEntity> items, Handler handler) {
        super(context, items, handler);
    }
}
