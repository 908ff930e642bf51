/*
 * Lets the user enter an amount and an optional wish for a chat red packet, and sends it through
 * RedPacketUtils. The minimum and maximum come from the loaded base setting, with fixed fallbacks.
 * Every edit to the amount field runs refreshMoney, which parses the amount into money, updates
 * the total and the error text, and enables or disables the send button. The click handler checks
 * the same money field again before it sends.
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
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.RedPacketUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.EditText.DecimalInputFilter;

import java.text.DecimalFormat;

public class RedPacketSendFragment extends BaseFragment {


    private DecimalFormat decimalFormat;
    private BaseSettingDataEntity setting;

    private Button sendButton;
    private EditText moneyInput;
    private EditText wishInput;
    private TextView hintView;
    private TextView totalMoneyView;
    private TextView reasonView;

    /**
     * Bounds in yuan that refreshMoney and the click handler both check money against.
     */
    private float minMoney;
    private float maxMoney;
    private float money;

    /**
     * Read from the "red_packet_entity" argument. On send, the wish is set on it before it is
     * passed along.
     */
    private SendPacketEntity packetEntity;


    public static RedPacketSendFragment newInstance(Bundle args) {
        RedPacketSendFragment fragment = new RedPacketSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The views must be found first, because initPacketData attaches the input filter and
        // calls refreshMoney, and both use them.
        findViews();
        initPacketData();
        initListeners();
    }

    private void findViews() {
        sendButton = (Button) getContentView().findViewById(R.id.btn_send);
        moneyInput = (EditText) getContentView().findViewById(R.id.et_money);
        wishInput = (EditText) getContentView().findViewById(R.id.et_wishs);
        hintView = (TextView) getContentView().findViewById(R.id.tv_hint);
        totalMoneyView = (TextView) getContentView().findViewById(R.id.tv_all_money);
        reasonView = (TextView) getContentView().findViewById(R.id.tv_reason);
    }


    private void initPacketData() {
        decimalFormat = new DecimalFormat("0.00");
        if (getArguments() != null) {
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        setting = BaseSettingManager.getInstance().loadBaseSetting();
        if (setting != null) {
            // A setting value of 0 means it is unset, so the code falls back to 200 and 0.01.
            maxMoney = setting.getPackage_chat_max() != 0? setting.getPackage_chat_max() : 200.0F;
            minMoney = setting.getPackage_chat_min() != 0? setting.getPackage_chat_min(): 0.01F;
            String maxText = decimalFormat.format(maxMoney);
            InputFilter[] moneyFilters = new InputFilter[1];
            // The filter gets the length of the formatted maximum, but never less than 3. For
            // example, 200 gives "200.00" and 6, while 1 gives "1.00" and 4.
            moneyFilters[0] = new DecimalInputFilter(maxText.length() > 3? maxText.length():3);
            moneyInput.setFilters(moneyFilters);
        } else {
            // With no setting loaded, the same defaults apply, but no input filter is attached.
            maxMoney = 200.0F;
            minMoney = 0.01F;
        }
        // Sets the starting state: money is 0, the total shows "¥ 0.00" and the button is
        // disabled.
        refreshMoney();
    }

    private void initListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field returns with no message.
                if (TextUtils.isEmpty(moneyInput.getText())) {
                    return;
                }

                // These repeat refreshMoney's bound checks against the money value it last parsed.
                if (money < minMoney) {
                    Toast.makeText(context, "单个红包金额不可低于" + minMoney + "元，请重新填写金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (money > maxMoney) {
                    Toast.makeText(context, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                    return;
                }

                // ignore repeated taps
                if (ResourceUtils.isFastClick()) {
                    return;
                }

                String wish = wishInput.getText().toString().trim();
                // A blank or whitespace-only wish is replaced by the default wish string resource.
                if (TextUtils.isEmpty(wish)) {
                    wish = getResources().getString(R.string.red_packet_chat_default_wish);
                }

                packetEntity.setPacketMsg(wish);
                // The amount goes as String.valueOf(money), not in the two-decimal display format.
                // For example, 1.5F is sent as "1.5".
                RedPacketUtils.sendRedPacket(getActivity(), 0, 1, String.valueOf(money), packetEntity);
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Money is re-parsed on every edit, so money always matches the current text.
                refreshMoney();
                if (TextUtils.isEmpty(s)) {
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Parses the amount and sets money from it. It then sets the total, the reason view and the
     * button state.
     */
    private void refreshMoney() {
        String reason = "";
        try {
            if (!TextUtils.isEmpty(moneyInput.getText())) {
                money = Float.parseFloat(moneyInput.getText().toString());
                totalMoneyView.setText("¥ " + decimalFormat.format(money));

                if (money < minMoney) {
                    reason = "单个红包金额不可低于" + minMoney + "元，请重新填写金额";
                }

                // This check runs after the minimum check, so if both fail, the maximum message
                // replaces the minimum one.
                if ( money > maxMoney ) {
                    reason = "单个红包金额不可超过" + maxMoney + "元";
                }
            } else {
                money = 0;
                totalMoneyView.setText("¥ 0.00");
            }
        } catch (NumberFormatException e) {
            money = 0;
            totalMoneyView.setText("¥ 0.00");
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(reason)) {
            reasonView.setText(reason);
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }

        // The button is enabled only for non-empty text, a positive amount and no bound error. For
        // example, with a minimum of 0.01, the text "0.005" sets a reason, so the button stays
        // disabled.
        if (!TextUtils.isEmpty(moneyInput.getText()) && money > 0 && TextUtils.isEmpty(reason)) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_red_packet;
    }
}
