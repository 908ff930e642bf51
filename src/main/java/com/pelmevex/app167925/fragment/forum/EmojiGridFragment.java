/*
 * Builds a seven-column grid of emoji images for one page of one emoji type. The two-argument
 * constructor fills the list before any view exists. onCreateView then hands that list and the
 * screen width to ImageAdapter. The grid's press selector is made transparent.
 */
package com.pelmevex.app167925.fragment.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.c.adapter.ImageAdapter;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridFragment extends Fragment {
    private ImageAdapter adapter;
    private GridView gridView;
    private List<Emoji> emojis;

    /**
     * Leaves emojis null, so onCreateView gives the adapter a null list unless the other
     * constructor ran.
     */
    public EmojiGridFragment() {
    }

    /**
     * Data comes in through the constructor instead of fragment arguments, which is what the lint
     * suppression covers; a fragment the system re-creates goes through the empty constructor and
     * gets no list.
     */
    @SuppressLint("ValidFragment")
    public EmojiGridFragment(int currentPage, int moduleId) {
        loadEmojis(currentPage, moduleId);
    }

    /**
     * With EMOJI_TAB_CONTENT above 1 the whole type list is shown; otherwise a page of up to 20 is
     * cut out. Example: 45 emojis and currentPage 2 give i from 40 to min(60, 45) = 45, so five
     * emojis plus the delete key. A page past the end holds only the delete key.
     */
    private void loadEmojis(int currentPage, int moduleId) {
        emojis = new ArrayList<>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            emojis = DisplayRules.getAllByType(moduleId);
        } else {
            List<Emoji> allDatas = DisplayRules.getAllByType(moduleId);
            int maxPos = Math.min((currentPage + 1) * 20, allDatas.size());
            for (int i = currentPage * 20; i < maxPos; i++) {
                emojis.add(allDatas.get(i));
            }
            // The delete key always goes last, so a full page is 21 cells, exactly three rows of
            // the seven columns.
            emojis.add(new Emoji(R.mipmap.del_on, 1, "delete:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), emojis, getScreenWidth());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        gridView.setSelector(ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));
        return gridView;
    }


    /**
     * Needs an attached activity, which holds when called from onCreateView; the width is the
     * default display's width in pixels.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels; // 屏幕宽度（像素）
        return deviceWidth;
    }

}
