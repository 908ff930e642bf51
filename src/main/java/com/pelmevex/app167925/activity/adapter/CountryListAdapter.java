/*
 * Builds a country and dialing-prefix picker for a ListView: a search bar row, then for each
 * letter group a letter header followed by its countries, with SectionIndexer support for a
 * fast-scroll letter bar. setCountries flattens the grouped data into flatItems and records in
 * letterIndex the adapter position of each group's header. getView shifts positions by one for the
 * search bar and chooses a layout by whether the flat item carries a letter. Search-bar taps go to
 * searchBarListener when set. Country taps call countryListener without a null check, so it must
 * be set before a row is tapped.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.login.AllCountryEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.SelectCountryEntity;
import com.pelmevex.app167925.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Grouped source data, one entry per letter holding that letter's countries.
     */
    private List<SelectCountryEntity.CountryDataEntity> countries = new ArrayList<>();
    /**
     * Flattened rows, not counting the search bar: a letter-only entity for each group header,
     * followed by one entity per country.
     */
    private List<AllCountryEntity> flatItems = new ArrayList<>();
    /**
     * Maps each letter to the adapter position of its header row; the search-bar symbol maps to 0.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();
    private CountrySelectListener countryListener;
    private SearchBarClickListener searchBarListener;
    /**
     * Fast-scroll labels returned by getSections; buildItems may overwrite the last entry, and
     * that change persists across later calls.
     */
    private String[] sectionLetters = new String[]{"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};
    /**
     * The search-bar symbol plus each letter that actually has a group, in build order.
     */
    private List<String> sectionKeys = new ArrayList<>();

    public CountryListAdapter(Context context) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCountries(List<SelectCountryEntity.CountryDataEntity> countries) {
        if (this.countries != null) {
            this.countries.clear();
        }
        this.countries.addAll(countries);
        buildItems();

        notifyDataSetChanged();
    }

    public void setSearchBarListener(SearchBarClickListener listener) {
        searchBarListener = listener;
    }

    public void setCountryListener(CountrySelectListener listener) {
        countryListener = listener;
    }

    public List<AllCountryEntity> getItems() {
        return flatItems;
    }

    private void buildItems() {
        sectionKeys.clear();
        sectionKeys.clear();
        letterIndex.clear();
        flatItems.clear();

        sectionKeys.add(sectionLetters[0]);
        letterIndex.put(sectionLetters[0], 0);
        // sideIndex counts rows from the search bar onward, so pre-incrementing it gives the
        // header's adapter position. Example: a group A with two countries puts A at 1 and its
        // countries at 2 and 3, and the next header, B, gets 4.
        int sideIndex = 0;//记录锚点前面的item数量

        List<String> letters = Arrays.asList(sectionLetters);
        for (int i = 0; i < countries.size(); i++) {
            String letter = countries.get(i).getLetter();
            // Only the last group's letter is checked; if it is not among the labels, it replaces
            // the last label so the scroll bar can reach it. letters is a view backed by
            // sectionLetters, so this write also changes what later contains checks see.
            if (i == countries.size() - 1 && !letters.contains(letter)) {
                sectionLetters[sectionLetters.length - 1] = letter;
            }
            AllCountryEntity titleEntity = new AllCountryEntity();
            titleEntity.setLetter(letter);
            flatItems.add(titleEntity);

            letterIndex.put(letter, ++sideIndex);
            sectionKeys.add(letter);

            for (int j = 0; j < countries.get(i).getList().size(); j++) {
                AllCountryEntity entity = new AllCountryEntity();
                entity.setCountryEntity(countries.get(i).getList().get(j));
                flatItems.add(entity);
                sideIndex++;
            }
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (countries != null && countries.size() >= 0) {
            count += flatItems.size();
        }
        // Adds one row for the search bar at position 0, so an empty list still shows it.
        return ++count;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; data for a row is in getItems, whose indexes are one below adapter
        // positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Each call inflates a new view from one of three layouts, chosen by position and item
        // kind; convertView is not used.
        if (position == 0) {
            view = inflater.inflate(R.layout.item_country_top, parent, false);
            LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.rl_searchbar);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchBarListener != null) {
                        searchBarListener.OnClick();
                    }
                }
            });
        } else {
            // Adapter position minus one indexes flatItems, because position 0 is the search bar.
            final AllCountryEntity entity = flatItems.get(position - 1);
            // Header entities carry only a letter, so a non-empty letter marks a header row;
            // otherwise the entity holds a country.
            if (!StringUtils.isEmpty(entity.getLetter())) {
                view = inflater.inflate(R.layout.item_country_letter , parent, false);
                TextView letterView = (TextView) view.findViewById(R.id.tv_letter);
                letterView.setText(entity.getLetter() + "");
            } else {
                view = inflater.inflate(R.layout.item_country_detail , parent, false);
                TextView nameView = (TextView) view.findViewById(R.id.tv_country_name);
                TextView codeView = (TextView) view.findViewById(R.id.tv_country_code);
                nameView.setText(entity.getCountryEntity().getCountry());
                codeView.setText(entity.getCountryEntity().getMobile_prefix());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countryListener.onCountrySelected(entity.getCountryEntity());
                    }
                });
            }
        }
        return view;
    }


    @Override
    public Object[] getSections() {
        return getSectionLetters();
    }

    /**
     * 获取sectionLetters
     */
    public String[] getSectionLetters() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks back from the requested label to the nearest one that has a group; for example,
        // with no B group, choosing B scrolls to A's header. After a build the search-bar symbol
        // is always in sectionKeys, so the walk ends there at the latest and yields 0.
        while (sectionIndex >= 0) {
            if (sectionKeys.contains(sectionLetters[sectionIndex])) {
                return letterIndex.get(sectionLetters[sectionIndex]);
            } else {
                sectionIndex--;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports the first section for every position.
        return 0;
    }

    public interface SearchBarClickListener {
        void OnClick();
    }

    public interface CountrySelectListener {
        void onCountrySelected(CountryDetailEntity entity);
    }

}
