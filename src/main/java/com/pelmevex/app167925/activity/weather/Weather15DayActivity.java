/*
 * Shows a forecast of up to 15 days for the city named in the city_name extra. initData reads the
 * extra and calls loadWeather, which sends the request through CommonApi and drives the shared
 * loadingView. The loading state shows before the request and is dismissed on success. An error or
 * a non-zero ret shows the failed state instead, and clicking it retries by calling loadWeather
 * again.
 */
package com.pelmevex.app167925.activity.weather;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.weather.Weather15DayEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.WeatherView.Weather15DayView;
import com.squareup.okhttp.Request;

public class Weather15DayActivity extends BaseActivity {

    @BindView(R.id.weather15DayView)
    Weather15DayView weather15DayView;

    private CommonApi<Weather15DayEntity> weatherRequest;
    private String cityName;//上个页面传来的城市

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather15_day);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // Any value StringUtils.isEmpty reports as empty becomes "", so the request is always
        // given a string.
        cityName = getIntent().getStringExtra("city_name");
        if(StringUtils.isEmpty(cityName)){
            cityName = "";
        }

        loadWeather();
    }

    private void loadWeather(){
        // The request object is created once and reused by every retry.
        if(weatherRequest == null) {
            weatherRequest = new CommonApi<Weather15DayEntity>();
        }
        weatherRequest.getCityWeatherMore(cityName ,new ApiCallback<Weather15DayEntity>() {
            @Override
            public void onError(Request request, Exception e, int statusCode) {
                loadingView.showFailed(false,statusCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWeather();
                    }
                });
            }

            @Override
            public void onBefore(Request request){
                super.onBefore(request);
                loadingView.showLoading(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(Weather15DayEntity data) {
                super.onSuccess(data);
                loadingView.dismissLoadingView();

                if(data.getRet() == 0){
                    // Lists longer than 15 are cut to their first 15 entries, so 20 items become
                    // indices 0 to 14, while a list of 10 items is passed whole.
                    if(data.getData().size() > 15){
                        weather15DayView.setData(data.getData().subList(0,15));
                    }else{
                        weather15DayView.setData(data.getData());
                    }
                }else{
                    // The non-zero ret goes where onError passes the HTTP status code.
                    loadingView.showFailed(false,data.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadWeather();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler; it forwards to onBackPressed, which simply
     * finishes.
     */
    public void backClick(View view){
        onBackPressed();
    }

}
