/*
 * Shows a selectable list of countries for login, with an overlay that searches the same list.
 * Setup binds views, builds the adapters and the cache handle, and wires listeners. It then fills
 * the list from the DataCache entry, or from the network when that entry is missing or empty, and
 * stores a non-empty response back under the same key. Tapping the list's search bar copies the
 * adapter's rows into allCountries, and each edit of the search box filters that copy into
 * searchResults. Picking a country from either list posts the CountryDetailEntity on the
 * application bus and closes the screen.
 */
package com.pelmevex.app167925.activity.login;

import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.CountryListAdapter;
import com.pelmevex.app167925.activity.adapter.CountrySearchAdapter;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.login.AllCountryEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.SelectCountryEntity;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家页面
 */

public class SelectCountryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;
    @BindView(R.id.ilv_content)
    IndexableListView ilv_content;
    @BindView(R.id.ll_search_country)
    LinearLayout ll_search_country;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.edit_country_name)
    EditText edit_country_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Backs the indexed main list, and its items are also the rows the search overlay copies from.
     */
    private CountryListAdapter countryAdapter;
    /**
     * Created in initView; fetchNationalMobile delivers its result to the callback in
     * loadCountries, which casts it to SelectCountryEntity.
     */
    private AccountApi<SelectCountryEntity> countryApi;
    /**
     * Assigned in initView, so it is null until that has run; initData reads it only afterwards.
     */
    private DataCache dataCache;

    // 缓存资源key
    private final String cacheKey = "select_country";
    /**
     * Feeds the search results RecyclerView and receives searchResults whenever a filter finds at
     * least one match.
     */
    private CountrySearchAdapter searchAdapter;
    // 所有国家
    private List<AllCountryEntity> allCountries = new ArrayList<>();
    /**
     * Reused across searches: filterCountries clears and refills this same list object, which is
     * then handed to searchAdapter.
     */
    private List<CountryDetailEntity> searchResults = new ArrayList<>();

    /**
     * On API levels from Lollipop up to but not including Marshmallow nothing is changed; on every
     * other level the bar status is set with false and the status bar is switched to light mode.
     */
    @Override
    protected void initLayout() {

        // 沉浸式代码实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this); // 沉浸式
        }

    }

    /**
     * Order matters here. ButterKnife.bind must follow setContentView so the bound views exist,
     * and initView must run before setListeners and the cache lookup, because it creates both
     * adapters and the DataCache handle they dereference.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_country);
        setSlidrCanBack();

        ButterKnife.bind(this);

        // 初始化当前的界面
        initView();

        // 设置监听事件
        setListeners();

        // A cached entity is used only when its data list is non-empty; a null entry, null data or
        // an empty list all fall through to a network load.
        SelectCountryEntity countryEntity = (SelectCountryEntity) dataCache.get(cacheKey);
        if (countryEntity != null && countryEntity.getData() != null && countryEntity.getData().size() > 0) {

            // 设置数据
            countryAdapter.setCountries(countryEntity.getData());
        } else {
            // The list stays empty while the request is in flight; the loading view covers it
            // until a result or an error arrives.
            loadCountries();
        }

    }

    /**
     * 初始化界面
     */
    private void initView() {

        // 设置自带的toolbar
        setSupportActionBar(toolbar);
        // Hides the default title; the toolbar was made the action bar on the line above, so
        // getSupportActionBar returns it here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Removes the toolbar's start and end content insets so its children can reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        // 账号的api
        countryApi = new AccountApi<>();

        // 国家列表adapter
        countryAdapter = new CountryListAdapter(this);
        // Fast scrolling is enabled before the adapter is attached.
        ilv_content.setFastScrollEnabled(true);
        ilv_content.setAdapter(countryAdapter);

        // Shared cache instance: initData reads the select_country key from it and handleCountries
        // writes that key.
        dataCache = DataCache.getInstance(this);

        searchAdapter = new CountrySearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        //设置布局管理者
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Vertical, non-reversed layout for the search results.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Back only closes the screen, so nothing is posted on the bus.
     */
    @Override
    public void onBackPressed() {
        //返回逻辑
        finish();
    }

    /**
     * Handles the three views wired in SelectCountryActivity_ViewBinding. Cancel and a tap on the
     * overlay container both close the search overlay and the keyboard. Only cancel also hides the
     * loading view, which a search with no matches may have switched to its empty state.
     */
    @OnClick({R.id.btn_back, R.id.ll_search_country,R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cancel:
                loadingView.hideLoading();
                ll_search_country.setVisibility(View.GONE);
                hideKeyboard();
                break;
            case R.id.ll_search_country:

                // 隐藏键盘
                hideKeyboard();
                // 隐藏搜索布局
                ll_search_country.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view holds focus, because the window token is taken from the focused view.
     */
    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles rather than forces the keyboard open, so an already open keyboard would be closed;
     * it is called right after the overlay becomes visible.
     */
    private void showKeyboard() {
        //显示键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {

        // 点击事件监听
        countryAdapter.setCountryListener(new CountryListAdapter.CountrySelectListener() {

            // Null selections are ignored; a real one is posted on the application bus before the
            // screen closes.
            @Override
            public void onCountrySelected(CountryDetailEntity entity) {
                if (entity != null) {
                    MyApplication.getBus().post(entity);
                    finish();
                }
            }
        });

        // 点击搜索框
        countryAdapter.setSearchBarListener(new CountryListAdapter.SearchBarClickListener() {
            // Runs when the list's search bar is tapped. It refreshes the copy of rows from the
            // adapter, then opens the overlay with the keyboard and focus on the input.
            @Override
            public void OnClick() {
                try {

                    // 清除原数据
                    allCountries.clear();

                    // Only a null item list is skipped; an empty one passes this check and copies
                    // nothing, so every later search finds no match.
                    if (countryAdapter.getItems() != null && countryAdapter.getItems().size() >= 0) {

                        // 设置新数据
                        allCountries.addAll(countryAdapter.getItems());
                    }

                    // The overlay is made visible before the keyboard is toggled and focus
                    // requested, so the input is on screen when it gains focus.
                    ll_search_country.setVisibility(View.VISIBLE);
                    showKeyboard();

                    // 搜索框获得焦点
                    edit_country_name.requestFocus();

                } catch (Exception e) {
                    // Any exception here is only printed, leaving the overlay in whatever state it
                    // had reached.
                    e.printStackTrace();
                }
            }
        });

        // EditText 输入监听
        edit_country_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit filters again from allCountries, so results reflect the rows copied at
            // the last search-bar tap, not later changes to the adapter.
            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // 获取搜索的内容
                    String inputName = editable.toString();

                    // An empty box clears the results and hides the list instead of filtering, so
                    // an empty query does not list every country.
                    if (StringUtils.isEmpty(inputName)) {
                        // 清空原搜索数据
                        searchAdapter.clearCountries();

                        // 隐藏列表
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // 过滤国家
                        filterCountries(inputName);

                        // With matches, the list is shown and any empty view from an earlier query
                        // is hidden; with none, the empty view is drawn at rl_search's current
                        // height.
                        if (searchResults.size() > 0) {
                            // 设置筛选结果
                            searchAdapter.setCountries(searchResults);

                            recyclerView.setVisibility(View.VISIBLE);
                            loadingView.hideLoading();
                        } else {
                            // 显示空视图
                            loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", rl_search.getHeight());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 搜索的列表的监听
        searchAdapter.setListener(new CountrySearchAdapter.CountryClickListener() {
            // Same outcome as picking from the main list: post the entity and close.
            @Override
            public void onCountryClick(CountryDetailEntity entity) {

                if (entity != null) {
                    MyApplication.getBus().post(entity);
                    finish();
                }
            }
        });

    }

    /**
     * 加载国家信息
     */
    private void loadCountries() {

        // 显示loading动画
        loadingView.showLoading(true);

        // Shows loading first. Success ends in the filled list or an error view, and so does a
        // network error. Each error view's failure click calls loadCountries again, which restarts
        // the loading animation and the request.
        countryApi.fetchNationalMobile(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Delegates to handleCountries, which also calls the base onSuccess.
                handleCountries((SelectCountryEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int resultCode) {
                if (loadingView != null) {
                    loadingView.hideLoading();
                    // The error view shows the result code passed to onError.
                    loadingView.showError(resultCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCountries();
                        }
                    });
                }
            }

            // Only a non-empty data list updates the adapter and the cache, so an empty response
            // leaves the current list and the cached entry as they were.
            public void handleCountries(SelectCountryEntity entity) {
                super.onSuccess(entity);

                try {
                    if (entity != null) {

                        // 获取资源数据加入界面
                        if (entity.getData() != null && entity.getData().size() > 0) {

                            // 设置数据
                            countryAdapter.setCountries(entity.getData());

                            // Stored after the adapter has the data; on the next launch initData
                            // finds it and skips the request.
                            dataCache.put(cacheKey, entity);
                        }

                        // Hidden even when the data list was empty, leaving the list unchanged.
                        loadingView.hideLoading();

                    } else {
                        if (loadingView != null) {
                            loadingView.hideLoading();
                            loadingView.showError(entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCountries();
                                }
                            });
                        }
                    }

                } catch (Exception e) {

                    // Any exception while applying the data becomes the error view, with the
                    // entity's ret code, or 9998 when there is no entity.
                    if (loadingView != null) {
                        loadingView.hideLoading();
                        loadingView.showError(entity != null ? entity.getRet() : 9998);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCountries();
                            }
                        });
                    }

                }
            }
        });

    }

    // 过滤国家
    private void filterCountries(String inputName) {

        // Cleared before refilling, so results never carry over between keystrokes.
        searchResults.clear();
        // If the search bar has not been tapped yet, allCountries is empty and nothing matches.
        for (AllCountryEntity entity : allCountries) {


            // Rows whose letter is set are skipped, and only rows with an empty letter are tested.
            // The test is a case-sensitive substring match on the country name: input "an" keeps
            // "Japan" but not "Andorra".
            if (StringUtils.isEmpty(entity.getLetter())) {
                if (entity.getCountryEntity().getCountry().contains(inputName)) {
                    searchResults.add(entity.getCountryEntity());
                }
            }

        }
    }

}
