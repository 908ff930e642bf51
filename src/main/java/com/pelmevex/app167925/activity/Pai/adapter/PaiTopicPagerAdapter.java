/*
 * Supplies the two pages of a tabbed pager. getItem builds a new ranking or newest-topics fragment
 * by position. The page count and the tab labels both come from the titles array handed to the
 * constructor.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.PaiNewTopicFragment;
import com.pelmevex.app167925.fragment.pai.PaiTopicRankFragment;

/**
 * Topic square: page 0 is the topic ranking, page 1 the newest topics.
 */
public class PaiTopicPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    /**
     * The titles array sets the page count. Every position other than 0 yields the newest-topics
     * page, so an array longer than two repeats that page.
     */
    public PaiTopicPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PaiTopicRankFragment() : new PaiNewTopicFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
