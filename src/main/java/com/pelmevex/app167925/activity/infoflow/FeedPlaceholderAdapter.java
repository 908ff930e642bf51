/*
 * Fills the feed with one full-height LoadingView while content loads. Once showError is called,
 * it switches that view to a failure state with a retry listener. The state, error code and
 * listener live in fields that are read on each bind, so showError only stores them and calls
 * notifyDataSetChanged to rebind.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.LoadingView;

/**
 * 信息流占位图
 */

public class FeedPlaceholderAdapter extends DelegateAdapter.Adapter {

    private Context context;

    /**
     * Starts as loading. Only showError changes it, and no shown method sets it back.
     */
    private int state = STATE_LOADING;// 当前状态
    private static final int STATE_LOADING = 1;// 加载占位图
    private static final int STATE_ERROR = 2;// 异常占位图
    private int errorCode;// 异常代码
    private View.OnClickListener retryListener;// 异常点击重试

    public FeedPlaceholderAdapter(Context context) {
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

    public void bindHolder(BaseViewHolder holder, int position) {
        LoadingView loadingView = (LoadingView) holder.getRootView();
        // The height is the screen height minus 95dp. For example, with screenHeight 1920 and
        // dp2px returning 285, the view is 1635px tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenHeight - ResourceUtils.dp2px(context, 95.0f));
        loadingView.setLayoutParams(layoutParams);

        if (state == STATE_LOADING) {
            loadingView.showLoading(false);
        } else {
            loadingView.showFailed(false, errorCode);
            // The retry listener is set only in the error branch; the loading branch leaves
            // whatever listener the view already had.
            loadingView.setOnFailedClickListener(retryListener);
        }
    }

    public void showError(int code, View.OnClickListener listener) {
        this.state = STATE_ERROR;
        errorCode = code;
        retryListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This is the same type value as LoginPromptAdapter, whose holders are also a
        // BaseViewHolder around a new LoadingView.
        return 1014;
    }
}
