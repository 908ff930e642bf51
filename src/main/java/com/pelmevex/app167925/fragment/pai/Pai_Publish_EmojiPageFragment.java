/*
 * Builds one page of the emoji keyboard for the publish screen as a seven-column GridView, with
 * cells writing into the publish input box. The page content comes from DisplayRules.getAllByType.
 * With EMOJI_TAB_CONTENT at 1 or less, a page holds a 20-emoji slice plus a trailing delete cell
 * that sends backspace. Otherwise, it holds the whole list with no delete cell. The constructor
 * loads the list. A re-created instance reloads it from its arguments in onCreateView.
 */
package com.pelmevex.app167925.fragment.pai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.qianfan.DisplayRules;

import com.pelmevex.app167925.c.adapter.ImageAdapter;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.pelmevex.app167925.util.AppContext;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情页fragment，返回一个gridView
 */
public class Pai_Publish_EmojiPageFragment extends Fragment {
    public ImageAdapter adapter;
    public List<Emoji> emojiList;
    public GridView gridView;

    /**
     * Used for system re-creation. It leaves emojiList null, which makes onCreateView load it from
     * the arguments.
     */
    public Pai_Publish_EmojiPageFragment() {}

    /**
     * Stores the page index and size as arguments before loading, so a re-created page can rebuild
     * the same content.
     */
    @SuppressLint("ValidFragment")
    public Pai_Publish_EmojiPageFragment(int pageIndex, int pageSize) {
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        args.putInt("pageSize", pageSize);
        setArguments(args);
        loadEmojis(pageIndex, pageSize);//加载表情
    }


    /**
     * Reads the default display width in pixels, and requires the fragment to be attached to an
     * activity.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);  //设置列数

        // Skips a second load when the constructor already filled the list.
        if (emojiList == null) {
            loadEmojis(getArguments().getInt("pageIndex"), getArguments().getInt("pageSize"));
        }
        adapter = new ImageAdapter(getActivity(), emojiList, this.getScreenWidth());
        gridView.setAdapter(adapter);

        //gridView点击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks the input up in the host activity, so this page works only inside a screen
                // whose layout has pai_publish_et_input.
                EditText et_edit = (EditText) getActivity().findViewById(R.id.pai_publish_et_input);
                // The last cell acts as backspace. In the paged branch that cell is the appended
                // delete entry. When EMOJI_TAB_CONTENT > 1 nothing is appended, so every cell
                // inserts its emoji.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || position + 1 != getEmojiList(Pai_Publish_EmojiPageFragment.this).size()) {
                    // On a 20-emoji page there are 21 cells. Positions 0 to 19 insert the
                    // adapter's item, and position 20 falls to backspace.
                    EmojiHelper.insertEmoji(et_edit, (Emoji) parent.getAdapter().getItem(position));
                } else {
                    //如果点击了最后一个回退按钮,则调用删除键事件
                    EmojiHelper.sendBackspace(et_edit);
                }
            }
        });
        // A transparent selector hides the default highlight on touched cells.
        gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));
        return gridView;
    }

    public final void loadEmojis(int position, int defaultSize) {
        this.emojiList = new ArrayList<>();
        // In this branch the fresh ArrayList is discarded and the full list from DisplayRules is
        // used unchanged.
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            this.emojiList = DisplayRules.getAllByType(defaultSize);
        } else {
            List<Emoji> data = DisplayRules.getAllByType(defaultSize);

            // Each page takes items [position*20, min((position+1)*20, size)). For page 0 of a
            // 15-item list, that gives items 0 to 14.
            int startIndex = position * 20;
            int endIndex = Math.min((position + 1) * 20, data.size());
            for (int i = startIndex; i < endIndex; i++) {
                this.emojiList.add(data.get(i));
            }
            // Always added after the slice, even when the slice is empty, so the delete cell is
            // the last position.
            Emoji entity = new Emoji(R.mipmap.del_on, 1, "delete:");
            this.emojiList.add(entity);
        }

    }

    /**
     * Returns the field itself, so the size check in the click handler matches what the adapter
     * displays.
     */
    public static List<Emoji> getEmojiList(Pai_Publish_EmojiPageFragment fragment) {
        return fragment.emojiList;
    }
}
