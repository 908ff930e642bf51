/*
 * Holds a single vertical RecyclerView that shows a PaiCustomNewAdapter, built from context and
 * attached in onViewReady. lazyLoad, scrollToTopAndRefresh, onFragmentHidden, initListener and
 * bindData have empty bodies, and initView only calls initData. getScrollableView hands the list
 * to callers that need the scrolling view.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.fragment.pai.adapter.PaiCustomNewAdapter;

/**
 *  发现-自定义-最新 的内容Fragment
 */
public class PaiCustomFragment_New extends BaseFragment2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paicustom_new;
    }

    @Override
    protected void onViewReady() {
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Returns the bound list, or null before binding and after unbind clears the field.
     */
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void scrollToTopAndRefresh() {

    }

    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        // Only the RecyclerView holds this adapter, so each call of onViewReady attaches a new
        // instance.
        PaiCustomNewAdapter adapter = new PaiCustomNewAdapter(context);
        recyclerView.setAdapter(adapter);

    }

    public void onFragmentHidden() {

    }

    @Override
    public void initView() {
        initData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void bindData() {
    }
}
