/*
 * Splits the default emoji list from DisplayRules into pages of EmojiPage fragments and wires each
 * page to one EditText. Only this adapter sets a page's emojis and input fields: getItem fills new
 * pages, instantiateItem refills pages the FragmentManager already holds, and the constructor
 * fills pages restored with the screen. Each page shows a seven-column grid of its emojis plus a
 * delete cell. A tap inserts the emoji's text at the cursor with an ImageSpan over it, and the
 * delete cell sends a backspace to the input.
 */
package com.pelmevex.app167925.wedgit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.qianfan.DisplayRules;

import java.util.List;

/**
 * Emoji pages of a reply input: 20 emojis a page, seven to a row, and a delete key at the end.
 * A tap puts the emoji's code ("[s:N]", shown as its picture) at the input's cursor.
 */
public class EmojiPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_SIZE = 20;

    private final EditText input;
    private final List<Emoji> emojis;

    public EmojiPagerAdapter(FragmentManager fm, EditText input) {
        super(fm);
        this.input = input;
        this.emojis = DisplayRules.getAllByType(DisplayRules.TYPE_DEFAULT);
        // Pages restored with the screen make their views before instantiateItem reaches them, so
        // they get their emojis and input here.
        for (Fragment fragment : fm.getFragments()) {
            // Pages without arguments were not made by getItem and are skipped. The stored
            // position tells which slice of emojis belongs to the page.
            if (fragment instanceof EmojiPage && fragment.getArguments() != null) {
                fill((EmojiPage) fragment, fragment.getArguments().getInt("position"));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        EmojiPage page = new EmojiPage();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        page.setArguments(arguments);
        fill(page, position);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a new page from getItem or one the FragmentManager already has. A
        // restored page has empty fields until it is filled here.
        EmojiPage page = (EmojiPage) super.instantiateItem(container, position);
        fill(page, position);
        return page;
    }

    /** Gives the page at position its emojis and the input they go to. */
    private void fill(EmojiPage page, int position) {
        // Pages hold a slice of the shared list. Example with 45 emojis: page 2 gets subList(40,
        // 45), the last five, and min keeps the end within the list.
        page.emojis = emojis.subList(position * PAGE_SIZE, Math.min(emojis.size(), (position + 1) * PAGE_SIZE));
        page.input = input;
    }

    @Override
    public int getCount() {
        // Rounds up. With 45 emojis, (45 + 19) / 20 gives 3 pages; with 40, 59 / 20 gives 2; with
        // 0, there are no pages.
        return (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * One page of emojis.
     */
    public static class EmojiPage extends Fragment {
        List<Emoji> emojis;
        EditText input;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView grid = new GridView(inflater.getContext());
            grid.setNumColumns(7);
            // A page whose fields were never filled shows an empty grid with no adapter or click
            // listener.
            if (emojis == null) {
                return grid;
            }
            // Each cell is 32dp in pixels; at density 3 that is 96 pixels.
            final int size = (int) (32 * inflater.getContext().getResources().getDisplayMetrics().density);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // One extra cell beyond the emojis, always the last, is the delete key.
                    return emojis.size() + 1;
                }

                @Override
                public Object getItem(int position) {
                    // The delete cell has no emoji behind it, so it returns null.
                    return position < emojis.size() ? emojis.get(position) : null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (position == emojis.size()) {
                        TextView delete = new TextView(parent.getContext());
                        delete.setText(R.string.widget_delete);
                        delete.setGravity(android.view.Gravity.CENTER);
                        delete.setLayoutParams(new GridView.LayoutParams(size, size));
                        return delete;
                    }
                    ImageView image = new ImageView(parent.getContext());
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                    image.setImageResource(emojis.get(position).getResId());
                    return image;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps do nothing on a page that was never given an input.
                    if (input == null) {
                        return;
                    }
                    if (position == emojis.size()) {
                        // A key down and up for KEYCODE_DEL lets the EditText apply its own
                        // backspace at the cursor.
                        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                        return;
                    }
                    Emoji emoji = emojis.get(position);
                    Editable text = input.getText();
                    // getSelectionStart is -1 when the input has no cursor, so the emoji then goes
                    // at the start.
                    int start = Math.max(0, input.getSelectionStart());
                    text.insert(start, emoji.getText());
                    ImageSpan span = new ImageSpan(input.getContext(), emoji.getResId());
                    // The picture covers exactly the inserted text. Example: inserting a
                    // 5-character code at cursor 3 puts the span over 3..8. EXCLUSIVE_EXCLUSIVE
                    // keeps text typed just before or after it out of the span.
                    text.setSpan(span, start, start + emoji.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            });
            return grid;
        }
    }
}
