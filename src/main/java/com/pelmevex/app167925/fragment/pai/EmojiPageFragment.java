/*
 * Shows one page of emoji as a seven-column grid, and a tap inserts the picked emoji into the
 * reply field that the host activity holds. The two-argument constructor fills emojiList before
 * onCreateView runs. The no-argument constructor leaves it null. When
 * MainTabActivity.EMOJI_TAB_CONTENT is above 1, the page holds every emoji of the given type and
 * has no delete cell. Otherwise it holds a slice of 20 emoji chosen by index, followed by one
 * delete cell, and the click handler tells the two layouts apart by that same flag.
 */
package com.pelmevex.app167925.fragment.pai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.c.adapter.ImageAdapter;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageFragment extends Fragment {
    private GridView gridView;
    private List<Emoji> emojiList;
    private ImageAdapter adapter;

    public EmojiPageFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public EmojiPageFragment(int index, int type) {
        super();
        loadEmojis(index, type);
    }

    private void loadEmojis(int index, int type) {
        emojiList = new ArrayList<>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            // The whole list is used as it is and no delete cell is added, so the click handler
            // treats every cell as an emoji.
            emojiList = DisplayRules.getAllByType(type);
        } else {
            List<Emoji> tempEmojis = DisplayRules.getAllByType(type);
            // The end is the smaller of the list size and (index + 1) * 20. With 45 emoji and
            // index 2, the slice runs from 40 to 45, giving 5 emoji plus the delete cell. An index
            // past the end gives only the delete cell.
            int max = tempEmojis.size() < (index + 1) * 20 ? tempEmojis.size() : (index + 1) * 20;
            for (int i = index * 20; i < max; i++) {
                emojiList.add(tempEmojis.get(i));
            }
            // The delete cell is always last, which is the position the click handler checks to
            // send a backspace.
            emojiList.add(new Emoji(R.mipmap.del_on, 1, "delete:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        // The adapter gets the full screen width in pixels, not the grid's own width.
        adapter = new ImageAdapter(getActivity(), emojiList, getScreenWidth());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText = (EditText) getActivity().findViewById(R.id.et_pai_detail_replay);
                // The last cell sends a backspace when a delete key is shown. Every other cell inserts
                // its emoji into the reply field.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || position + 1 != emojiList.size()) {
                    EmojiHelper.insertEmoji(editText, (Emoji) parent.getAdapter().getItem(position));
                } else {
                    EmojiHelper.sendBackspace(editText);
                }
            }
        });
        // A transparent selector means no highlight is drawn behind a tapped cell.
        gridView.setSelector(android.support.v4.content.ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));
        return gridView;
    }

    /**
     * Reads the default display's width in pixels through the activity's WindowManager, so it only
     * works while the fragment is attached.
     */
    public int getScreenWidth() {
        WindowManager wm = this.getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
