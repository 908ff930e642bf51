/*
 * Drives the red-packet flow against ShopApi: sending creates a packet on the server and opens the
 * payment screen, and opening re-checks a packet's status and then shows either a detail screen or
 * a status dialog. Each network call shows a progress dialog that both the success and error paths
 * dismiss. updateRedPacketStatus is the shared last step: it copies a ChatRedPacketEntity's status
 * into the stored Hyphenate chat message and posts a RedPacketStatusEvent so other screens can
 * refresh.
 */
package com.pelmevex.app167925.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseIntEntity;
import com.pelmevex.app167925.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app167925.entity.packet.ReceiveRedPacketEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.event.model.RedPacketStatusEvent;
import com.pelmevex.app167925.wedgit.dialog.ChatRedPacketDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketUtils {
  /**
   * 发红包
   */
  public static void sendRedPacket(final Activity activity, final int type, final int total,
      final String amount, final SendPacketEntity packetEntity) {
    LogUtil.d("sendRedPacket",
        "发红包，红包类型=" + type + ",红包归属=" + packetEntity.getTargetType().getIndex() + ",归属id="
            + packetEntity.getTargetId() + ",红包份数=" + total + ",红包总金额=" + amount + ",红包寄语="
            + packetEntity.getPacketMsg() + ",接收人姓名=" + packetEntity.getToUserName() + ",接收人头像="
            + packetEntity.getToHeadImageName());
    ShopApi api = new ShopApi();
    // Cannot be dismissed by an outside touch; it stays up until the request succeeds or fails.
    final ProgressDialog dialog = new ProgressDialog(activity);
    dialog.setMessage("正在加载中");
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    api.sendPackage(type, packetEntity.getTargetType().getIndex(), packetEntity.getTargetId(), total,
        amount, packetEntity.getPacketMsg(), new ApiCallback<BaseIntEntity>() {
          @Override
          public void onSuccess(BaseIntEntity entity) {
            // Success is routed through handleResult, which calls the base onSuccess before
            // dismissing the dialog and acting on the result.
            handleResult(entity);
          }

          @Override
          public void onError(com.squareup.okhttp.Request v, Exception e, int id) {
            super.onError(v, e, id);
            if (null != dialog && dialog.isShowing()) {
              dialog.dismiss();
            }
          }

          public void handleResult(BaseIntEntity entity) {
            super.onSuccess(entity);
            if (null != dialog && dialog.isShowing()) {
              dialog.dismiss();
            }
            // Payment opens only when ret is 0 and data is positive; data becomes the pay_info
            // extra and the packet entity travels with it, so for ret 1 or data 0 the dialog just
            // closes.
            if (entity.getRet() == 0 && entity.getData() > 0) {
              Intent intent = new Intent(activity, PayActivity.class);
              intent.putExtra("pay_info", entity.getData());
              intent.putExtra("red_packet_entity", packetEntity);
              activity.startActivity(intent);
            }
          }
        });
  }

  /**
   * 点击拆红包
   *
   * @param packet 红包
   */
  public static void openRedPacket(final ChatRedPacketEntity packet) {
    MyApplication app = MyApplication.getInstance();
    // The current activity is cast to BaseActivity, so a BaseActivity must be in front; its
    // fragment manager hosts the status dialog.
    final BaseActivity activity = (BaseActivity) app.getCurrentActivity();
    final ChatRedPacketDialog dialog = new ChatRedPacketDialog();
    // Statuses 0, 1 and 3 are re-queried from the server before anything is shown; 4 and 2 are
    // handled locally below, and any other status does nothing.
    if (packet.getStatus() == 0
        || packet.getStatus() == 1
        || packet.getStatus() == 3) {
      // 实时请求红包状态
      final ProgressDialog loadingDialog = new ProgressDialog(activity);
      loadingDialog.setMessage("正在加载中");
      loadingDialog.show();
      ShopApi api = new ShopApi();
      api.receivePackage(packet.getPid(), new ApiCallback<ReceiveRedPacketEntity>() {
        @Override
        public void onSuccess(ReceiveRedPacketEntity entity) {
          handleResult(entity);
        }

        @Override
        public void onError(com.squareup.okhttp.Request v, Exception e, int id) {
          super.onError(v, e, id);
          if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
          }
        }

        public void handleResult(ReceiveRedPacketEntity entity) {
          super.onSuccess(entity);
          if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
          }
          if (entity.getRet() == 0 && entity.getData() != null) {
            // 更新红包状态
            packet.setStatus(entity.getData().getStatus());
            packet.setFailureMsg(entity.getData().getMsg());
            // A chat-type packet whose uid matches the signed-in user goes straight to the detail
            // screen whatever its status; otherwise status 2 opens the detail screen and any other
            // status shows the dialog.
            if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                && packet.getUid() == UserSession.getInstance().getUid()){
              RedPacketNavigator.openRedPacketDetail(activity, packet.getPid());
            } else {
              if (entity.getData().getStatus() == 2) {
                RedPacketNavigator.openRedPacketDetail(activity, packet.getPid());
              } else {
                // 显示状态
                packet.setStatus(entity.getData().getStatus());
                packet.setFailureMsg(entity.getData().getMsg());
                dialog.showPacket(activity.getSupportFragmentManager(), packet);
              }
            }
            // 更新聊天红包状态
            updateRedPacketStatus(packet);
          }
        }
      });
    } else if (packet.getStatus() == 4) {
      if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
          && packet.getUid() == UserSession.getInstance().getUid()){
        RedPacketNavigator.openRedPacketDetail(activity, packet.getPid());
      } else {
        // An empty failure message is replaced with a default text so the dialog has something to
        // show.
        if (TextUtils.isEmpty(packet.getFailureMsg())) {
          packet.setFailureMsg("红包已失效");
        }
        dialog.showPacket(activity.getSupportFragmentManager(), packet);
      }
    } else if (packet.getStatus() == 2) {
      RedPacketNavigator.openRedPacketDetail(activity, packet.getPid());
    }
  }

  /**
   * 更新聊天红包状态
   *
   * @param packetEntity 红包
   */
  public static void updateRedPacketStatus(final ChatRedPacketEntity packetEntity) {
    if (packetEntity == null) {
      return;
    }
    if (TextUtils.isEmpty(packetEntity.getEmMessageId())) {
      return;
    }
    String messageId = packetEntity.getEmMessageId();
    int newStatus = packetEntity.getStatus();
    String failureMsg = packetEntity.getFailureMsg();
    // 获取到message
    EMMessage message = EMClient.getInstance().chatManager().getMessage(messageId);
    if (null != message) {
      try {
        JSONObject redPacketObj = message.getJSONObjectAttribute("red_packet");
        // A message without the status key counts as status 0, so setting status 0 on such a
        // message is treated as no change.
        int oldStatus = redPacketObj.has("red_packet_status") ? redPacketObj.getInt(
            "red_packet_status") : 0;
        // An unchanged status returns early, skipping the message write and the bus event.
        if (oldStatus == newStatus) {
          return;
        }
        // 红包json状态
        redPacketObj.put("red_packet_status", newStatus);
        redPacketObj.put("red_packet_failure_msg", failureMsg == null ? "" : failureMsg);
        // 赋值更新message
        message.setAttribute("red_packet", redPacketObj);
        // 更新会话中的message
        EMClient.getInstance().chatManager().updateMessage(message);
        // 发送给所有页面更新
        MyApplication.getBus().post(
            new RedPacketStatusEvent(packetEntity.getEid(), packetEntity.getEmMessageId()));
      } catch (HyphenateException e) {
        // JSON or Hyphenate errors are only printed; in that case the bus event is not posted.
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
