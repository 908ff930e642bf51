/*
 * Builds a seven-column grid of emoji images for one page of one emoji type, with a delete key
 * appended when paging applies. The constructor loads the list first, and onCreateView binds it to
 * ImageAdapter sized by the screen width. A click is not handled here: it is posted on the
 * application bus as a ForumPageState for whatever subscriber inserts the emoji.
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
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

public class EmojiPickerFragment extends Fragment {
    private ImageAdapter adapter;
    private GridView gridView;
    private List<Emoji> emojis;

    /**
     * Leaves emojis null, so both the adapter and any posted click event would carry a null list.
     */
    public EmojiPickerFragment() {
    }


    /**
     * Data arrives through the constructor, not arguments, hence the lint suppression; a system
     * re-creation uses the empty constructor and loses the list.
     */
    @SuppressLint("ValidFragment")
    public EmojiPickerFragment(int currentPage, int moduleId) {
        loadEmojis(currentPage, moduleId);
    }

    /**
     * Without paging (EMOJI_TAB_CONTENT above 1) the full type list is used and no delete key is
     * added. With paging, page n takes indices n*20 up to min((n+1)*20, size). Example: 30 emojis
     * on page 1 give indices 20 to 29, ten emojis plus delete.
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
                // A new event is posted for each click with the grid, this fragment's list and the
                // position, so a subscriber can read emojis.get(position) itself; on a paged list
                // the last position is the delete key.
                ForumPageState forumPageState = new ForumPageState();
                forumPageState.setType("type_emoji");
                forumPageState.setAdapterView(parent);
                forumPageState.setEmojis(emojis);
                forumPageState.setPosition(position);
                MyApplication.getBus().post(forumPageState);
            }
        });
        gridView.setSelector(ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));
        return gridView;
    }


    /**
     * Called from onCreateView, where getActivity() is attached; returns the default display width
     * in pixels.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels; // 屏幕宽度（像素）
        return deviceWidth;
    }

}
