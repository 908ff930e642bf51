/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname, gender, birthday,
 * signature and phone. initData binds views, registers on the event bus and waits for
 * BaseSettingManager to report back; onBaseSettingSucceed then fills the screen from the session
 * user through showUserInfo, and each onResume reloads the profile-completion percentage. Edits go
 * to the server through updateField, which on success copies the new value into the in-memory
 * user, the session user and the local ActiveAndroid row. A new avatar goes through picker or
 * recorder, then crop, then UpLoadService, then a MediaItem bus event, then uploadRemoteAvatar.
 * Leaving the screen posts a UserProfileState that carries the collected basicInfo.
 */
package com.pelmevex.app167925.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.wallet.MyShippingAddressActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.my.BasicInfoEntity;
import com.pelmevex.app167925.entity.my.ProfileEntity;
import com.pelmevex.app167925.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app167925.event.BirthdayChangedEvent;
import com.pelmevex.app167925.event.GenderChangedEvent;
import com.pelmevex.app167925.event.NicknameEvent;
import com.pelmevex.app167925.event.PhoneChangedEvent;
import com.pelmevex.app167925.event.UserInfoChangedEvent;
import com.pelmevex.app167925.event.UsernameChangedEvent;
import com.pelmevex.app167925.publish.MediaItem;
import com.pelmevex.app167925.publish.NoticeHolder;
import com.pelmevex.app167925.publish.PublishMarker;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.RedPacketNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.TipDialog;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;
import com.pelmevex.app167925.wedgit.dialog.RemarkDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Acts as the BaseSettingListener so the profile is shown only after base settings load; it also
 * receives bus events through its onEvent overloads.
 */
