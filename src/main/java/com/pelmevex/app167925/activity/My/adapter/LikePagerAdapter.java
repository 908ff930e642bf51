/*
 * Pages through three like lists: likes received, likes given, and mutual likes, at positions 0, 1
 * and 2. The fragments are built once in the constructor and handed back on every getItem call.
 * The number of pages and their tab titles both come from the titles array.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.app167925.fragment.my.LikeEachOtherFragment;
import com.pelmevex.app167925.fragment.my.LikeMeFragment;
import com.pelmevex.app167925.fragment.my.MeLikeFragment;

public class LikePagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private LikeMeFragment likeMeFragment;
    private MeLikeFragment meLikeFragment;
    private LikeEachOtherFragment likeEachOtherFragment;


    /**
     * All three fragments exist from construction onward, whether or not their page is ever shown.
     */
    public LikePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        likeMeFragment = new LikeMeFragment();
        meLikeFragment = new MeLikeFragment();
        likeEachOtherFragment = new LikeEachOtherFragment();
        this.titles = titles;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // Any position above 2 falls back to the first fragment, so more than three titles would
        // show that fragment again.
        switch (position) {
            case 0:
                return likeMeFragment;
            case 1:
                return meLikeFragment;
            case 2:
                return likeEachOtherFragment;
            default:
                return likeMeFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base class tears the page down, the fragment is also removed in a separate
        // transaction on its own FragmentManager.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }
}
