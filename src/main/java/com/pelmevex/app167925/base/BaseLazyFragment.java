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
 * Base for fragments that set themselves up when first shown: the layout is inflated and bound at
 * once (onSetupViews), init runs the first time the fragment is visible. With lazy loading off,
 * init runs as soon as the view exists.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected LoadingView loadingView;
    private View rootView;
    private Unbinder unbinder;
    private boolean lazyLoad = true;
    private boolean initialized;

    public abstract int getLayoutId();

    /** Sets up the content; runs once, when the fragment is first visible. */
    public abstract void init();

    /** Runs once the views are bound, before init. */
    public void onSetupViews() {
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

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
            loadingView = new LoadingView(getContext());
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(view);
            frameLayout.addView(loadingView);
            rootView = frameLayout;
            unbinder = ButterKnife.bind(this, view);
            onSetupViews();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!lazyLoad || getUserVisibleHint()) {
            initOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            initOnce();
        }
    }

    private void initOnce() {
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        initialized = false;
    }
}