public class PersonDetailActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener {

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.img_head)
    SimpleDraweeView img_head;

    @BindView(R.id.tvRename)
    TextView tvRename;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.signature_view)
    RelativeLayout signature_view;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.birthday_view)
    RelativeLayout birthday_view;

    @BindView(R.id.phone_view)
    RelativeLayout phone_view;
    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;

    @BindView(R.id.imvUserNameForward)
    ImageView imvUserNameForward;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    /**
     * Built once and reused; each avatar-row click attaches new listeners to its two buttons,
     * replacing the earlier ones.
     */
    private PhotoOperateDialog avatarDialog;

    /**
     * Shown when a crop result starts the upload, and dismissed by the upload callbacks, by the
     * MediaItem failure branch or by a NoticeHolder event.
     */
    private ProgressDialog progressDialog;

    /**
     * Shared by loadProfile and updateField, because both calls return a ProfileEntity.
     */
    MemberApi<ProfileEntity> profileRequest;
    /**
     * Collects sign, phone, avatar URL, sex and birthday as they change, and is posted inside a
     * UserProfileState when the user goes back.
     */
    private BasicInfoEntity basicInfo;

    MemberApi<ResultUploadAvatarEntity> avatarUploadRequest;

    /**
     * Set by showUserInfo and by the gender and birthday events; updateField and the signature and
     * phone rows read it.
     */
    UserDataEntity userEntity;

    /**
     * True only when the screen was opened with ACTION_VIEW as the root of its task; onBackPressed
     * then goes to the main screen instead of just finishing.
     */
    private boolean isViewActionRoot=false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_person_detail);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; the onEvent methods receive nothing until this
        // runs.
        MyApplication.getBus().register(this);
        basicInfo = new BasicInfoEntity();

        profileRequest = new MemberApi<>();
        avatarUploadRequest = new MemberApi<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像...");

        avatarDialog = new PhotoOperateDialog(context);

        // An extra "detail" of 2 hides btn_next, and any other value shows it;
        // onBaseSettingSucceed sets the visibility again later from getEditInfoHidden.
        int type = 0;
        if (getIntent() != null){
            type = getIntent().getIntExtra("detail",0);
            // isTaskRoot is checked only for ACTION_VIEW launches, so other launches leave the
            // flag false.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())){
                if (isTaskRoot()){
                    isViewActionRoot = true;
                }else{
                    isViewActionRoot = false;
                }
            }
        }

        if (type == 2){
            btn_next.setVisibility(View.GONE);
        }else{
            btn_next.setVisibility(View.VISIBLE);
        }

        // The login redirect is nested inside the loadingView check, so it runs only when that
        // view exists; the return also skips registering the settings listener.
        if (loadingView != null) {
            loadingView.showLoading(false);
            if (!UserSession.getInstance().isLogin()) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                return;
            }
        }
        // The manager reports back through onBaseSettingSucceed, which fills the screen.
        BaseSettingManager.getInstance().setBaseSettingListener(this);
    }

    @Override
    protected void initLayout() {

    }

    @OnClick({R.id.rl_finish, R.id.btn_next, R.id.avatar_view, R.id.nickname_view, R.id.gender_view, R.id.birthday_view, R.id.signature_view, R.id.phone_view,R.id.rl_username,R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_username:
                // The rename page opens only when the base setting getRenameOpen is 1; otherwise
                // the click does nothing.
                if (BaseSettingManager.getInstance().getRenameOpen() == 1) {
                    RedPacketNavigator.openWebUrl(PersonDetailActivity.this, BaseSettingManager.getInstance().getRenameUrl(), null);
                }
                break;
            case R.id.rl_address:
                startActivity(new Intent(context, MyShippingAddressActivity.class));
                break;
            case R.id.avatar_view:
                if (!UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The dialog is shown before its listeners are set; both listeners dismiss it
                // first so it does not stay over the launched screen.
                avatarDialog.show();
                avatarDialog.getPhotoButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        //图片选取
                        openPhotoPicker();
                    }
                });
                avatarDialog.getDynamicAvatarButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        //动态头像
                        if (PermissionUtil.checkRecordPermission(PersonDetailActivity.this)) {
                            openRecordVideo();
                        }
                    }
                });
                break;
            case R.id.nickname_view:
                // A new dialog is made on each click; a blank entry, after trimming, shows a toast
                // and leaves the dialog open.
                final RemarkDialog remarkDialog = new RemarkDialog(context);
                remarkDialog.show();
                remarkDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nickname = remarkDialog.getEditText().getText().toString().trim();
                        if (StringUtils.isEmpty(nickname)) {
                            Toast.makeText(PersonDetailActivity.this.context, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            remarkDialog.dismiss();
                            // Field code 5 is the nickname branch in updateField.
                            updateField(5, nickname);
                        }
                    }
                });
                break;
            case R.id.btn_next:
                // Ignores rapid repeat taps so the edit screen is not started twice.
                if (ResourceUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.gender_view:
                // The first option sends "1" and the second "2"; showGender maps those codes back
                // to the same two label strings.
                final TipDialog tipDialog = new TipDialog(context, R.style.DialogTheme);
                tipDialog.setOptions(ResourceUtils.getString(R.string.sex_one), ResourceUtils.getString(R.string.sex_two));
                tipDialog.show();
                tipDialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateField(2, "1");
                        tipDialog.dismiss();
                    }
                });
                tipDialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateField(2, "2");
                        tipDialog.dismiss();
                    }
                });
                break;
            case R.id.birthday_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }

                // Stops a second picker from opening; the picker's dismiss listener and onResume
                // make the row clickable again.
                birthday_view.setClickable(false);
                showBirthdayPicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The value is sent only when the picker view is still on screen.
                        if (view.isShown()) {
                            try {
                                String date = "";
                                // Builds year/MM/dd with zero padding; monthOfYear is zero-based,
                                // so year 1990, month index 2 and day 7 give "1990/03/07", which
                                // showBirthdayPicker can parse back because the separators sit at
                                // positions 4 and 7.
                                date = year + "/";
                                monthOfYear = monthOfYear + 1;
                                if (monthOfYear < 10) {
                                    date = date + "0" + monthOfYear + "/";
                                } else {
                                    date = date + monthOfYear + "/";
                                }
                                if (dayOfMonth < 10) {
                                    date = date + "0" + dayOfMonth;
                                } else {
                                    date = date + dayOfMonth;
                                }

                                // Field code 4 is the birthday branch in updateField.
                                updateField(4, date);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;
            case R.id.signature_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }

                // Disabled until onResume. userEntity is filled by showUserInfo.
                signature_view.setClickable(false);
                Intent signIntent = new Intent(context, SignatureActivity.class);
                signIntent.putExtra("signature", userEntity.getSign());
                context.startActivity(signIntent);
                break;
            case R.id.phone_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }
                // Disabled until onResume so a double tap does not open two phone screens.
                phone_view.setClickable(false);
                // With no user or an empty phone the bind screen opens; otherwise the screen that
                // verifies the bound phone opens.
                if (userEntity == null || TextUtils.isEmpty(userEntity.getPhone())) {
                    startActivity(new Intent(context, BindPhoneActivity.class));
                } else {
                    startActivity(new Intent(context, VerifyBindPhoneActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posted from onBackPressed. Sex and birthday are read from the displayed TextViews, so sex is
     * the shown label (or the fallback text) and not the numeric gender code.
     */
    private void postProfileUpdate() {
        final UserProfileState state = new UserProfileState();
        state.setType(18);

        basicInfo.setSex(tv_gender.getText().toString());
        basicInfo.setBirthday(tv_birthday.getText().toString());
        state.setBasicInfo(basicInfo);

        MyApplication.getBus().post(state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // The manager would otherwise keep a reference to this destroyed activity as its listener.
        BaseSettingManager.getInstance().setBaseSettingListener(null);
        // Clears the app-wide selected-image list that the picker and recorder fill.
        MyApplication.removemSeletedImg();
    }

    @Override
    public void onBaseSettingSucceed(boolean result) {
        // On success the listener is detached, so each registration handles one successful result;
        // onResume registers again while the loading view is still showing.
        if (result){
            BaseSettingManager.getInstance().setBaseSettingListener(null);
            if (loadingView != null) {
                loadingView.dismissLoadingView();
            }

            // getEditInfoHidden of 0 shows the edit button; any other value hides it.
            if (BaseSettingManager.getInstance().getEditInfoHidden() == 0){
                btn_next.setVisibility(View.VISIBLE);
            }else{
                btn_next.setVisibility(View.GONE);
            }

            // The rename arrow and the rename-card text are visible only when renaming is enabled,
            // which matches the check in the rl_username click.
            if (BaseSettingManager.getInstance().getRenameOpen() == 1){
                imvUserNameForward.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
            }else{
                imvUserNameForward.setVisibility(View.GONE);
                tvRename.setVisibility(View.GONE);
            }
            showUserInfo();
        } else {
            if (loadingView != null) {
                // The listener stays registered on failure, so the retry's requestBaseSetting
                // result comes back to this method.
                loadingView.showFailed(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingManager.getInstance().requestBaseSetting();
                    }
                });
            }
        }

    }

    /**
     * Fills the views from the session user. Everything runs in one try block. If the user is
     * null, the phone check throws and later fields keep their old text, but gender is still set
     * by showGender.
     */
    private void showUserInfo() {
        try {
            userEntity = UserSession.getInstance().getUserDataEntity();
            if (userEntity != null) {
                ImageUtils.loadImage(context, img_head, userEntity.getFaceurl());

                tv_phone.setText(userEntity.getPhone());

            }

            // An empty or null phone shows a prompt to bind a phone in orange; otherwise the
            // number is formatted by ResourceUtils.formatPhone and shown in black.
            if ("".equals(userEntity.getPhone()) || userEntity.getPhone() == null) {
                tv_phone.setText("安全等级低马上绑定手机");
                tv_phone.setTextColor(ContextCompat.getColor(context, R.color.orange_ff7a40));
            } else {
                tv_phone.setText(ResourceUtils.formatPhone(userEntity.getPhone()));
                tv_phone.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            String signText = userEntity.getSign();
            // The placeholder is only displayed; basicInfo gets an empty sign so the placeholder
            // text is never posted as the user's signature.
            if (StringUtils.isEmpty(signText)) {
                signText = getString(R.string.user_sign_empty);
                basicInfo.setSign("");
            } else {
                basicInfo.setSign(signText);
            }
            tv_signature.setText(signText);
            tv_username.setText(userEntity.getUsername()+"");
            tv_level.setText(userEntity.getLevel() + "");
            tv_birthday.setText(userEntity.getBirthday()+"");

            // The rename card replaces the text only when it is non-empty; otherwise the previous
            // text stays.
            if (!StringUtils.isEmpty(userEntity.getRename_card())) {
                tvRename.setText(userEntity.getRename_card()+"");
            }

            if (userEntity.getNickname() == null) {
                tv_nickname.setText("");
            } else {
                tv_nickname.setText(userEntity.getNickname());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        showGender();
    }

    /**
     * Gender 1 and 2 map to the two sex strings, and any other value shows the fallback text; an
     * exception, such as a null userEntity, is caught and leaves the label unchanged.
     */
    private void showGender() {
        try {
            if (userEntity.getGender() == 1) {
                tv_gender.setText(ResourceUtils.getString(R.string.sex_one));
            } else if (userEntity.getGender() == 2) {
                tv_gender.setText(ResourceUtils.getString(R.string.sex_two));
            } else {
                tv_gender.setText("保密");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onResume while logged in; it only updates the completion percentage view.
     */
    private void loadProfile() {
        profileRequest.loadProfileJudge(UserSession.getInstance().getUid(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleProfileLoaded((ProfileEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // onSuccess forwards here with the cast entity; super.onSuccess still runs first so
            // the base callback sees the result.
            public void handleProfileLoaded(final ProfileEntity entity) {
                super.onSuccess(entity);
                try {
                    final ProfileEntity.DataEntity dataEntity = entity.getData();
                    if (dataEntity != null) {
                        // profile_done of 0 shows the percentage, and a tap opens profile_url;
                        // when profile_done is nonzero this method leaves tv_percent as it is,
                        // while updateField hides it in that case.
                        if (dataEntity.getProfile_done() == 0) {
                            String profile_percent = "" + entity.getData().getProfile_percent();
                            if (StringUtils.isEmpty(profile_percent)) {
                                tv_percent.setVisibility(View.GONE);
                                profile_percent = "";
                            } else {
                                tv_percent.setVisibility(View.VISIBLE);
                            }

                            tv_percent.setText(profile_percent);
                            tv_percent.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    RedPacketNavigator.openWebUrl(context, dataEntity.getProfile_url(), null);
                                }
                            });
                        }
                    } else {
                        // A response without data hides the percentage view.
                        tv_percent.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one profile field to the server: code 1 is phone, 2 gender, 3 sign, 4 birthday and 5
     * nickname; other codes reach the default branch and change nothing locally.
     */
    private void updateField(final int field, final String value) {
        profileRequest.updateProfileField(field, value, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUpdateResult((ProfileEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleUpdateResult(final ProfileEntity entity) {
                super.onSuccess(entity);
                try {
                    // Only ret 0 counts as success; any other ret shows nothing and leaves local
                    // data unchanged.
                    if (entity.getRet() == 0) {
                        Toast.makeText(PersonDetailActivity.this.context, "修改成功", Toast.LENGTH_SHORT).show();
                        switch (field) {
                            case 1:
                                // Each branch updates three copies so they agree: userEntity, the
                                // session's user entity and the ActiveAndroid row matched by uid.
                                userEntity.setPhone(value);
                                UserSession.getInstance().getUserDataEntity().setPhone(value);
                                tv_phone.setText(userEntity.getPhone());
                                new Update(UserDataEntity.class).set("phone = ? ", value).where("uid = ? ", userEntity.getUid()).execute();
                                break;
                            case 2:
                                // Integer.valueOf turns "1" or "2" into the gender code; text that
                                // is not a number throws and the catch below ends the update.
                                userEntity.setGender(Integer.valueOf(value));
                                UserSession.getInstance().getUserDataEntity().setGender(Integer.valueOf(value));
                                showGender();
                                // This activity also receives the event, then reloads userEntity
                                // from the session and shows the gender again.
                                MyApplication.getBus().post(new GenderChangedEvent());
                                new Update(UserDataEntity.class).set("gender = ? ", value).where("uid = ? ", userEntity.getUid()).execute();
                                break;
                            case 3:
                                userEntity.setSign(value);
                                tv_signature.setText(userEntity.getSign());
                                UserSession.getInstance().getUserDataEntity().setSign(value);
                                new Update(UserDataEntity.class).set("sign = ? ", value).where("uid = ? ", userEntity.getUid()).execute();
                                break;
                            case 4:
                                userEntity.setBirthday(value);
                                tv_birthday.setText(userEntity.getBirthday());
                                UserSession.getInstance().getUserDataEntity().setBirthday(value);
                                new Update(UserDataEntity.class).set("birthday = ? ", value).where("uid = ? ", userEntity.getUid()).execute();
                                break;
                            case 5:
                                userEntity.setNickname(value);
                                tv_nickname.setText(value);
                                UserSession.getInstance().getUserDataEntity().setNickname(value);
                                new Update(UserDataEntity.class).set("nickname = ?", value).where("uid = ?", userEntity.getUid()).execute();
                                // Tells other bus subscribers the new nickname.
                                MyApplication.getBus().post(new NicknameEvent(value));
                                break;
                            default:
                                break;
                        }
                        // After a successful edit the base settings are refreshed and the
                        // completion percentage is redrawn from this response.
                        BaseSettingManager.getInstance().refreshBaseSetting();
                        // The same rule as in loadProfile, except that a finished profile hides
                        // the percentage here.
                        if (entity.getData().getProfile_done() == 0) {
                            tv_percent.setText(entity.getData().getProfile_percent() + "");
                            tv_percent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RedPacketNavigator.openWebUrl(PersonDetailActivity.this.context, entity.getData().getProfile_url(), null);
                                }
                            });
                            tv_percent.setVisibility(View.VISIBLE);
                        } else {
                            tv_percent.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the picker from the shown birthday. For example "1995-06-21T00:00:00" is cut to
     * "1995-06-21", giving year 1995, month index 5 and day 21; an empty value falls back to
     * today's date.
     */
    private void showBirthdayPicker(DatePickerDialog.OnDateSetListener mDatePickerListener) {
        String birthday = tv_birthday.getText().toString();
        try {
            birthday = dateOnly(birthday);
            if (TextUtils.isEmpty(birthday)) {
                birthday = formatDate(new java.util.Date());
            }

            // The fixed substring positions need a four-digit year and two-digit month and day
            // with one separator each; a shorter string throws, the picker does not open, and the
            // row stays unclickable until onResume.
            String strYear = birthday.substring(0, 4);
            LogUtil.info("dev_user", "year:" + strYear);
            // A year of 1970 is replaced by the current year minus 23 so the picker does not open
            // at that year.
            if (strYear.equals("1970")) {
                strYear = String.valueOf(DateUtil.getCurrentYear() - 23);
                LogUtil.info("dev_user", "new year:" + strYear);
            }
            String strMonth = birthday.substring(5, 7);
            String strDay = birthday.substring(8, 10);
            // The month is made zero-based again because DatePickerDialog counts months from 0.
            showDatePicker(mDatePickerListener, Integer.parseInt(strYear), Integer.parseInt(strMonth) - 1, Integer.parseInt(strDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns yyyy-MM-dd, or an empty string if formatting fails.
     */
    private static String formatDate(java.util.Date time) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps only the text before the first "T"; a null input throws inside the try and is returned
     * as null, which showBirthdayPicker then treats as empty.
     */
    private static String dateOnly(String datetime) {
        try {
            if (datetime.contains("T")) {
                return datetime.substring(0, datetime.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, month, day);

        // Runs whether the date was set or the dialog was cancelled, so the birthday row is always
        // enabled again.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                birthday_view.setClickable(true);

            }
        });

        datePickerDialog.show();
    }

    /**
     * Redraws every field from the session user.
     */
    public void onEvent(UserInfoChangedEvent event) {
        showUserInfo();
    }

    /**
     * Reads the new phone from the session, not from the event, and also records it in basicInfo
     * for postProfileUpdate.
     */
    public void onEvent(PhoneChangedEvent zhonghuaQ) {
        tv_phone.setText(ResourceUtils.formatPhone(UserSession.getInstance().getPhone()));
        basicInfo.setPhone(UserSession.getInstance().getPhone());
    }

    /**
     * Both values are converted to text by appending "".
     */
    public void onEvent(UsernameChangedEvent event) {
        tv_username.setText(event.getUsername()+"");
        tvRename.setText(event.getRenameCard()+"");
    }

    /**
     * Only items whose fromType is "type_detail" are handled, which is the from_type this activity
     * gives UpLoadService, so uploads started elsewhere are ignored.
     */
    public void onEvent(final MediaItem mediaItem) {
        if ("type_detail".equals(mediaItem.getFromType())) {

            if (mediaItem.isSuccess()) {

                // The uploaded file's URL is sent with type 1 to make it the user's avatar.
                avatarUploadRequest.uploadRemoteAvatar(1, mediaItem.getUrl(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUploadResult((ResultUploadAvatarEntity) data);
                    }

                    @Override
                    public void onError(Request request, Exception e, int id) {
                        progressDialog.dismiss();
                        Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    public void handleUploadResult(ResultUploadAvatarEntity entity) {
                        super.onSuccess(entity);
                        // Success needs both ret 0 and a data object; otherwise the server text is
                        // shown as a toast and the progress dialog is closed.
                        if (entity.getRet() == 0) {
                            if (entity.getData() != null) {
                                BaseSettingManager.getInstance().refreshBaseSetting();

                                // The new icon URI is evicted from Fresco's caches first, so an
                                // avatar stored at an unchanged URL is fetched again instead of
                                // served from cache.
                                Uri uri = Uri.parse(entity.getData().getIcon());
                                com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                // 从缓存中清除
                                imagePipeline.evictFromMemoryCache(uri);
                                // 从磁盘缓存中清除
                                imagePipeline.evictFromDiskCache(uri);
                                //从磁盘缓存和内存缓存都有该uri的泽清除
                                imagePipeline.evictFromCache(uri);

                                img_head.setImageURI(uri);
                                ImageUtils.loadImage(img_head, uri);

                                basicInfo.setHeader(entity.getData().getIcon());
                                // This row is matched by the session id, while updateField matches
                                // rows by uid.
                                new Update(UserDataEntity.class).set(" faceurl = ? ", entity.getData().getIcon()).where(" id = ? ", UserSession.getInstance().getId()).execute();
                                UserSession.getInstance().getUserDataEntity().setFaceurl(entity.getData().getIcon());

                                progressDialog.dismiss();
                                LogUtil.debug("UploadUserAvatarEvent", "faceUrl===>" + entity.getData().getIcon());
                                Toast.makeText(PersonDetailActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                // This activity also handles PublishMarker and reloads the avatar
                                // from the session face URL set just above.
                                MyApplication.getBus().post(new PublishMarker());
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(PersonDetailActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                            }
                        } else {//上传头像失败
                            Toast.makeText(PersonDetailActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });

            } else {
                progressDialog.dismiss();
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The session user is reread so updates made by other screens show here.
     */
    public void onEvent(GenderChangedEvent event) {
        userEntity = UserSession.getInstance().getUserDataEntity();
        showGender();
    }

    public void onEvent(BirthdayChangedEvent event) {
        userEntity = UserSession.getInstance().getUserDataEntity();
        tv_birthday.setText(userEntity.getBirthday()+"");
    }

    /**
     * Closes the upload progress dialog if it is showing and shows the event's message as a toast.
     */
    public void onEvent(NoticeHolder holder) {
        String notice = holder.getMessage();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        LogUtil.debug("PersonDetailActivity", "uploadUserAvatarFailed===>" + notice);
        Toast.makeText(this, notice+"", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gallery, crop and video requests; both gallery and video results continue into the crop
     * step.
     */
    private final static int PHOTO_REQUEST_GALLERY = 2020;
    private final static int PHOTO_REQUEST_CUT = 2030;
    private final static int PHOTO_REQUEST_VIDEO = 2040;

    /**
     * Used only by startPhotoZoom, which writes its crop output to this file.
     */
    private File tempFile;
    private Uri outputUri;

    /**
     * The shared selected list is cleared first so that index 0 holds the new pick when
     * onActivityResult reads it; one photo is allowed and the camera option is hidden.
     */
    private void openPhotoPicker() {
        MyApplication.getmSeletedImg().clear();
        Intent photoIntent = new Intent(context, PhotoActivity.class);
        photoIntent.putExtra("show_take_photo", false);
        photoIntent.putExtra("PHOTO_NUM", 1);
        startActivityForResult(photoIntent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The recorder is expected to put its result into the same shared list that onActivityResult
     * reads.
     */
    private void openRecordVideo() {
        try {
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from_type","from_edit_info");
            intent.putExtra("is_record_video",false);
            startActivityForResult(intent,PHOTO_REQUEST_VIDEO);
            overridePendingTransition(R.anim.slide_in_bottom,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 125 is the code the recorder permission result is matched against; a grant opens the
        // recorder and anything else shows a toast.
        if (requestCode == 125){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openRecordVideo();
            }else {
                Toast.makeText(this,"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_VIDEO:
                case PHOTO_REQUEST_GALLERY:
                    // The first entry of the shared list is cropped; an empty string skips the
                    // crop step.
                    String localUrl = MyApplication.getmSeletedImg().get(0);
                    if (!StringUtils.isEmpty(localUrl)) {
                        startCropImage(Uri.parse(localUrl));
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    if (resultCode == RESULT_OK) {
                        // The crop screen is expected to leave the image where UpLoadService type
                        // 4 picks it up; the outcome comes back later as a MediaItem or
                        // NoticeHolder event.
                        progressDialog.show();
                        try {
                            Intent intent = new Intent(context, UpLoadService.class);
                            intent.putExtra("type", 4);
                            intent.putExtra("from_type", "type_detail");
                            startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Turns the picked URI into a file path, falling back to the stored "temppath" setting when
     * none resolves, then opens CropImageActivity with that path.
     */
    private void startCropImage(Uri source) {
        if (source == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        String path = BitmapUtils.getPath(this, source);
        String tempPath = AppSettings.getInstance().getString("temppath", "");
        if (path == null) {
            path = tempPath;
        }
        //获取照片角度
        int degree = ImageUtils.readExifRotation(path);
        // A photo with an EXIF rotation is decoded at about screen size, rotated, and written as
        // JPEG at quality 100 over the temp path; the crop then uses that copy.
        if (degree != 0) {
            // the rotated copy is written to the temp path and cropped from there
            File file = new File(tempPath);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, ResourceUtils.getScreenWidth(this), ResourceUtils.getScreenHeight(this));
            //旋转照片角度
            Bitmap roateBitmap = ImageUtils.rotateBitmap(bitmap, degree);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                roateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            path = tempPath;
        }
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Enables the rows that were disabled when their screens or pickers opened; the listener is
     * registered again only if the loading view is still up.
     */
    @Override
    protected void onResume() {
        phone_view.setClickable(true);
        birthday_view.setClickable(true);
        signature_view.setClickable(true);

        if (loadingView != null && loadingView.isShowing() && UserSession.getInstance().isLogin()) {
            loadingView.showLoading(false);
            BaseSettingManager.getInstance().setBaseSettingListener(this);
        }
        if (UserSession.getInstance().isLogin()) {

            loadProfile();
        }
        super.onResume();
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (uri == null) {
                Log.i("tag", "The uri is not exist.");
            }

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true); // no face detection

            File tempFaceDir = new File(AppConfig.tempDir);
            if (!tempFaceDir.exists()) {
                tempFaceDir.mkdirs();
            }
            ResourceUtils.prepareDirectory(AppConfig.tempDir);
            tempFile = new File(AppConfig.faceImagePath);

            try {
                // An existing output file is deleted and a missing one is created, so the file
                // always starts empty or absent before the crop writes to it.
                if (tempFile.exists()) {
                    tempFile.delete();
                } else {
                    tempFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            outputUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        } else {
            Toast.makeText(this, "SD卡不存在或者无法使用!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Evicts the session face URL from Fresco's memory and disk caches and loads it again, so a
     * new image at the same URL is shown.
     */
    public void onEvent(PublishMarker work) {
        if (UserSession.getInstance().isLogin()) {

            Uri uri = Uri.parse(UserSession.getInstance().getFaceUrl());
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            // 从缓存中清除
            imagePipeline.evictFromMemoryCache(uri);
            // 从磁盘缓存中清除
            imagePipeline.evictFromDiskCache(uri);
            //从磁盘缓存和内存缓存都有该uri的泽清除
            imagePipeline.evictFromCache(uri);

            ImageUtils.loadImage(img_head, Uri.parse("" + UserSession.getInstance().getFaceUrl()));

        }
    }


    @Override
    public void onBackPressed() {
        // basicInfo is posted before the activity closes, so subscribers get the last sex and
        // birthday shown on screen.
        postProfileUpdate();
        if (isViewActionRoot) {
            finishToMain();
        }else {
            finish();
        }
    }
}
