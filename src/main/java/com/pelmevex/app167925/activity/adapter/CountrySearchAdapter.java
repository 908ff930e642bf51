/*
 * Shows country search results in a RecyclerView list, each row giving a country name and its
 * dialing prefix, and passes the tapped country to a CountryClickListener. onCreateViewHolder and
 * onBindViewHolder simply delegate to createHolder and bindHolder. The adapter owns its result
 * list: setCountries replaces the list contents and clearCountries empties it, each followed by a
 * full redraw.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.CountryHolder> {

    private List<CountryDetailEntity> countries;
    private Context context;
    private LayoutInflater inflater;
    private CountryClickListener listener;

    public CountrySearchAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);

        countries = new ArrayList<>();
    }

    public CountryHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_search_country_detail, parent, false);
        return new CountryHolder(itemView);
    }

    /**
     * The entity is captured at bind time, so a click reports the country shown in that row. The
     * listener is called without a null check and must be set with setListener first; an exception
     * during binding is printed and the row keeps whatever it showed before.
     */
    public void bindHolder(CountryHolder holder, final int position) {
        try {
            final CountryDetailEntity entity = countries.get(position);
            holder.nameView.setText(entity.getCountry());
            holder.codeView.setText(entity.getMobile_prefix());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountryClick(entity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Copies the results, so the caller can change its own list afterwards without affecting the
     * rows.
     */
    public void setCountries(List<CountryDetailEntity> countries) {
        this.countries.clear();
        this.countries.addAll(countries);

        notifyDataSetChanged();
    }

    public void clearCountries() {
        countries.clear();
        notifyDataSetChanged();
    }

    public void setListener(CountryClickListener listener) {
        this.listener = listener;
    }

    public interface CountryClickListener {

        void onCountryClick(CountryDetailEntity entity);
    }

    public class CountryHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView codeView;
        View itemView;

        public CountryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            codeView = (TextView) itemView.findViewById(R.id.tv_country_code);
            nameView = (TextView) itemView.findViewById(R.id.tv_country_name);
        }
    }


    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
