/*
 * Shows the app name and version and handles taps on the about screen: going back, disclaimer
 * links, a channel-reporting flow, a WebView debug switch after repeated title taps, and, for one
 * package name only, controls that change the API host. initData inflates and binds the views,
 * fills the version label, and then calls initView to attach the click listener and the spinner.
 * In the channel flow, tapping the logo row calls checkNewInstall, which reveals the content panel
 * for a new install. Send reads the channel field, and submitChannel hides the panel again when
 * the server returns ret 0. Host changes are stored in AppSettings, either from a spinner entry of
 * R.array.api or from the host text field.
 */
package com.pelmevex.app167925.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.activity.Setting.DisclaimerActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.IsNewInstallEntity;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_about_title)
    TextView tv_about_title;
    @BindView(R.id.name_and_version)
    TextView nameAndVersion;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.chanel)
    EditText chanel;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.disclaimer)
    TextView disclaimer;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.disclaimer_content)
    TextView tv_disclaimer_content;
    @BindView(R.id.imv_logo)
    ImageView imvLogo;
    @BindView(R.id.et_host)
    EditText etHost;
    @BindView(R.id.btn_set_host)
    Button btnSetHost;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_api)
    TextView tvApi;

    /**
     * One CommonApi instance is created in initData and shared by both checkNewInstall and
     * submitChannel, so it must exist before any click can reach them.
     */
    CommonApi<IsNewInstallEntity> newInstallApi;

    /**
     * Loaded from R.array.api in initData and used as the spinner's data, so a spinner position is
     * an index into this array.
     */
    String[] apiHosts;
    /**
     * Only incremented, and never reset while the activity lives, so once it passes 10 every
     * further title tap enables debug again and shows the toast again.
     */
    private int clickCount = 0;
    /**
     * Stays false until the first onItemSelected callback, which is skipped; after that, every
     * selection writes a host.
     */
    private boolean hostSpinnerReady = false;
    /**
     * Created only when the package name check in initView passes; otherwise the spinner has no
     * adapter.
     */
    ArrayAdapter<String> apiAdapter;

    @Override
    protected void initLayout() {

    }

    /**
     * setContentView must run before ButterKnife.bind, since binding looks up the views in the
     * inflated layout. apiHosts is loaded before initView builds the spinner adapter
     * from it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);

        ButterKnife.bind(this);
        setSlidrCanBack();
        // Clears the toolbar's content insets so the layout's own back and title views start at
        // the toolbar edges.
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        newInstallApi = new CommonApi<>();
        apiHosts = this.getResources().getStringArray(R.array.api);

        try {
            // The name and version are joined with a bare "v", so app_name "Foo" with versionName
            // "1.2" shows "Foov1.2". If the package lookup fails, the label keeps its layout text.
            nameAndVersion.setText(getString(R.string.app_name)+"v"+getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initView();
    }


    /**
     * Attaches this activity as the click handler for the always-active views, then sets up the
     * host controls.
     */
    private void initView() {
        btnBack.setOnClickListener(this);
        tv_about_title.setOnClickListener(this);
        llLogo.setOnClickListener(this);
        send.setOnClickListener(this);
        disclaimer.setOnClickListener(this);
        tv_disclaimer_content.setOnClickListener(this);

        // Only an exact match on the package_name resource gives the spinner its adapter and
        // attaches listeners to imv_logo and btn_set_host, so the btn_set_host case in onClick is
        // reachable only for that value.
        if(ResourceUtils.getString(R.string.package_name).equals("com.qianfanyidong.forum")) {
            apiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, apiHosts);
            apiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(apiAdapter);
            // Starts the spinner on the first host entry of the array.
            spinner.setSelection(0, true);

            imvLogo.setOnClickListener(this);
            btnSetHost.setOnClickListener(this);
        }
        // The listener is attached whatever the package name is, but without an adapter the
        // spinner has no items to select.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                try {
                    // 重置旧的选中位置，使再次选择同一项时也会回调
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    // If the field lookup or write fails, the exception is only printed and the
                    // selection is still handled below.
                    field.setInt(spinner, AdapterView.INVALID_POSITION);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // The first callback comes from the initial layout, not from the user.
                if (!hostSpinnerReady) {
                    hostSpinnerReady = true;
                    return;
                }

                // Reads the same array resource the adapter was built from, so position picks the
                // entry the user saw.
                String[] apiHosts = getResources().getStringArray(R.array.api);
                // The label below reads the host back from AppSettings rather than using the array
                // value, so it shows whatever was stored.
                AppSettings.getInstance().setApiHost(apiHosts[position]);

                tvApi.setText("当前分支---->" + AppSettings.getInstance().getApiHost());
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.tv_about_title:
                clickCount ++;
                // The check is strictly greater than 10, so the 11th tap is the first one that
                // turns WebView debugging on.
                if (clickCount > 10)
                {
                    MyApplication.getInstance().setWebViewDebug(true);
                    Toast.makeText(context, "系统Webview Debug模式已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_logo:
                // Tapping the logo row asks the server whether this is a new install; the answer
                // decides whether the channel panel appears.
                checkNewInstall();
                break;

            case R.id.disclaimer_content:
                // A fixed URL opens only when package_name contains one of two fixed substrings;
                // for any other value, the tap does nothing.
                if (ResourceUtils.getString(R.string.package_name).contains("hualongxiang")||ResourceUtils.getString(R.string.package_name).contains("qianfan.forum"))
                {
                    ResourceUtils.openUrl(this,"http://vendor.example");
                }
                break;
            case R.id.send:
                String str=chanel.getText().toString();
                // An empty channel shows a prompt toast and sends no request.
                if (StringUtils.isEmpty(str))
                {
                    Toast.makeText(this,"请输入渠道号",Toast.LENGTH_SHORT).show();
                }else {
                    submitChannel(str);
                }
                break;
            case R.id.disclaimer:
                String content = ResourceUtils.readAssetText(AboutUsActivity.this, "mianzeshenming.html");
                // If the bundled asset text contains "html", it opens in the web view with the
                // flag in the bundle; otherwise DisclaimerActivity is started instead.
                if (content.contains("html"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("webview_from_mianze_notice", true);
                    IntentNavigator.openWebUrl(this, "file:///android_asset/mianzeshenming.html", bundle);
                } else {
                    startActivity(new Intent(this,DisclaimerActivity.class));
                }

                break;
            case R.id.imv_logo:
                // Reveals the host controls. This is reachable only when the logo listener was
                // attached in initView.
                etHost.setVisibility(View.VISIBLE);
                btnSetHost.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                tvApi.setVisibility(View.VISIBLE);
                tvApi.setText("当前分支---->" + AppSettings.getInstance().getApiHost());
                break;
            case R.id.btn_set_host:
                String hostStr = etHost.getText().toString();
                // An empty host field is ignored without any message.
                if (!StringUtils.isEmpty(hostStr))
                {
                    if (etHost.getText().toString().startsWith("http"))
                    {
                        AppSettings.getInstance().setApiHost(etHost.getText().toString());
                        tvApi.setText("当前分支---->" + AppSettings.getInstance().getApiHost());
                        Toast.makeText(context, "设置成功,退出结束后台任务后生效", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "http呢 ┌( ಠ_ಠ)┘", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    /**
     * 提交渠道号
     * @param str
     */
    private void submitChannel(String str) {
        // Reports the channel through the shared api. A ret of 0 hides the content panel, a
        // non-zero ret shows nothing, and a network error shows a failure toast after the base
        // handling.
        newInstallApi.reportChannel(str, new ApiCallback<IsNewInstallEntity>(){
            @Override
            public void onSuccess(IsNewInstallEntity response) {
                super.onSuccess(response);
                IsNewInstallEntity entity = response;
                if (entity.getRet() == 0) {
                    Toast.makeText(AboutUsActivity.this,"请求成功",Toast.LENGTH_SHORT).show();
                    content.setVisibility(View.GONE);
                }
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
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                Toast.makeText(AboutUsActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 网络请求
     */
    private void checkNewInstall() {
        // Reveals the content panel only when ret is 0 and is_new_install is 1. With ret 0 and any
        // other flag it shows a toast, and with a non-zero ret it stays silent.
        newInstallApi.checkNewInstall(new ApiCallback<IsNewInstallEntity>() {
            @Override
            public void onSuccess(IsNewInstallEntity response) {
                super.onSuccess(response);
                IsNewInstallEntity entity = response;
                if (entity.getRet() == 0) {
                    if (entity.getData().getIs_new_install() == 1) {
                        content.setVisibility(View.VISIBLE);

                    }else{
                        Toast.makeText(AboutUsActivity.this,"您不是第一次安装",Toast.LENGTH_SHORT).show();
                    }
                }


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
            public void onError(Request request, Exception e, int code) {
                // Unlike the handler in submitChannel, this one skips the base onError and only
                // shows the failure toast.
                Toast.makeText(AboutUsActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses and the btn_back view both end here, so the screen simply finishes with no
        // other back handling.
        finish();
    }
}
