/*
 * Sorts its own copy of the given people by the first letter of each nickname and serves them as
 * list rows, with the letters acting as index sections for fast scrolling. setData rebuilds the
 * sorted people and the ordered letter list together. getView, getPositionForSection and
 * getSectionForPosition each recompute a row's letter with letterOf and look it up in the letter
 * list, so the two lists must always be rebuilt as a pair. Ticks are stored as uids in
 * selectedUids, which getSelectedContacts reads back and subclasses read through onPick.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.HanziToPinyin;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * People for an IndexableListView, sorted by the first letter of their nickname (pinyin for
 * Chinese names, "#" last), the letter heading the first row of each. With a limit above 0 the
 * rows can be ticked, at most that many; onPick hears of a tap on a row.
 */
public abstract class ContactsListAdapter extends BaseAdapter implements SectionIndexer {

    protected final Context context;
    private final LayoutInflater inflater;
    private final int limit;
    /**
     * Owned by the adapter: setData copies into it, so later changes to the caller's list don't
     * show until setData runs again.
     */
    private final List<ContactsDetailEntity> contacts = new ArrayList<>();
    /**
     * Holds the distinct letters in the order they first appear in the sorted people, so an index
     * into it is a section number; for example, sorted letters A, A, C, # give [A, C, #].
     */
    private final List<String> letters = new ArrayList<>();
    /**
     * Holds the ticked people by uid. setData never clears it, so a uid stays ticked if that
     * person comes back in new data.
     */
    protected final List<Integer> selectedUids = new ArrayList<>();

    protected ContactsListAdapter(Context context, int limit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.limit = limit;
    }

    /** A tap on a row; in tick mode after the tick changed. */
    protected abstract void onPick(ContactsDetailEntity contact);

    public void setData(List<ContactsDetailEntity> data) {
        contacts.clear();
        letters.clear();
        if (data != null) {
            contacts.addAll(data);
        }
        // Collections.sort is stable and the comparator returns 0 for a shared letter, so people
        // under one letter keep their input order, and '#' sorts after every letter. For example,
        // Bo (B), 7x (#) and Al (A) become Al, Bo, 7x.
        Collections.sort(contacts, new Comparator<ContactsDetailEntity>() {
            @Override
            public int compare(ContactsDetailEntity a, ContactsDetailEntity b) {
                String la = letterOf(a.getNickname()), lb = letterOf(b.getNickname());
                if (la.equals(lb)) {
                    return 0;
                }
                return "#".equals(la) ? 1 : "#".equals(lb) ? -1 : la.compareTo(lb);
            }
        });
        // Walking the already sorted list keeps the letters in display order, which
        // getPositionForSection and getSections rely on.
        for (ContactsDetailEntity contact : contacts) {
            String letter = letterOf(contact.getNickname());
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the pinyin tokens of only the first character and takes the first character of the
     * first token's target, upper-cased. Null or empty names, missing tokens and anything outside
     * A–Z give '#'.
     */
    static String letterOf(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
        if (tokens != null && tokens.size() > 0 && tokens.get(0).target != null && tokens.get(0).target.length() > 0) {
            char c = Character.toUpperCase(tokens.get(0).target.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    public List<Integer> getSelectedUids() {
        return selectedUids;
    }

    public List<ContactsDetailEntity> getSelectedContacts() {
        List<ContactsDetailEntity> selected = new ArrayList<>();
        for (ContactsDetailEntity contact : contacts) {
            if (selectedUids.contains(contact.getUid())) {
                selected.add(contact);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactsDetailEntity getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The uid doubles as the row id.
        return contacts.get(position).getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_check, parent, false);
        }
        final ContactsDetailEntity contact = contacts.get(position);
        String letter = letterOf(contact.getNickname());
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_letter);
        // The letter heading shows only on the first row of its section: that row's position is
        // found by scanning from the top and compared with this position. Visibility is set both
        // ways because rows are recycled.
        letterView.setVisibility(getPositionForSection(letters.indexOf(letter)) == position ? View.VISIBLE : View.GONE);
        letterView.setText(letter);
        ((SimpleDraweeView) convertView.findViewById(R.id.sdv_avatar)).setImageURI(contact.getAvatar() == null ? "" : contact.getAvatar());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.getNickname());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
        check.setVisibility(limit > 0 ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled row may still carry another person's tick.
        check.setChecked(selectedUids.contains(contact.getUid()));
        convertView.findViewById(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (limit > 0) {
                    // Boxed to Integer so that remove takes the uid as an object to find, not as
                    // an index into the list.
                    Integer uid = contact.getUid();
                    if (selectedUids.contains(uid)) {
                        selectedUids.remove(uid);
                    } else if (selectedUids.size() < limit) {
                        selectedUids.add(uid);
                    }
                    // Redraws every row so each checkbox matches the new set of ticks.
                    notifyDataSetChanged();
                }
                onPick(contact);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return letters.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section, such as -1 from letters.indexOf, maps to row 0.
        if (section < 0 || section >= letters.size()) {
            return 0;
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (letterOf(contacts.get(i).getNickname()).equals(letters.get(section))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Math.max turns a letter missing from the list (-1) into section 0.
        return Math.max(0, letters.indexOf(letterOf(contacts.get(position).getNickname())));
    }
}
