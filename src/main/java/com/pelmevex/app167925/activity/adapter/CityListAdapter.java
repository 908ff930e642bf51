/*
 * Shows saved cities in a RecyclerView, optionally topped by one row for the current city, and
 * reports taps and deletions on city rows to the hosting Activity through CityItemListener.
 * Adapter positions and indexes into cities differ by one whenever locationMode is not -1. Every
 * path that crosses between them (binding, both click handlers, removeCity, getItemCount and
 * getItemViewType) applies that same offset. City rows use SlidingDeleteView, and the adapter
 * tracks the one row with a revealed delete button in slidingView, so a tap elsewhere closes it
 * first. Callers set the city name and location mode, then call refresh or setCities to redraw.
 */
package com.pelmevex.app167925.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.weather.WeatherDetailActivity;
import com.pelmevex.app167925.event.TitledText;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.SlidingDeleteView;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter implements SlidingDeleteView.SlidingButtonListener {

    private Context context;
    private List<CityInfoEntity> cities;
    private CityItemListener listener;

    private static final int LOC_CITY = 0;
    private static final int NORMAL_CITY = 1;
    /**
     * Text of the current-city header and the city passed on when that header is tapped;
     * setCityName does not redraw, so a refresh is needed afterwards.
     */
    private String cityName;

    /**
     * Same object as context, kept as an Activity so the header row can finish it after launching
     * the detail screen.
     */
    private Activity activity;
    // -1 means there is no current-city row at the top of the list
    private int locationMode;
    /**
     * The row whose delete button is currently revealed, or null when none is; onSlidingViewOpened
     * sets it and closeSlidingView clears it.
     */
    private SlidingDeleteView slidingView = null;

    /**
     * The context must be an Activity that implements CityItemListener, or one of the two casts
     * throws ClassCastException; the city list stays empty until setCities is called.
     */
    public CityListAdapter(Context context) {
        super();
        this.context = context;

        cities = new ArrayList<>();
        activity = (Activity) context;
        listener = (CityItemListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LOC_CITY rows get the current-city layout; every other view type gets the sliding city
        // row.
        if (viewType == LOC_CITY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_current_city, parent, false);
            return new CurrentCityHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityHolder) {
            CityInfoEntity entity;
            // With the header shown, adapter position 1 is cities[0]; for example, position 3
            // binds cities[2].
            if (locationMode == -1) {
                entity = cities.get(position);
            } else {
                entity = cities.get(position - 1);
            }

            final CityHolder cityHolder = (CityHolder) holder;
            // Forces the name view to the full screen width as reported by ResourceUtils.
            cityHolder.cityNameView.getLayoutParams().width = ResourceUtils.getScreenWidth(context);
            cityHolder.cityNameView.setText(entity.getCity_name());
            cityHolder.cityNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // While any row's delete button is revealed, a tap only closes it and is
                        // not reported as an item click.
                        if (isSlidingViewOpen()) {
                            closeSlidingView();
                            return;
                        }
                        // The position is read when the row is tapped. The listener receives the cities
                        // index, with the header row left out.
                        int index = cityHolder.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (locationMode != -1) {
                            index = index - 1;
                        }
                        listener.onItemClick(v, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cityHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same tap-time position and header offset as the item click, so the
                    // listener gets the cities index to pass to removeCity.
                    int index = cityHolder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (locationMode != -1) {
                        index = index - 1;
                    }
                    listener.onDeleteBtnCilck(v, index);
                }
            });

        } else if (holder instanceof CurrentCityHolder) {
            CurrentCityHolder currentHolder = (CurrentCityHolder) holder;
            currentHolder.textView.setText(cityName);
            currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for the current city with change_city set, finishes
                    // this list screen, clears the stored weather city and posts a refresh_data
                    // event carrying the city name.
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", cityName);
                    intent.putExtra("change_city", true);
                    context.startActivity(intent);
                    activity.finish();
                    AppSettings.getInstance().setWeatherCity("");
                    MyApplication.getBus().post(new TitledText("refresh_data", cityName));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: three saved cities with locationMode 0 give four rows, the first being the
        // header; locationMode starts at 0, so the header is counted until setLocationMode(-1) is
        // called.
        int count = cities.size();
        if (locationMode != -1) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (locationMode == -1) {
            return NORMAL_CITY;
        } else if (position == 0) {
            return LOC_CITY;
        }
        return NORMAL_CITY;
    }

    class CityHolder extends RecyclerView.ViewHolder {
        private SlidingDeleteView slidingLayout;
        private LinearLayout itemLayout;
        private TextView cityNameView;
        private TextView deleteView;

        public CityHolder(View itemView) {
            super(itemView);

            cityNameView = (TextView) itemView.findViewById(R.id.tv_content);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            slidingLayout = (SlidingDeleteView) itemView.findViewById(R.id.sdv_layout);
            // Every city row reports open and touch events back to this adapter, which is how
            // slidingView is tracked.
            slidingLayout.setSlidingButtonListener(CityListAdapter.this);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    @Override
    public void onSlidingViewOpened(View view) {
        // Remembers the row that has just revealed its delete button.
        slidingView = (SlidingDeleteView) view;
    }

    @Override
    public void onSlidingViewTouched(SlidingDeleteView view) {
        // Touching a different row closes the open one, so at most one stays revealed; touching
        // the open row leaves it alone.
        if (isSlidingViewOpen() && slidingView != view) {
            closeSlidingView();
        }
    }

    public interface CityItemListener {

        void onDeleteBtnCilck(View view, int position);

        void onItemClick(View view, int position);
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show until setCities is called again.
     */
    public void setCities(List<CityInfoEntity> cities) {
        this.cities.clear();
        this.cities.addAll(cities);

        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Does not notify the RecyclerView; call refresh or setCities after changing it, because the
     * row count and view types depend on it.
     */
    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Takes a cities index, as given to onDeleteBtnCilck, and converts it to an adapter position
     * for the removal animation; for example, with the header shown, removeCity(2) drops cities[2]
     * and notifies position 3.
     */
    public void removeCity(int position) {
        cities.remove(position);
        position = locationMode != -1 ? position + 1 : position;
        notifyItemRemoved(position);
    }

    /**
     * Requires an open row, as reported by isSlidingViewOpen; closes its menu and forgets it.
     */
    public void closeSlidingView() {
        slidingView.closeMenu();
        slidingView = null;
    }

    public boolean isSlidingViewOpen() {
        return slidingView != null;
    }

    class CurrentCityHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public CurrentCityHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
