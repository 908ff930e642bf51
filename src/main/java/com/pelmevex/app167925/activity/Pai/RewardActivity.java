/*
 * Shows a reward screen where the user picks one of six preset amounts or types a custom amount,
 * in cash mode, gold mode or both, and sends it through RewardApi. initData reads the intent
 * extras. It then makes sure the gold level entity is cached in MyApplication, fetching it first
 * if absent, before building the views and binding listeners. selectedIndex and the custom-amount
 * text together decide the amount in getRewardAmount, which drives both the button state and the
 * submitted value. Results are posted as ReplyItem events on the application bus, and a successful
 * cash reward also opens PayActivity.
 */
package com.pelmevex.app167925.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.RewardApi;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.entity.pai.PaiDetailsEntity;
import com.pelmevex.app167925.entity.reward.RewardDataEntity;
import com.pelmevex.app167925.entity.reward.RewardResultEntity;
import com.pelmevex.app167925.reply.ReplyItem;
import com.pelmevex.app167925.state.Token;
import com.pelmevex.app167925.util.IndicatorUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 打赏activity
 */
public class RewardActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{
    /**
     * Intent extra key; its value must be a RewardDataEntity, which readIntentExtras reads
     * without a null check.
     */
    public static final String DATA = "data";

    public  static final int TYPE_FORUM = 1;
    public  static final int TYPE_PAI   = 2;
    public  static final int TYPE_LINK  = 3;

    /**
     * selectedIndex points into the three index-aligned preset lists below, or is -1 when no
     * preset is chosen; maxDecimals caps the digits allowed after the dot in the custom amount
     * field.
     */
    private int selectedIndex = -1,maxDecimals = 2;

    /**
     * The six amount labels, aligned by index with llGoldNums and tvGoldCashNames. The step arrays
     * are written into them by index, so a step array longer than six would make tvSteps.get
     * throw.
     */
    @BindViews(value = {R.id.tv_10, R.id.tv_50, R.id.tv_100, R.id.tv_200, R.id.tv_500, R.id.tv_1000})
    List<TextView> tvSteps;


    /**
     * Both flags are overwritten from the intent; together they decide which modes and tabs
     * initViews sets up.
     */
    private boolean openCash = false,openGold = true;

    /**
     * Clickable containers for the presets; their background shows which preset is selected.
     */
    @BindViews(value = {R.id.ll_gold_10, R.id.ll_gold_50, R.id.ll_gold_100, R.id.ll_gold_200, R.id.ll_gold_500, R.id.ll_gold_1000})
    List<LinearLayout>             llGoldNums;

    /**
     * Unit label next to each preset: "元" in cash mode or the gold name in gold mode.
     */
    @BindViews(value = {R.id.tv_gold_name_10, R.id.tv_gold_name_50, R.id.tv_gold_name_100, R.id.tv_gold_name_200, R.id.tv_gold_name_500, R.id.tv_gold_name_1000})
    List<TextView>              tvGoldCashNames;


    /**
     * Custom amount; any non-empty text here takes precedence over the selected preset in
     * getRewardAmount.
     */
    @BindView(R.id.et_gold_num) EditText   etGoldNum;

    @BindView(R.id.ll_et_gold_num) LinearLayout llEtGoldNum;

    @BindView(R.id.btn_reward)  Button     btnReward;

    @BindView(R.id.ll_root)  LinearLayout     llRoot;

    @BindView(R.id.tv_title)  TextView     tvTitle;

    @BindView(R.id.tv_reward_publish)  TextView     tvRewardPublish;

    @BindView(R.id.sdv_user_head)  SimpleDraweeView     sdvUserHead;

    @BindView(R.id.tv_user_name)  TextView     tvUserName;

    @BindView(R.id.btn_finish)  RelativeLayout     btnFinish;

    @BindView(R.id.et_reward_des)  EditText     etRewardDes;

    @BindView(R.id.tab_layout)  TabLayout     tabLayout;

    @BindView(R.id.imv_finish) ImageView imvFinish;

    private RewardApi<RewardResultEntity> rewardRequest;
    /**
     * Starts as the hint from the intent; on submit it is replaced by the typed message if there
     * is one, then sent as the reward message.
     */
    private String defaultReply;
    private float[] goldSteps,cashSteps;
    /**
     * payType is 1 for gold and 2 for cash; it picks the step array in getRewardAmount, is passed
     * to sendReward and selects the result handling.
     */
    private int targetTid,toUid,targetSource,targetType,payType;
    /**
     * tag and functionName are copied into every ReplyItem so bus subscribers can tell which
     * request a result belongs to.
     */
    private String targetLink,desc,faceUrl,userName,tag,functionName;

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        setSlidrCanBack();
        rewardRequest = new RewardApi<>();

