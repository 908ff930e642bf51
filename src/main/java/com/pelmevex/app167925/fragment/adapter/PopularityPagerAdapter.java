package com.pelmevex.app167925.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.pelmevex.app167925.fragment.my.PopularityListFragment;

/**
 * Two pages of PopularityListFragment for the same uid: the week list is list_type 0 and the total
 * list is list_type 1.
 */
public class PopularityPagerAdapter extends android.support.v4.app.o {
    private String[] titles = {"周榜", "总榜"};

    private int uid;

    public PopularityPagerAdapter(android.support.v4.app.k fragmentManager, int uid) {
        super(fragmentManager);
        this.uid = uid;
    }

    // Page count
    @Override
    public int b() {
        return 2;
    }

    // Page title
    @Override
    public CharSequence c(int position) {
        return titles[position];
    }

    // Destroys the page and also removes its fragment
    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        Fragment fragment = (Fragment) object;
        android.support.v4.app.p fragTransaction = fragment.getFragmentManager().a();
        fragTransaction.a(fragment);
        fragTransaction.c();
    }

    // Fragment shown on the given page
    @Override
    public Fragment a(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // A new fragment is built on every call. Nothing is cached in this adapter.
                fragment = new PopularityListFragment();
                Bundle weekBundle = new Bundle();
                weekBundle.putInt("list_type", 0);
                weekBundle.putInt("uid", uid);
                fragment.setArguments(weekBundle);
                break;
            case 1:
                fragment = new PopularityListFragment();
                Bundle allBundle = new Bundle();
                allBundle.putInt("list_type", 1);
                allBundle.putInt("uid", uid);
                fragment.setArguments(allBundle);
                break;
            // Any other position falls back to the week list, so an out-of-range page still gets a
            // fragment.
            default:
                fragment = new PopularityListFragment();
                Bundle defaultBundle = new Bundle();
                defaultBundle.putInt("list_type", 0);
                defaultBundle.putInt("uid", uid);
                fragment.setArguments(defaultBundle);
        }
        return fragment;
    }

}
