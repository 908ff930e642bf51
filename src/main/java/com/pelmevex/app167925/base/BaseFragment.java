package com.pelmevex.app167925.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.wedgit.LoadingView;

/**
 * Base for the app's fragments: inflates getLayoutId() under a LoadingView, binds the views, then
 * runs the set-up hook that the subclass overrides. The set-up hooks form one chain, init ->
 * initView -> initData -> onViewReady: a subclass overrides the one it needs, and the chain stops
 * there.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    public LoadingView loadingView;
    protected LoadingView mLoadingView;
    /** The same overlay, under the names some screens use for it. */
    protected LoadingView statusLayout;
    protected LoadingView statusView;
    /** The inflated layout, there from the set-up hooks on. */
    protected View contentView;
    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            View view = inflater.inflate(getLayoutId(), container, false);
            contentView = view;
            loadingView = new LoadingView(getContext());
            mLoadingView = loadingView;
            statusLayout = loadingView;
            statusView = loadingView;
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(view);
            // Added last so the overlay draws above the content.
            frameLayout.addView(loadingView);
            rootView = frameLayout;
            unbinder = ButterKnife.bind(this, view);
            parseArguments();
            prepare();
            registerBus();
            init();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }

    /** The fragment's whole view (content and loading view), available from init() on. */
    protected View getRootView() {
        return rootView;
    }

    protected View getContentView() {
        return contentView;
    }

    /** Reads the arguments before the views are set up. */
    protected void parseArguments() {
    }

    protected void prepare() {
    }

    protected void registerBus() {
    }

    protected void init() {
        initView();
    }

    protected void initView() {
        initData();
    }

    protected void initData() {
        onViewReady();
    }

    protected void onViewReady() {
    }

    protected void initListener() {
    }

    public void scrollToTop() {
    }

    public void scrollToTopAndRefresh() {
        scrollToTop();
    }

    public void smoothScrollToTopOrRefresh() {
        scrollToTopAndRefresh();
    }

    public void clearCache() {
    }

    /** The tab of this fragment was tapped again while shown. */
    public void refresh() {
        scrollToTopAndRefresh();
    }
}
