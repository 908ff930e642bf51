/*
 * View holder for one red packet row. bind fills the optional text rows, hiding empty ones, and
 * uses the entity's status to pick which of the status image, open button and confirm button are
 * visible. It also wires two click paths. The open button hands the packet to OpenRedPacketDialog.
 * The confirm button either asks for confirmation and calls openEnvelope with an empty second
 * argument, or, when real_code is nonzero, opens CheckCodeDialog. A successful result is posted as
 * a RedPacketOpenState on the application bus rather than updating the row directly.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.RedPacketJsEntity;
import com.pelmevex.app167925.entity.my.RedPacketListEntity;
import com.pelmevex.app167925.event.RedPacketOpenState;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.dialog.RedPacketDialog.CheckCodeDialog;
import com.pelmevex.app167925.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RedPacketViewHolder extends BaseViewHolder {
    /**
     * Built once per holder from the context given at construction and reused for every request
     * made from this row.
     */
    private ProgressDialog loadingDialog;
    private MemberApi<BaseResultEntity> api = new MemberApi<>();

    public RedPacketViewHolder(View v, Context context) {
        super(v);
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Runs on every rebind and replaces both click listeners, so they always act on the entity
     * currently shown.
     */
    public void bind(final Context context, final RedPacketListEntity.RedPacketEntity entity) {
        ImageView imv_state = (ImageView) getView(R.id.imv_state);
        LinearLayout ll_receive = (LinearLayout) getView(R.id.ll_receive);
        final TextView tv_confirm_receive = (TextView) getView(R.id.tv_confirm_receive);
        LinearLayout ll_name = (LinearLayout) getView(R.id.ll_name);
        TextView tv_name = (TextView) getView(R.id.tv_name);
        LinearLayout ll_source = (LinearLayout) getView(R.id.ll_source);
        TextView tv_source = (TextView) getView(R.id.tv_source);
        LinearLayout ll_time = (LinearLayout) getView(R.id.ll_time);
        TextView tv_time = (TextView) getView(R.id.tv_time);
        LinearLayout ll_open_time = (LinearLayout) getView(R.id.ll_open_time);
        TextView tv_open_time = (TextView) getView(R.id.tv_open_time);
        LinearLayout ll_reward = (LinearLayout) getView(R.id.ll_reward);
        TextView tv_reward = (TextView) getView(R.id.tv_reward);
        LinearLayout ll_active_time = (LinearLayout) getView(R.id.ll_active_time);
        TextView tv_active_time = (TextView) getView(R.id.tv_active_time);


        LinearLayout ll_contacts = (LinearLayout) getView(R.id.ll_contacts);
        TextView tv_contacts = (TextView) getView(R.id.tv_contacts);
        LinearLayout ll_phone = (LinearLayout) getView(R.id.ll_phone);
        TextView tv_phone = (TextView) getView(R.id.tv_phone);
        LinearLayout ll_address = (LinearLayout) getView(R.id.ll_address);
        TextView tv_address = (TextView) getView(R.id.tv_address);

        // Each pair is hidden when its field is empty, so a row shows only the details the entity
        // carries.
        showOptionalField(entity.getName(), ll_name, tv_name);
        showOptionalField(entity.getSource(), ll_source, tv_source);
        showOptionalField(entity.getGet_time(), ll_time, tv_time);
        showOptionalField(entity.getOpen_time(), ll_open_time, tv_open_time);
        showOptionalField(entity.getReward(), ll_reward, tv_reward);
        showOptionalField(entity.getActive_time(), ll_active_time, tv_active_time);
        showOptionalField(entity.getReal_linkman(), ll_contacts, tv_contacts);
        showOptionalField(entity.getReal_tel(), ll_phone, tv_phone);
        showOptionalField(entity.getReal_address(), ll_address, tv_address);

        ll_receive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both dialogs use the current activity's fragment manager, which requires that
                // activity to be a FragmentActivity; otherwise the cast throws.
                OpenRedPacketDialog openRedPacketDialog = new OpenRedPacketDialog();
                List<RedPacketJsEntity> redPacketJsEntities = new ArrayList<>();
                // The loop body runs once, so the dialog always receives a one-element list built
                // from this entity.
                for (int i = 0; i < 1; i++) {
                    RedPacketJsEntity redPacketJsEntity = new RedPacketJsEntity();
                    redPacketJsEntity.setUser_envelope_id(entity.getUser_envelope_id());
                    redPacketJsEntity.setPacketId(entity.getEnvelope_id());
                    redPacketJsEntity.setPacketName(entity.getName());
                    redPacketJsEntity.setSource(entity.getSource());
                    redPacketJsEntities.add(redPacketJsEntity);
                }
                openRedPacketDialog.showPackets(redPacketJsEntities,
                        ((FragmentActivity) MyApplication.getInstance().getCurrentActivity()).getSupportFragmentManager(), "list");
            }
        });
        tv_confirm_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // real_code 0 takes the plain confirmation path; any other value requires the code
                // dialog instead.
                if (entity.getReal_code() == 0) {
                    final ConfirmDialog3 dialog3 = new ConfirmDialog3(context);
                    dialog3.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    dialog3.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is started before the dialog is dismissed; its loading
                            // spinner comes from the callback.
                            receiveRedPacket(entity.getUser_envelope_id());
                            dialog3.dismiss();
                        }
                    });
                    dialog3.showDialog("提示", "确认领取？一旦确认，无法修改", "确定", "取消");
                } else {
                    CheckCodeDialog checkCodeDialog = new CheckCodeDialog();
                    checkCodeDialog.showForRedPacket(entity.getUser_envelope_id(),
                            ((FragmentActivity) MyApplication.getInstance().getCurrentActivity()).getSupportFragmentManager(), "list");
                }

            }
        });
        // Status 1 shows only the open button, 4 only the confirm button, and 2, 3, 5 and 6 only
        // the status image, each with its own icon. Any other value hides all three.
        switch (entity.getStatus()) {
            case 1:
                imv_state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.VISIBLE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 2:
                imv_state.setVisibility(View.VISIBLE);
                imv_state.setImageResource(R.mipmap.icon_thank_join);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 3:
                imv_state.setVisibility(View.VISIBLE);
                imv_state.setImageResource(R.mipmap.icon_red_packet_arrive_account);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 4:
                imv_state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.VISIBLE);
                break;
            case 5:
                imv_state.setVisibility(View.VISIBLE);
                imv_state.setImageResource(R.mipmap.icon_received_red_packet);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 6:
                imv_state.setVisibility(View.VISIBLE);
                imv_state.setImageResource(R.mipmap.icon_red_packet_expire);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            default:
                imv_state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the envelope id to openEnvelope; the outcome reaches the list only through the bus
     * event.
     */
    private void receiveRedPacket(final int id) {
        api.openEnvelope(id, "", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity entity = (BaseResultEntity) o;
                onReceiveResult(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The spinner is shown when the request starts and dismissed in onAfter.
                loadingDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Errors are left to the base callback; no event is posted and the row keeps its
                // state.
                super.onError(request, e, code);
            }

            // Posts only when the result is non-null and ret is 0. The event carries the envelope
            // id as its type and 5 as its position, the same code bind shows with the received
            // icon.
            public void onReceiveResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                if (entity != null) {
                    if (entity.getRet() == 0) {
                        RedPacketOpenState redPacketOpenState = new RedPacketOpenState();
                        redPacketOpenState.setType(id);
                        redPacketOpenState.setPosition(5);
                        MyApplication.getBus().post(redPacketOpenState);
                    }
                }
            }
        });
    }

    /**
     * Whole row visibility follows StringUtils.isEmpty on the field, and text is set only when the
     * row is shown.
     */
    private void showOptionalField(String field, LinearLayout linearLayout, TextView textView) {
        if (!StringUtils.isEmpty(field)) {
            linearLayout.setVisibility(View.VISIBLE);
            textView.setText(field);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
