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
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base for a fragment shown as a whole page of the main screen: it inflates and binds the layout,
 * then runs initData and initListeners. refreshPage reloads it; applySkin styles it from the
 * page's module configuration.
 */
public abstract class BaseHomeFragment extends Fragment {
    protected Context context;
    protected LoadingView loadingView;
    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    /** The failed page was tapped to load again. */
    public abstract void onReload();

    /** The page finished loading its content. */
    public abstract void onFinishLoad();

    public abstract void refreshPage();

    public abstract void applySkin(Module moduleEntity);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            View view = inflater.inflate(getLayoutId(), container, false);
            loadingView = new LoadingView(getContext());
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(view);
            frameLayout.addView(loadingView);
            rootView = frameLayout;
            unbinder = ButterKnife.bind(this, view);
            initData();
            initListeners();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
}
