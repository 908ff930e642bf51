/*
 * Shows a nearby-people filter with three choices: gender, how recently someone was active, and
 * age range. Taps only change pending values and the highlight of the tapped option. The age range
 * comes from a separate NearbyPicker, whose callback turns a picker position into an age code.
 * Confirm copies the pending values into gender, time and age and hands them to the registered
 * OnConfirmListener, while cancel drops the change flags and the pending age. The constructor
 * binds views before it attaches listeners, and a listener must be registered before the user
 * confirms.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.NearbyPicker;

public class NearbyDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.lin_all)
    LinearLayout linAll;//性别不限
    @BindView(R.id.lin_male)
    LinearLayout linMale;//只看男生
    @BindView(R.id.lin_female)
    LinearLayout linFemale;//只看女生
    @BindView(R.id.lin_15_min)
    LinearLayout lin15Min;//最近15分钟
    @BindView(R.id.lin_1_hour)
    LinearLayout lin1Hour;//最近1小时
    @BindView(R.id.lin_1_day)
    LinearLayout lin1Day;//最近1天
    @BindView(R.id.lin_3_day)
    LinearLayout lin3Day;//最近3天
    @BindView(R.id.rel_age)
    RelativeLayout relAge;//年龄段
    @BindView(R.id.lin_cancel)
    LinearLayout linCancel;//取消
    @BindView(R.id.lin_confirm)
    LinearLayout linConfirm;//确定
    @BindView(R.id.lin_all_time)
    LinearLayout linAllTime;//全部

    @BindView(R.id.tx_age)
    TextView txAge;//年龄段
    @BindView(R.id.tx_all)
    TextView txAll;//全部
    @BindView(R.id.tx_male)
    TextView txMale;//只看男
    @BindView(R.id.tx_female)
    TextView txFemale;//只看女
    @BindView(R.id.tx_all_time)
    TextView txAllTime;//全部
    @BindView(R.id.tx_15_min)
    TextView tx15Min;//最近15分钟
    @BindView(R.id.tx_1_hour)
    TextView tx1Hour;//最近1小时
    @BindView(R.id.tx_1_day)
    TextView tx1Day;//最近1天
    @BindView(R.id.tx_3_day)
    TextView tx3Day;//最近3天
    @BindView(R.id.tx_cancel)
    TextView txCancel;//取消
    @BindView(R.id.tx_confirm)
    TextView txConfirm;//确定
    /**
     * Used for inflating, for resources and for the picker, and kept because onClick reads colors
     * through it after construction.
     */
    Context context;
    /**
     * Receives the committed codes on confirm; it is read without a null check.
     */
    OnConfirmListener listener;
    /**
     * Created once in initView and reused for every tap on the age row.
     */
    NearbyPicker picker;

    int gender = 0;//选中的性别 0:全部,1:男,2:女
    int time = 0;//选中的时间 0:全部,1:15分钟,2:1小时,3:1天,4:3天
    int age = 0;//选中的年龄 0:不限,2:18~23,3:24~29,4:30~34,5:35以上
    int pendingAge = 0;//选中的年龄临时值
    /**
     * Gender code from the last tap, in the same 0 to 2 scheme as gender; it reaches gender only
     * when genderChanged is set.
     */
    int pendingGender = 0;
    /**
     * Time code from the last tap, 0 to 4 as for time; it reaches time only when timeChanged is
     * set.
     */
    int pendingTime = 0;
    boolean genderChanged = false;//性别是否改变
    /**
     * Starting true means the first confirm copies pendingTime even without a time tap; both start
     * at 0, so the result is the same.
     */
    boolean timeChanged = true;//时间是否改变

    /**
     * initView must run first, because it binds the fields and creates the picker that
     * initListeners dereferences.
     */
    public NearbyDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initListeners();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.nearby_dialog, null);
        // Binding fills the @BindView fields from the inflated tree, and every later line that
        // touches a view depends on it.
        ButterKnife.bind(this, view);
        // A GONE view takes no taps, so although initListeners still attaches a listener,
        // pendingTime 1 cannot be chosen from this screen.
        lin15Min.setVisibility(View.GONE);//隐藏15分钟选项
        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        WindowManager manager = getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // The dialog window is sized to a fixed 300 by 260 dp, converted to pixels for the device
        // density, and the change applies once setAttributes runs.
        WindowManager.LayoutParams params =
                getWindow().getAttributes(); //获取对话框当前的参数值
        params.width = ResourceUtils.dp2px(context, 300.0F); //宽度300dp
        params.height = ResourceUtils.dp2px(context, 260.0F);
        getWindow().setAttributes(params);    //设置生效
        getWindow().setBackgroundDrawableResource(R.color.transparent);//设置背景
        picker = new NearbyPicker(context);
        // Outside touches no longer close the dialog, but the back key still cancels it without
        // passing through the lin_cancel branch, so the change flags and pendingAge keep their
        // values.
        setCanceledOnTouchOutside(false);
    }

    private void initListeners() {
        linAll.setOnClickListener(this);
        linMale.setOnClickListener(this);
        linFemale.setOnClickListener(this);
        linAllTime.setOnClickListener(this);
        lin15Min.setOnClickListener(this);
        lin1Hour.setOnClickListener(this);
        lin1Day.setOnClickListener(this);
        lin3Day.setOnClickListener(this);
        relAge.setOnClickListener(this);
        linCancel.setOnClickListener(this);
        linConfirm.setOnClickListener(this);
        // From position 1 on, each picker position maps to the age code one higher, so code 1 is
        // never produced: position 3, for example, shows 30岁到34岁 and sets pendingAge to 4. A
        // position outside 0 to 4 changes neither the label nor pendingAge.
        picker.setListener(new NearbyPicker.OnValueSelectedListener() {
            @Override
            public void onValueSelected(int position) {
                switch (position){
                    case 0:
                        txAge.setText("不限");
                        pendingAge = 0;
                        break;
                    case 1:
                        txAge.setText("18岁到23岁");
                        pendingAge = 2;
                        break;
                    case 2:
                        txAge.setText("24岁到29岁");
                        pendingAge = 3;
                        break;
                    case 3:
                        txAge.setText("30岁到34岁");
                        pendingAge = 4;
                        break;
                    case 4:
                        txAge.setText("35岁以上");
                        pendingAge = 5;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every gender and time branch follows one pattern: the tapped option gets the pressed
        // background and the highlight color, its siblings go back to grey, and only the pending
        // value and its change flag move. Nothing is committed until confirm.
        switch (v.getId()) {
            case R.id.lin_all:
                linAll.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                linMale.setBackgroundResource(R.drawable.selector_bg_grey);
                linFemale.setBackgroundResource(R.drawable.selector_bg_grey);
                pendingGender = 0;
                genderChanged = true;
                txAll.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                txMale.setTextColor(context.getResources().getColor(R.color.color_666666));
                txFemale.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            case R.id.lin_male:
                linAll.setBackgroundResource(R.drawable.selector_bg_grey);
                linMale.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                linFemale.setBackgroundResource(R.drawable.selector_bg_grey);
                pendingGender = 1;
                genderChanged = true;
                txMale.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                txAll.setTextColor(context.getResources().getColor(R.color.color_666666));
                txFemale.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            case R.id.lin_female:
                linAll.setBackgroundResource(R.drawable.selector_bg_grey);
                linMale.setBackgroundResource(R.drawable.selector_bg_grey);
                linFemale.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                pendingGender = 2;
                genderChanged = true;
                txFemale.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                txMale.setTextColor(context.getResources().getColor(R.color.color_666666));
                txAll.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            // Each time branch resets all five time options, the hidden 15-minute one included,
            // before highlighting the tapped one.
            case R.id.lin_all_time:
                linAllTime.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                lin15Min.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Hour.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Day.setBackgroundResource(R.drawable.selector_bg_grey);
                lin3Day.setBackgroundResource(R.drawable.selector_bg_grey);
                txAllTime.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                tx15Min.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Hour.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx3Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                pendingTime = 0;
                timeChanged = true;
                break;
            case R.id.lin_15_min:
                linAllTime.setBackgroundResource(R.drawable.selector_bg_grey);
                lin15Min.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                lin1Hour.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Day.setBackgroundResource(R.drawable.selector_bg_grey);
                lin3Day.setBackgroundResource(R.drawable.selector_bg_grey);
                tx15Min.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                txAllTime.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Hour.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx3Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                pendingTime = 1;
                timeChanged = true;
                break;
            case R.id.lin_1_hour:
                linAllTime.setBackgroundResource(R.drawable.selector_bg_grey);
                lin15Min.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Hour.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                lin1Day.setBackgroundResource(R.drawable.selector_bg_grey);
                lin3Day.setBackgroundResource(R.drawable.selector_bg_grey);
                tx1Hour.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                tx15Min.setTextColor(context.getResources().getColor(R.color.color_666666));
                txAllTime.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx3Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                pendingTime = 2;
                timeChanged = true;
                break;
            case R.id.lin_1_day:
                linAllTime.setBackgroundResource(R.drawable.selector_bg_grey);
                lin15Min.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Hour.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Day.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                lin3Day.setBackgroundResource(R.drawable.selector_bg_grey);
                tx1Day.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                tx15Min.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Hour.setTextColor(context.getResources().getColor(R.color.color_666666));
                txAllTime.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx3Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                pendingTime = 3;
                timeChanged = true;
                break;
            case R.id.lin_3_day:
                linAllTime.setBackgroundResource(R.drawable.selector_bg_grey);
                lin15Min.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Hour.setBackgroundResource(R.drawable.selector_bg_grey);
                lin1Day.setBackgroundResource(R.drawable.selector_bg_grey);
                lin3Day.setBackgroundResource(R.drawable.nearby_cornor_background_inner_pressed);
                tx3Day.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                tx15Min.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Hour.setTextColor(context.getResources().getColor(R.color.color_666666));
                tx1Day.setTextColor(context.getResources().getColor(R.color.color_666666));
                txAllTime.setTextColor(context.getResources().getColor(R.color.color_666666));
                pendingTime = 4;
                timeChanged = true;
                break;
            // Only opens the picker; the chosen age arrives later through onValueSelected and
            // lands in pendingAge and the txAge label.
            case R.id.rel_age:
                picker.show();
                break;
            // The change flags are reset and pendingAge returns to the committed age. The other
            // pending values and the highlights stay as they were, so reopening shows the last
            // taps, not the committed values.
            case R.id.lin_cancel:
                genderChanged = false;
                timeChanged = false;
                pendingAge = age;
                dismiss();
                break;
            case R.id.lin_confirm:
                // Gender and time are copied only when flagged, which matters after a cancel. For
                // example, tap male, cancel, reopen and confirm without tapping: pendingGender is
                // still 1, but gender keeps its committed value. Age has no flag and is always
                // copied from pendingAge, which cancel has already set back.
                if (genderChanged){
                    gender = pendingGender;
                }
                if (timeChanged){
                    time = pendingTime;
                }
                age = pendingAge;
                // Example: tapping male and 1 day and picking picker position 1 reports
                // onConfirm(1, 3, 2).
                listener.onConfirm(gender, time,age);
                genderChanged = false;
                timeChanged = false;
                dismiss();
                break;
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnConfirmListener(OnConfirmListener listener){
        this.listener = listener;
    }

    /**
     * The arguments use the codes described on gender, time and age. 0 means no restriction for
     * each, time 1 to 4 narrows from 15 minutes to 3 days, and age 2 to 5 are the picker's ranges.
     */
    public interface OnConfirmListener {
        void onConfirm(int gender, int time, int age);
    }
}
