/*
 * Builds, sends and summarizes chat messages on the Hyphenate EMClient, plus small network,
 * storage and initial-letter helpers. Each send method starts from createTextMessage or
 * EMMessage.createSendMessage and passes the message through applyCommonAttributes, which stamps
 * the chat type, the recipient and the current UserSession's name, id and avatar. It then adds a
 * type-specific body or JSON attributes and hands the message to sendMessage or, for card and
 * redirect messages, to the chat manager's saveMessage. Attributes written here are read back in
 * the same file: getMessageSummary uses sayHi, is_voice_call, fromid, from and the
 * limitedVersion/limitedStr pair checked by isVersionLimited, and isIgnoreNotification reads
 * em_ignore_notification.
 */
package com.pelmevex.app167925.easemob.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.easemob.domain.EaseUser;
import com.pelmevex.app167925.entity.pai.PaiChatEntity;
import com.pelmevex.app167925.easemob.mention.MentionRecordManager;
import com.pelmevex.app167925.photoview.PhotoImageView.ImageFormatChecker;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.HanziToPinyin;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信消息相关工具方法
 */

public class EaseMessageUtils {
    
    /**
     * check if network avalible
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when no active network is reported; otherwise
        // returns the active network's availability flag.
        if(context != null){
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
    
    /**
     * if sdcard exist
     */
    public static boolean isExternalStorageMounted() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
        // reports a different state and gives false.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } 
        return false;
    }

    /**
     * 获取消息摘要
     */
    public static String getMessageSummary(EMMessage message, Context appContext) {
        // The result is a type-specific digest, prefixed in non-Chat conversations by the sender's
        // name.
        String digest = "";
        String userNamePrefix = "";
        switch (message.getType()) {
            case LOCATION:
                // A received location returns straight away with the sender id formatted into
                // location_recv, so it never gets the group sender prefix below.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = getString2(appContext, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getString2(appContext, R.string.location_prefix);
                }
                break;
            case IMAGE:
                digest = getString2(appContext, R.string.picture);
                break;
            case VOICE:
                digest = getString2(appContext, R.string.voice);
                break;
            case VIDEO:
                digest = getString2(appContext, R.string.video);
                break;
            case TXT:
                // When isVersionLimited reports the message's limitedVersion as too high, the
                // limitedStr fallback text is shown instead of the body.
                if(isVersionLimited(message)){
                    digest = message.getStringAttribute("limitedStr","");
                }else{
                    try {
                        // sendSayHiMessage always attaches sayHi, even as an empty object, so any
                        // greeting takes this branch; the break leaves the switch and still
                        // reaches the prefix step, with one fixed text for received and another
                        // for sent greetings.
                        if(message.ext().containsKey("sayHi")){
                            digest = message.direct() == EMMessage.Direct.RECEIVE ? "向你打了一个招呼":"向TA打了一个招呼";
                            break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The cast relies on TXT messages carrying an EMTextMessageBody, as
                    // createTextMessage builds them.
                    digest = ((EMTextMessageBody) message.getBody()).getMessage();
                    // Messages flagged is_voice_call get the voice_call label placed directly in
                    // front of the body text.
                    if(message.getBooleanAttribute("is_voice_call",false)){
                        digest = getString2(appContext, R.string.voice_call) + digest;
                    }
                }
                break;
            case FILE: 
                digest = getString2(appContext, R.string.file);
                break;
            // Other types, CMD among them, are logged and give an empty summary with no prefix.
            default:
                LogUtil.d("CommonUtils","error, unknow type");
                return "";
        }

        // In group and room conversations the sender is named from the from and fromid attributes
        // stamped by applyCommonAttributes. Messages whose fromid equals the logged-in uid, or
        // that lack either attribute, get no prefix. The name is joined with no separator, so
        // sender Tom and an image give Tom followed directly by the picture string.
        if (message.getChatType() != EMMessage.ChatType.Chat){
            String fromid = message.getStringAttribute("fromid", "");
            String username = message.getStringAttribute("from", "");
            if(!TextUtils.isEmpty(fromid) && !TextUtils.isEmpty(username)) {
                userNamePrefix = fromid.equals("" + UserSession.getInstance().getUid())? "" : (username + "");
            }
        }
        return userNamePrefix + digest;
    }

    /**
     * Package-private shorthand for reading a string resource through the given context.
     */
    static String getString2(Context context, int resId){
        return context.getResources().getString(resId);
    }

    /**
     * 设置用户首字母
     */
    public static void setUserInitialLetter(EaseUser user) {
        // Maps a name to an upper-case initial. A name starting with a digit gives #. Otherwise
        // the first letter of the first pinyin token for the first character is used, but only if
        // it falls between A and Z; anything else gives #.
        class InitialResolver {
            /**
             * 获取首字母拼音，并全大写
             */
            String resolve(String username) {
                String letter = "#";
                String header = "";
                if (!TextUtils.isEmpty(username)) {
                    //转为小写
                    String nick = username.toLowerCase();

                    //首个字符为数字时归入 #
                    if (Character.isDigit(nick.charAt(0))) {
                        // Example: 7up gives # with no pinyin lookup.
                        return letter;
                    }

                    //获取转为拼音后的字符串
                    ArrayList<HanziToPinyin.Token> list = HanziToPinyin.getInstance().get(username.substring(0, 1));
                    // The lowercased copy serves only the digit test; the pinyin lookup uses the
                    // first character of the original string, and an empty token list or empty
                    // target falls back to #.
                    if (list != null && list.size() > 0 && list.get(0).target.length() > 0) {
                        header = list.get(0).target.substring(0, 1).toUpperCase();
                        char c = header.charAt(0);

                        if (c >= 'A' && c <= 'Z') { //判断第一个拼音字母是否在 A-Z 之间
                            letter = header;
                        } else {
                            letter = "#";
                        }
                    } else {
                        letter = "#";
                    }
                }
                return letter;
            }
        }

        // The nick takes precedence over the username; when both are empty the initial letter is
        // set to an empty string rather than #.
        if (!TextUtils.isEmpty(user.getNick())) {
            user.setInitialLetter(new InitialResolver().resolve(user.getNick()));
            return;
        }

        String header = "";
        if (!TextUtils.isEmpty(user.getUsername())) {
            header = new InitialResolver().resolve(user.getUsername());
        }
        user.setInitialLetter(header);
    }


    /**
     * 会话是否忽略消息提示音
     */
    public static boolean isIgnoreNotification(EMMessage message){
        // Reads the flag written by applyCommonAttributes; messages without it count as not
        // ignored.
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * send text message
     *
     * @param content message content
     * @param chatType 消息类型
     * @param toUserId 发送给谁username
     * @param toUserName 对方用户名称
     * @param toUserPicUrl 对方用户图像url
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     *
     */
    public static void sendTextMessage(String content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed, boolean isIgnoreNotification) {
        // Empty content is dropped silently; content must not be null, since length() is called on
        // it directly.
        if(content.length() > 0){
            EMMessage message = createTextMessage(content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
            //send message
            sendMessage(message);
        }
    }

    /**
     * 发送打招呼消息
     */
    public static void sendSayHiMessage(PaiChatEntity.PaiChatData mData){
        // Nothing is sent when the data is null or its message text is null or empty.
        if(mData!= null && mData.getMessage()!= null
                && mData.getMessage().length()>0){
            // Greetings always go as one-to-one chat with both follow flags 0 and the
            // ignore-notification flag set, addressed to the uid converted to a string.
            EMMessage message = createTextMessage(mData.getMessage(),EMMessage.ChatType.Chat,mData.getUid()+"",mData.getU_name(),mData.getU_icon(),0,0,true);
            JSONObject json = new JSONObject();
            // The profile fields are filled only when an image is present; otherwise an empty JSON
            // object is still attached under sayHi, which is enough for getMessageSummary to show
            // the message as a greeting.
            if(!TextUtils.isEmpty(mData.getImage())){
                try {
                    json.put("age",mData.getAge());
                    json.put("distance",mData.getDistance());
                    json.put("height",mData.getHeight());
                    json.put("image",mData.getImage());
                    json.put("msg",mData.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            message.setAttribute("sayHi" , json);
            //send message
            sendMessage(message);
        }
    }


    /**
     * 发送奇遇邀约
     * @param content 文本内容
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param encounterType 邀约类型（1:附带卡片信息）
     * @param encounterAge 邀约时的年龄
     * @param encounterDistance 邀约时的距离
     * @param encounterHeight  邀约时的身高
     *
     */
    public static void sendEncounterMessage(String content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed, boolean isIgnoreNotification,int encounterType , String encounterAge , String encounterDistance , String encounterHeight) {
        // Unlike sendTextMessage, this does not check the content for emptiness.
        EMMessage message = createTextMessage(content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
        JSONObject json = new JSONObject();
        // Only encounterType 1 fills age, distance and height; any other type attaches an empty
        // encounter object.
        if(encounterType == 1){
            try {
                json.put("age",encounterAge);
                json.put("distance",encounterDistance);
                json.put("height",encounterHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAttribute("encounter" , json);
        //send message
        sendMessage(message);
    }

    /**
     * 发送卡片消息
     * @param content 文本内容
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param cardICon 图标
     * @param cardTitle 标题
     * @param cardDesc 文字
     * @param cardRight 右区文字
     * @param limitedVersion 最小版本号
     * @param limitedStr 限制文字
     * @param cardBottom 底部文字
     * @param cardURL url
     * @param cardStyleType 卡片样式
     *
     */
    public static void sendCardMessage(String content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl, int followed, int mefollowed, boolean isIgnoreNotification, String cardICon, String cardTitle, String cardDesc,String cardRight,String limitedVersion ,String limitedStr ,String cardBottom,String cardURL, int cardStyleType) {
        // The card JSON carries display fields. limitedVersion and limitedStr let
        // getMessageSummary show limitedStr when isVersionLimited finds the version above 320. The
        // finished message is passed to saveMessage rather than sendMessage.
        EMMessage message = createTextMessage(content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
        JSONObject json = new JSONObject();
        try {
            json.put("title",cardTitle);
            json.put("icon",cardICon);
            json.put("desc",cardDesc);
            json.put("right",cardRight);
            json.put("bottom",cardBottom);
            json.put("url",cardURL);
            json.put("type",cardStyleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("card", json);

        // 设置自定义控制字段
        message.setAttribute("limitedVersion",limitedVersion);
        message.setAttribute("limitedStr",limitedStr);
        //save message
        saveMessage(message);
    }

    /**
     * 发送红包消息
     * @param str_content 文本内容
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param red_packet_id 红包Id
     * @param red_packet_msg 红包信息
     *
     */
    public static void sendRedPacketMessage(String str_content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl, int followed, int mefollowed, boolean isIgnoreNotification, int red_packet_id,String red_packet_msg) {
        EMMessage message = createTextMessage(str_content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
        JSONObject json = new JSONObject();
        try {
            json.put("red_packet_id",red_packet_id);
            json.put("red_packet_msg",red_packet_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("red_packet", json);
        // 设置自定义控制字段
        message.setAttribute("limitedVersion","320");
        // With limitedVersion 320, isVersionLimited computes 320 < 320, which is false, so
        // getMessageSummary shows the body text and this limitedStr is not used there.
        message.setAttribute("limitedStr","发了一个红包，请升级至最新版领取");
        //send message
        sendMessage(message);
    }

    /**
     * 发送重定向消息
     * @param str_content 文本内容
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param redirect 重定向参数
     * @param redirctarray 重定向数组
     *
     */
    public static void sendRedirectMessage(String str_content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl, int followed, int mefollowed, boolean isIgnoreNotification, JSONObject redirect,JSONArray redirctarray) {

        // Built like the other text senders and, as in sendCardMessage, finished with saveMessage
        // instead of sendMessage.
        EMMessage message = createTextMessage(str_content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
        message.setAttribute("" , redirect);

        // 设置自定义控制字段
        if(redirctarray!= null){
            // The redirct array is attached only when it is non-null.
            message.setAttribute("redirct" , redirctarray);
        }
        message.setAttribute("limitedVersion","320");
        message.setAttribute("limitedStr","发了一个红包，请升级至最新版领取");
        //save message
        saveMessage(message);
    }

    /**
     * 发送分享消息
     * @param str_content 文本内容
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param shareTitle 标题
     * @param shareContent 内容
     * @param shareImageURL 分享图片
     * @param shareDirect 分享页内容
     * @param shareURL 分享链接
     * @param shareType 分享类型
     *
     */
    public static void sendShareMessage(String str_content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl, int followed, int mefollowed, boolean isIgnoreNotification, String shareTitle,String shareContent,String shareImageURL,String shareDirect,String shareURL , int shareType) {

        // Share fields travel as one shareInfo JSON object; the version pair again uses 320, which
        // isVersionLimited treats as not limited.
        EMMessage message = createTextMessage(str_content,chatType,toUserId,toUserName,toUserPicUrl,followed,mefollowed,isIgnoreNotification);
        JSONObject json = new JSONObject();
        try {
            json.put("shareTitle",shareTitle);
            json.put("shareContent",shareContent);
            json.put("shareImageURL",shareImageURL);
            json.put("shareDirect",shareDirect);
            json.put("shareURL",shareURL);
            json.put("shareType",shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("shareInfo", json);
        // 设置自定义控制字段
        message.setAttribute("limitedVersion","320");
        message.setAttribute("limitedStr","分享了一个链接，请升级查看");
        //send message
        sendMessage(message);
    }

    /**
     * send voice
     *
     * @param chatType 消息类型[聊天会话]
     * @param toUserId 对方用户名
     * @param toUserName 昵称
     * @param toUserPicUrl 对方头像
     * @param followed 对方与自己是否关注
     * @param mefollowed 自己与对方是否关注
     * @param isIgnoreNotification 是否不提示
     * @param voiceTimeLength 语音长度
     * @param voiceFilePath 语音文件路径
     */
    public static void sendVoiceMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed, boolean isIgnoreNotification, String voiceTimeLength, String voiceFilePath) {
        // voiceTimeLength must parse as an integer; Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it.
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.VOICE), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        int len = Integer.parseInt(voiceTimeLength);
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(voiceFilePath), len);
        message.addBody(body);
        sendMessage(message);
    }


    /**
     * send image
     *
     */
    public static void sendImageMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed, boolean isIgnoreNotification, String imagePath) {
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.IMAGE), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        // Whether the original image is sent is decided per file by
        // ImageFormatChecker.needsOriginalImage.
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        // 按图片判断是否发送原图
        if(ImageFormatChecker.needsOriginalImage(imagePath)){
            body.setSendOriginalImage(true);
        } else {
            body.setSendOriginalImage(false);
        }
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * send video
     *
     * @param filePath
     *            path of video
     */
    public static void sendVideoMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed,boolean isIgnoreNotification,String filePath, String thumbPath, int videoLength) {
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.VIDEO), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        // File.length() returns 0 for a file that does not exist, so a missing video is described
        // with size 0.
        File file = new File(filePath);
        EMVideoMessageBody body = new EMVideoMessageBody(filePath,thumbPath,videoLength, file.length());
        message.addBody(body);
        sendMessage(message);

    }


    /**
     * send location
     *
     */
    public static void sendLocationMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed,boolean isIgnoreNotification, double latitude, double longitude, String locationAddress) {
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.LOCATION), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        // The location body takes the address text together with latitude and longitude.
        EMLocationMessageBody locBody = new EMLocationMessageBody(locationAddress, latitude, longitude);
        message.addBody(locBody);
        sendMessage(message);
    }


    /**
     * 发送文件
     *
     */
    public static void sendFileMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed, boolean isIgnoreNotification, String filePath){
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.FILE), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        // The transmitted name is replaced by the decoded bounds, e.g. a 200x100 image becomes
        // {200,100}.GIF, whatever the file's real name or format.
        EMNormalFileMessageBody body = new EMNormalFileMessageBody(new File(filePath));
        // 文件名带上图片宽高
        body.setFileName(getGifFileName(filePath));
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * 
     * 发送CMD指令
     *
     */
    public static void sendCmdMessage(EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl, int followed, int mefollowed, boolean isIgnoreNotification){
        // The CMD body carries only the action string shouldRefresh; of the callback methods, only
        // success logs anything.
        EMMessage message = applyCommonAttributes(EMMessage.createSendMessage(EMMessage.Type.CMD), chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        //加入mTo 操作对象
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("shouldRefresh");//action - 自定义cmd消息透传action
        message.setTo(toUserId);
        //设置body
        message.addBody(cmdBody);
        //发送消息
        sendMessage(message);
        //EM消息回调 -- CMD
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("sendCMDMessage", "sendCMDMessage成功");
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * 构建文本消息
     */
    private static EMMessage createTextMessage(String content, EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed,boolean isIgnoreNotification){
        // create a chat message for text
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // add message body
        EMTextMessageBody txtBody = new EMTextMessageBody(content);
        // The text body is added before the common attributes, and applyCommonAttributes hands
        // back this same instance.
        message.addBody(txtBody);
        message = applyCommonAttributes(message,chatType, toUserId, toUserName, toUserPicUrl, followed, mefollowed, isIgnoreNotification);
        // When MentionRecordManager finds mentions in the content, the mentioned users are stored
        // under em_at_list as a JSON array.
        if(MentionRecordManager.getInstance().containsMention(content)){
            message.setAttribute("em_at_list",MentionRecordManager.getInstance().toJsonArray(MentionRecordManager.getInstance().getMentionedUsers(content)));
        }
        return message;
    }

    /**
     * 构建通用的消息类型
     */
    private static EMMessage applyCommonAttributes(EMMessage message,EMMessage.ChatType chatType, String toUserId, String toUserName, String toUserPicUrl,int followed,int mefollowed,boolean isIgnoreNotification){
        // 点对点或群聊
        message.setChatType(chatType);
        // 设置要发给谁, 用户username或者群聊groupid
        message.setTo(toUserId);

        //设置用户名、头像路径
        message.setAttribute("from", ""  + UserSession.getInstance().getUsername());
        // The "" + concatenation turns a null session value into the text null instead of failing;
        // fromid is what getMessageSummary compares with the current uid.
        message.setAttribute("fromid", ""  + UserSession.getInstance().getUid());
        message.setAttribute("fheadimg", ""  + UserSession.getInstance().getFaceUrl());
        //当为单聊时设置自己与对方的头像及名字，群聊时设置群的头像与名字
        if(chatType == EMMessage.ChatType.Chat){
            // One-to-one chats record the peer's avatar, name and both follow flags; any other
            // chat type stores the same avatar and name arguments as the group image and group
            // name.
            message.setAttribute("theadimg", ""  + toUserPicUrl);
            message.setAttribute("to", ""  + toUserName);
            //对方是否关注过自己
            message.setAttribute("followed", followed);
            //自己是否关注过对方
            message.setAttribute("mefollowed", mefollowed);
        }else{
            message.setAttribute("groupimage", ""  + toUserPicUrl);
            message.setAttribute("groupname", ""  + toUserName);
        }
        // 是否忽略消息提示
        message.setAttribute("em_ignore_notification", isIgnoreNotification);
        // Returns the message it was given, so callers may keep either reference.
        return message;
    }

    /**
     * send message with new sdk
     */
    private static void sendMessage(EMMessage message) {
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Stores the message through the chat manager's saveMessage without calling sendMessage; the
     * card and redirect senders finish here.
     */
    private static void saveMessage(EMMessage message) {
        // save message
        EMClient.getInstance().chatManager().saveMessage(message);

    }

    /**
     *  根据文件路径获取动态图的文件名
     */
    private static String getGifFileName(String filePath)
    {
        // With inJustDecodeBounds set, only the image bounds are read and no bitmap is allocated;
        // if decoding fails, width and height are -1, which gives {-1,-1}.GIF.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        LogUtil.d("getGifFileName","{"+ width + "," + height + "}.GIF");
        return "{"+ width + "," + height + "}.GIF";
    }

    /**
     * 判断版本是否受限制
     */
    public static boolean isVersionLimited(EMMessage message){
        // The checks run only when either attribute is non-empty; a limitedStr with no version
        // leaves the version at 0, which is not limited.
        if(!TextUtils.isEmpty(message.getStringAttribute("limitedVersion","")) || !TextUtils.isEmpty(message.getStringAttribute("limitedStr",""))){
            double limitedStrvercode = 0 ;
            String limitedStrvercode_str = message.getStringAttribute("limitedVersion","");
            if(!TextUtils.isEmpty(limitedStrvercode_str)){
                try{
                    // A non-numeric version such as abc falls back to 0, which is also treated as
                    // not limited.
                    limitedStrvercode = Double.parseDouble(limitedStrvercode_str);
                }catch (NumberFormatException e){
                    limitedStrvercode = 0d;
                }
            }
            double curverclde = 0 ;
            try{
                // The comparison value is the fixed 320, so a message is limited only when its
                // version parses above it: 330 gives true, while 320 or 300 give false.
                curverclde = Double.parseDouble("320");
            }catch (NumberFormatException e){
                curverclde = 0d;
            }

            if(limitedStrvercode > 0){
                if (curverclde < limitedStrvercode) {
                    return true;
                }
            }
        }
        return false;
    }

}
