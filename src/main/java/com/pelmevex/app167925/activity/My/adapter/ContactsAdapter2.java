/*
 * Turns letter-grouped contacts into one flat list of rows for a list view. The list has a fixed
 * search-bar row first, then for each group a letter title row followed by one row per contact.
 * setContacts replaces the data and calls rebuildRows, which fills rows, presentSections and
 * sectionPositions together. getView, getCount and getPositionForSection all read that shared
 * state, so data has to go through setContacts for them to agree. Clicks on the search bar and on
 * contact rows are forwarded to the listeners set through the two setter methods.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.my.SelectContactsEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter2 extends BaseAdapter implements SectionIndexer{


    /**
     * Source groups as passed to setContacts; each group supplies a letter and a list of contact
     * details, and is only read by rebuildRows.
     */
    private List<SelectContactsEntity.ContactsEntity> contacts = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Flattened rows: a title row carries only a letter, a contact row only a detail entity.
     * Adapter position p reads rows.get(p - 1) because position 0 is the search bar.
     */
    private List<AllContactsEntity> rows = new ArrayList<>();

    /**
     * Values are adapter positions, already counting the search bar: groups A (2 contacts) then B
     * map to A=1 and B=4.
     */
    private Map<String, Integer> sectionPositions = new HashMap<>(); // 每个 section 的起始位置

    // 所有 section 的标题
    private String[] sectionLetters = new String[] {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};

    //有联系人 section 的标题
    private List<String> presentSections = new ArrayList<>();

    /**
     * Both listeners stay null until their setters are called.
     */
    SearchClickListener searchClickListener;
    ContactClickListener contactClickListener;


    /**
     * Only the inflater is kept from the context.
     */
    public ContactsAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The result is rows plus one, so two groups holding three contacts in total give five
        // rows and a count of six.
        int count=0;
        if (contacts !=null && contacts.size()>=0){
            count+=rows.size();
        }
        // one extra row for the search bar at the top
        return count+1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; row data is reached through getRows at index position - 1.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh view from one of three
        // layouts.
        View v;
        if (position==0){
            v= inflater.inflate(R.layout.item_contacts_top,parent,false);
            LinearLayout rl_searchbar = (LinearLayout) v.findViewById(R.id.rl_searchbar);
            rl_searchbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (searchClickListener!=null){
                        searchClickListener.OnClick();
                    }
                }
            });
        }else {
            // Shifted by one because adapter position 0 is the search bar.
            final AllContactsEntity row=rows.get(position-1);
            // A row with a letter is a title row; otherwise it must carry a detail entity, which
            // the contact branch dereferences.
            boolean isLetter=!StringUtils.isEmpty(row.getLetter());
            if (isLetter){
                v = inflater.inflate(R.layout.item_contacts_letter, parent, false);
                TextView tv_letter= (TextView) v.findViewById(R.id.tv_letter);
                tv_letter.setText(row.getLetter()+"");
            }else {
                v= inflater.inflate(R.layout.item_contacts_detail,parent,false);
                SimpleDraweeView sdv_face = (SimpleDraweeView) v.findViewById(R.id.sdv_face);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                View divider_short=v.findViewById(R.id.divider_short);
                // The current row is at index position - 1, so index position is the following
                // row. When position reaches rows.size(), the current row is the last one.
                View divider_long=v.findViewById(R.id.divider_long);


                // short divider only when the next row is another contact
                if (rows.size() <= position){
                    //set divider
                    divider_long.setVisibility(View.VISIBLE);
                    divider_short.setVisibility(View.GONE);
                } else {
                    // A following row without a detail entity is a letter title, so this contact
                    // closes its group.
                    if (rows.get(position).getContactsDetailEntity()==null){
                        //set divider
                        divider_long.setVisibility(View.VISIBLE);
                        divider_short.setVisibility(View.GONE);
                    }else{
                        //set divider
                        divider_long.setVisibility(View.GONE);
                        divider_short.setVisibility(View.VISIBLE);
                    }
                }

                // The avatar string is parsed as a URI for the image view.
                ImageUtils.setImageUri(sdv_face,Uri.parse(row.getContactsDetailEntity().getAvatar()));
                tv_name.setText(row.getContactsDetailEntity().getNickname());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The click hands over the detail entity captured for this row when the
                        // view was built.
                        contactClickListener.onContactClick(row.getContactsDetailEntity());

                    }
                });
            }
        }
        return v;
    }

    @Override
    public Object[] getSections() {
        // The last slot of this array can be overwritten by rebuildRows, so the index can show a
        // group letter outside A–Z.
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks back from the requested section to the nearest one that has contacts. For example,
        // with ↑, A and C present, asking for B (index 2) returns A's position. "↑" is always
        // present after rebuildRows, so the loop stops at index 0 at the latest. Before any data
        // is set, nothing matches and 0 is returned. sectionIndex must be below
        // sectionLetters.length.
        for (int i = sectionIndex; i >= 0; i--) {
            if (presentSections.contains(sectionLetters[i])) {
                // presentSections and sectionPositions are filled together in rebuildRows, so a
                // present letter always has a stored position.
                return sectionPositions.get(sectionLetters[i]);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }


    /**
     * Replaces the whole data set, rebuilds the derived rows and then refreshes the view, in that
     * order, so getView never sees stale rows. Passing null makes addAll throw.
     */
    public void setContacts(List<SelectContactsEntity.ContactsEntity> contactsDetailEntityList) {
        if (contacts!=null){
            contacts.clear();
        }
        contacts.addAll(contactsDetailEntityList);
        rebuildRows();
        notifyDataSetChanged();
    }



    /**
     * Clears and refills rows, presentSections and sectionPositions from contacts.
     */
    private void rebuildRows() {
        this.presentSections.clear();
        this.presentSections.clear();
        this.sectionPositions.clear();
        this.rows.clear();

        // "↑" is always present and maps to position 0, the search bar.
        this.presentSections.add(sectionLetters[0]);
        this.sectionPositions.put(sectionLetters[0], 0);
        int counter = 0;
        int size=contacts.size();
        List<String> list= Arrays.asList(sectionLetters);
        for (int i = 0; i < size; i ++) {
            String letter = contacts.get(i).getLetter();
            // Only the final group is checked. If its letter is not among the fixed titles, it
            // replaces the last slot: a last group "#" sets sectionLetters[27] to "#". The change
            // persists across later rebuilds, and the list view sees it because Arrays.asList is
            // backed by the array.
            if (i == size - 1 && !list.contains(letter)) {
                sectionLetters[sectionLetters.length - 1] = letter;
            }
            // add section title row
            AllContactsEntity titleRow = new AllContactsEntity();
            titleRow.setLetter(letter);
            rows.add(titleRow);

            // counter starts at 0 for the search bar and is bumped before storing, so it equals
            // the title row's adapter position.
            counter += 1;
            // If two groups share a letter, the later title's position overwrites the earlier one,
            // and the letter is listed twice in presentSections.
            sectionPositions.put(letter, counter);
            presentSections.add(letter);

            // Each contact row advances counter so that the next group's title lands at the right
            // position.
            for (int j = 0; j < contacts.get(i).getList().size(); j++) {
                // add item row
                AllContactsEntity row = new AllContactsEntity();
                row.setContactsDetailEntity(contacts.get(i).getList().get(j));
                rows.add(row);
                counter += 1;
            }
        }
    }
    /**
     * Fired when the search bar row is clicked.
     */
    public interface SearchClickListener{
        void OnClick();
    }

    public void setOnSearchClickListener(SearchClickListener listener){
        searchClickListener=listener;
    }

    /**
     * Fired with the detail entity of the clicked contact row.
     */
    public interface ContactClickListener{
        void onContactClick(ContactsDetailEntity contactsDetailEntity);
    }

    public void setOnContactClickListener(ContactClickListener listener){
        contactClickListener=listener;
    }

    /**
     * Returns the adapter's own list, not a copy; index i corresponds to adapter position i + 1,
     * and the list is rebuilt on the next setContacts.
     */
    public List<AllContactsEntity> getRows(){
        return rows;
    }

}
