/*
 * Lets the user create a shipping address, or edit and delete one passed in the launching intent,
 * and reports the outcome to the caller with a result code. initData picks the mode from the
 * "type_address_edit" extra and fills the form. Only after that does it attach listeners, so every
 * later text change re-checks the save button and marks the form as changed. The area comes back
 * from AddressProvinceActivity through onActivityResult. Add, update and delete go through ShopApi
 * and share one progress dialog. One ConfirmDialog is reused for both the delete prompt and the
 * unsaved-exit prompt.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app167925.event.ShippingAddressHolder;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

public class AddShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private Button saveButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;
    private TextView areaView;
    private LinearLayout nameLayout;
    private LinearLayout phoneLayout;
    private LinearLayout areaLayout;
    private LinearLayout defaultLayout;
    private LinearLayout deleteLayout;
    private ImageView defaultIcon;

    /**
     * Read once from the "type_address_edit" extra. It decides whether save updates or adds, and
     * whether the form starts filled.
     */
    boolean isEditMode;
    /**
     * Holds everything sent to the server. Name, mobile and detail are copied from the fields only
     * when save is pressed, while province, city, area and the default flag are written as the
     * user picks them. In edit mode it is the object deserialized from the intent, so its aid
     * identifies the record for update and delete.
     */
    private MyShippingAddressEntity.MyShippingAddressData addressData;
    /**
     * Created on first use and shared by add, update and delete. Each request shows it, and the
     * callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private ShopApi<BaseResultEntity> addRequest;
    private ShopApi<BaseResultEntity> updateRequest;
    private ShopApi<BaseResultEntity> deleteRequest;
    /**
     * One instance serves both the delete prompt and the exit prompt. Each path rebinds both
     * buttons before showing it, so whichever path opened it last decides what OK does.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Becomes true on the first text change after listeners are attached. From then on, back and
     * the toolbar back ask for confirmation. Toggling the default flag does not set it.
     */
    private boolean hasChanged;

    /**
     * A single watcher is shared by the three edits and the area label, so a change in any of them
     * reruns updateSaveButton.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up views, and the views must be
        // bound before anything below touches them.
        setContentView(R.layout.activity_add_shipping_address);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        if (getIntent() != null) {
            // The extra defaults to false, so an intent without it opens the screen in add mode.
            isEditMode = getIntent().getBooleanExtra("type_address_edit", false);
        }
        if (isEditMode) {
            titleView.setText("\u6536\u8d27\u5730\u5740");
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            // In edit mode the save button starts enabled and orange. It is not checked against
            // the field contents until the first text change.
            addressData = (MyShippingAddressEntity.MyShippingAddressData) getIntent().getSerializableExtra("data_address_edit");
            if (addressData != null) {
                nameEdit.setText(addressData.getName());
                phoneEdit.setText(addressData.getMobile());
                // The label joins the three names with single spaces, so province "A", city "B"
                // and area "C" show as "A B C".
                areaView.setText(addressData.getProvince().concat(" ").concat(addressData.getCity()).concat(" ").concat(addressData.getArea()));
                detailEdit.setText(addressData.getDetail());
                // Only an is_default of 1 switches the icon. Otherwise the icon keeps whatever the
                // layout sets.
                if (addressData.getIs_default() == 1) {
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                }
                // The delete row appears only when an existing record was passed in.
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                // Edit mode without data falls back to an empty record, as in add mode, and the
                // delete row stays hidden.
                addressData = new MyShippingAddressEntity.MyShippingAddressData();
                addressData.setIs_default(0);
            }
        } else {
            saveButton.setBackgroundResource(R.drawable.corner_gray);
            // In add mode save stays disabled until updateSaveButton sees all four fields filled.
            saveButton.setEnabled(false);
            addressData = new MyShippingAddressEntity.MyShippingAddressData();
            addressData.setIs_default(0);
        }
        // Listeners are attached after the fields are filled so that loading does not count as a change
        setListeners();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        saveButton = (Button) findViewById(R.id.btn_save);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        detailEdit = (EditText) findViewById(R.id.et_detail);
        areaView = (TextView) findViewById(R.id.tv_area);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        defaultIcon = (ImageView) findViewById(R.id.iv_default);
    }

    private void setListeners() {
        areaLayout.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        detailEdit.addTextChangedListener(textWatcher);
        areaView.addTextChangedListener(textWatcher);
        // Tapping the toolbar or the name and phone rows hides the soft keyboard through
        // touchListener.
        toolbar.setOnTouchListener(touchListener);
        nameLayout.setOnTouchListener(touchListener);
        phoneLayout.setOnTouchListener(touchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                Intent intent = new Intent(context, AddressProvinceActivity.class);
                // Uses request code 100. The picker answers with result code 103, which
                // onActivityResult handles.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_default:
                // Flips the flag between 0 and 1 and swaps the icon. The flag reaches the server
                // only on the next save.
                if (addressData.getIs_default() == 0) {
                    addressData.setIs_default(1);
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                } else {
                    addressData.setIs_default(0);
                    defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
                }
                break;
            case R.id.ll_delete:
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                // The OK listener is set again on every show because showExitConfirm may have
                // replaced it with its own exit handler.
                confirmDialog.showInfo(getString(R.string.address_delete_notes), "\u786e\u5b9a", "\u53d6\u6d88");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        deleteAddress();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_save:
                // The text fields are copied in just before sending. Area and default are already
                // in addressData from earlier picks.
                addressData.setName(nameEdit.getText().toString());
                addressData.setMobile(phoneEdit.getText().toString());
                addressData.setDetail(detailEdit.getText().toString());
                if (isEditMode) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
        }
    }

    /**
     * Sends addressData without an aid to create a record. When ret is 0 it shows a toast, sets
     * result 101 and finishes. Any other ret only dismisses the progress dialog and leaves the
     * form open. A network error dismisses it with no message.
     */
    private void addAddress() {
        if (addRequest == null) {
            addRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        }
        progressDialog.show();
        // Argument order follows ShopApi.addAddress, which takes is_default between province and
        // city.
        addRequest.addAddress(addressData.getName(),
                addressData.getMobile(),
                addressData.getProvince(),
                addressData.getIs_default(),
                addressData.getCity(),
                addressData.getArea(),
                addressData.getDetail(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((BaseResultEntity) result);
                    }

                    @Override
                    public void onError(Request call, Exception e, int code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    public void handleSuccess(BaseResultEntity resultEntity) {
                        // Calling super.onSuccess keeps ApiCallback's own success handling running
                        // before this screen's handling.
                        super.onSuccess(resultEntity);
                        progressDialog.dismiss();
                        if (resultEntity.getRet() == 0) {
                            Toast.makeText(context, "\u65b0\u589e\u6210\u529f", Toast.LENGTH_SHORT).show();
                            setResult(101);
                            finish();
                        }
                    }
                });
    }

    /**
     * Works like addAddress but also sends the aid, so the existing record is changed. When ret is
     * 0 it additionally posts a ShippingAddressHolder carrying the edited addressData on the
     * application bus, then returns result 101.
     */
    private void updateAddress() {
        if (updateRequest == null) {
            updateRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        }
        progressDialog.show();
        updateRequest.updateAddress(
                addressData.getAid(),
                addressData.getName(),
                addressData.getMobile(),
                addressData.getProvince(),
                addressData.getIs_default(),
                addressData.getCity(),
                addressData.getArea(),
                addressData.getDetail(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((BaseResultEntity) result);
                    }

                    @Override
                    public void onError(Request call, Exception e, int code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    public void handleSuccess(BaseResultEntity resultEntity) {
                        super.onSuccess(resultEntity);
                        progressDialog.dismiss();
                        if (resultEntity.getRet() == 0) {
                            ShippingAddressHolder shippingAddressHolder = new ShippingAddressHolder();
                            shippingAddressHolder.setAddress(addressData);
                            // Other screens subscribed to the bus receive the edited address
                            // before this screen closes.
                            MyApplication.getBus().post(shippingAddressHolder);
                            Toast.makeText(context, "\u7f16\u8f91\u6210\u529f", Toast.LENGTH_SHORT).show();
                            setResult(101);
                            finish();
                        }
                    }
                });
    }

    private void deleteAddress() {
        // When getAid returns 0, no request is sent, no dialog appears and the screen stays open.
        int index = addressData.getAid();
        if (index == 0) {
            return;
        }
        if (deleteRequest == null) {
            deleteRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        }
        progressDialog.show();
        deleteRequest.deleteAddress(index,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((BaseResultEntity) result);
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
                    public void onError(Request call, Exception e, int code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Unlike add and update, a failed delete shows a toast in addition to
                        // dismissing the progress dialog.
                        Toast.makeText(context, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                    }

                    public void handleSuccess(BaseResultEntity resultEntity) {
                        super.onSuccess(resultEntity);
                        progressDialog.dismiss();
                        if (resultEntity.getRet() == 0) {
                            Toast.makeText(context, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                            // Result 106 lets the caller tell a deletion apart from the 101 sent
                            // after add or update.
                            setResult(106);
                            finish();
                        }
                    }
                });
    }

    /**
     * Only result code 103 with data is used, whatever the request code. The three names overwrite
     * addressData and the label. Setting the label fires the text watcher, which marks the form
     * changed and re-checks the save button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103 && data != null) {
            addressData.setProvince(data.getStringExtra("address_province_name"));
            addressData.setCity(data.getStringExtra("address_city_name"));
            addressData.setArea(data.getStringExtra("address_area_name"));
            areaView.setText(addressData.getProvince().concat(" ").concat(addressData.getCity()).concat(" ").concat(addressData.getArea()));
        }
    }

    /**
     * Enables save only when name, phone, detail and the area label are all non-empty.
     * TextUtils.isEmpty treats null and "" as empty, so text made only of spaces counts as filled.
     * It sets hasChanged every time, even when a field is cleared back to its start.
     */
    private void updateSaveButton() {
        if (!TextUtils.isEmpty(nameEdit.getText()) &&
                !TextUtils.isEmpty(phoneEdit.getText()) &&
                !TextUtils.isEmpty(detailEdit.getText()) &&
                !TextUtils.isEmpty(areaView.getText())) {
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            saveButton.setEnabled(true);
        } else {
            saveButton.setBackgroundResource(R.drawable.corner_gray);
            saveButton.setEnabled(false);
        }
        hasChanged = true;
    }

    /**
     * Applies the same exit rule as onBackPressed: it closes at once until something has changed,
     * and asks for confirmation after that.
     */
    public void finish(View view) {
        if (!hasChanged) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    @Override
    public void onBackPressed() {
        if (!hasChanged) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    private void showExitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // OK calls finish before dismissing the dialog. Cancel only dismisses it and keeps the
        // form.
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.showInfo("\u5185\u5bb9\u5df2\u7ecf\u4fee\u6539\uff0c\u662f\u5426\u7ee7\u7eed\u9000\u51fa\uff1f", "\u786e\u5b9a", "\u53d6\u6d88");
    }

    // Hides the soft keyboard when a touch starts outside the input fields
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Reacts only to ACTION_DOWN. It returns false so the touched view still gets the
            // event and its clicks.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // getCurrentFocus is null when no view has focus, and then there is no keyboard to
                // hide.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };


    /**
     * Fetched on first use and shared by touchListener and onTouchEvent.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Catches touches that no view consumed, such as on empty parts of the screen. It hides the
     * keyboard the same way, then leaves the rest to the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
