/*
 * Feeds a RecyclerView with city search results followed by exactly one footer row, which shows a
 * spinner, a no-city message or nothing, depending on footerState. Callers push results with
 * replaceCities. They drive the footer with setFooterState, clearCities or resetWithFooterState,
 * and each of these refreshes the list. Tapping a city saves a copy of it if its id is not already
 * stored, then opens WeatherDetailActivity for it and closes the hosting activity. It then records
 * the city as the weather city and posts a refresh_data event on the application bus.
 */
package com.pelmevex.app167925.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.weather.WeatherDetailActivity;
import com.pelmevex.app167925.event.TitledText;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索城市Adapter
 *
 */
public class CitySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 颜色资源
    private final static int[] colorResIds = {R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7,
            R.color.color_8};
    private Context context;
    private Activity activity;

    // 城市列表
    private List<CityInfoEntity> cities;
    private LayoutInflater inflater;// 布局填充工具
    // 没有数据的时候，footerView状态(0:初始状态，1:加载中，2:加载完毕)
    private int footerState = 1;

    /**
     * 构造方法
     */
    public CitySearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        cities = new ArrayList<CityInfoEntity>();
        // The cast requires the context passed in to be an Activity, and any other Context throws
        // ClassCastException here. The activity is kept so that a city tap can finish it.
        activity = (Activity)context;
    }

    /**
     * The footer always takes the last position. With 3 cities getItemCount is 4, so position 3
     * returns type 1 and positions 0 to 2 return 0. With no cities the only row, position 0, is
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 以集合最后一个位置作为FooterView的标记
        if ((position + 1) == this.getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return cities.size() + 1;// 多一个FooterView
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {//正常的Item项
            View view = inflater.inflate(R.layout.item_search_city, parent,
                    false);
            viewHolder = new CityViewHolder(view);
        } else {// 底部FooterView
            View view = inflater.inflate(R.layout.item_city_footer, parent,
                    false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The background is set on every bind, so a reused footer holder always shows white.
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // A state outside 0 to 2 matches no case and leaves the spinner and message with
            // whatever visibility they had before.
            switch (footerState) {
                case 0:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.noCityText.setVisibility(View.GONE);
                    break;
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.noCityText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.noCityText.setVisibility(View.VISIBLE);
                    break;
            }

        } else if (holder instanceof CityViewHolder) {

            // Any exception while binding a city row is only printed, so the row may stay partly
            // bound.
            try {
                final CityInfoEntity cityInfo = this.cities.get(position);

                ((CityViewHolder) holder).contentText.setText(""
                        + cityInfo.getCity_name());

                ((CityViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            //存入数据库
                            List<CityInfoEntity> cityInfoEntities = DraftService.findCitiesById(cityInfo.getCity_id());
                            // A copy is saved only when no stored city has this id, so repeated
                            // taps on the same city add no duplicate records.
                            if (cityInfoEntities == null || cityInfoEntities.size() == 0) {
                                CityInfoEntity entity = new CityInfoEntity();
                                entity.setCity_id(cityInfo.getCity_id());
                                entity.setCity_name(cityInfo.getCity_name());
                                entity.setProvince(cityInfo.getProvince());
                                entity.save();
                            }

                            // The detail screen is started before this activity finishes, and the
                            // change_city flag travels with the city name.
                            Intent intent = new Intent(context, WeatherDetailActivity.class);
                            intent.putExtra("city_name", cityInfo.getCity_name());
                            intent.putExtra("change_city", true);
                            context.startActivity(intent);
                            activity.finish();

                            // finish() only schedules the activity's end, so the settings write
                            // and the bus event below still run after it.
                            AppSettings.getInstance().setWeatherCity(cityInfo.getCity_name());
                            MyApplication.getBus().post(new TitledText("refresh_data", cityInfo.getCity_name()));

                        } catch (Exception e) {
                            // Failures from storage, navigation or posting are printed and
                            // swallowed, so a tap that throws part-way leaves the earlier steps
                            // done.
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * 城市信息Item
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public CityViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * FooterView holder
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noCityText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            noCityText = (TextView) view.findViewById(R.id.tv_footer_nocity);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * 替换城市列表
     *
     * @param cities
     */
    public void replaceCities(List<CityInfoEntity> cities) {
        // Only the rows are replaced and footerState is left untouched, so the footer keeps its
        // current state below the new rows.
        this.cities.clear();
        this.cities.addAll(cities);
        this.notifyDataSetChanged();
    }

    /**
     * 清除城市列表
     */
    public void clearCities() {
        this.cities.clear();
        this.footerState = 0;// 设置初始化状态
        this.notifyDataSetChanged();
    }

    /**
     * 设置footerView状态
     *
     * @param footerState
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the footer row is redrawn. With 5 cities getItemCount is 6, so position 5 is
        // notified.
        this.notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 重置所有数据并更新FooterView的状态
     *
     * @param footerState
     */
    public void resetWithFooterState(int footerState) {
        // Unlike clearCities, the caller chooses the footer state here. The list is emptied and
        // fully refreshed, leaving the footer as the only row.
        this.footerState = footerState;
        this.cities.clear();
        this.notifyDataSetChanged();
    }
}
