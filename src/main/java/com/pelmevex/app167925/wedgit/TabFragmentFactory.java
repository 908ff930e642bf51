/*
 * Maps a tab type code to a new fragment. Types 1 to 6 each create a fixed fragment class. Types 7
 * to 9 create a web fragment whose URL comes from the tab URL array at the given position, falling
 * back to the default URL when that entry is blank. The stored setting getUseX5Core() == 1 selects
 * WebViewFragment, and any other value selects SystemWebViewFragment. The three web types differ
 * only in the two booleans passed: true,true for 7, false,false for 8 and true,false for 9.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.fragment.ChatFragment;
import com.pelmevex.app167925.fragment.ForumFragment;
import com.pelmevex.app167925.fragment.HomeFragment;
import com.pelmevex.app167925.fragment.PaiCustomFragment;
import com.pelmevex.app167925.fragment.WebViewFragment;
import com.pelmevex.app167925.fragment.discover.DiscoveryFragment;
import com.pelmevex.app167925.fragment.pai.PaiFriendFragment;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.webviewlibrary.SystemWebViewFragment;

public class TabFragmentFactory {

    /**
     * position is used only by types 7 to 9, where it must be a valid index into
     * tab_string_url_arrays or the array access throws. Each call returns a new instance.
     */
    public static BaseFragment2 createTabFragment(Context context, int type, int position) {
        BaseFragment2 fragment = null;
        switch (type) {
            case 1:
                // 首页
                fragment = new HomeFragment();
                break;
            case 2:
                // 论坛
                fragment = new ForumFragment();
                break;
            case 3:
                fragment = new PaiCustomFragment();
                break;
            case 4:
                fragment = new ChatFragment();
                break;
            case 5:
                fragment = new DiscoveryFragment();
                break;
            case 6:
                // pai友圈
                fragment = new PaiFriendFragment();
                break;
            case 7:
                // The entry is trimmed only for the test. Example: if the entry at position 2
                // holds only spaces, the default_url string is used instead, while a non-blank
                // entry is passed on untrimmed.
                String url1 = context.getResources().getStringArray(R.array.tab_string_url_arrays)[position];
                if (TextUtils.isEmpty(url1.trim())) {
                    url1 = context.getResources().getString(R.string.default_url);
                }
                // The setting is read on every call, so a change affects tabs created afterwards.
                if(BaseSettingManager.getInstance().getUseX5Core() == 1){
                    // All three web types use the same tab_5_name title, whatever the position.
                    fragment = WebViewFragment.newInstance(url1,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , true,true);
                }else {
                    fragment = SystemWebViewFragment.newInstance(url1,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , true,true);
                }
                break;
            case 8:
                String url2 = context.getResources().getStringArray(R.array.tab_string_url_arrays)[position];
                if (TextUtils.isEmpty(url2.trim())) {
                    url2 = context.getResources().getString(R.string.default_url);
                }
                if(BaseSettingManager.getInstance().getUseX5Core() == 1){
                    fragment = WebViewFragment.newInstance(url2,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , false,false);
                }else {
                    fragment = SystemWebViewFragment.newInstance(url2,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , false,false);
                }
                break;
            case 9:
                String url3 = context.getResources().getStringArray(R.array.tab_string_url_arrays)[position];
                if (TextUtils.isEmpty(url3.trim())) {
                    url3 = context.getResources().getString(R.string.default_url);
                }
                if(BaseSettingManager.getInstance().getUseX5Core() == 1){
                    fragment = WebViewFragment.newInstance(url3,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , true,false);
                }else {
                    fragment = SystemWebViewFragment.newInstance(url3,
                            ResourceUtils.getString(R.string.tab_5_name)
                            , true,false);
                }
                break;
            // Unknown type codes return null, so callers must check the result.
            default:
                break;
        }
        return fragment;
    }
}
