package com.pelmevex.app167925.fragment.pai.pager;

import com.pelmevex.app167925.base.BaseFragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * A pager page that supplies its tab title and answers vertical scroll checks.
 */
public abstract class BasePaiFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    public abstract String getTitle();

    /** Sets up the page's views once they are bound. */
    protected abstract void initComponents();

    @Override
    protected void init() {
        initComponents();
    }
}
