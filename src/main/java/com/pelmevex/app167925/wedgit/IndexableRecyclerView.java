/*
 * Groups contact rows by initial letter and draws the letters that have contacts as an index down
 * the right edge. buildContacts fills both rows (the list handed to the adapter) and letters (the
 * index), so until it has run the index is empty and touches pass through. A touch in the strip
 * scrolls the touched letter's title row to the top, shifted past the fixed rows the adapter holds
 * ahead of the contacts. It also switches the linked SwipeRefreshLayout off until the finger
 * lifts.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hyphenate.util.HanziToPinyin;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts list with an A-Z index down its right edge. buildIndexList / buildContacts sort the
 * contacts by the first letter of their names (pinyin for Chinese names, "#" for the rest), each
 * letter headed by a title row; the index then jumps to a letter's title. The contacts are the
 * last rows of the adapter (fixed entries may come before them). While the index is touched the
 * surrounding pull-to-refresh is off.
 */
public class IndexableRecyclerView extends RecyclerView {

    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indexWidth;
    /**
     * Letters that have at least one contact, in A to Z order with "#" last; there is one entry
     * per title row.
     */
    private final List<String> letters = new ArrayList<>();
    /**
     * Last built rows; title rows are the ones with no ContactsDetailEntity.
     */
    private List<AllContactsEntity> rows = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onTouchEvent casts the layout manager to LinearLayoutManager, so it relies on this
        // manager staying in place.
        setLayoutManager(new LinearLayoutManager(context));
        float density = getResources().getDisplayMetrics().density;
        indexWidth = 20 * density;
        indexPaint.setTextSize(11 * density);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setColor(getResources().getColor(R.color.widget_text_gray));
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public List<AllContactsEntity> buildIndexList(ResultContactsEntity.ContactsDataEntity data) {
        return buildContacts(data);
    }

    /**
     * Rows for the contacts (not the fixed entries): per letter a title row, then its contacts.
     */
    public List<AllContactsEntity> buildContacts(ResultContactsEntity.ContactsDataEntity data) {
        List<AllContactsEntity> contacts = new ArrayList<>();
        // A null data or list yields no contacts, which also leaves the index empty.
        if (data != null && data.getList() != null) {
            for (ContactsDetailEntity detail : data.getList()) {
                AllContactsEntity row = new AllContactsEntity();
                row.setLetter(letterOf(detail.getNickname()));
                row.setContactsDetailEntity(detail);
                contacts.add(row);
            }
        }
        // Stable sort by letter, "#" last.
        List<AllContactsEntity> sorted = new ArrayList<>();
        // Cleared before the passes, because addLetter appends to it.
        letters.clear();
        for (char c = 'A'; c <= 'Z'; c++) {
            addLetter(String.valueOf(c), contacts, sorted);
        }
        addLetter("#", contacts, sorted);
        // Stored for onTouchEvent, and the view is invalidated so draw shows the new letters.
        rows = sorted;
        invalidate();
        return sorted;
    }

    /**
     * Makes one pass over all contacts per letter, 27 passes in total. Contacts keep their input
     * order within a letter. A title row is added only before the first match, so a letter with no
     * contacts gets neither a title nor an index entry.
     */
    private void addLetter(String letter, List<AllContactsEntity> contacts, List<AllContactsEntity> sorted) {
        boolean titled = false;
        for (AllContactsEntity row : contacts) {
            if (letter.equals(row.getLetter())) {
                if (!titled) {
                    AllContactsEntity title = new AllContactsEntity();
                    title.setLetter(letter);
                    sorted.add(title);
                    letters.add(letter);
                    titled = true;
                }
                sorted.add(row);
            }
        }
    }

    private static String letterOf(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        // Only the first character is looked up. The upper-cased first character of its first
        // token's target decides the letter; anything outside A to Z, or no usable token, falls to
        // "#".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
        if (tokens != null && tokens.size() > 0 && tokens.get(0).target != null && tokens.get(0).target.length() > 0) {
            char c = Character.toUpperCase(tokens.get(0).target.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Unlike the rows, the index spans the whole height, padding included; the touch mapping
        // uses the same split.
        float cellHeight = getHeight() / (float) letters.size();
        float x = getWidth() - indexWidth / 2;
        for (int i = 0; i < letters.size(); i++) {
            float y = cellHeight * i + (cellHeight - indexPaint.ascent() - indexPaint.descent()) / 2;
            canvas.drawText(letters.get(i), x, y, indexPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!letters.isEmpty() && e.getX() > getWidth() - indexWidth) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (letters.isEmpty() || e.getX() <= getWidth() - indexWidth) {
            // Outside the strip, the refresh layout is switched back on at up or cancel. This
            // covers a gesture that began in the strip and ended elsewhere.
            if (swipeRefreshLayout != null && (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
                swipeRefreshLayout.setEnabled(true);
            }
            return super.onTouchEvent(e);
        }
        int action = e.getAction();
        if (swipeRefreshLayout != null) {
            // Off during down and move, back on at up and cancel, so dragging down the index does
            // not start a refresh.
            swipeRefreshLayout.setEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = Math.max(0, Math.min(letters.size() - 1, (int) (e.getY() / getHeight() * letters.size())));
            String letter = letters.get(index);
            // Counts the fixed rows ahead of the contacts: 30 adapter items and 27 rows give
            // offset 3, so a title at row 5 scrolls to position 8.
            int offset = getAdapter() == null ? 0 : Math.max(0, getAdapter().getItemCount() - rows.size());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getContactsDetailEntity() == null && letter.equals(rows.get(i).getLetter())) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(offset + i, 0);
                    break;
                }
            }
        }
        return true;
    }
}
