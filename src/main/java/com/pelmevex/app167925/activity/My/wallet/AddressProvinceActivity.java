/*
 * Walks the user through picking a province, then a city, then an area in a single RecyclerView.
 * It returns the three names to the caller with result code 103. The current step is held only in
 * whether provinceName and cityName are empty: a tap fills the first empty one and loads the next
 * level, and a tap at the area level finishes. isLoading blocks taps while a request runs, and
 * back climbs one level. The province and city lists are cached so going back can redraw them
 * without a request.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.AddressAreaAdapter;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.wallet.AddressAreaEntity;
import com.squareup.okhttp.Request;

import java.util.List;

public class AddressProvinceActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Shows whichever level's list was set last. Each level replaces the previous one.
     */
    private AddressAreaAdapter adapter;
    private ShopApi<AddressAreaEntity> provinceRequest;
    private ShopApi<AddressAreaEntity> cityRequest;
    private ShopApi<AddressAreaEntity> areaRequest;

    /**
     * Filled only from a successful non-empty province response, and reused whenever the province
     * level is shown again.
     */
    private List<AddressAreaEntity.AddressAreaData> provinceList;
    /**
     * Cities of the province currently chosen. onBackPressed empties it when leaving the city
     * level, so another province fetches its own.
     */
    private List<AddressAreaEntity.AddressAreaData> cityList;

    /**
     * provinceId is passed to loadCities and cityId to loadAreas as the parent of the next level.
     */
    private int provinceId;
    private int cityId;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * True from the start of a load until its callback finishes. A cache hit clears it at once.
     */
    private boolean isLoading;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_province);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initList();

        loadProvinces();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initList() {
        adapter = new AddressAreaAdapter(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Selection goes province -> city -> area; the last one returns the result
        adapter.setListener(new AddressAreaAdapter.OnAddressSelectListener() {
            @Override
            public void onItemClick(AddressAreaEntity.AddressAreaData areaData) {
                // Ignoring taps while loading stops a second tap from advancing the step against a
                // list that is about to be replaced.
                if (isLoading) {
                    return;
                }
                // Trace: tapping province P sets provinceName and loads cities. Tapping city C
                // then sets cityName and loads areas. Tapping area A returns P, C and A.
                if (TextUtils.isEmpty(provinceName)) {
                    provinceId = areaData.getId();
                    provinceName = areaData.getName();
                    loadCities();
                } else {
                    if (TextUtils.isEmpty(cityName)) {
                        cityId = areaData.getId();
                        cityName = areaData.getName();
                        loadAreas();
                    } else {
                        areaName = areaData.getName();
                        // The names are put onto the launching intent, which goes back as the
                        // result data. The keys match the ones AddShippingAddressActivity reads.
                        Intent intent = getIntent();
                        intent.putExtra("address_province_name", provinceName);
                        intent.putExtra("address_city_name", cityName);
                        intent.putExtra("address_area_name", areaName);
                        setResult(103, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Uses the cache when it is non-empty, otherwise fetches. A success with no data leaves the
     * current items and the cache unchanged.
     */
    private void loadProvinces() {
        isLoading = true;
        if (provinceList != null && provinceList.size() > 0) {
            adapter.setItems(provinceList);
            isLoading = false;
            return;
        }
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(true);
        }
        if (provinceRequest == null) {
            provinceRequest = new ShopApi<>();
        }
        provinceRequest.loadProvinces(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((AddressAreaEntity) result);
            }

            @Override
            public void onError(Request call, Exception e, int code) {
                if (loadingView != null) {
                    // Both a transport error and a non-zero ret show the failure state with a
                    // code. Tapping it reruns the same load.
                    loadingView.showFailedWithTitle(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 loadProvinces();
                                                             }
                                                         }
                    );
                }
                isLoading = false;
            }

            public void handleSuccess(AddressAreaEntity areaEntity) {
                super.onSuccess(areaEntity);
                if (areaEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailedWithTitle(false, areaEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     loadProvinces();
                                                                 }
                                                             }
                        );
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    if (areaEntity.getData() != null && areaEntity.getData().size() > 0) {
                        provinceList = areaEntity.getData();
                        adapter.setItems(areaEntity.getData());
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * Coming back from the area level reuses cityList without a request. After a new province is
     * chosen, the list is fetched for provinceId.
     */
    private void loadCities() {
        isLoading = true;
        if (cityList != null && cityList.size() > 0) {
            adapter.setItems(cityList);
            isLoading = false;
            return;
        }
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(true);
        }
        if (cityRequest == null) {
            cityRequest = new ShopApi<>();
        }
        cityRequest.loadCities(provinceId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((AddressAreaEntity) result);
            }

            @Override
            public void onError(Request call, Exception e, int code) {
                if (loadingView != null) {
                    loadingView.showFailedWithTitle(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 loadCities();
                                                             }
                                                         }
                    );
                }
                isLoading = false;
            }

            public void handleSuccess(AddressAreaEntity areaEntity) {
                super.onSuccess(areaEntity);
                if (areaEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailedWithTitle(false, areaEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     loadCities();
                                                                 }
                                                             }
                        );
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    if (areaEntity.getData() != null && areaEntity.getData().size() > 0) {
                        cityList = areaEntity.getData();
                        adapter.setItems(areaEntity.getData());
                    } else {
                        // For a province with no cities, provinceName is cleared so the next tap
                        // counts as a province pick again. The province list stays on screen.
                        provinceName = "";
                        provinceId = 0;
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * Areas are never cached, so every visit fetches them by cityId.
     */
    private void loadAreas() {
        isLoading = true;
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(true);
        }
        if (areaRequest == null) {
            areaRequest = new ShopApi<>();
        }
        areaRequest.loadAreas(cityId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((AddressAreaEntity) result);
            }

            @Override
            public void onError(Request call, Exception e, int code) {
                if (loadingView != null) {
                    loadingView.showFailedWithTitle(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 loadAreas();
                                                             }
                                                         }
                    );
                }
                isLoading = false;
            }

            public void handleSuccess(AddressAreaEntity areaEntity) {
                super.onSuccess(areaEntity);
                if (areaEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailedWithTitle(false, areaEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     loadAreas();
                                                                 }
                                                             }
                        );
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    if (areaEntity.getData() != null && areaEntity.getData().size() > 0) {
                        adapter.setItems(areaEntity.getData());
                    } else {
                        // For a city with no areas, cityName is cleared so the next tap picks a
                        // city again from the city list still shown.
                        cityName = "";
                        cityId = 0;
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * From the area level, back clears the city and shows cities again. From the city level, it
     * clears the province and the city cache and shows provinces. From the province level, it
     * finishes. While a load is running, back is ignored past the province level, but at the
     * province level it still finishes.
     */
    @Override
    public void onBackPressed() {
        if (isLoading && !TextUtils.isEmpty(provinceName)) {
            return;
        }
        if (!TextUtils.isEmpty(cityName)) {
            cityName = "";
            cityId = 0;
            loadCities();
        } else {
            if (!TextUtils.isEmpty(provinceName)) {
                provinceName = "";
                provinceId = 0;
                if (cityList != null) {
                    // Clearing empties the cache in place, so the next loadCities sees size 0 and
                    // fetches.
                    cityList.clear();
                }
                loadProvinces();
            } else {
                finish();
            }
        }
    }

    /**
     * Runs the same step-back logic as the system back button.
     */
    public void backClick(View view) {
        onBackPressed();
    }
}
