/*
 * Supplies one vlayout DelegateAdapter section with exactly one row, which shows the weather tip
 * and icon from the InfoFlowWeatherEntity given to the constructor. onCreateViewHolder and
 * onBindViewHolder hand off to createWeatherHolder and bindWeather. Tapping the row routes on
 * getWeather_type: -1 opens SearchCityActivity, and any value other than -1 and -2 opens
 * WeatherDetailActivity for the entity's city.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.weather.SearchCityActivity;
import com.pelmevex.app167925.activity.weather.WeatherDetailActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 信息流天气Adapter
 *
 */
public class InfoFlowWeatherAdapter extends DelegateAdapter.Adapter {

    // 上下文
    private Context context;
    /**
     * Built once in the constructor and returned by onCreateLayoutHelper, so the section always
     * lays out with the same LinearLayoutHelper instance.
     */
    private LayoutHelper layoutHelper;
    // 天气数据
    private InfoFlowWeatherEntity weatherEntity;
    private LayoutInflater inflater;

    public InfoFlowWeatherAdapter(Context context, InfoFlowWeatherEntity weatherEntity) {
        super();
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.weatherEntity = weatherEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type matches the single holder kind this section creates, so the cast in
        // onBindViewHolder holds.
        return 207;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeatherViewHolder viewHolder;
        viewHolder = createWeatherHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWeather((WeatherViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1, so bindWeather only ever receives position 0, and it does not
        // use it.
        return 1;
    }

    public WeatherViewHolder createWeatherHolder(ViewGroup parent, int viewType) {
        return new WeatherViewHolder(inflater.inflate(R.layout.item_weather, parent, false));
    }

    public void bindWeather(WeatherViewHolder viewHolder, int position) {
        viewHolder.weatherLayout.setVisibility(View.VISIBLE);
        // The entity is read at bind time, so any change to it shows up the next time the row is
        // bound.
        viewHolder.weatherText.setText(weatherEntity.getTips());
        // When StringUtils reports the icon URL empty, the bundled weather image is shown instead
        // of loading a URI.
        if (!StringUtils.isEmpty(weatherEntity.getIcon())) {
            viewHolder.weatherIcon.setImageURI(Uri.parse(weatherEntity.getIcon()));
        } else {
            viewHolder.weatherIcon.setImageResource(R.mipmap.ic_weather_02);
        }

        viewHolder.weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type -1 opens the city search with LOCATION_FAIL set to -1. Type -2 falls into
                // an empty branch, and every other type opens the detail screen with the entity's
                // city name.
                if (weatherEntity.getWeather_type() == -1) {
                    Intent intent = new Intent(context, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    context.startActivity(intent);
                } else if (weatherEntity.getWeather_type() == -2) {

                } else {
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", weatherEntity.getCity());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Weather ViewHolder
     */
    static class WeatherViewHolder extends RecyclerView.ViewHolder {

        /**
         * 天气Layout
         */
        LinearLayout weatherLayout;
        /**
         * 天气文本
         */
        TextView weatherText;
        /**
         * 天气预报Icon
         */
        SimpleDraweeView weatherIcon;

        public WeatherViewHolder(View view) {
            super(view);
            weatherLayout = (LinearLayout) view.findViewById(R.id.ll_weather);
            weatherText = (TextView) view.findViewById(R.id.tv_weather);
            weatherIcon = (SimpleDraweeView) view.findViewById(R.id.imv_weather);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
