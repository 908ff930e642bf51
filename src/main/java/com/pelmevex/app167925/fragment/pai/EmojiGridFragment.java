/*
 * Builds one page of a 7-column emoji grid and wires taps to the publish text box of the hosting
 * activity. The two-argument constructor fills the emoji list through loadPage before onCreateView
 * hands it to the adapter. When the tab flag is above 1 the list is the whole category; otherwise
 * it is a 20-emoji slice plus a trailing delete key. A tap either inserts the tapped emoji or, on
 * the delete key, sends a backspace.
 */
package com.pelmevex.app167925.fragment.pai;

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

public class EmojiGridFragment extends Fragment {

    /**
     * Adapter and grid are created fresh in each onCreateView call.
     */
    private ImageAdapter adapter;
    private GridView gridView;
    /**
     * Filled only by the two-argument constructor, and read later by onCreateView and the click
     * handler.
     */
    private List<Emoji> items;

    public EmojiGridFragment() {

    }

    @SuppressLint("ValidFragment")
    public EmojiGridFragment(int page, int type) {
        loadPage(page, type);
    }

    private void loadPage(int page, int type) {
        items = new ArrayList<>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            items = DisplayRules.getAllByType(type);
        } else {
            // 20 emojis per page, followed by a delete key
            List<Emoji> all = DisplayRules.getAllByType(type);
            // Clamps the slice end to the list size. For example, page 1 of 35 emojis copies
            // indices 20 to 34, giving 15 emojis plus the delete key. A page starting past the end
            // copies nothing and holds only the delete key.
            int currentCount = Math.min((page + 1) * 20, all.size());
            for (int i = page * 20; i < currentCount; i++) {
                items.add(all.get(i));
            }
            items.add(new Emoji(R.mipmap.del_on, 1, "delete:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        gridView = new GridView(getActivity());
        // The screen width is passed to the adapter alongside this fixed column count.
        gridView.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), items, getScreenWidth());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up on every tap from the hosting activity, so that activity's layout must
                // contain this input.
                EditText editText = (EditText) getActivity().findViewById(R.id.pai_publish_et_input);
                // on paged lists, the last item acts as the delete key
                if (MainTabActivity.EMOJI_TAB_CONTENT <= 1 && position + 1 == items.size()) {
                    EmojiHelper.sendBackspace(editText);
                } else {
                    Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                    EmojiHelper.insertEmoji(editText, emoji);
                }
            }
        });
        // A transparent selector hides the default grid press highlight.
        gridView.setSelector(ContextCompat.getDrawable(MyApplication.getInstance()
                , R.color.transparent));
        return gridView;
    }

    /**
     * Needs an attached activity, which holds while onCreateView runs.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
