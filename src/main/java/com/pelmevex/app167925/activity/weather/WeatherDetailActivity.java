/*
 * Shows a city's detailed weather. On creation or on a new intent it reads the city name from the
 * intent and asks CommonApi for that city's detail. When the response has ret 0, it fills an ad
 * banner, a header, a three-day forecast, a 24-hour chart and four advice cards from the
 * response's data. The loading view shows progress before the request. For a network error or a
 * non-zero ret it shows a failed state whose tap repeats the request. cityName, changeCity and
 * adList are shared by the intent handlers, the response callback and the click handlers.
 */
package com.pelmevex.app167925.activity.weather;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.TitledText;
import com.pelmevex.app167925.entity.weather.WeatherAdviseEntity;
import com.pelmevex.app167925.entity.weather.WeatherDetailDataEntity;
import com.pelmevex.app167925.entity.weather.WeatherDetailEntity;
import com.pelmevex.app167925.entity.weather.WeatherHourEntity;
import com.pelmevex.app167925.fragment.adapter.CyclePagerAdapter;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.CyclePaiViewPager;
import com.pelmevex.app167925.wedgit.WeatherView.Weather24HourView;
import com.pelmevex.app167925.wedgit.WeatherView.WeatherIconUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sdv_weather_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.imv_weather_term)
    ImageView imvWeatherTerm;
    @BindView(R.id.tv_header_temperature)
    TextView tvHeaderTemperature;
    @BindView(R.id.tv_header_city)
    TextView tvHeaderCity;
    @BindView(R.id.tv_lunar)
    TextView tv_lunar;
    @BindView(R.id.view_header_line)
    View viewHeaderLine;
    @BindView(R.id.tv_header_weather)
    TextView tvHeaderWeather;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.tv_wind_value)
    TextView tvWindValue;
    @BindView(R.id.tv_ray)
    TextView tvRay;
    @BindView(R.id.weather24HourView)
    Weather24HourView weather24HourView;
    @BindView(R.id.tv_ray_value)
    TextView tvRayValue;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_index_value)
    TextView tvIndexValue;
    @BindView(R.id.imv_weather_first)
    ImageView imvWeatherFirst;
    @BindView(R.id.tv_first_day)
    TextView tvFirstDay;
    @BindView(R.id.tv_first_day_weather)
    TextView tvFirstDayWeather;
    @BindView(R.id.view_first_day_line)
    View viewFirstDayLine;
    @BindView(R.id.tv_first_day_index)
    TextView tvFirstDayIndex;
    @BindView(R.id.tv_first_day_temperature)
    TextView tvFirstDayTemperature;
    @BindView(R.id.imv_weather_second)
    ImageView imvWeatherSecond;
    @BindView(R.id.tv_second_day)
    TextView tvSecondDay;
    @BindView(R.id.tv_second_day_weather)
    TextView tvSecondDayWeather;
    @BindView(R.id.view_second_day_line)
    View viewSecondDayLine;
    @BindView(R.id.tv_second_day_index)
    TextView tvSecondDayIndex;
    @BindView(R.id.tv_second_day_temperature)
    TextView tvSecondDayTemperature;
    @BindView(R.id.imv_weather_third)
    ImageView imvWeatherThird;
    @BindView(R.id.tv_third_day)
    TextView tvThirdDay;
    @BindView(R.id.tv_third_day_weather)
    TextView tvThirdDayWeather;
    @BindView(R.id.view_third_day_line)
    View viewThirdDayLine;
    @BindView(R.id.tv_third_day_index)
    TextView tvThirdDayIndex;
    @BindView(R.id.tv_third_day_temperature)
    TextView tvThirdDayTemperature;
    @BindView(R.id.tv_see_15_day)
    TextView tvSee15Day;
    @BindView(R.id.imv_advise_temperature)
    ImageView imvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature)
    TextView tvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature_detail)
    TextView tvAdviseTemperatureDetail;
    @BindView(R.id.imv_advise_ray)
    ImageView imvAdviseRay;
    @BindView(R.id.tv_advise_ray)
    TextView tvAdviseRay;
    @BindView(R.id.tv_advise_ray_detail)
    TextView tvAdviseRayDetail;
    @BindView(R.id.imv_advise_pm)
    ImageView imvAdvisePm;
    @BindView(R.id.tv_advise_pm)
    TextView tvAdvisePm;
    @BindView(R.id.tv_advise_pm_detail)
    TextView tvAdvisePmDetail;
    @BindView(R.id.imv_advise_clothes)
    ImageView imvAdviseClothes;
    @BindView(R.id.tv_advise_clothes)
    TextView tvAdviseClothes;
    @BindView(R.id.tv_advise_clothes_detail)
    TextView tvAdviseClothesDetail;
    @BindView(R.id.activity_weather_detail)
    FrameLayout activityWeatherDetail;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add_city)
    ImageView iv_add_city;
    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    @BindView(R.id.cycleViewpager)
    CyclePaiViewPager cycleViewpager;
    @BindView(R.id.indicator_default)
    CircleIndicator indicator_default;
    @BindView(R.id.tv_ad_divide)
    View tv_ad_divide;
    /**
     * Never null once initData or onNewIntent has run; a missing or empty extra becomes "", and
     * that value is still sent to getCityWeatherDetail.
     */
    private String cityName;
    /**
     * Read from the boolean extra "change_city", false when absent; when true, closeWithRefresh
     * posts a refresh event before finishing.
     */
    private boolean changeCity;
    /**
     * Created once in initData; every loadData call, including retries and new intents, sends its
     * request through this same instance.
     */
    private CommonApi<WeatherDetailEntity> weatherRequest;
    /**
     * Created once in initView and reused, then cleared and refilled on every
     * successful response.
     */
    private List<WeatherDetailDataEntity.WeatherAdEntity> adList;


    /**
     * Order matters: the layout is set before ButterKnife.bind so the annotated fields find their
     * views, and the toolbar margin is changed only after binding because rl_toolbar is null until
     * then.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather_detail);
        StatusBarUtil.setStatusBarTransparent(this);
        setBarStatus(false);
        ButterKnife.bind(this);
        /* 左滑返回*/
        setSlidrCanBack();
        // 代表至少19以上
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = 0;
        } else {
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = ResourceUtils.getStatusBarHeight(this);
        }
        weatherRequest = new CommonApi<>();
        cityName = getIntent().getStringExtra("city_name");
        changeCity = getIntent().getBooleanExtra("change_city", false);
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // Must run before loadData, since the response handler clears and fills adList and
        // needs it to exist.
        initView();
        loadData();
        iv_add_city.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Called once from initData before the first request; allocates adList and sizes the banner
     * from AppConfig.screenWidth, giving a height of 0 if that width is still 0.
     */
    private void initView() {
        adList = new ArrayList<>();
        // 广告栏高度按宽高比 3.3023 计算
        rl_ad.getLayoutParams().height = (int) (AppConfig.screenWidth / 3.3023);
        // Same height as rl_ad so the pager fills the banner; for a 1080-pixel-wide screen, 1080 /
        // 3.3023 ≈ 327.04, which the int cast truncates to 327 pixels.
        cycleViewpager.getLayoutParams().height = (int) (AppConfig.screenWidth / 3.3023);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because the change_city read below goes through getIntent(),
        // which would otherwise still return the old intent.
        setIntent(intent);
        cityName = intent.getStringExtra("city_name");
        changeCity = getIntent().getBooleanExtra("change_city", false);
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // Does not call initView again. The existing adList is reused and cleared when
        // the new result arrives.
        loadData();
    }

    /**
     * Sends one detail request for the current cityName. onBefore shows the loading view, and the
     * result arrives in onSuccess, which hands it to handleWeatherResult, or in onError. Each
     * retry listener calls this method again, so a retry reads cityName at tap time, which may
     * have changed if onNewIntent ran in between.
     */
    private void loadData() {
        weatherRequest.getCityWeatherDetail(cityName, new ApiCallback() {
            @Override
            public void onSuccess(Object requestResult) {
                handleWeatherResult((WeatherDetailEntity) requestResult);
            }

            @Override
            public void onBefore(Request call) {
                super.onBefore(call);
                loadingView.showLoading(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request call, Exception e, int errCode) {
                loadingView.showFailed(false, errCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            // Dismisses the loading view, then branches on ret. 0 fills every section in order,
            // and it needs a non-null data object with hour data and advices, since only
            // showAdBanner checks for null. Any other ret goes to the same failed state as a
            // network error, with ret passed as the error code.
            public void handleWeatherResult(WeatherDetailEntity entity) {
                super.onSuccess(entity);
                loadingView.dismissLoadingView();
                if (entity.getRet() == 0) {
                    // The banner goes first and catches its own exceptions, so a bad ad list does
                    // not stop the remaining sections from being filled.
                    showAdBanner(entity.getData());
                    showWeatherHeader(entity.getData());
                    showForecast(entity.getData());
                    showHourlyWeather(entity.getData().getHourData());
                    showAdvises(entity.getData().getAdvices());
                } else {
                    loadingView.showFailed(false, entity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the banner and its divider when the data, its ad list or the list contents are empty.
     * Otherwise it copies the ads into adList, builds a new adapter over it and starts
     * auto-scrolling. For 3 ads: item count 3, pager type 1 and a visible indicator; for 1 ad:
     * pager type 0 and a hidden indicator.
     */
    private void showAdBanner(WeatherDetailDataEntity weatherResult) {
        try {
            if (weatherResult != null && weatherResult.getAd() != null) {
                // Cleared before adding so a reload replaces the previous ads instead of appending
                // to them.
                adList.clear();
                adList.addAll(weatherResult.getAd());
                if (adList.size() == 0) {
                    rl_ad.setVisibility(View.GONE);
                    tv_ad_divide.setVisibility(View.GONE);
                    return;
                }
                rl_ad.setVisibility(View.VISIBLE);
                tv_ad_divide.setVisibility(View.VISIBLE);
                CyclePagerAdapter cyclePagerAdaper = new CyclePagerAdapter(context);
                cyclePagerAdaper.setData(adList);
                cycleViewpager.setAdapter(cyclePagerAdaper);
                cycleViewpager.setItemCount(adList.size());
                indicator_default.setViewPager(cycleViewpager);
                if (adList.size() > 1) {
                    cycleViewpager.setPagerType(1);
                    indicator_default.setVisibility(View.VISIBLE);
                    indicator_default.setViewPager(cycleViewpager);
                } else {
                    cycleViewpager.setPagerType(0);
                    indicator_default.setVisibility(View.GONE);
                }
                // 开始轮播
                cycleViewpager.startAutoScroll();
            } else {
                rl_ad.setVisibility(View.GONE);
                tv_ad_divide.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception while building the banner is only printed; the banner keeps whatever
            // visibility it had reached.
            e.printStackTrace();
        }
    }

    private void showWeatherHeader(WeatherDetailDataEntity entity) {
        tvHeaderTemperature.setText(entity.getTemperature());
        tvHeaderCity.setText(entity.getArea());
        tv_lunar.setText(entity.getLunar());
        tvHeaderWeather.setText(entity.getWeather());
        tvWind.setText(entity.getWind_direction());
        tvWindValue.setText(entity.getWind_power());
        tvRay.setText(entity.getUv());
        tvRayValue.setText(entity.getUv_power());
        tvIndex.setText(entity.getAir());
        tvIndexValue.setText(entity.getAir_quality());
        imvWeatherTerm.setImageResource(entity.getWeatherTermImg(entity.getSeason()));

        sdvHead.setImageURI(Uri.parse("res:///" + entity.getWeatherHeadBgImg(entity.getWeather_code())));
    }

    /**
     * Fills three fixed rows from T1, T2 and T3 in that order; each must be non-null, and each
     * weather_code is mapped to an icon by WeatherIconUtils.
     */
    private void showForecast(WeatherDetailDataEntity entity) {
        tvFirstDay.setText(entity.getT1().getDate());
        tvFirstDayWeather.setText(entity.getT1().getWeather());
        tvFirstDayTemperature.setText(entity.getT1().getTemperature());
        tvFirstDayIndex.setText(entity.getT1().getAir_quality());
        imvWeatherFirst.setImageResource(WeatherIconUtils.getWeatherIcon(entity.getT1().getWeather_code()));


        tvSecondDay.setText(entity.getT2().getDate());
        tvSecondDayWeather.setText(entity.getT2().getWeather());
        tvSecondDayTemperature.setText(entity.getT2().getTemperature());
        tvSecondDayIndex.setText(entity.getT2().getAir_quality());
        imvWeatherSecond.setImageResource(WeatherIconUtils.getWeatherIcon(entity.getT2().getWeather_code()));

        tvThirdDay.setText(entity.getT3().getDate());
        tvThirdDayWeather.setText(entity.getT3().getWeather());
        tvThirdDayTemperature.setText(entity.getT3().getTemperature());
        tvThirdDayIndex.setText(entity.getT3().getAir_quality());
        imvWeatherThird.setImageResource(WeatherIconUtils.getWeatherIcon(entity.getT3().getWeather_code()));

        // This code attaches a listener to the 15-day link only here, so none is attached by it
        // until the first successful response.
        tvSee15Day.setOnClickListener(this);
    }

    private void showHourlyWeather(List<WeatherHourEntity> hourData) {
        weather24HourView.setData(hourData);
    }

    /**
     * Reads indexes 0 to 3 as the temperature, ray, pm and clothes cards, so advices must hold at
     * least four entries in that order. Entries past index 3 are ignored, and the four advice
     * icons are not changed here.
     */
    private void showAdvises(List<WeatherAdviseEntity> advices) {
        tvAdviseTemperature.setText(advices.get(0).getTitle());
        tvAdviseTemperatureDetail.setText(advices.get(0).getDetail());

        tvAdviseRay.setText(advices.get(1).getTitle());
        tvAdviseRayDetail.setText(advices.get(1).getDetail());

        tvAdvisePm.setText(advices.get(2).getTitle());
        tvAdvisePmDetail.setText(advices.get(2).getDetail());

        tvAdviseClothes.setText(advices.get(3).getTitle());
        tvAdviseClothesDetail.setText(advices.get(3).getDetail());
    }

    /**
     * System back goes through closeWithRefresh, so it applies the same refresh check as the back
     * icon.
     */
    @Override
    public void onBackPressed() {
        closeWithRefresh();
    }

    public void backClick(View view) {
        onBackPressed();
    }


    @Override
    public void onClick(View v) {

        // Three ids are handled. The 15-day link passes the current cityName, which may be "". The
        // back icon closes with the refresh check. The add-city icon opens SearchCityActivity with
        // no extras.
        switch (v.getId()) {
            case R.id.tv_see_15_day:// 查看15天天气
                Intent intent = new Intent(this, Weather15DayActivity.class);
                intent.putExtra("city_name", cityName);
                startActivity(intent);
                break;
            case R.id.iv_back:
                closeWithRefresh();
                break;
            case R.id.iv_add_city:
                startActivity(new Intent(this, SearchCityActivity.class));
                break;
        }
    }

    /*
   * 回退，刷新天气
   */
    private void closeWithRefresh() {
        // Only when the intent carried change_city=true is the refresh_action event posted on the
        // application bus, and it is posted before finish() is called.
        if (changeCity) {
            MyApplication.getBus().post(new TitledText("refresh_action", null));
        }
        finish();
    }

}