        // Must run before initViews, which reads the fields set here.
        readIntentExtras();

        // Registration lets the bus deliver ChatMessageState to onEvent; it is undone in
        // onDestroy.
        MyApplication.getBus().register(this);

        // initViews reads the gold name from the cached gold level entity, so the views are built
        // at once only when it is present; otherwise the loading view is shown while it is
        // fetched.
        if(MyApplication.getInstance().getGoldLevelEntity() != null){
            initViews();
            bindListeners();
        } else {
            loadingView.showLoading(true);
            goldLevelRequest.loadGoldLevel(UserSession.getInstance().getUid() + "", UserSession.getInstance().getUsername(), new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleGoldLevel((ResultGoldLevelEntity) o);
                }

                @Override
                public void onError(Request call, Exception e, int responseCode) {
                    LogUtil.d("RequestGoldLevel_Error", "request_goldLevel_error...");
                    loadingView.showFailed(responseCode);
                }

                // On ret 0 with data, caches the entity in MyApplication so later screens skip the
                // request, then builds the UI and hides the loading view. A non-zero ret is shown
                // as the failure code, and a null result or missing data shows code 0.
                public void handleGoldLevel(ResultGoldLevelEntity result) {
                    super.onSuccess(result);

                    if(result != null){
                        if (result.getRet() == 0) {
                            if(result.getData() != null){
                                MyApplication.getInstance().setGoldLevelEntity(result.getData());
                                initViews();
                                bindListeners();
                                loadingView.dismissLoadingView();
                            } else {
                                loadingView.showFailed(0);
                            }
                        } else {
                            loadingView.showFailed(result.getRet());
                        }
                    } else {
                        loadingView.showFailed(0);
                    }
                }
            });
        }
    }

    /**
     * Initialized with the instance, so it is ready by the time initData needs it.
     */
    private MemberApi<ResultGoldLevelEntity> goldLevelRequest = new MemberApi<>();

    /**
     * Copies every value the screen needs out of the RewardDataEntity extra.
     */
    private void readIntentExtras() {
        tag = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");

        RewardDataEntity dataEntity = (RewardDataEntity) getIntent().getSerializableExtra(DATA);
        goldSteps = dataEntity.getGoldStep();
        cashSteps = dataEntity.getCashStep();
        targetTid = dataEntity.getTargetTid();
        targetType = dataEntity.getTargetType();
        targetLink = dataEntity.getTargetLink();
        targetSource = dataEntity.getTargetSource();
        toUid = dataEntity.getToUid();
        desc = dataEntity.getDesc();
        faceUrl = dataEntity.getFaceUrl();
        userName = dataEntity.getUserName();
        defaultReply = dataEntity.getDefaultReply();
        openGold = dataEntity.isOpenGold();
        openCash = dataEntity.isOpenCash();
    }

    /**
     * Three layouts: with both modes open, a cash tab at position 0 and a gold tab at position 1;
     * cash only; otherwise gold only, which is also used when neither flag is set. In the two-tab
     * case the listener is attached after the tabs are added, so the automatic selection of the
     * first tab does not reach onTabSelected, and selectCashMode is called directly instead.
     */
    private void initViews() {
        if(!StringUtils.isEmpty(faceUrl) ) {
            ImageUtils.setImageUri(sdvUserHead, Uri.parse(faceUrl));
        }
        tvUserName.setText(userName);
        tvRewardPublish.setText(desc + "");
        etRewardDes.requestFocus();
        etRewardDes.setHint(defaultReply + "");
        if(openCash && openGold){
            TabLayout.Tab cashTab = tabLayout.newTab();//新建Tab
            TabLayout.Tab goldTab = tabLayout.newTab();//新建Tab
            cashTab.setText("现金打赏");//设置tab标题
            goldTab.setText(BaseSettingManager.getInstance().getGoldName() + "打赏");//设置tab标题
            tabLayout.addTab(cashTab);//把tab加到tablayout中
            tabLayout.addTab(goldTab);//把tab加到tablayout中

            IndicatorUtils.setIndicator(context,tabLayout,40,40);
            showCashSteps();
            payType = 2;
            tabLayout.addOnTabSelectedListener(this);
            selectCashMode();
        }else if(openCash){
            showCashSteps();
            tvTitle.setText("现金打赏");
            tabLayout.setVisibility(View.GONE);
            selectCashMode();
        }else{
            showGoldSteps();
            tvTitle.setText(MyApplication.getInstance().getGoldLevelEntity().getGold_name() + "打赏");
            tabLayout.setVisibility(View.GONE);
            payType = 1;
            selectGoldMode();
        }
    }

    /**
     * Writes each preset value into the label of the same index; labels past the end of the array
     * keep their layout text.
     */
    private void showGoldSteps() {
        for (int i = 0; i < goldSteps.length; i++) {
            tvSteps.get(i).setText(ResourceUtils.formatFloat(goldSteps[i]));
        }
    }

    private void showCashSteps() {
        for (int i = 0; i < cashSteps.length; i++) {
            tvSteps.get(i).setText(ResourceUtils.formatFloat(cashSteps[i]));
        }
    }

    /**
     * Each preset gets its own listener carrying its index, which relies on llGoldNums being as
     * long as tvSteps.
     */
    private void bindListeners() {
        for (int i = 0; i < tvSteps.size(); i++) {
            LinearLayout layout = llGoldNums.get(i);
            layout.setOnClickListener(new GoldStepClickListener(i,layout));
        }
        // Tapping the custom field drops any preset selection and restores its normal look, so the
        // typed amount will be used.
        etGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedIndex != -1){
                    llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);

                    tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));

                    selectedIndex = -1;
                }
            }
        });
        // Gaining focus clears the preset the same way and refreshes the button, because the
        // amount may now be -1 and the button must be disabled.
        etGoldNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(selectedIndex != -1){
                        llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);

                        tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                        tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));

                        selectedIndex = -1;
                    }
                    updateRewardButton();
                }
            }
        });
        // 限制输入金额的小数位数
        etGoldNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps at most maxDecimals digits after the dot. For example, typing "5" at the end
            // of "12.34" gives "12.345": posDot=2 and 6-1-2=3 > 2, so the text is cut to
            // subSequence(0, 5) = "12.34". A multi-character insert is cut the same way. A single
            // character inserted elsewhere is removed at start instead. setText re-enters this
            // watcher, but the shortened text passes the check, so it stops there.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Without a dot there is no decimal limit; the size of the amount is only checked
                // on submit, against 10000.
                if (posDot == -1) return;
                if (temp.length() - 1 - posDot > maxDecimals) {
                    if(start == temp.length() -1 || count > 1){
                        etGoldNum.setText(s.subSequence(0, posDot + maxDecimals + 1));
                        etGoldNum.setSelection(etGoldNum.getText().length());
                    }else{
                        etGoldNum.setText(s.subSequence(0, start).toString() + s.subSequence(start + 1,temp.length()));
                        // Puts the cursor at the end of the shortened text, not back where the
                        // rejected character was typed.
                        etGoldNum.setSelection(temp.length() -1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty custom amount cancels the preset. Clearing the field, as the preset
                // click does, leaves selectedIndex alone, so the preset stays active.
                if(selectedIndex != -1 && !StringUtils.isEmpty(etGoldNum.getText().toString())){
                    llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                    tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    selectedIndex = -1;
                }
                updateRewardButton();
            }
        });
        // Resets the selected preset's colors but leaves selectedIndex as it is; the focus
        // listener clears it when the field actually gains focus.
        llEtGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedIndex != -1){
                    llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                    tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                }
                etGoldNum.requestFocus();
            }
        });
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRewardAmount returns -2 when the text does not parse (for example "."),
                // having already shown its own toast, so nothing more is shown. -1 means neither a
                // preset nor text is present. Values of 0, below 0 or above 10000 are rejected
                // with a message, and anything else is submitted.
                if(getRewardAmount() == -2) return;
                if(getRewardAmount() == -1){
                    Toast.makeText(RewardActivity.this, "亲，请选择金额", Toast.LENGTH_SHORT).show();
                } else if(getRewardAmount() == 0){
                    Toast.makeText(RewardActivity.this, "打赏金额不能为0哦 ", Toast.LENGTH_SHORT).show();
                }else if(getRewardAmount() < 0){
                    Toast.makeText(RewardActivity.this, "打赏金额不能小于0哦", Toast.LENGTH_SHORT).show();
                }else if(getRewardAmount() > 10000){
                    Toast.makeText(RewardActivity.this, "土豪请手下留情，打赏金额只能小于10000哦", Toast.LENGTH_SHORT).show();
                }else{
                    // An empty message box keeps the hint from the intent as the reward message.
                    if(!StringUtils.isEmpty(etRewardDes.getText().toString())){
                        defaultReply = etRewardDes.getText().toString();
                    }
                    submitReward();
                }
            }
        });
        // Tapping outside the inputs hides the soft keyboard.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.hideKeyboard(context,v);
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Switches to cash: sets payType 2, puts "元" on every unit label, shows the cash presets and
     * resets the label colors. It does not change selectedIndex; onTabSelected clears that first
     * through clearGoldSelection.
     */
    private void selectCashMode() {
        payType = 2;
        for (TextView tv: tvGoldCashNames) {
            tv.setText("元");
        }
        showCashSteps();

        for (int i = 0; i < goldSteps.length; i++) {
            tvSteps.get(i).setTextColor(getResources().getColor(R.color.color_reward));
            tvGoldCashNames.get(i).setTextColor(getResources().getColor(R.color.color_reward));
        }
    }

    /**
     * Gold counterpart of selectCashMode: sets payType 1, uses the cached gold name as the unit
     * and shows the gold presets.
     */
    private void selectGoldMode() {
        payType = 1;
        for (TextView tv: tvGoldCashNames) {
            tv.setText(MyApplication.getInstance().getGoldLevelEntity().getGold_name());
        }
        showGoldSteps();

        for (int i = 0; i < goldSteps.length; i++) {
            tvSteps.get(i).setTextColor(getResources().getColor(R.color.color_reward));
            tvGoldCashNames.get(i).setTextColor(getResources().getColor(R.color.color_reward));
        }
    }

    /**
     * The button is enabled only for a positive amount. Because it calls getRewardAmount, text
     * that does not parse shows the "too much" toast on each refresh, such as every keystroke.
     */
    private void updateRewardButton() {
        if(getRewardAmount() <= 0){
            btnReward.setBackgroundResource(R.drawable.btn_grey);
            btnReward.setEnabled(false);
        }else{
            btnReward.setBackgroundResource(R.drawable.btn_color_theme);
            btnReward.setEnabled(true);
        }
    }

    /**
     * setText("") fires the TextWatcher, whose afterTextChanged refreshes the button while
     * selectedIndex still holds the old index. selectedIndex is reset only afterwards, so the
     * caller refreshes the button again.
     */
    private void clearGoldSelection() {
        if(selectedIndex != -1){
            llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
        }
        etGoldNum.setText("");
        selectedIndex = -1;
    }

    /**
     * Precedence: custom text first, parsed as a float (-2 with a toast if parsing throws); then
     * the selected preset from the array matching payType; otherwise -1. For example, with empty
     * text, selectedIndex 1 and payType 1, the result is goldSteps[1].
     */
    private float getRewardAmount(){
        if(!StringUtils.isEmpty(etGoldNum.getText().toString())){
            try {
                return Float.parseFloat(etGoldNum.getText().toString());
            } catch (Exception e) {
                Toast.makeText(this, "打赏太多啦", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return -2;
            }
        }else if(selectedIndex != -1){
            if(payType == 1){
                return goldSteps[selectedIndex];
            }
            return cashSteps[selectedIndex];
        }
        return -1;
    }

    /**
     * The progress dialog is shown in onBefore and dismissed either at the end of
     * handleRewardResult or in onError. The amount is recomputed here from the current inputs.
     */
    private void submitReward() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("打赏中...");
        rewardRequest.sendReward(payType,targetTid,targetType,targetLink,targetSource,toUid,getRewardAmount(),defaultReply, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRewardResult((RewardResultEntity)o);
            }
            @Override
            public void onBefore(Request request) {
                progressDialog.show();
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            // ret 0 in gold mode posts a ready-made reply plus a Token and closes the screen. ret
            // 0 in cash mode posts a pending ReplyItem and opens PayActivity with the cash pay
            // info, leaving this screen open. A non-zero ret posts status 2 with the server text.
            // Any exception thrown here is routed to onError.
            public void handleRewardResult(RewardResultEntity result) {
                super.onSuccess(result);
                try {
                    if(result.getRet() == 0){
                        if(payType == 1){
                            Toast.makeText(RewardActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                            UserDataEntity data = UserSession.getInstance().getUserData();
                            ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity = MyApplication.getInstance().getGoldLevelEntity();

                            // The reply is built locally from the session user and the cached gold
                            // level, so receivers can show it without reloading; its time text is
                            // "刚刚" and its id is set from the returned gold value.
                            PaiDetailsEntity.DataEntity.RepliesEntity repliesEntity = new PaiDetailsEntity.DataEntity.RepliesEntity();
                            repliesEntity.setAvatar(data.getFaceurl());
                            repliesEntity.setContent(defaultReply);
                            repliesEntity.setCreated_at("刚刚");
                            repliesEntity.setNickname(data.getUsername());
                            repliesEntity.setGender(data.getGender());
                            if(result.getData() != null){
                                repliesEntity.setId(result.getData().getGold());
                            }
                            repliesEntity.setUser_id(data.getUid());
                            repliesEntity.setGender(data.getGender());
                            repliesEntity.setIsMock(2);
                            if(goldLevelEntity != null) {
                                try {
                                    // A non-numeric level string is caught here, so the reply is
                                    // still posted, just without a level number.
                                    repliesEntity.setLv(Integer.valueOf(goldLevelEntity.getU_level_num()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            repliesEntity.setLv_name(goldLevelEntity.getU_level_name());

                            ReplyItem replyItem = new ReplyItem(tag,functionName + "");
                            replyItem.setStatus(1);
                            replyItem.setTargetType(targetType);
                            replyItem.setRewardType(4);
                            replyItem.setReply(repliesEntity);
                            replyItem.setAmount(getRewardAmount());
                            // The ReplyItem is posted before the Token, and only then does the
                            // activity finish.
                            MyApplication.getBus().post(replyItem);
                            MyApplication.getBus().post(new Token());

                            finish();
                        }else if(payType == 2){
                            ReplyItem replyItem = new ReplyItem(tag,functionName + "");
                            replyItem.setStatus(1);
                            replyItem.setTargetType(targetType);
                            replyItem.setRewardType(3);
                            replyItem.setPayInfo(result.getData().getCash());
                            replyItem.setRewardContent(getRewardContent());
                            replyItem.setAmount(getRewardAmount());
                            MyApplication.getBus().post(replyItem);

                            Intent intent = new Intent(RewardActivity.this,PayActivity.class);
                            intent.putExtra("pay_info",result.getData().getCash());
                            startActivity(intent);
                        }
                    } else{
                        ReplyItem replyItem = new ReplyItem(tag,functionName + "");
                        replyItem.setTargetType(targetType);
                        replyItem.setStatus(2);
                        replyItem.setMessage(result.getText());

                        MyApplication.getBus().post(replyItem);
                    }
                    // Reached only when nothing above throws; on an exception, onError dismisses
                    // the dialog instead.
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null, e, 0);
                }
            }

            @Override
            public void onError(Request call, Exception e, int responseCode) {
                progressDialog.dismiss();
                ReplyItem replyItem = new ReplyItem(tag,functionName + "");
                replyItem.setTargetType(targetType);
                replyItem.setStatus(2);
                replyItem.setMessage(e.toString());

                MyApplication.getBus().post(replyItem);
            }
        });
    }

    /**
     * At submit time defaultReply holds either the typed message or the original hint.
     */
    public String getRewardContent() {
        return defaultReply;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ResourceUtils.hideKeyboard(context,tabLayout);
        clearGoldSelection();
        // Position 0 is the cash tab, as added in initViews.
        if(tab.getPosition() == 0){
            selectCashMode();

        }else{
            selectGoldMode();
        }
        updateRewardButton();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ResourceUtils.hideKeyboard(context,tabLayout);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Click handler for one preset; index is its position in the three aligned lists and layout is
     * its container.
     */
    class GoldStepClickListener implements View.OnClickListener{
        int index;
        LinearLayout layout;

        public GoldStepClickListener(int index,LinearLayout layout) {
            this.index = index;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            ResourceUtils.hideKeyboard(context,v);
            layout.setBackgroundResource(R.drawable.bg_gold_reward_pressed);
            if(selectedIndex != -1){
                llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
            }
            if(selectedIndex != index){
                selectedIndex = index;
            }else{
                selectedIndex = -1;
            }
            for (int i = 0; i < tvSteps.size(); i++) {
                if(i == selectedIndex){
                    tvSteps.get(i).setTextColor(Color.WHITE);
                    tvGoldCashNames.get(i).setTextColor(Color.WHITE);
                }else{
                    tvSteps.get(i).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(i).setTextColor(getResources().getColor(R.color.color_reward));
                }
            }

            // Empties the custom field so the preset amount is used. The watcher's
            // afterTextChanged sees empty text and keeps the selection.
            if(!StringUtils.isEmpty(etGoldNum.getText().toString())){
                etGoldNum.setText("");
            }
            updateRewardButton();

        }
    }


    /**
     * Called by the bus for each ChatMessageState event while the activity is registered; it posts
     * a Token and closes the screen.
     */
    public void onEvent(ChatMessageState event) {
        MyApplication.getBus().post(new Token());
        finish();
    }
}
