/*
 * Lazy-loading fragment base that also implements HeaderScrollable and turns on instance retention
 * right after the super call in onActivityCreated.
 */
package com.pelmevex.app167925.base;

import android.os.Bundle;

import com.pelmevex.app167925.headerscrolllayout.scrollable.HeaderScrollable;

public abstract class HeaderScrollFragment extends BaseFragment3 implements HeaderScrollable
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

}
