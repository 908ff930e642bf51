/*
 * Builds the form for sending a red packet split into equal shares: an amount per packet, a packet
 * count and a wish message. initPacketData picks the limits from the packet's target type and the
 * loaded base setting, and sets input length filters. validateInput then runs on every edit. It
 * parses the fields into money and num, shows the total and one reason line, and turns the send
 * button on or off. The click handler checks the limits again and passes the count, the formatted
 * total and the packet to RedPacketUtils.sendRedPacket. getRedPacketMoneyNum and
 * setRedPacketMoneyNum let a host read back or restore what was typed.
 */
package com.pelmevex.app167925.fragment.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.packet.RedPacketMoneyNumEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.RedPacketUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

import java.text.DecimalFormat;

/**
 * 发普通红包的Fragment
 */

public class AverageRedPacketFragment extends BaseFragment {
    private Button btnSend;
    private EditText etMoney, etNum, etWish;
    private TextView tvMoneyHint, tvNumHint, tvAllMoney, tvBottom, tvReason;

    /**
     * money and num hold the values last parsed by validateInput. The click handler and
     * getRedPacketMoneyNum read these fields, not the text boxes, so they match the boxes only
     * because every edit re-runs validateInput.
     */
    private float money;
    private int num;
    /**
     * Pattern "0.00" turns 2.5 into "2.50". It is created in initPacketData, so
     * setRedPacketMoneyNum needs init to have run first.
     */
    private DecimalFormat decimalFormat;
    //发红包需要用到的对象
    private SendPacketEntity packet;
    //基础设置对象
    private BaseSettingDataEntity setting;
    /**
     * These limits stay 0 when packet is null, or for a share target when setting is null. With
     * maxNum 0, any positive count fails the count check, so sending stays disabled.
     */
    private int maxNum;
    private float maxMoney, minMoney;
    private ConfirmDialog dialog;

