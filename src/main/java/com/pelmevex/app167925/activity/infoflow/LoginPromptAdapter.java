/*
 * Fills the feed with one full-height LoadingView in its empty state, showing the draft_empty
 * image and the pai_friend_dynamic_not_loading string. Tapping that view opens LoginActivity. Each
 * bind resets the layout params, the empty content and the click listener on the holder's
 * LoadingView.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.LoadingView;

/**
 * 登录提示
 */

public class LoginPromptAdapter extends DelegateAdapter.Adapter {

    private Context context;

    public LoginPromptAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new LoadingView(context));
    }

    public void bindEmptyHolder(BaseViewHolder holder, int position) {
        LoadingView loadingView = (LoadingView) holder.getRootView();
        // Uses the same sizing as FeedPlaceholderAdapter: full width, and the screen height minus
        // 95dp converted by dp2px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenHeight - ResourceUtils.dp2px(context, 95.0f));
        loadingView.setLayoutParams(layoutParams);
        loadingView.showEmpty(R.mipmap.draft_empty, context.getResources().getString(R.string.pai_friend_dynamic_not_loading), false);

        // The listener starts LoginActivity with a plain Intent; no extras are added and no result
        // is requested.
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmptyHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Shares 1014 with FeedPlaceholderAdapter. Both create a BaseViewHolder over a new
        // LoadingView, so a holder made by one has the shape the other casts to.
        return 1014;
    }
}
