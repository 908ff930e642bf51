/*
 * Supplies one emoji page fragment per position, all for emoji type 0. The page count is derived
 * from the number of type-0 entries.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.Pai_Publish_EmojiPageFragment;
import com.qianfan.DisplayRules;

/**
 * Emoji pages of the pai publisher: 20 emojis (and a delete key) a page.
 */
public class EmojiPagerAdapter extends FragmentPagerAdapter {

    public EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new Pai_Publish_EmojiPageFragment(position, 0);
    }

    @Override
    public int getCount() {
        // Ceiling division over all entries but one, e.g. 41 entries → (40 + 20) / 20 = 3 pages,
        // and 21 entries → (20 + 20) / 20 = 2.
        return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
    }
}