    /**
     * The arguments are expected to carry a serializable SendPacketEntity under
     * "red_packet_entity". Without it, packet stays null and the limits stay 0.
     */
    public static AverageRedPacketFragment newInstance(Bundle bundle) {
        AverageRedPacketFragment fragment = new AverageRedPacketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters: initPacketData writes hints and filters into the views and ends with
     * validateInput. Listeners are attached afterwards, so that first validation runs only once.
     */
    @Override
    protected void init() {
        initViews();
        initPacketData();
        initListeners();
    }

    private void initViews() {
        btnSend = (Button) getContentView().findViewById(R.id.btn_send);
        etMoney = (EditText) getContentView().findViewById(R.id.et_money);
        etNum = (EditText) getContentView().findViewById(R.id.et_num);
        etWish = (EditText) getContentView().findViewById(R.id.et_wish);
        tvMoneyHint = (TextView) getContentView().findViewById(R.id.tv_money_hint);
        tvNumHint = (TextView) getContentView().findViewById(R.id.tv_num_hint);
        tvAllMoney = (TextView) getContentView().findViewById(R.id.tv_all_money);
        tvBottom = (TextView) getContentView().findViewById(R.id.tv_bottom);
        tvReason = (TextView) getContentView().findViewById(R.id.tv_reason);
    }

    private void initPacketData() {
        // Created before anything else here because validateInput, which runs at the end of this
        // method, formats with it.
        decimalFormat = new DecimalFormat("0.00");
        if (getArguments() != null) {
            //获取对象
            packet = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        //获取BaseSetting 基础设置对象
        setting = BaseSettingManager.getInstance().loadBaseSetting();
        if (packet != null) {
            // PAI and POST targets use the share limits exactly as given. Chat targets fall back
            // to 100 packets, 200 per packet and a 0.01 minimum when a setting is 0 or no setting
            // exists. The tip text falls back to 15 when no setting exists.
            if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                    || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                etWish.setHint(R.string.red_packet_default_wish);
                if (BaseSettingManager.getInstance().loadBaseSetting() != null) {
                    tvBottom.setText(getResources().getString(R.string.red_packet_tips, BaseSettingManager.getInstance().loadBaseSetting().getPackage_share_expire()));
                } else {
                    tvBottom.setText(getResources().getString(R.string.red_packet_tips, 15));
                }
                //给常量赋值
                if (setting != null) {
                    maxNum = setting.getPackage_share_num();
                    maxMoney = setting.getPackage_share_max();
                    minMoney = setting.getPackage_share_min();
                }
            } else {
                etWish.setHint(R.string.red_packet_chat_default_wish);
                tvBottom.setText(R.string.red_packet_tips_chat);
                //给常量赋值
                if (setting != null) {
                    maxNum = setting.getPackage_chat_num() != 0 ? setting.getPackage_chat_num() : 100;
                    maxMoney = setting.getPackage_chat_max() != 0 ? setting.getPackage_chat_max() : 200;
                    minMoney = setting.getPackage_chat_min() != 0 ? setting.getPackage_chat_min() : 0.01f;
                } else {
                    maxNum = 100;
                    maxMoney = 200;
                    minMoney = 0.01f;
                }
            }

        }
        // Length filters are set only when a setting was loaded. Each filter uses the length of
        // the formatted maximum, but never less than 3. For example, maxMoney 200 gives "200.00"
        // and length 6. maxNum 100 gives "100" and length 3, and maxNum 5 also gives 3.
        if (setting != null) {
            String tempMoney = decimalFormat.format(maxMoney);
            String tempNum = String.valueOf(maxNum);
            //限制金钱和红包个数输入
            InputFilter[] moneyFilters = {
                    new com.pelmevex.app167925.wedgit.EditText.DecimalInputFilter(tempMoney.length() > 3 ? tempMoney.length() : 3)
            };
            etMoney.setFilters(moneyFilters);
            InputFilter[] numFilters = {
                    new InputFilter.LengthFilter(tempNum.length() > 3 ? tempNum.length() : 3)
            };
            etNum.setFilters(numFilters);
        }

        // With both boxes empty this sets num and money to 0, shows "¥ 0.00" and leaves the send
        // button disabled.
        validateInput();
    }


    private void initListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also guards clicks that arrive while a box is empty, even though validateInput
                // keeps the button disabled in that state.
                if (TextUtils.isEmpty(etMoney.getText()) || TextUtils.isEmpty(etNum.getText())) {
                    return;
                }
                // These checks run only when a setting was loaded. Without one, only
                // validateInput's count and maximum checks stand between input and sending.
                if (setting != null) {
                    if (num == 0) {
                        Toast.makeText(mContext, "请选择红包个数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (num > maxNum) {
                        Toast.makeText(mContext, "红包个数不能大于" + maxNum, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The minimum is checked only here, not in validateInput. So the button can be
                    // enabled while the amount is too small, and the click then shows this dialog
                    // instead of sending.
                    if (money < minMoney) {
                        // The dialog is created once and reused. Its confirm listener is replaced
                        // on each showing and only dismisses it.
                        if (dialog == null) {
                            dialog = new ConfirmDialog(mContext);
                        }
                        dialog.showInfo("单个红包金额不可低于" + minMoney + "元，请重新填写金额", "确定");
                        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    //红包总额
                    if (money * num > maxMoney * maxNum) {
                        Toast.makeText(mContext, "红包总额不可超过" + maxMoney * maxNum + "元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (money > maxMoney) {
                        Toast.makeText(mContext, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The click is dropped when ResourceUtils.isFastClick() returns true.
                if (ResourceUtils.isFastClick()) {
                    return;
                }
                String wish = etWish.getText().toString().trim();
                // An empty wish falls back to the hint text, which initPacketData chose by target
                // type.
                if (TextUtils.isEmpty(wish)) {
                    wish = etWish.getHint().toString();
                }
                //设置红包参数信息
                packet.setPacketMsg(wish);
                // The total is money × num formatted to two places. For example, 1.5 × 3 is sent
                // as "4.50", which also rounds away any float error in the product.
                RedPacketUtils.sendRedPacket(getActivity(), 0, num, decimalFormat.format(money * num), packet);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs before the hint toggles, so money, num and the button state are
                // already updated for the new text.
                validateInput();
                if (TextUtils.isEmpty(s)) {
                    tvMoneyHint.setVisibility(View.VISIBLE);
                } else {
                    tvMoneyHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
                if (TextUtils.isEmpty(s)) {
                    tvNumHint.setVisibility(View.VISIBLE);
                } else {
                    tvNumHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 输入校验
     */
    private void validateInput() {
        String text = "";
        //红包个数输入处理
        try {
            if (!TextUtils.isEmpty(etNum.getText())) {
                // Text that Integer.parseInt rejects lands in the catch block and counts as 0.
                num = Integer.parseInt(etNum.getText().toString());
                if (num == 0) {
                    text = "请选择红包个数";
                } else {
                    if (num > maxNum) {
                        text = "红包个数不能大于" + maxNum;
                    }
                }
            } else {
                num = 0;
            }

        } catch (NumberFormatException e) {
            num = 0;
            e.printStackTrace();
        }
        // The count reason is shown first. The amount reason below may appear only while this line
        // stays hidden.
        if (!TextUtils.isEmpty(text)) {
            tvReason.setText(text);
            tvReason.setVisibility(View.VISIBLE);
        } else {
            tvReason.setVisibility(View.GONE);
        }
        //单个红包金额输入处理（单个×num = 应付总额）
        try {
            if (!TextUtils.isEmpty(etMoney.getText())) {
                money = Float.parseFloat(etMoney.getText().toString());
                // An empty or zero count multiplies by 1, so an amount of 2 with no count shows "¥
                // 2.00".
                tvAllMoney.setText("¥ " + decimalFormat.format(money * (num != 0 ? num : 1)));

                if (money > maxMoney) {
                    text = "单个红包金额不可超过" + decimalFormat.format(maxMoney) + "元";
                } else {
                    // The total limit applies only once a count is typed. It is skipped when the
                    // per-packet limit already failed, so only one amount message is kept.
                    if (!TextUtils.isEmpty(etNum.getText()) && money * num > maxMoney * maxNum) {
                        text = "红包总额不可超过" + decimalFormat.format(maxMoney * maxNum) + "元";
                    }
                }

            } else {
                money = 0;
                tvAllMoney.setText("¥ 0.00");
            }
        } catch (NumberFormatException e) {
            money = 0;
            tvAllMoney.setText("¥ 0.00");
            e.printStackTrace();
        }
        // If a count reason is already visible it keeps priority. text may still hold it, or an
        // amount message may have replaced it; either way text is non-empty and the button stays
        // off below.
        if (tvReason.getVisibility() == View.GONE) {//单个红包金额输入超出提示
            if (!TextUtils.isEmpty(text)) {
                tvReason.setText(text);
                tvReason.setVisibility(View.VISIBLE);
            } else {
                tvReason.setVisibility(View.GONE);
            }
        }
        //校验是否可发送下一步
        if (!TextUtils.isEmpty(etMoney.getText()) && !TextUtils.isEmpty(etNum.getText()) && money > 0 && num > 0 && TextUtils.isEmpty(text)) {
            btnSend.setEnabled(true);
            btnSend.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        } else {
            btnSend.setEnabled(false);
            btnSend.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        }
    }

    /**
     * 获取Money、Num和祝福语
     */
    public RedPacketMoneyNumEntity getRedPacketMoneyNum() {
        String msg = "";
        if (this.etWish != null) {
            msg = this.etWish.getText().toString();
        }
        return new RedPacketMoneyNumEntity(money, num, msg);
    }

    /**
     * Setting the text fires the text watchers, so validateInput recomputes money, num and the
     * button. A zero value clears its box instead of writing "0". The argument must not be null.
     */
    public void setRedPacketMoneyNum(RedPacketMoneyNumEntity redPacketMoneyNumEntity) {
        if (this.etMoney != null) {
            if (redPacketMoneyNumEntity.getMoney() != 0) {
                this.etMoney.setText(decimalFormat.format(redPacketMoneyNumEntity.getMoney()));
            } else {
                this.etMoney.setText("");
            }
        }
        if (this.etNum != null) {
            if (redPacketMoneyNumEntity.getNum() != 0) {
                this.etNum.setText(String.valueOf(redPacketMoneyNumEntity.getNum()));
            } else {
                this.etNum.setText("");
            }
        }
        if (this.etWish != null) {
            this.etWish.setText(redPacketMoneyNumEntity.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_average_red_packet;
    }
}
