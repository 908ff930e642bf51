/*
 * Shows and edits three privacy settings: a 'who' group of five options, a 'how long' group of
 * four, and a friend option of three. On start it fetches the saved status through statusRequest,
 * marks the matching row in each group and shows the friend group only for certain join states.
 * Each tap sends a single setting through settingRequest with the progress dialog shown around the
 * request. A checkmark moves only after the server confirms the save, so the screen shows saved
 * values rather than taps.
 */
package com.pelmevex.app167925.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SettingPrivacyEntity;
import com.pelmevex.app167925.entity.my.PrivateStatusEntity;
import com.squareup.okhttp.Request;

/**
 * Serves as the single click listener for every tappable row; onClick turns each view id into a
 * setting type and value, a friend option, or navigation.
 */
public class SetPrivateInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used for every write, both the type/value settings and the friend option, while
     * statusRequest is used only for reading the current status.
     */
    private MemberApi<SettingPrivacyEntity> settingRequest;
    private MemberApi<PrivateStatusEntity> statusRequest;
    /**
     * Shared by both write paths: shown in onBefore and dismissed in onAfter of each save request.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_black_list)
    TextView tvBlackList;
    @BindView(R.id.tv_all_user)
    TextView tvAllUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_follow_fans)
    TextView tvFollowFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.tv_ten_day)
    TextView tvTenDay;
    @BindView(R.id.tv_one_month)
    TextView tvOneMonth;
    @BindView(R.id.tv_half_year)
    TextView tvHalfYear;
    @BindView(R.id.tv_time_all)
    TextView tvTimeAll;
    @BindView(R.id.rl_friend_open)
    RelativeLayout rlFriendOpen;
    @BindView(R.id.rl_friend_only)
    RelativeLayout rlFriendOnly;
    @BindView(R.id.rl_friend_private)
    RelativeLayout rlFriendPrivate;
    @BindView(R.id.imv_check_open)
    ImageView imvCheckOpen;
    @BindView(R.id.imv_check_friend)
    ImageView imvCheckFriend;
    @BindView(R.id.imv_check_private)
    ImageView imvCheckPrivate;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;

    /**
     * Last 'who' value the server confirmed, 0 to 4 as sent by onClick; set from the loaded status
     * and again after each successful save.
     */
    private int selectedWho;

    /**
     * Last confirmed 'how long' value, 0 to 3; tvTimeAll maps to 0 and tvTenDay to 3, so the
     * values run opposite to the view order in onClick.
     */
    private int selectedHowLong;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the annotated fields stay unbound and
        // every later call on them fails.
        setContentView(R.layout.activity_set_private_info);
        setSlidrCanBack();
        ButterKnife.bind(this);

        // Removes the toolbar's start and end content insets so its child views sit flush with the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        settingRequest = new MemberApi<>();
        statusRequest = new MemberApi<>();
        // One dialog is reused for every save; it is only configured here and shown per request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("设置中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // setListeners also wires the failed view's retry to loadPrivacyStatus, so a failed first
        // load can be repeated by tapping it.
        loadPrivacyStatus();
        setListeners();
    }

    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * Fetches the saved privacy status and applies it to all three groups; called once from
     * initData and again from each retry tap.
     */
    private void loadPrivacyStatus() {
        //第一次加载和点击重试的可视化
        if (loadingView != null) {
            loadingView.showLoading(false);
        }

        statusRequest.loadPrivacyList(new ApiCallback<PrivateStatusEntity>() {
            @Override
            public void onBefore(Request call) {
                super.onBefore(call);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(PrivateStatusEntity data) {
                // Delegates to handleStatus, which calls the base onSuccess itself before reading
                // the entity.
                handleStatus(data);
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                // Shows the failure view with the request id; tapping it reloads through the
                // listener set in setListeners.
                loadingView.showFailed(false, id);
            }


            // A ret of 0 dismisses the loading view and applies the data; any other ret is shown
            // as a failure carrying that code. Any exception while reading the entity is caught
            // and only printed.
            public void handleStatus(PrivateStatusEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) {
                        loadingView.dismissLoadingView();
                        // The checkmark and the stored field come from the same value, e.g. a
                        // user_list_who of 2 checks only tvFollowFans and sets selectedWho to 2.
                        updateWhoSelection(entity.getData().getUser_list_who());
                        selectedWho = entity.getData().getUser_list_who();
                        updateHowLongSelection(entity.getData().getUser_list_how_long());
                        selectedHowLong = entity.getData().getUser_list_how_long();
                        // join_status_me of 1 or 2 shows the friend group and marks its option
                        // from privacy_status; 0 hides it; any other value leaves its visibility
                        // untouched.
                        if (entity.getData().getJoin_status_me() == 1 || entity.getData().getJoin_status_me() == 2) {
                            llFriend.setVisibility(View.VISIBLE);
                            updateFriendCheckIcon(entity.getData().getPrivacy_status());
                        } else if (entity.getData().getJoin_status_me() == 0) {
                            llFriend.setVisibility(View.GONE);
                        }
                    } else {
                        loadingView.showFailed(false, entity.getRet());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves one setting: type 0 is the 'who' group and type 1 the 'how long' group, with value the
     * option chosen in onClick. The checkmark and stored field change only on a confirmed success;
     * on an error the checkmarks stay as they were.
     */
    private void savePrivacySetting(int type, int value) {
        settingRequest.setHomePagePrivacy(type, value, new ApiCallback<SettingPrivacyEntity>() {
            @Override
            public void onBefore(Request call) {
                // The dialog is shown before the base onBefore and dismissed in onAfter,
                // bracketing the request.
                progressDialog.show();
                super.onBefore(call);
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onSuccess(SettingPrivacyEntity data) {
                // Delegates to handleSettingResult, which calls the base onSuccess before checking
                // the reply.
                handleSettingResult(data);
            }

            @Override
            public void onError(Request call, Exception e, int id) {

            }


            // Both ret 0 and is_success are needed before state changes; e.g. tapping tvFollow
            // sends (0, 3), and on success selectedWho becomes 3 and only tvFollow is checked. A
            // type other than 0 or 1 changes nothing.
            public void handleSettingResult(SettingPrivacyEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0 && entity.getData().isIs_success()) {
                        if (type == 0) {
                            selectedWho = value;
                            updateWhoSelection(selectedWho);
                        } else if (type == 1) {
                            selectedHowLong = value;
                            updateHowLongSelection(selectedHowLong);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the friend option 0 to 2 as mapped in onClick. No field records this option; the
     * visible check icon is its only state on this screen.
     */
    private void saveFriendPrivacy(final int whichOne) {
        settingRequest.setMeetPrivacyStatus(whichOne, new ApiCallback<SettingPrivacyEntity>() {
            @Override
            public void onBefore(Request call) {
                progressDialog.show();
                super.onBefore(call);
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onSuccess(SettingPrivacyEntity data) {
                handleFriendResult(data);
            }


            public void handleFriendResult(SettingPrivacyEntity entity) {
                super.onSuccess(entity);
                try {
                    // Like the other settings, both a zero ret and is_success are required here.
                    if (entity.getRet() == 0 && entity.getData().isIs_success()) {
                        // Moves the icon to the option just saved, using the value captured when
                        // the request was made.
                        updateFriendCheckIcon(whichOne);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers this activity for every row; a view not registered here never reaches onClick.
     */
    private void setListeners() {
        btnBack.setOnClickListener(this);
        tvBlackList.setOnClickListener(this);
        tvAllUser.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvFollowFans.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvSelf.setOnClickListener(this);
        tvTenDay.setOnClickListener(this);
        tvOneMonth.setOnClickListener(this);
        tvHalfYear.setOnClickListener(this);
        tvTimeAll.setOnClickListener(this);
        rlFriendOpen.setOnClickListener(this);
        rlFriendOnly.setOnClickListener(this);
        rlFriendPrivate.setOnClickListener(this);

        // The failed view's click repeats the status load, which shows the loading view again
        // before the request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPrivacyStatus();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen the same way as btnBack.
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // 'Who' rows send values 0 to 4 in the order tvAllUser, tvLogin, tvFollowFans, tvFollow,
        // tvSelf; 'how long' rows send tvTimeAll 0, tvHalfYear 1, tvOneMonth 2, tvTenDay 3; friend
        // rows send 0 to 2.
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_black_list:
                // Opens the blacklist screen with no extras and keeps this screen on the back
                // stack.
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.tv_all_user:
                savePrivacySetting(0, 0);
                break;
            case R.id.tv_login:
                savePrivacySetting(0, 1);
                break;
            case R.id.tv_follow_fans:
                savePrivacySetting(0, 2);
                break;
            case R.id.tv_follow:
                savePrivacySetting(0, 3);
                break;
            case R.id.tv_self:
                savePrivacySetting(0, 4);
                break;
            case R.id.tv_ten_day:
                savePrivacySetting(1, 3);
                break;
            case R.id.tv_one_month:
                savePrivacySetting(1, 2);
                break;
            case R.id.tv_half_year:
                savePrivacySetting(1, 1);
                break;
            case R.id.tv_time_all:
                savePrivacySetting(1, 0);
                break;
            case R.id.rl_friend_open:
                saveFriendPrivacy(0);
                break;
            case R.id.rl_friend_only:
                saveFriendPrivacy(1);
                break;
            case R.id.rl_friend_private:
                saveFriendPrivacy(2);
                break;
        }
    }

    /**
     * Checks exactly one 'who' row for 0 to 4 and clears all five for any other value, so an
     * unknown server value shows no selection.
     */
    private void updateWhoSelection(int position) {
        switch (position) {
            case 0:
                setCheckedDrawable(tvAllUser, true);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 1:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, true);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 2:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, true);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 3:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, true);
                setCheckedDrawable(tvSelf, false);
                break;
            case 4:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, true);
                break;
            default:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
        }
    }

    /**
     * Same pattern for the four 'how long' rows with the reversed mapping, e.g. 1 checks only
     * tvHalfYear and 3 only tvTenDay; other values clear all four.
     */
    private void updateHowLongSelection(int position) {
        switch (position) {
            case 0:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, true);
                break;
            case 1:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, true);
                setCheckedDrawable(tvTimeAll, false);
                break;
            case 2:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, true);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
                break;
            case 3:
                setCheckedDrawable(tvTenDay, true);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
                break;
            default:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
                break;
        }
    }

    /**
     * Shows one of the three check icons by visibility; values outside 0 to 2 hide all three.
     */
    private void updateFriendCheckIcon(int whichOne) {
        switch (whichOne) {
            case 0:
                imvCheckOpen.setVisibility(View.VISIBLE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 1:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.VISIBLE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 2:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.VISIBLE);
                break;
            default:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Puts the check icon as the right compound drawable when isShow is true, otherwise clears all
     * four compound drawables of the view.
     */
    private void setCheckedDrawable(TextView tv, boolean isShow) {
        if (isShow) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_private_check);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }
}
