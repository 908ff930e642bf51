/*
 * Lets the user manage saved weather cities, search for new ones and open the weather detail
 * screen for a chosen city. initData builds the views, then initCities fills the saved list from
 * DraftService. With location permission it also starts a location request, whose callback posts a
 * message to handler, which updates the located-city row. Each edit of the input field sends a
 * city search, and the results fill a second list that is shown on focus and hidden by cancel or
 * back. Row clicks and deletes index into savedCities, which must stay in step with the saved-city
 * adapter.
 */
package com.pelmevex.app167925.activity.weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.CityListAdapter;
import com.pelmevex.app167925.activity.adapter.CitySearchAdapter;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;
import com.pelmevex.app167925.entity.weather.WeatherCityEntity;
import com.pelmevex.app167925.event.TitledText;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CityListAdapter.CityItemListener so the saved-city list reports row clicks and delete
 * presses back here by position.
 */
public class SearchCityActivity extends BaseActivity implements CityListAdapter.CityItemListener {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.et_input_city)
    EditText et_input_city;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;


    /**
     * Adapter for rv_content, holding the saved cities and the located-city row; its location mode
     * is -1 until a location succeeds and 1 afterwards.
     */
    private CityListAdapter contentAdapter;
    /**
     * Adapter for rv_city, holding search results; its footer state is set to 1 before each
     * search, 0 when results arrive and 2 when a search returns no cities.
     */
    private CitySearchAdapter cityAdapter;
    /**
     * Cities loaded from DraftService; onItemClick and onDeleteBtnCilck index into it with
     * positions reported by contentAdapter, so both must hold cities in the same order.
     */
    private List<CityInfoEntity> savedCities;
    private CommonApi<WeatherCityEntity> cityRequest;
    private int selectedPosition;//选中的城市索引

    private LocationHelper locationHelper;
    private LocationClient locationClient;
    /**
     * Last city reported by a successful location; it starts empty so the equals call in
     * onItemClick always has a non-null receiver.
     */
    private String locationCity = "";

    /**
     * Message codes for handler: location failed or location succeeded.
     */
    public static final int BAIDU_LBS_FAIL = 1;
    public static final int BAIDU_LBS_SUCCESS = 2;
    /**
     * Location callbacks post results here instead of touching views, so the adapter updates run
     * on the thread the activity was created on.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case BAIDU_LBS_FAIL:
                    // Failure puts the location row into mode -1 and redraws the list.
                    contentAdapter.setLocationMode(-1);
                    contentAdapter.refresh();
                    break;
                case BAIDU_LBS_SUCCESS:
                    // The city name travels in the message Bundle under LOCATION_CITY, as put
                    // there by the location callbacks.
                    String city = msg.getData().getString("LOCATION_CITY");
                    locationCity = city;
                    // The finished client is stopped and replaced by a new one, so a later
                    // startLocation call, such as the one in onRequestPermissionsResult, is handed
                    // a fresh client.
                    locationClient.stop();
                    locationClient = new LocationClient(SearchCityActivity.this);
                    contentAdapter.setCityName(city);
                    contentAdapter.setLocationMode(1);
                    contentAdapter.refresh();
                    break;
            }
        }
    };
    @Override
    protected void initLayout() {
        // Light status bar mode is applied below Lollipop and from Marshmallow on; API levels 21
        // and 22 keep the default bar.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);

        setSlidrCanBack();
        // Must run first: it creates the adapters, LocationHelper and LocationClient that
        // initCities uses.
        initView();
        initCities();

        setListeners();
    }

    private void initView(){
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        savedCities = new ArrayList<CityInfoEntity>();
        // Created only once; a repeated initView keeps the existing request object.
        if (cityRequest == null) {
            cityRequest = new CommonApi<WeatherCityEntity>();
        }

        contentAdapter = new CityListAdapter(this);
        // Mode -1 until a location result arrives.
        contentAdapter.setLocationMode(-1);

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(contentAdapter);

        cityAdapter = new CitySearchAdapter(this);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(cityAdapter);
        // The search list starts with footer state 0.
        cityAdapter.setFooterState(0);


    }
    private void initCities() {
        //加载已保存的数据
        savedCities = DraftService.getCities();
        if(savedCities != null && savedCities.size()>0) {
            contentAdapter.setCities(savedCities);
        }
        // If this check fails, location is started only from onRequestPermissionsResult, when
        // request code 124 comes back granted.
        if(PermissionUtil.checkLocationPermission(this)){
            locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                @Override
                public void response(BaiduEntity entity) {
                    // Error codes 61 and 161 count as success; any other code posts BAIDU_LBS_FAIL
                    // and offers a dialog leading to system settings.
                    if(entity.getErrorCode() == 61 || entity.getErrorCode() == 161){
                        LogUtil.info("定位城市："+entity.getCity());
                        Message msg =new Message();//创建Message对象
                        Bundle data = new Bundle();
                        data.putString("LOCATION_CITY",entity.getCity());
                        msg.setData(data);
                        msg.what=BAIDU_LBS_SUCCESS;
                        handler.sendMessage(msg);
                    }else{
                        handler.sendEmptyMessage(BAIDU_LBS_FAIL);//向Handler发送消息

                        showSettingsDialog().showMessage("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                    }
                }
            });
        }
    }


    private void setListeners(){
        // Returning an empty replacement drops input that is exactly " " or "\n", and returning
        // null keeps the input as typed; pasting "New York" still inserts its space because the
        // source is not a lone space.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        et_input_city.setFilters(new InputFilter[]{filter});

        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change searches for the trimmed text, so typing "Bei" one letter at a time
                // sends three requests, for "B", "Be" and "Bei"; clearing the field empties the
                // result list instead.
                String keyword = s.toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    cityAdapter.resetWithFooterState(1);
                    searchCity(keyword);
                } else {
                    cityAdapter.clearCities();
                }
            }
        });

        // Gaining focus shows the result list; losing focus does not hide it, only cancel or back
        // does.
        et_input_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rv_city.setVisibility(View.VISIBLE);
                }
            }
        });

        // Cancel works in two steps: the first press closes the search list and clears the field,
        // and a press while the list is hidden finishes the activity. setText("") also fires
        // afterTextChanged with empty text, which clears the results again.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_city.getVisibility() == View.VISIBLE) {
                    rv_city.setVisibility(View.GONE);
                    hideKeyboard();
                    et_input_city.clearFocus();
                    et_input_city.setText("");
                    cityAdapter.clearCities();
                } else {
                    SearchCityActivity.this.finish();
                }
            }
        });

    }

    /**
     * keyword is final so onSuccess can compare it with the field text when the response arrives.
     */
    private void searchCity(final String keyword) {
        cityRequest.searchCity(keyword, new ApiCallback<WeatherCityEntity>() {
            @Override
            public void onError(Request request, Exception e, int statusCode) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Failure shows the loading view's failed state; its retry click searches with
                // whatever the field holds at that moment, not the original keyword.
                loadingView.showFailed(true,statusCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyword = et_input_city.getText().toString() + "";
                        searchCity(keyword);
                    }
                });
            }

            @Override
            public void onBefore(Request request){
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(WeatherCityEntity data) {
                super.onSuccess(data);
                // A response for a keyword that no longer matches the field is ignored.
                if (!keyword.trim().equals(et_input_city.getText().toString().trim())) {
                    return;
                }
                // Example: the reply for "Be" arriving while the field holds "Bei" has already
                // returned above. Only ret 0 changes the list: results replace it with footer 0,
                // and a null or empty data list sets footer 2; other ret values leave it as it
                // was.
                if(data.getRet() == 0){
                    if (data.getData() != null && data.getData().size() > 0) {
                        cityAdapter.replaceCities(data.getData());
                        cityAdapter.setFooterState(0);
                    } else {
                        cityAdapter.setFooterState(2);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the cancel button: back first closes an open search list and only finishes the
        // activity when that list is hidden.
        if (rv_city.getVisibility() == View.VISIBLE) {
            rv_city.setVisibility(View.GONE);
            hideKeyboard();
            cityAdapter.clearCities();
            et_input_city.clearFocus();
            et_input_city.setText("");
        } else {
            this.finish();
        }
    }

    /**
     * Hides the soft keyboard using the input field's window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_city.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is ignored.
        if(position != -1) {
            try{
                // Opens the detail screen with the city name and change_city set to true.
                Intent intent = new Intent(this, WeatherDetailActivity.class);
                intent.putExtra("city_name",savedCities.get(position).getCity_name());
                intent.putExtra("change_city",true);
                startActivity(intent);

                // The located city is not stored as the last city; any other chosen city is saved
                // through AppSettings.
                if(!locationCity.equals(savedCities.get(position).getCity_name())){
                    AppSettings.getInstance().setLastCity(savedCities.get(position).getCity_name());
                }
                if(selectedPosition == -1) {
                    SearchCityActivity.this.finish();
                }

                // Posts a refresh_data event carrying the city name on the application bus.
                MyApplication.getBus().post( new TitledText("refresh_data",savedCities.get(position).getCity_name())) ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        try {
            // Deletes the stored CityInfoEntity rows with this city_id first, then removes the
            // same index from the adapter and from savedCities so both stay aligned; if the delete
            // throws, neither list changes.
            new com.activeandroid.query.Delete().from(CityInfoEntity.class).where("city_id=?", savedCities.get(position).getCity_id()).execute();
            contentAdapter.removeCity(position);
            savedCities.remove(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new dialog on every call: cancel only dismisses it, and confirm dismisses it and
     * opens the system Settings screen.
     */
    private ConfirmDialog showSettingsDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        //定位权限请求码
        if(permsRequestCode == 124){
            // Granted only when the first result is PERMISSION_GRANTED; an empty result array, as
            // from a cancelled request, counts as denied and sets the failed location mode.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same handling as the callback in initCities.
                locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
                    @Override
                    public void response(BaiduEntity entity) {
                        if(entity.getErrorCode() == 61 || entity.getErrorCode() == 161){
                            LogUtil.info("定位城市："+entity.getCity());
                            Message msg =new Message();//创建Message对象
                            Bundle data = new Bundle();
                            data.putString("LOCATION_CITY",entity.getCity());
                            msg.setData(data);
                            msg.what=BAIDU_LBS_SUCCESS;
                            handler.sendMessage(msg);
                        }else{
                            handler.sendEmptyMessage(BAIDU_LBS_FAIL);//向Handler发送消息

                            showSettingsDialog().showMessage("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");

                        }
                    }
                });
            }else{
                handler.sendEmptyMessage(BAIDU_LBS_FAIL);//向Handler发送消息
            }
        } else {
            super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }

    }

}
