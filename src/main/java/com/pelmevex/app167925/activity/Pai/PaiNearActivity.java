/*
 * Hosts two tabs in a ViewPager, with filter and clear-location buttons that show only on the
 * first tab. The filter dialog posts a PaiNearbyDiaogEntity carrying gender, update-time and age
 * limits on the app bus. The clear button asks for confirmation and then calls deleteLbsInfo; on
 * ret 0 it posts a ClearLocationEvent at once and, after 500 ms, dismisses the progress dialog,
 * shows a toast, turns off location sharing and leaves. launchedAsRoot, set when a VIEW intent
 * opens the task, decides whether leaving goes to finishToMain or plain finish.
 */
package com.pelmevex.app167925.activity.Pai;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.ClearLocationEvent;
import com.pelmevex.app167925.entity.chat.NearbyEntity;
import com.pelmevex.app167925.entity.pai.PaiNearbyDiaogEntity;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.dialog.NearbyDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;

public class PaiNearActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private ImageView filterButton;
    private ImageView clearAddressButton;

    /**
     * Titles are in pager order; position 0 is the tab that shows the filter and clear buttons.
     */
    private final String[] tabTitles = new String[]{"附近的人", "附近动态"};
    private com.pelmevex.app167925.activity.Pai.adapter.PaiNearPagerAdapter pagerAdapter;
    /**
     * Read from the "show_dynamic" extra; true opens the pager on position 1.
     */
    private boolean showDynamic = false;

    private NearbyDialog filterDialog;

    private Unbinder unbinder;

    private ConfirmDialog3 clearDialog;

    private com.pelmevex.app167925.api.SocialApi<NearbyEntity> nearbyRequest;

    private ProgressDialog progressDialog;

    /**
     * True only for an ACTION_VIEW launch that is the task root; onBackPressed then routes through
     * finishToMain instead of finish.
     */
    private boolean launchedAsRoot = false;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_near);
        unbinder = ButterKnife.bind(this);

        // The login check runs only when loadingView is non-null. onResume re-runs initView when a
        // loading view is showing and the user has since logged in.
        if (loadingView != null && !UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            PaiNearActivity.this.finish();
            return;
        }

        // Any launch other than ACTION_VIEW leaves launchedAsRoot false.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                launchedAsRoot = true;
            } else {
                launchedAsRoot = false;
            }
        }
        initView();

    }

    private void initView() {
        showDynamic = getIntent().getBooleanExtra("show_dynamic", false);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        filterButton = (ImageView) findViewById(R.id.iv_filter);
        clearAddressButton = (ImageView) findViewById(R.id.iv_clear_address);

        toolbar.setContentInsetsAbsolute(0, 0);

        setSlidrCanBack();
        initViewPager();
        filterButton.setOnClickListener(this);
        clearAddressButton.setOnClickListener(this);
    }

    private void initViewPager() {
        // A limit of 2 keeps both pages alive, since only two exist.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new com.pelmevex.app167925.activity.Pai.adapter.PaiNearPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps the toolbar layout from shifting between tabs.
                if (position == 0) {
                    filterButton.setVisibility(View.VISIBLE);
                    clearAddressButton.setVisibility(View.VISIBLE);
                } else {
                    filterButton.setVisibility(View.INVISIBLE);
                    clearAddressButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is added, so selecting page 1 here also hides the two buttons.
        if (showDynamic) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_filter:
                // The dialog is created once and reused; its listeners are set again on every
                // click.
                if (filterDialog == null) {
                    filterDialog = new NearbyDialog(context);
                }
                // The icon stays tinted while the dialog is open, and the dismiss listener below
                // restores the plain icon.
                filterButton.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_filter_choose),
                        ContextCompat.getColor(context, R.color.color_vice)));
                filterDialog.setOnConfirmListener(new NearbyDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int gender, int updateBefore, int limitAge) {
                        // Subscribers on the app bus receive the chosen gender, update-time and
                        // age limits.
                        MyApplication.getBus().post(new PaiNearbyDiaogEntity(gender, updateBefore, limitAge));
                    }
                });
                filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        filterButton.setImageResource(R.mipmap.icon_filter_unchoose);
                    }
                });
                filterDialog.show();
                break;
            case R.id.iv_clear_address:
                clearAddressButton.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_clear_address_choose),
                        ContextCompat.getColor(context, R.color.color_vice)));
                // Created once and reused; showInfo refreshes its texts and the button listeners
                // are reattached on each click.
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog3(context);
                }
                clearDialog.showInfo("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDialog.dismiss();
                        clearLocation();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDialog.dismiss();
                    }
                });
                clearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        clearAddressButton.setImageResource(R.mipmap.icon_clear_address_unchoose);
                    }
                });
                break;
        }
    }

    /**
     * Time of the latest deleteLbsInfo call, set in clearLocation.
     */
    private long requestStartTime;

    /**
     * Lazily creates the request object and a spinner progress dialog, shows the dialog, then
     * sends the delete request; the outcome is handled by onClearResult.
     */
    private void clearLocation() {
        if (nearbyRequest == null) {
            nearbyRequest = new com.pelmevex.app167925.api.SocialApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }
        progressDialog.show();
        requestStartTime = System.currentTimeMillis();
        nearbyRequest.deleteLbsInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((NearbyEntity) o);
            }

            public void handleResult(final NearbyEntity result) {
                super.onSuccess(result);
                long nowTime = System.currentTimeMillis();
                long deltaTime = nowTime - requestStartTime;
                // The ClearLocationEvent goes out right away on ret 0, before the delayed UI
                // update.
                if (result.getRet() == 0) {
                    MyApplication.getBus().post(new ClearLocationEvent());
                }
                // 延迟处理请求结果
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onClearResult(result);
                    }
                }, 500);
            }
        });
    }

    /**
     * Dismisses the progress dialog if it is still showing, then reports the result. On success it
     * also leaves the screen.
     */
    private void onClearResult(NearbyEntity result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result.getRet() == 0) {
            Toast.makeText(context, "清除地理位置成功", Toast.LENGTH_SHORT).show();
            // Location sharing is turned off locally, then onBackPressed applies the
            // launchedAsRoot rule to leave.
            AppSettings.getInstance().setLocationShared(false);
            onBackPressed();
        } else {
            Toast.makeText(context, "清除地理位置失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the window goes away.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // unbinder is assigned in initData before the login check, so it is set even on the
        // early-finish path.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingView != null && loadingView.isShowing()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadingView.dismissLoadingView();
                initView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A root VIEW launch has no screen beneath it, so it goes through finishToMain; otherwise
        // the activity just finishes.
        if (launchedAsRoot) {
            finishToMain();
        } else {
            finish();
        }
    }

    /**
     * Takes a View so it can be used as a click handler; it follows the same exit rule as the back
     * key.
     */
    public void finish(View view) {
        onBackPressed();
    }
}
