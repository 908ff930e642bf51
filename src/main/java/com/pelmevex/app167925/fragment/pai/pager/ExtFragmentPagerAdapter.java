/*
 * Supplies fragments to a ViewPager and keeps each page's fragment in the FragmentManager under a
 * position-based tag. A page that scrolls away is detached rather than removed, and it is
 * reattached when it comes back. instantiateItem and destroyItem queue their operations on one
 * shared transaction, which whichever runs first opens. finishUpdate commits that transaction and
 * runs it at once. setPrimaryItem tracks the visible fragment and moves the menu-visibility and
 * user-visible hint flags from the old page to the new one.
 */
package com.pelmevex.app167925.fragment.pai.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExtFragmentPagerAdapter extends PagerAdapter {
    /**
     * Pending transaction shared between startUpdate and finishUpdate; it is null when nothing is
     * queued.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;
    private final FragmentManager fragmentManager;

    public ExtFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    // start of an update: nothing to prepare
    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        this.getItemId(position);
        String name = this.makeFragmentName(position);
        // A fragment already tagged for this position is reattached instead of being created
        // again, so getItem runs only when no fragment with that tag exists.
        Fragment fragment = this.fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            this.currentTransaction.add(container.getId(), fragment, this.makeFragmentName(position));
        }

        // New or reattached pages start with their menu and hint turned off, and only
        // setPrimaryItem turns them on; a fragment that is already primary keeps its flags.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    protected String makeFragmentName(int position) {
        // For example, position 2 gives fragmentPagerAdapterExt:2. The tag must stay stable for
        // findFragmentByTag to find the page again.
        return "fragmentPagerAdapterExt:" + position;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    // removes the page's fragment from the pending transaction
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        this.currentTransaction.detach((Fragment) object);
    }

    // makes the given fragment the visible page
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }

    }

    // end of an update: commits the pending transaction
    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host's state is
            // saved. executePendingTransactions then applies it immediately rather than on a later
            // pass.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A pager child belongs to a page when it is the same object as the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves nothing, and restoreState ignores its input.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
