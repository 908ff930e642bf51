/*
 * Shows one page of emoji as a seven-column grid, and each tap edits the reply EditText in the
 * host activity. emojiList must be assigned before onCreateView runs, because both the adapter and
 * the click handler read it. The grid cells use a transparent selector, so a tap shows no
 * highlight.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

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

import com.pelmevex.app167925.R;

import com.pelmevex.app167925.util.AppContext;
import com.pelmevex.app167925.c.adapter.ImageAdapter;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.pelmevex.app167925.emoji.entity.Emoji;

import java.util.List;

public class Pai_Replay_EmojiPageFragment extends Fragment
{
    public GridView gridView;
    public ImageAdapter emojiAdapter;
    public List<Emoji> emojiList;

    /**
     * Pixel width of the default display, handed to ImageAdapter. Requires the fragment to be
     * attached to an activity.
     */
    public int getScreenWidth()
    {
        WindowManager wm = this.getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        emojiAdapter = new ImageAdapter(getActivity(), emojiList, getScreenWidth());
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The EditText is looked up in the host activity's layout on each click, so the
                // hosting activity must contain et_pai_detail_replay.
                EditText hd_pai_detail_replay = getActivity().findViewById(R.id.et_pai_detail_replay);
                // the last cell of the page is the delete key
                if ((position + 1) == emojiList.size())
                {
                    EmojiHelper.sendBackspace(hd_pai_detail_replay);
                } else
                {
                    Emoji item = (Emoji) parent.getAdapter().getItem(position);
                    EmojiHelper.insertEmoji(hd_pai_detail_replay, item);
                }
            }
        });
        // A transparent selector replaces the default press highlight on the cells.
        gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));
        return gridView;
    }
}
