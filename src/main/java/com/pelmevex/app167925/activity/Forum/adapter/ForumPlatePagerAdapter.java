/*
 * Pages a set of EmojiGridFragment instances, one page per twenty entries returned by
 * DisplayRules.getAllByType(0). getItem builds a new fragment for the requested page index,
 * passing 0 as the second argument.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.forum.EmojiGridFragment;
import com.qianfan.DisplayRules;

public class ForumPlatePagerAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public ForumPlatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public EmojiGridFragment createFragment(int pageNum) {
        return new EmojiGridFragment(pageNum, 0);
    }

    @Override
    public int getCount() {
        // This is ceiling division: 41 entries give (40 + 20) / 20 = 3 pages, 20 entries give 1,
        // and 0 entries give 0.
        return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
    }
}
