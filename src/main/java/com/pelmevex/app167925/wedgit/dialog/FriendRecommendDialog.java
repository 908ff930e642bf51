/*
 * Bottom sheet dialog that lists recommended users in a RecyclerView backed by a GreetAdapter. The
 * constructor inflates the layout, pins the window to the bottom at full screen width with a
 * bottom animation style, and creates the empty list the adapter is built on. showWithData passes
 * a position and a data list to the adapter and then shows the dialog; showData forwards to it
 * unchanged. Tapping the root layout closes the dialog.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.pai.PaiHiEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.adapter.GreetAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend recommendation dialog
 */

public class FriendRecommendDialog extends Dialog {
    private RecyclerView recyclerView;
    private View contentView;
    private RelativeLayout rootLayout;
    private Context context;
    private List<PaiHiEntity.PaiHiData> recommendList;
    private GreetAdapter adapter;
    private String source;


    public FriendRecommendDialog(Context context, String source) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.source = source;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pai_friend_recommend, null);
        setContentView(contentView);
        Window dialog = getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.AnimBottom);
        dialog.setLayout(ResourceUtils.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list must exist before initView, because the adapter is constructed with this list.
        recommendList = new ArrayList<>();
       initView();
    }

    private void initView() {
        adapter = new GreetAdapter(context, recommendList, source);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_view);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Items are handed over before show so the first layout already has them. The meaning of pos
     * is decided by GreetAdapter.setItems.
     */
    public void showWithData(int pos, List<PaiHiEntity.PaiHiData> data){
        adapter.setItems(pos,data);
        this.show();
    }

    /**
     * Same behavior as showWithData under another name.
     */
    public void showData(int pos, List<PaiHiEntity.PaiHiData> data) {
        showWithData(pos, data);
    }
}
