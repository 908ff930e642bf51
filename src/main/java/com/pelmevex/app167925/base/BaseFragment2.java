/*
 * Abstract fragment base that keeps BaseFragment3's lazy loading, turns on instance retention
 * after its activity is created, and adds a bindData hook.
 */
package com.pelmevex.app167925.base;

import android.os.Bundle;

public abstract class BaseFragment2 extends BaseFragment3 {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initListener();

    public abstract void bindData();

}
