/*
 * Shows a full-screen dialog for one chat red packet, where the user can open it, see the result,
 * or jump to its details screen. showPacket stores the entity and shows the fragment, and
 * initViews then uses showState to pick one of three layouts from the entity's status. Tapping the
 * gold coin checks login, level and fast clicks, spins the coin and calls ShopApi.openPackage. The
 * reply updates the entity's status and failure text, may play a sound, and switches the layout. A
 * successful claim either posts a RedPacketTarget bus event or sends a chat notice through
 * sendChatMessage, and onDismiss clears the entity and animation so late replies are ignored.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app167925.entity.packet.ReceiveRedPacketEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.event.model.RedPacketStatusEvent;
import com.pelmevex.app167925.state.RedPacketTarget;
import com.pelmevex.app167925.util.RedPacketUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.GoldRotateAnimation;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_open_red_packet)
    ConstraintLayout rlOpenRedPacket;
    @BindView(R.id.smv_avatar)
    SimpleDraweeView smvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wishes)
    TextView tvWishes;
    @BindView(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @BindView(R.id.goldRotationView)
    ImageView goldRotationView;
    @BindView(R.id.ll_get_money)
    ConstraintLayout llGetMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_into_wallet)
    TextView tvIntoWallet;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_wishes_big)
    TextView tvWishesBig;
    @BindView(R.id.rl_root)
    FrameLayout rlRoot;

    /**
     * Created on the first coin tap, because its pivot comes from the coin view's laid-out size;
     * set back to null on dismiss so the next tap builds it again.
     */
    private GoldRotateAnimation rotateAnimation;
    /**
     * The entity being shown. showPacket sets it before the dialog appears and onDismiss sets it
     * to null; the network callbacks check it to ignore replies that arrive after the dialog has
     * closed.
     */
    private ChatRedPacketEntity packet;
    /**
     * Resolved in showPacket, falling back to the application's current activity; used for toasts,
     * intents and string resources.
     */
    private Context context;
    /**
     * Created on the first receive request and reused for later ones.
     */
    private ShopApi<ReceiveRedPacketEntity> apiClient;
    /**
     * Created on the first successful claim and started again on later ones.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat_red_packet;
    }

    @Override
    protected void initViews() {
        // Status 1 and any unknown value show the openable layout (state 0), while 2, 3 and 4 show
        // the failure layout (state 2). For example, status 3 shows the stored failure message,
        // and tvDetail stays visible unless the target type is CHAT.
        try {
            if (packet != null) {
                switch (packet.getStatus()) {
                    case 1:
                        showState(0);
                        break;
                    case 2:
                        showState(2);

                        break;
                    case 3:
                        showState(2);

                        break;
                    case 4:
                        showState(2);

                        break;
                    default:
                        showState(0);
                        break;
                }
                // Name, wishes in both sizes and avatar are filled for every status; a null or
                // unparsable avatar string throws into the catch below after the texts are already
                // set.
                tvName.setText(packet.getUserName());
                tvWishes.setText(packet.getMsg());
                tvWishesBig.setText(packet.getMsg());
                ImageUtils.setImageUri(smvAvatar, Uri.parse(packet.getUserAvatar()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initData() {

    }

    /**
     * 0 初始化显示
     * 1 显示领取红包成功的界面
     * 2 领取失败
     *
     * @param state
     */
    private void showState(int state) {
        switch (state) {
            // Openable layout: large wishes and the coin are shown and the result views hidden.
            // tvDetail appears only when the packet's uid equals the current user's uid, and is
            // left unchanged when packet is null, as it is after onDismiss.
            case 0:
                try {
                    tvWishesBig.setVisibility(View.VISIBLE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.VISIBLE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    if (packet != null) {
                        if (packet.getUid() == UserSession.getInstance().getUid()) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvDetail.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Success layout: the small wishes, amount and wallet hint appear, the coin is hidden,
            // and tvDetail is always visible.
            case 1:
                try {
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tvIntoWallet.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Failure layout: shows the entity's failure message. tvDetail shows for PAI and POST
            // targets and hides for CHAT; for any other type it shows only when status is 3.
            case 2:
                try {
                    if (packet != null) {
                        tvFailureReason.setText(packet.getFailureMsg());
                    }

                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.VISIBLE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    if (packet != null) {
                        if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {

                            tvDetail.setVisibility(View.VISIBLE);
                        } else if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            if (packet.getStatus() == 3) {
                                tvDetail.setVisibility(View.VISIBLE);
                            } else {
                                tvDetail.setVisibility(View.GONE);
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    @Override
    protected void initListeners() {
        // All five views route to onClick. rlRoot dismisses, while rlOpenRedPacket has no case
        // there, so taps on the card are taken by it and do not reach rlRoot's dismiss.
        goldRotationView.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rlOpenRedPacket.setOnClickListener(this);
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Window is sized to the screen dimensions from ResourceUtils and centred, with
                // dimming and blur behind it cleared, a custom window animation, and dismissal on
                // an outside touch.
                dialog.getWindow().setLayout(ResourceUtils.screenWidth(context), ResourceUtils.screenHeight(context));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Call this instead of show() so that packet is set before the views initialize. getContext()
     * can still be null right after show() because the fragment transaction is committed
     * asynchronously, hence the fallback to the current activity.
     */
    public void showPacket(android.support.v4.app.FragmentManager manager, ChatRedPacketEntity packet) {
        this.packet = packet;
        super.show(manager, ChatRedPacketDialog.class.getSimpleName());
        context = getContext();
        if (context == null) {
            context = MyApplication.getInstance().getCurrentActivity();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goldRotationView:// 点击开红包
                // The open flow passes the login check, then the level check with 5, then the
                // fast-click guard; only if all three pass does the coin spin and the request go
                // out.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ResourceUtils.checkLevel(getContext(), 5)) {
                    return;
                }
                if (ResourceUtils.isFastClick()) {
                    return;
                }
                // Built lazily because the pivot needs the view's measured width and height, which
                // exist by the time it can be tapped.
                if (rotateAnimation == null) {
                    initRotateAnimation(v);
                }
                // onError clears the spin, and so does a reply with ret 0 and data present.
                v.startAnimation(rotateAnimation);
                requestReceive();

                break;

            // The close icon and the outside area both dismiss, which runs the cleanup in
            // onDismiss.
            case R.id.iv_close:
            case R.id.rl_root:// 取消
                this.dismiss();
                break;

            case R.id.tv_detail:// 查看领取详情

                // The details screen needs login and passes the fast-click guard, but has no level
                // check; it receives the packet id as the "pid" extra.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ResourceUtils.isFastClick()) {
                    return;
                }
                if (packet != null) {
                    Intent i = new Intent(context, RedPacketDetailsActivity.class);
                    i.putExtra("pid", packet.getPid());

                    startActivity(i);
                }
                break;
        }
    }


    /**
     * ShopApi calls back onSuccess, which forwards to this anonymous class's own onReceived. Both
     * onReceived and onError first return when packet is null, which onDismiss causes, so a reply
     * after closing touches no views.
     */
    private void requestReceive() {
        if (apiClient == null) {
            apiClient = new ShopApi<>();
        }
        apiClient.openPackage(packet.getPid(), new ApiCallback<ReceiveRedPacketEntity>() {
            @Override
            public void onSuccess(ReceiveRedPacketEntity data) {
                onReceived(data);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int total) {
                super.onError(request, e, total);
                if (packet == null) {
                    return;
                }
                goldRotationView.clearAnimation();
            }

            // Server status 1 means claimed: the entity is stored with status 2, so initViews
            // would later map it to the failure layout, while the open dialog switches to state 1.
            // Any other server status is copied unchanged. The server's msg becomes the failure
            // text and, on success, the amount text.
            public void onReceived(ReceiveRedPacketEntity entity) {
                super.onSuccess(entity);
                if (packet == null) {
                    return;
                }
                if (entity.getRet() == 0 && entity.getData() != null) {
                    goldRotationView.clearAnimation();
                    if (entity.getData().getStatus() == 1) {
                        packet.setStatus(2);
                    } else {
                        packet.setStatus(entity.getData().getStatus());
                    }

                    packet.setFailureMsg(entity.getData().getMsg());
                    // Status 2 replaces this dialog with the details activity; 3 and 4 show the
                    // failure layout with the server message; any other value leaves the layout as
                    // it was.
                    switch (entity.getData().getStatus()) {
                        case 1: // 成功

                            playGoldSound();
                            tvMoney.setText(entity.getData().getMsg());
                            showState(1);
                            // PAI and POST targets are refreshed through a bus event; every other
                            // target goes to sendChatMessage, which returns early unless it finds
                            // a local chat message.
                            if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI ||
                                    packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                                //通知 更新派说 或 帖子
                                MyApplication.getBus().post(new RedPacketTarget(packet.getTargetType(), packet.getTargetId()));
                            } else {
                                sendChatMessage();
                            }


                            break;
                        case 2:
                            Intent i = new Intent(context, RedPacketDetailsActivity.class);
                            i.putExtra("pid", packet.getPid());
                            context.startActivity(i);
                            dismiss();

                            break;
                        case 3:
                            tvFailureReason.setText(entity.getData().getMsg());
                            showState(2);
                            break;
                        case 4:
                            tvFailureReason.setText(entity.getData().getMsg());
                            showState(2);

                            break;
                    }
                    // Runs after every reply with ret 0 and data present, whatever the status.
                    if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                            || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
                        //只有私聊 或群红包 才更新红包状态
                        RedPacketUtils.updateRedPacketStatus(packet);
                    }

                }
            }
        });
    }


    /**
     * Sends a redirect message back to the chat the packet came from, then posts
     * RedPacketStatusEvent with the entity's eid. It returns without sending when the entity has
     * no Easemob message id, when the packet's uid is the current user's, or when the message is
     * not in the local chat store.
     */
    private void sendChatMessage() {
        if (packet == null) {
            return;
        }

        if (TextUtils.isEmpty(packet.getEmMessageId())) {
            return;
        }
        if (packet.getUid() == UserSession.getInstance().getUid()) {
            return;
        }
        EMMessage message = EMClient.getInstance().chatManager().getMessage(packet.getEmMessageId());
        if (message == null) {
            return;
        }
        // The redirect list holds one entry whose url uses the app_name_pinyin string as scheme,
        // with a packetdetail path and the pid as query. If parsing fails, jsonArray stays null
        // and is passed on as null.
        String redirectText = "[{redirect_name:'" + "红包" + "',redirct_url:'" + context.getResources().getString(R.string.app_name_pinyin)
                + "://packetdetail/?pid=" + packet.getPid() + "'}]";
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(redirectText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String messageText = "" + packet.getUserName() + "";
        // Payload holds type 1 and the message text; a failed put is only printed.
        JSONObject data = new JSONObject();
        try {
            data.put("type", 1);
            data.put("text", messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String chatId = "";
        String userName = "";
        String userAvatar = "";

        // One-to-one chats reply to the sender with the packet's name and avatar. Other chat types
        // address message.getTo() and take the name and image from the message's groupname and
        // groupimage attributes, which default to empty.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            chatId = message.getFrom();
            userName = packet.getUserName();
            userAvatar = packet.getUserAvatar();

        } else {
            chatId = message.getTo();
            userName = message.getStringAttribute("groupname", "");
            userAvatar = message.getStringAttribute("groupimage", "");
        }
        EaseMessageUtils.sendRedirectMessage(messageText, message.getChatType(), chatId, userName, userAvatar, 0, 0, false, data, jsonArray);
        MyApplication.getBus().post(new RedPacketStatusEvent(packet.getEid(), true));

    }

    private void initRotateAnimation(View v) {

        // Pivot is the view's centre, so a 200x120 view gives 100 and 60.
        float wCenter = v.getWidth() / 2f;// 旋转中心x轴坐标
        float hCenter = v.getHeight() / 2f;// 旋转中心y轴坐标

        rotateAnimation = new GoldRotateAnimation(context,// 上下文对象
                0,// 开始角度
                359,// 结束角度
                wCenter,// 旋转中心x轴坐标
                hCenter,// 旋转中心y轴坐标
                0,
                true
        );

        // Each turn runs from 0 to 359 degrees over 1000 ms at constant speed, repeating until
        // clearAnimation is called.
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 一直重复
        rotateAnimation.setDuration(1000);// 持续时长
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Stops the spin and drops the animation. packet is set to null before the reset to
            // state 0, so that reset leaves tvDetail as it is, and pending callbacks return early.
            if (rotateAnimation != null && rotateAnimation.hasStarted()) {
                goldRotationView.clearAnimation();
            }
            rotateAnimation = null;
            packet = null;
            showState(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDismiss(dialog);

    }

    private void playGoldSound() {


        // Plays only while the fragment is attached; the player is created once and started again
        // on later claims.
        if (getContext() != null) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.gold);
            }
            mediaPlayer.start();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is stopped and released only when isPlaying() is true at this point.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }

        }
    }
}
