/*
 * Runs queued upload jobs on the IntentService worker thread. onHandleIntent reads the intent's
 * "type" extra and starts one of several flows: forum post publish, forum reply, pai publish,
 * avatar, voice, gallery, classify image or group cover upload. Files go either through the
 * storage SDK's UploadManager, with a token fetched per job from qiNiuBucketRequest, or through
 * ImageLoader's uploader to uploadDir for forum attachments. Results come back as bus events and
 * as Message codes posted to mainHandler, which shows toasts and deletes or re-flags draft rows.
 * Attachment and reply images upload one at a time, each callback posting 2101 to
 * imageUploadHandler or replyUploadHandler to start the next, with per-job state in maps keyed by
 * a start timestamp. Fields such as uploadEntityId, sendingIndex, postId and qiniuKeys are shared
 * by every callback and rewritten by each new intent.
 */
package com.pelmevex.app167925.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumPublishEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.ForumReplyEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app167925.entity.forum.ResultUploadImageEntity;
import com.pelmevex.app167925.entity.my.AudioInfoEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishSuccessEntity;
import com.pelmevex.app167925.entity.pai.Pai_Publish_ImagesEntity;
import com.pelmevex.app167925.entity.pai.QiNiuBucketEntity;
import com.pelmevex.app167925.entity.service.ForumPublishUploadFileEntity;
import com.pelmevex.app167925.entity.service.ForumReplyUploadFileEntity;
import com.pelmevex.app167925.event.model.LabelStatus;
import com.pelmevex.app167925.event.model.PriorityItem;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.publish.ForumPublishDraft;
import com.pelmevex.app167925.publish.MediaItem;
import com.pelmevex.app167925.publish.NoticeHolder;
import com.pelmevex.app167925.publish.PublishCounter;
import com.pelmevex.app167925.publish.PublishIndex;
import com.pelmevex.app167925.publish.UploadPaiSuccessEvent;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.scanner.decoding.QrCodeDecoder;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.DeviceInfo;
import com.pelmevex.app167925.util.FileUtil;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageCompressor;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.TimeParser;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.VideoUtil;
import com.pelmevex.app167925.wedgit.dialog.TitleItemsDialog;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;

import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service object outlives each onHandleIntent call, so the network callbacks it starts keep
 * reading and writing its fields after the call returns. A later intent can overwrite those fields
 * while an earlier job's callbacks are still pending.
 */
public class UpLoadService extends IntentService {
    /**
     * Also written into the error log lines by the attachment and publish callbacks, next to the
     * callback name.
     */
    private final String logTag = UpLoadService.class.getSimpleName();

    /**
     * Set only through LocalBinder by a bound client and null until then, so every call site
     * checks it before reporting compress or upload progress.
     */
    private UploadProgressListener progressListener;

    /**
     * Row id from the "upload_entity_id" extra. It is -1 when the extra is absent or reading the
     * extras throws, and it selects the Forum_PublishEntity in case 2 and the Pai_PublishEntity in
     * case 3.
     */
    private long uploadEntityId = -1;
    /**
     * Endpoint and multipart field name for ImageLoader's uploader, used only by the forum
     * attachment route (uploadForumImage) and the reply route (uploadReplyImage).
     */
    private String uploadDir = ApiUrls.uploadImgUrl;
    private String attachmentFieldName = "attachment_file";
    private String userId;
    /**
     * Form fields for attachment uploads. Slots 0 and 1 hold token and action; onCreate fills them
     * and each job refreshes them. Slot 2 holds fid and is set only by startForumPublish and
     * startForumReply, so it stays null until one of them has run.
     */
    private ImageLoader.Param[] uploadParams = new ImageLoader.Param[3];
    /**
     * Reused by both forum publish routes: publishThreadDetailed in publishForum and publishThread
     * in submitForumPublish.
     */
    private ThreadApi<ResultPublishForumEntity> forumPublishRequest = new ThreadApi<ResultPublishForumEntity>();
    private PostApi2<Pai_PublishSuccessEntity> paiPublishRequest = new PostApi2<Pai_PublishSuccessEntity>();
    private String token;
    private String localAvatarPath;
    private String qiniuKey;
    /**
     * JSON array of AddImgTextEntity, one entry per text block in getForumPTList with its uploaded
     * media attached. publishForum sends it as the post body, so it must be built before
     * publishForum runs.
     */
    private String imageTextJson;
    private PostApi2<QiNiuBucketEntity> qiNiuBucketRequest = new PostApi2<QiNiuBucketEntity>();
    /**
     * Built in onCreate. If the try block there throws before construction, both stay null and any
     * later put fails.
     */
    private UploadManager uploadManager;
    private Configuration uploadConfig;
    /**
     * Keys of forum files finished by ForumImageUploadHandler. uploadPostImages clears the list
     * before starting, and each handler compares its size with the post's total file count to
     * decide when the last file is done.
     */
    private List<ForumQiNiuKeyEntity> qiniuKeys = new ArrayList<ForumQiNiuKeyEntity>();
    /**
     * Local paths ending in "comp.mp4" met while queuing a post's files; publishForum deletes
     * these files after a successful publish.
     */
    private List<String> compressedVideoPaths = new ArrayList<String>();
    private String sessionKey;
    /**
     * From "upload_after_comp". In case 3, true sends the video through compressAndUploadVideo
     * first; false uploads the given path as it is.
     */
    private boolean uploadAfterCompress = false;
    /**
     * Read from the intent with 0.0 as the default and sent as strings by publishForum and
     * submitPai, apart from the entity's own stored coordinates.
     */
    private Double latitude,longitude;
    /**
     * Forum_PublishEntity id from the "postid" extra, -1 when absent. The storage route reads the
     * post, its draft id and its fid through it: in publishForum, in uploadPostImages' error path
     * and in the edit reload.
     */
    private Long postId;
    /**
     * Numeric user ids parsed from the @-content of every text block; rebuilt on each
     * uploadPostImages call and passed to publishThreadDetailed.
     */
    private int[] atUserIds;
    /**
     * From "option_id"; ClassifyImageUploadHandler stores it as the position of the uploaded key,
     * so receivers can match the image to its option.
     */
    private int optionId;
    /**
     * Local image path from "classify_image"; uploadClassifyImage uploads nothing when it is
     * empty.
     */
    private String classifyImagePath;
    /**
     * From "from_type"; copied into the title of every MediaItem posted by AvatarUploadHandler, on
     * success and on failure.
     */
    private String fromType;
    /**
     * From "editPublishFailedForum". When true, uploadPostImages rebuilds getForumPTList from the
     * stored draft items and images of postId before uploading.
     */
    private boolean isEditPublishFailed;
    private LocalBinder binder = new LocalBinder();
    /**
     * Position of the item in the sender's publish queue, from "publish_item_sending_index". It is
     * carried as arg1 of failure messages and as the index of success events.
     */
    private int sendingIndex = 0;

    /**
     * Handed out by onBind. The listener is one field, so a second client that binds and registers
     * replaces the first one's listener.
     */
    public class LocalBinder extends Binder {
        public void setProgressListener(UploadProgressListener listener){
            progressListener = listener;
        }
    }

    /**
     * IntentService uses the name passed to super for its worker thread.
     */
    public UpLoadService() {
        super("UpLoadIntentService");
    }

    /**
     * Every id passed is the Pai_PublishEntity id. onUploadStart gets the size in megabytes:
     * 5,242,880 bytes gives 5.0. onCompressProgress gets elapsed over total seconds, so 0.5
     * halfway. onUploadProgress gets the SDK's upload fraction.
     */
    public interface UploadProgressListener {
        /**
         * 上传开始
         */
        void onUploadStart(long id, double fileSize);

        /**
         * 上传进度回调
         */
        void onUploadProgress(long id, double percent);

        /**
         * 上传结束回调
         */
        void onUploadFinish(long id);

        /**
         * 压缩开始
         */
        void onCompressStart(long id);

        /**
         * 压缩进度回调
         */
        void onCompressProgress(long id, double percent);

        /**
         * 压缩结束
         */
        void onCompressFinish(long id);
    }


    /**
     * Constructed with the service on the main thread, so its messages run there and may show
     * toasts while onHandleIntent runs on the worker. Codes 2, 3, 9 and 14 report failures, 1101
     * and 1102 delete published rows and drafts, 1103 and 1104 re-flag drafts, and 1110, 1030 and
     * 2104 show messages.
     */
    Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtil.d("UploadServiceHandler","msg===>" + msg.toString());
            switch (msg.what) {
                // Forum failure from the attachment route. arg1 carries the publish index, posted
                // as PublishCounter, and msg.obj is optional server text that falls back to a
                // default message when empty.
                case 2:
                    MyApplication.getBus().post(new PublishCounter(msg.arg1));
                    String result = (String)msg.obj;
                    LogUtil.d("uploadServiceHandler","result===>" + result);
                    if (StringUtils.isEmpty(result)) {
                        result = "发布帖子失败！";
                    }
                    Toast.makeText(getApplicationContext(),""+result, Toast.LENGTH_LONG).show();
                    break;
                // Pai failure. The default text is built from the pai_name string, and a non-empty
                // msg.obj replaces it; PublishIndex gets the index from arg1.
                case 3:
                    result = "发布" + getString(R.string.pai_name) +"失败！";
                    String temp = (String)msg.obj;
                    if (!StringUtils.isEmpty(temp)) {
                        result = temp;
                    }
                    Toast.makeText(getApplicationContext(),result, Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new PublishIndex(msg.arg1));
                    break;
                case 4:
                    MyApplication.getBus().post(new MediaItem());
                    break;
                // Forum failure from the storage route, sent when the token request or the publish
                // request fails; it also dismisses the loading indicator.
                case 9:
                    ResourceUtils.dismissLoading();
                    Toast.makeText(getApplicationContext(),"发布帖子失败",Toast.LENGTH_LONG).show();
                    break;
                case 12:
                    Toast.makeText(getApplicationContext(),"图片上传失败",Toast.LENGTH_LONG).show();
                    break;
                case 13:
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.forum_message_publish_success),Toast.LENGTH_LONG).show();
                    break;
                // Unlike case 2, the index comes from the sendingIndex field at the time the
                // message is handled, not from the message itself.
                case 14:
                    MyApplication.getBus().post(new PublishCounter(sendingIndex));
                    String errorText = (String)msg.obj;
                    if (StringUtils.isEmpty(errorText)) {
                        errorText = "发布帖子失败！";
                    }
                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                    break;
                // msg.obj must be the item id as a Long; anything else fails the cast and the
                // catch only logs it. Removes the pai draft (draft type 1) and the
                // Pai_PublishEntity row.
                case 1101: // Pai publish success
                    try {
                        long id = (Long) msg.obj;
                        LogUtil.d("Publish_Pai_Success","UploadService===>>publish pai success===>delete db data" + id);
                        DraftService.removeDraft(1, Long.valueOf(id));
                        new Delete()
                                .from(Pai_PublishEntity.class)
                                .where(" Id = ? ", Long.valueOf(id))
                                .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same as 1101 for forum posts: draft type 0 and the Forum_PublishEntity row with
                // that id.
                case 1102: //forum publish success
                    try {
                        long id = (Long) msg.obj;
                        DraftService.removeDraft(0, Long.valueOf(id));
                        new Delete()
                                .from(Forum_PublishEntity.class)
                                .where(" id = ? ", Long.valueOf(id))
                                .execute();
                        LogUtil.d("UploadService","Publish_Forum_Success===>>delete db data" + id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent after a forum failure so the draft of that id (type 0) gets its failed
                // state; 1104 does the same for pai drafts (type 1).
                case 1103:
                    try {
                        long id = (Long) msg.obj;
                        DraftService.updateDraftStatus(0, Long.valueOf(id));
                        Log.e("UploadService", "帖子" + id + "更改状态" );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1104:
                    try {
                        long id = (Long) msg.obj;
                        DraftService.updateDraftStatus(1, Long.valueOf(id));
                        Log.e("UploadService", "本地圈" + id + "更改状态" );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only type 2, sent by submitForumPublish, with hasaffair 0 shows a toast. Pai
                // success sends type 3, which falls through without one.
                case 1110:
                    int type = msg.arg1;
                    int hasaffair = msg.arg2;
                    if (type == 2) {
                        if (hasaffair == 0) {
                            Toast.makeText(getApplicationContext(), "发布帖子成功", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Reply failure text from ForumReplyUploadCallback, shown as it is.
                case 1030:
                    Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_LONG).show();
                    break;
                // Tips text the server returns with a successful storage-route publish.
                case 2104:
                    result = (String)msg.obj;
                    Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();
                    break;
            }
            // Returning false lets Handler.handleMessage run next, and a plain Handler leaves that
            // method empty.
            return false;
        }
    });

    @Override
    public void onCreate() {
        LogUtil.d(logTag, "onCreate");
        try {
            // The storage SDK uploads to the app's server (its address from the settings).
            String serverUrl = AppSettings.getInstance().getServerUrl();
            String uploadHost = serverUrl.replaceFirst("^https?://", "").replaceAll("/+$", "");
            uploadConfig = new Configuration
                    .Builder()
                    .zone(new FixedZone(new String[]{uploadHost}))
                    .useHttps(serverUrl.startsWith("https://"))
                    .connectTimeout(30)// 连接超时，秒
                    .responseTimeout(120) // 服务器响应超时，秒
                    .build();
            uploadManager = new UploadManager(uploadConfig);

            // The token falls back from the bbs token to the cookie value and then to an empty
            // string, so the Param never carries null. startForumPublish and startForumReply
            // repeat this per job to pick up a new login.
            token = UserSession.getInstance().getBbsToken();
            if (StringUtils.isEmpty(token)) {
                token = UserSession.getInstance().getBbsCookieValue();
                if (StringUtils.isEmpty(token)) {
                    token = "";
                }
            }
            uploadParams[0] = new ImageLoader.Param("token",token);
            uploadParams[1] = new ImageLoader.Param("action","attupload");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(logTag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.d(logTag, "onHandleIntent");
        // Both stay -1 when reading the extras throws, and -1 matches no case, so nothing runs.
        int type = -1;
        int INIT_AVATAR = -1;
        try {
            int intentType = intent.getIntExtra("type", -1);
            INIT_AVATAR = intent.getIntExtra("INIT_AVATAR", -1);
            userId = AppSettings.getInstance().getUserId();
            qiniuKey = intent.getStringExtra("QIUNIU_KEY");
            type = intentType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the ids reset and type becomes 0, which also matches no case, so a half-read
        // intent starts no job.
        try {
            uploadEntityId = intent.getLongExtra("upload_entity_id", -1L);
            sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
            optionId = intent.getIntExtra("option_id", 0);
            classifyImagePath = intent.getStringExtra("classify_image");
            fromType = intent.getStringExtra("from_type");
            isEditPublishFailed = intent.getBooleanExtra("editPublishFailedForum",false);
            uploadAfterCompress = intent.getBooleanExtra("upload_after_comp", false);
            latitude = intent.getDoubleExtra("latitude",0.0);
            longitude = intent.getDoubleExtra("longitude",0.0);
            postId = intent.getLongExtra("postid", -1L);
        } catch (Exception e) {
            e.printStackTrace();
            uploadEntityId = -1;
            sendingIndex = 0;
            type = 0;
        }
        switch (type) {
            default:
                break;
            // Needs name, cover and desc all non-empty; otherwise only a log line is written and
            // no bus event reaches the caller. A cover that is already an http(s) URL is submitted
            // as it is; a local path is uploaded first and its key submitted. Results arrive as
            // LabelStatus events.
            case 15:  //上传群头像并修改群资料
                try {
                    int gid = intent.getIntExtra("gid", 0);
                    String groupName = intent.getStringExtra("name");
                    String groupAvatar = intent.getStringExtra("cover");
                    String groupDesc = intent.getStringExtra("desc");

                    if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupAvatar) || TextUtils.isEmpty(groupDesc)) {
                        LogUtil.d("UploadService", "上传群头像失败，name=" + groupName + ",cover=" + groupAvatar + ",desc=" + groupDesc);
                    } else {
                        if (groupAvatar.startsWith("http://") || groupAvatar.startsWith("https://")) {
                            submitGroupRequest(gid, groupName, groupAvatar, groupDesc);
                        } else {
                            uploadGroupAvatar(gid, groupName, groupAvatar, groupDesc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same checks as case 15, but the save goes through saveGroupInfo and results arrive
            // as PriorityItem events.
            case 16:
                try {
                    int gid = intent.getIntExtra("gid", 0);
                    String groupName = intent.getStringExtra("name");
                    String groupAvatar = intent.getStringExtra("cover");
                    String groupDesc = intent.getStringExtra("desc");

                    if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupAvatar) || TextUtils.isEmpty(groupDesc)) {
                        LogUtil.d("UploadService", "上传群头像失败，name=" + groupName + ",cover=" + groupAvatar + ",desc=" + groupDesc);
                    } else {
                        if (groupAvatar.startsWith("http://") || groupAvatar.startsWith("https://")) {
                            submitGroupRequestWithIndex(gid, groupName, groupAvatar, groupDesc);
                        } else {
                            uploadGroupAvatarWithIndex(gid, groupName, groupAvatar, groupDesc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:  //帖子回复
                // The reply entity arrives as a Serializable extra and carries the fid and pid
                // used by the reply upload.
                ForumReplyEntity forumReplyEntity = (ForumReplyEntity) intent.getExtras().getSerializable("reply_content");
                startForumReply(forumReplyEntity);
                break;
            case 2:  //帖子发布
                try {
                    // Reread here, with 1 instead of 0 as the fallback when reading throws.
                    sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendingIndex = 1;
                }
                startForumPublish(uploadEntityId, sendingIndex);
                break;
            case 3:  //拍发布
                // An empty video path means a pai with images or text only.
                String uploadVideoPath = "";
                try {
                    sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
                    uploadVideoPath = intent.getStringExtra("upload_video_path");
                } catch (Exception e) {
                    e.printStackTrace();
                    sendingIndex = 0;
                }
                try {
                    // Loaded by the shared uploadEntityId. A missing row gives null, and the first
                    // use then throws into the catch below, so the job ends silently.
                    Pai_PublishEntity publishPaiBean = (Pai_PublishEntity) new Select()
                            .from(Pai_PublishEntity.class)
                            .where(" id = ? ", Long.valueOf(uploadEntityId))
                            .executeSingle();
                    if (!TextUtils.isEmpty(uploadVideoPath)) {
                        LogUtil.debug("uploadItemDBId:" + uploadEntityId);
                        // Deferred compression: the raw recording is compressed and then uploaded;
                        // otherwise the given file is uploaded directly.
                        if (uploadAfterCompress) {//延迟压缩
                            compressAndUploadVideo(publishPaiBean, uploadEntityId, uploadVideoPath, sendingIndex);
                        } else {
                            uploadPaiVideo(publishPaiBean, uploadEntityId, uploadVideoPath, sendingIndex);
                        }
                    } else {
                        boolean hasImage = (null != publishPaiBean.imagePaths()) && (0 != publishPaiBean.imagePaths().size());
                        if (hasImage) {
                            uploadPaiImages(publishPaiBean, uploadEntityId, sendingIndex);
                        } else {
                            // A text-only pai is marked state 3 and submitted with an empty image
                            // array. Passing 15 delays the 1101 cleanup by 15 seconds instead of
                            // the 3 used by the media routes.
                            publishPaiBean.setState(3);
                            submitPai(publishPaiBean, "", uploadEntityId, sendingIndex, new JSONArray(), 15);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:  //上传头像
                try {
                    // INIT_AVATAR 8 picks the app's init avatar path; every other value uploads
                    // AppConfig.faceImagePath. An empty path posts a failure notice and uploads
                    // nothing.
                    if (INIT_AVATAR == 8) {
                        localAvatarPath = MyApplication.getInit_avatar_path();
                    } else {
                        localAvatarPath = AppConfig.faceImagePath;
                    }
                    LogUtil.d("UploadService", "localAvatarFilePath===>" + localAvatarPath);
                    if (StringUtils.isEmpty(localAvatarPath)) {
                        MyApplication.getBus().post(new NoticeHolder("上传头像失败"));
                    } else {
                        uploadAvatar(localAvatarPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.getBus().post(new NoticeHolder("上传头像失败"));
                }
                break;
            // Uploads the global selection list getmSeletedImg. An exception here posts
            // UserProfileState type 19, the same failure type GalleryUploadHandler posts.
            case 5:  //图片选择
                try {
                    uploadForumImagesToQiniu();
                } catch (Exception e) {
                    UserProfileState state = new UserProfileState();
                    state.setType(19);
                    MyApplication.getBus().post(state);
                }
                break;
            case 6: //录音
                try {
                    // The recording path comes from AppSettings rather than the intent, so it must
                    // be stored there before this intent is sent.
                    uploadVoice(AppSettings.getInstance().getAudioPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7: //同步头像
                try {
                    // A null path becomes empty, so it fails the empty check and nothing is
                    // uploaded.
                    String syncAvatarFilePath = MyApplication.getSync_avatar_path() == null ? "" : MyApplication.getSync_avatar_path() + "";
                    if (!StringUtils.isEmpty(syncAvatarFilePath)) {
                        uploadAvatar(syncAvatarFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:  // 帖子
                // Storage-route forum publish, which uses postId and the global getForumPTList
                // rather than uploadEntityId.
                try {
                    uploadPostImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    // Uploads classifyImagePath; the key comes back as a
                    // "classify_qiniu_image_key" state.
                    uploadClassifyImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:  //评论
                try {
                    // Comment images: each finished file is posted as a "qiniu_image_key" state
                    // and no publish follows here.
                    uploadSelectedImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Compresses the video into editCompressVideosDir under a timestamped name, reports progress through
     * the listener, and uploads the result on success. Every failure saves state 4 and sends a pai
     * failure message with a one-second delay.
     */
    private void compressAndUploadVideo(final Pai_PublishEntity entity, final long itemId, String videoPath, final int sendingIndex) {
        try {
            // FfmpegController is handed the app's data directory.
            File ffmpegFile = new File(getApplicationInfo().dataDir);
            FfmpegController binary = new FfmpegController(UpLoadService.this, ffmpegFile);
            File videoDir = new File(AppConfig.editCompressVideosDir);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            final String srcPath = videoPath;
            // Duration in milliseconds turned into seconds, so 12,500 ms gives 12.5. It is the
            // divisor for the progress ratio below.
            final double totalTime = VideoUtil.getVideoDuration(srcPath) / 1000.0;
            final String destPath = AppConfig.editCompressVideosDir + "crop_comp" + System.currentTimeMillis() + ".mp4";
            // A decoded frame's width and height are passed as the output size; if no frame can be
            // decoded the call throws into the generic catch.
            Bitmap frame = VideoUtil.getVideoFrame(srcPath);
            if (progressListener != null) {
                progressListener.onCompressStart(entity.getId());
            }
            binary.compressVideo(srcPath, destPath, frame.getWidth(), frame.getHeight(), new ShellUtils.ShellCallback() {

                @Override
                public void shellOut(String line) {
                    Log.d("shellout", "shellLine====>" + line);
                    // Takes the 11 characters after "time=", such as "00:00:06.25" from
                    // "time=00:00:06.25 bitrate", and skips negative times. TimeParser's value
                    // over totalTime is the progress, so 6.25 out of 12.5 reports 0.5.
                    if (line != null && line.contains("time=")) {
                        String time = line.substring(line.indexOf("time=") + 5, line.indexOf("time=") + 16);
                        if (!time.startsWith("-")) {
                            LogUtil.debug("time===>" + time);
                            LogUtil.debug("time format==>" + TimeParser.parseTimeToSeconds(time));
                            if (progressListener != null) {
                                progressListener.onCompressProgress(entity.getId(), TimeParser.parseTimeToSeconds(time) / totalTime);
                            }
                        }
                    }
                }

                @Override
                public void processComplete(int processId) {
                    if (FileUtils.isValidFile(destPath)) {
                        // Once the compressed copy exists, the raw recordings in localVideoDir are
                        // deleted, so a later retry must use destPath.
                        ResourceUtils.deleteDirectory(AppConfig.localVideoDir);
                        if (progressListener != null) {
                            progressListener.onCompressFinish(entity.getId());
                        }
                        // The compressed path and state 2 are saved before the upload starts. If
                        // the service is destroyed mid-upload, onDestroy turns state 2 into 4.
                        entity.getVideo().setUrl(destPath);
                        entity.setState(2);
                        entity.save();
                        uploadPaiVideo(entity, itemId, destPath, sendingIndex);
                        if (progressListener != null) {
                            // Reported after uploadPaiVideo has only started its token request.
                            // The size is in megabytes: 10,485,760 bytes gives 10.0.
                            progressListener.onUploadStart(entity.getId(), new File(destPath).length() / (1024.0 * 1024.0));
                        }
                    } else {
                        //压缩失败
                        entity.setState(4);
                        entity.save();
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = sendingIndex;
                        msg.obj = "压缩失败";
                        mainHandler.sendMessageDelayed(msg, 1000L);
                    }
                }
            });

        } catch (IOException e) {
            //异常压缩失败
            entity.setState(4);
            entity.save();
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = sendingIndex;
            msg.obj = "压缩失败";
            mainHandler.sendMessageDelayed(msg, 1000L);

            e.printStackTrace();
        } catch (Exception e) {
            //异常压缩失败
            entity.setState(4);
            entity.save();
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = sendingIndex;
            msg.obj = "压缩失败";
            mainHandler.sendMessageDelayed(msg, 1000L);

            e.printStackTrace();
        }
    }


    private void uploadClassifyImage() {
        // Token first. A failed token request posts "qiniu_image_fail"; a non-zero ret or an empty
        // classifyImagePath posts nothing at all.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Each token callback casts the result to QiNiuBucketEntity and passes it to
                // handleBucket, which calls the base onSuccess itself.
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                if (uploadBucketEntity != null) {
                    if (uploadBucketEntity.getRet() == 0) {
                        String token = "" + uploadBucketEntity.getData().getUpload_token();
                        if (!StringUtils.isEmpty(classifyImagePath)) {
                            // Remote names follow yyyyMMdd_uid_millis plus a suffix: ".gif" for
                            // GIFs, otherwise what getImageSuffix returns, for example
                            // "<yyyyMMdd>_42_<millis>.jpg" for uid 42.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String path = classifyImagePath;
                            String nowDateStr = sdf.format(new Date());
                            String remotePath = null;
                            File data = null;
                            if (path.endsWith(".gif")) {
                                remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                            } else {
                                String imageSuffix = ImageCompressor.getImageSuffix(path);
                                remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                            }
                            String localPath = null;
                            //压缩
                            try {
                                // Compressed with the forum rate into tempDir. If compression
                                // throws, localPath stays null, the File constructor throws too
                                // and data stays null for the put.
                                localPath = ImageCompressor.compressImage(path, AppConfig.tempDir,
                                        ImageCompressor.parseQuality(BaseSettingManager.getInstance().getForumCompressRate()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                data = new File(localPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The handler gets the compressed path so it can delete that temp file
                            // after completion.
                            UpCompletionHandler upCompletionHandler = new ClassifyImageUploadHandler(remotePath, localPath, path);
                            uploadManager.put(data, remotePath, token, upCompletionHandler, null);
                        }
                    }
                }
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
            public void onError(Request request, Exception e, int httpCode) {
                ForumPageState state = new ForumPageState();
                state.setType("qiniu_image_fail");
                MyApplication.getBus().post(state);
            }
        });
    }

    private void uploadPostImages() {
        // Storage route for forum posts. It counts every file across getForumPTList, starts one
        // put per file, and the handler that completes the last one builds imageTextJson and calls
        // publishForum. A post with no files is published straight from here.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                // Cleared before the new puts so the handlers count only this post's keys against
                // the total.
                qiniuKeys.clear();
                if (uploadBucketEntity != null) {
                    try {
                            if (uploadBucketEntity.getRet() == 0) {
                                String token = "" + uploadBucketEntity.getData().getUpload_token();
                                UpCompletionHandler upCompletionHandler;
                                // Reload for a previously failed post: each stored draft item gets
                                // its images attached, and the items then replace the global list.
                                if (isEditPublishFailed) {
                                    Forum_PublishEntity publishForumBean = (Forum_PublishEntity) new Select()
                                            .from(Forum_PublishEntity.class)
                                            .where(" id = ? ", postId)
                                            .executeSingle();
                                    if (publishForumBean != null) {
                                        List<AddImgTextEntity> draftItems = DraftService.loadDraftItems(publishForumBean.getId());
                                        if (draftItems != null && draftItems.size() > 0) {
                                            for (int m = 0; m < draftItems.size(); m++) {
                                                AddImgTextEntity entity = draftItems.get(m);
                                                List<ForumQiNiuKeyEntity> images = DraftService.loadDraftImages(entity.getId());
                                                entity.setImagePath(images);
                                            }
                                        }
                                        MyApplication.getForumPTList().clear();
                                        MyApplication.getForumPTList().addAll(draftItems);
                                    }
                                }
                                // netImageSize is the file total over all blocks: blocks with 2, 0
                                // and 1 files give 3. Each handler gets this count.
                                int size = MyApplication.getForumPTList().size();
                                List<String> atIds = new ArrayList<String>();
                                int netImageSize = 0;
                                for (int i = 0; i < size; i++) {
                                    List<ForumQiNiuKeyEntity> localImages = MyApplication.getForumPTList().get(i).getImagePath();
                                    if (localImages != null && localImages.size() > 0) {
                                        int localImageSize = localImages.size();
                                        netImageSize += localImageSize;
                                    }
                                    // Mentions are gathered from every block, not only those with
                                    // files.
                                    atIds.addAll(TextUtil.parseAtUserIds(MyApplication.getForumPTList().get(i).getAtContent()));
                                }
                                // Each parsed id goes through Integer.valueOf, so a non-numeric id
                                // throws into the outer catch and nothing is uploaded.
                                atUserIds = new int[atIds.size()];
                                if (atIds.size() > 0) {
                                    for (int j = 0; j < atIds.size(); j++) {
                                        atUserIds[j] = Integer.valueOf(atIds.get(j));
                                    }
                                }

                                // a is the block position and b the file index within the block.
                                // Both go into the handler so completions arriving in any order
                                // can be put back in place.
                                for (int a = 0; a < size; a++) {
                                    List<ForumQiNiuKeyEntity> localImages = MyApplication.getForumPTList().get(a).getImagePath();
                                    if (localImages != null && localImages.size() > 0) {
                                        for (int b = 0; b < localImages.size(); b++) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            String path = localImages.get(b).getUrl();

                                            String nowDateStr = sdf.format(new Date());
                                            String remotePath = null;
                                            int width = localImages.get(b).getWidth();
                                            int height = localImages.get(b).getHeight();
                                            String localPath = null;
                                            File data = null;
                                            if (path.endsWith(".mp4")) {
                                                if (path.endsWith("comp.mp4")) {
                                                    compressedVideoPaths.add(path);
                                                }
                                                remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                                                if (path.startsWith("file://")) {
                                                    path = path.replace("file://", "");
                                                }
                                                File rentFile = new File(path);
                                                if (rentFile.exists()) {
                                                    LogUtil.info("文件存在");
                                                } else {
                                                    LogUtil.info("文件不存在");
                                                }
                                                data = rentFile;
                                            } else {
                                                if (path.endsWith(".gif")) {
                                                    remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                                                } else {
                                                    String imageSuffix = ImageCompressor.getImageSuffix(path);
                                                    remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                                                }
                                                //压缩
                                                try {
                                                    // Images use the side compress rate here, unlike the
                                                    // forum rate used by the classify and attachment
                                                    // routes.
                                                    localPath = ImageCompressor.compressImage(path, AppConfig.tempDir,
                                                            ImageCompressor.parseQuality(BaseSettingManager.getInstance().getSideCompressRate()));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    data = new File(localPath);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // width and height from the local entry are used only
                                            // for videos; for images the handler takes them from
                                            // the upload response.
                                            upCompletionHandler = new ForumImageUploadHandler(remotePath, localPath, path, a, netImageSize, width, height, b);
                                            uploadManager.put(data, remotePath, token, upCompletionHandler, null);

                                        }
                                    }
                                }

                                // With no files, qiniuKeys holds nothing from this call, so
                                // postData carries text only and is published at once.
                                if (netImageSize == 0) {
                                    List<AddImgTextEntity> postData = new ArrayList<AddImgTextEntity>();
                                    for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
                                        AddImgTextEntity forumPT = new AddImgTextEntity();
                                        // The @-content is preferred over the plain input when
                                        // present, so mentions reach the server.
                                        String contentAt = MyApplication.getForumPTList().get(i).getAtContent();
                                        if (!StringUtils.isEmpty(contentAt)) {
                                            forumPT.setInputContent(contentAt);
                                        } else {
                                            forumPT.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
                                        }
                                        forumPT.setPosition(i);
                                        postData.add(forumPT);
                                    }
                                    for (int i = 0; i < qiniuKeys.size(); i++) {
                                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = qiniuKeys.get(i);
                                        for (int k = 0; k < postData.size(); k++) {
                                            AddImgTextEntity addImgTextEntity = postData.get(k);
                                            addImgTextEntity.setPosition(k);
                                            if (forumQiNiuKeyEntity.getPosition() == k) {
                                                addImgTextEntity.addImage(forumQiNiuKeyEntity);
                                            }
                                        }
                                    }
                                    imageTextJson = JSON.toJSONString(postData);
                                    publishForum();
                                }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
            public void onError(Request request, Exception e, int httpCode) {
                ForumPageState state = new ForumPageState();
                state.setType("qiniu_image_fail");
                MyApplication.getBus().post(state);
                Forum_PublishEntity publishForumBean = (Forum_PublishEntity) new Select()
                        .from(Forum_PublishEntity.class)
                        .where(" id = ? ", postId)
                        .executeSingle();
                if (publishForumBean == null) {
                    LogUtil.d("forum_publish", "Forum_PublishEntity bean select from db is null");
                    return;
                }
                // The draft id is the post's cid parsed as a Long, or 0 when cid is empty; a
                // non-numeric cid throws NumberFormatException.
                Long draftId = 0L;
                if (!StringUtils.isEmpty(publishForumBean.getCid())) {
                    draftId = Long.valueOf(publishForumBean.getCid());
                }
                Message msg = new Message();
                msg.what = 9;
                mainHandler.sendMessage(msg);
                DraftService.updateDraftStatus(0, draftId);
                MyApplication.getBus().post(new PublishCounter(sendingIndex));
            }
        });
    }

    private void uploadSelectedImages() {
        // Comment-image route. Each file in getForumPTList is uploaded with a
        // ReplyImageUploadHandler that posts its own key; no count is kept, so the receiver
        // collects the keys.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                if (uploadBucketEntity != null) {
                    if (uploadBucketEntity.getRet() == 0) {
                        String token = "" + uploadBucketEntity.getData().getUpload_token();

                        for (int a = 0; a < MyApplication.getForumPTList().size(); a++) {
                            List<ForumQiNiuKeyEntity> localImages = MyApplication.getForumPTList().get(a).getImagePath();
                            if (localImages != null && localImages.size() > 0) {
                                for (int b = 0; b < localImages.size(); b++) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    String path = localImages.get(b).getUrl();
                                    int width = localImages.get(b).getWidth();
                                    int height = localImages.get(b).getHeight();
                                    String nowDateStr = sdf.format(new Date());
                                    String remotePath = null;
                                    File data = null;
                                    if (path.endsWith(".mp4")) {
                                        remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                                        if (path.startsWith("file://")) {
                                            path = path.replace("file://", "");
                                        }
                                        File rentFile = new File(path);
                                        if (rentFile.exists()) {
                                            LogUtil.info("文件存在");
                                        } else {
                                            LogUtil.info("文件不存在");
                                        }
                                        data = rentFile;
                                    } else {
                                        if (path.endsWith(".gif")) {
                                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                                        } else {
                                            String imageSuffix = ImageCompressor.getImageSuffix(path);
                                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                                        }
                                        //压缩
                                        String localPath = null;
                                        try {
                                            localPath = ImageCompressor.compressImage(path, AppConfig.tempDir,
                                                    ImageCompressor.parseQuality(BaseSettingManager.getInstance().getSideCompressRate()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            data = new File(localPath);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Only the block index a is passed as position, not the file
                                    // index within the block.
                                    UpCompletionHandler upCompletionHandler = new ReplyImageUploadHandler(remotePath, path, a, width, height);
                                    uploadManager.put(data, remotePath, token, upCompletionHandler, null);
                                }
                            }
                        }
                    }
                }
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
            public void onError(Request request, Exception e, int httpCode) {
                ForumPageState state = new ForumPageState();
                state.setType("qiniu_image_fail");
                MyApplication.getBus().post(state);
            }
        });
    }

    private void publishForum() {
        // Final step of the storage route. The post row for postId supplies fid, title, type and
        // sort ids, and imageTextJson supplies the body. Success clears every draft trace of the
        // post; failure marks the draft and reports.
        Forum_PublishEntity publishForumBean = (Forum_PublishEntity) new Select()
                .from(Forum_PublishEntity.class)
                .where(" id = ? ", postId)
                .executeSingle();
        if (publishForumBean == null) {
            LogUtil.d("forum_publish", "Forum_PublishEntity bean select from db is null");
            return;
        }
        Long draftId = 0L;
        if (!StringUtils.isEmpty(publishForumBean.getCid())) {
            draftId = Long.valueOf(publishForumBean.getCid());
        }
        // Copied to a final local so the anonymous callback can use it after this method returns.
        final long finalDraftId = draftId;
        String fid =String.valueOf(publishForumBean.getFid());
        String title = publishForumBean.getForumTitle();
        // Always 0 in this route.
        short isAnoy = 0;
        // The session key is read fresh for each publish and kept in a field.
        sessionKey = AppSettings.getInstance().getSessionKey();
        forumPublishRequest.publishThreadDetailed(fid, title, imageTextJson, publishForumBean.getTypeid(), publishForumBean.getSortid(), sessionKey, isAnoy, String.valueOf(latitude), String.valueOf(longitude), DeviceInfo.getDeviceId(), DeviceInfo.getDeviceModel(), MyApplication.getNetworkName(), "320",atUserIds, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePublishResult((ResultPublishForumEntity) result);
            }

            public void handlePublishResult(ResultPublishForumEntity resultBean) {
                super.onSuccess(resultBean);
                if (resultBean != null) {
                    if (resultBean.getRet() == 0) {
                        // Each attachment's image rows are removed first, because they are looked
                        // up by attachment id and the attachment rows are deleted just after.
                        List<AddImgTextEntity> forumPTs = DraftService.loadDraftAttachments(finalDraftId);
                        if (forumPTs != null && forumPTs.size() > 0) {
                            for (int i = 0; i < forumPTs.size(); i++) {
                                DraftService.removeDraftImage(forumPTs.get(i).getId());
                            }
                        }
                        DraftService.removeDraftById(postId);
                        DraftService.removeDraftContent(finalDraftId);
                        DraftService.removeDraftAttachments(finalDraftId);
                        DraftService.removeDraftForumEntry(fid,String.valueOf(postId));
                        // Clears the stored draft text and the global image list so the next
                        // compose screen starts empty.
                        AppSettings.getInstance().setForumDraft("");
                        MyApplication.getAllImageList().clear();
                        for (int i=0;i<compressedVideoPaths.size();i++) {
                            FileUtils.deleteLocalFile(compressedVideoPaths.get(i).replace("file://",""));
                        }
                        // Carries the new thread id and the queue index; the title field holds the
                        // fid and the description holds the post title.
                        ForumPublishDraft event = new ForumPublishDraft("" + resultBean.getData().getTid(), sendingIndex);
                        LogUtil.d("onResponse", "发布帖子成功");
                        event.setTitle(fid);
                        event.setDescription(title);
                        MyApplication.getBus().post(event);
                        // Server tips are shown through 2104 on the main thread.
                        if (resultBean.getData() != null && !StringUtils.isEmpty(resultBean.getData().getTips())) {
                            Message msg = new Message();
                            msg.what = 2104;
                            msg.obj = resultBean.getData().getTips();
                            mainHandler.sendMessage(msg);
                        }
                        MyApplication.getInstance().getCurrentActivity();
                        showRedPacketDialog();
                    } else {
                        //发帖失败
                        DraftService.setDraftStatus(0, finalDraftId);
                        Message msg = new Message();
                        msg.what = 14;
                        msg.obj = resultBean.getText();
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        ResourceUtils.dismissLoading();
                    }
                }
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
            public void onError(Request request, Exception e, int httpCode) {
                Message msg = new Message();
                msg.what = 9;
                mainHandler.sendMessage(msg);
                DraftService.updateDraftStatus(0, finalDraftId);
                MyApplication.getBus().post(new PublishCounter(sendingIndex));
                ResourceUtils.dismissLoading();
            }
        });
    }

    /**
     * Aids collected so far for each attachment-route post, keyed like forumImagePathMap. A post
     * is submitted once this list is as long as its path list.
     */
    private Map<Long, List<ForumPublishEntity>> forumImageResults = new HashMap<Long, List<ForumPublishEntity>>();

    /**
     * Drives the one-at-a-time forum image chain on the main thread. 2101 deletes the previous
     * compressed copy and uploads the current index; 2102 and 2103 delete it and drop both map
     * entries after a failure or a submit.
     */
    Handler imageUploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both branches expect a ForumPublishUploadFileEntity in msg.obj; the same entity is
            // reused for every image of one post.
            ForumPublishUploadFileEntity uploadFileEntity = (ForumPublishUploadFileEntity) msg.obj;
            switch (msg.what) {
                case 2101: //uploadImageTask
                    if (uploadFileEntity != null) {
                        String compressedImagePath = uploadFileEntity.getLocalCompressionPath();
                        // delete image file
                        if (!StringUtils.isEmpty(compressedImagePath)) {
                            // The previous image's compressed copy is deleted before
                            // uploadForumImage writes the next one, so at most one temp file per
                            // post exists. The next compression runs on the main thread, because
                            // this handler does.
                            deleteTempFile(compressedImagePath);
                        }
                        uploadForumImage(uploadFileEntity);
                    }
                    break;

                case 2102: // deleteImageFile
                case 2103:
                    if (uploadFileEntity != null) {
                        String compressedImagePath = uploadFileEntity.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(compressedImagePath)) {
                            deleteTempFile(compressedImagePath);
                        }
                        // 2102 follows an upload failure and 2103 follows the submit request. Both
                        // drop the post's map entries, so later callbacks for that key find
                        // nothing.
                        Long mapKey = uploadFileEntity.getForumImagePathMapKey();
                        if (mapKey != null) {
                            if (forumImagePathMap.containsKey(mapKey)) {
                                forumImagePathMap.remove(mapKey);
                                forumImageResults.remove(mapKey);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Each post's image path list, keyed by the timestamp from startForumPublish; the entry is
     * removed on failure or after the submit.
     */
    private HashMap<Long, List<Forum_PublishEntity.ForumImagePathEntity>> forumImagePathMap = new HashMap<Long, List<Forum_PublishEntity.ForumImagePathEntity>>();

    /**
     * Any exception yields null. The result is stored as the binary of each reply image, so a
     * reply image without a decodable code carries null.
     */
    private String decodeQrCode(String path) {
        try {
            Bitmap bitMap = BitmapFactory.decodeFile(path);
            return QrCodeDecoder.decode(bitMap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Per-image callback of the attachment route. It holds the shared upload entity, whose index
     * and compressed path change as the chain advances.
     */
    class ForumPublishUploadCallback extends ResultCallback {
        private ForumPublishUploadFileEntity uploadFile;

        public ForumPublishUploadCallback(ForumPublishUploadFileEntity uploadBean) {
            this.uploadFile = uploadBean;
        }

        @Override
        public void onSuccess(Object result) {
            onUploadImageResult((ResultUploadImageEntity) result);
        }

        @Override
        public void onError(Request request, Exception e, int httpCode) {
            LogUtil.d("uploadImageOperation", "Upload Image Error ");
            Message message = new Message();
            message.what = 2;
            message.arg1 = sendingIndex;
            mainHandler.sendMessageDelayed(message, 1000L);
            Message message1 = new Message();
            message1.what = 1103;
            message1.obj = uploadFile.getEntityDBId();
            mainHandler.sendMessageDelayed(message1, 1000L);
            Message fileMsg = new Message();
            fileMsg.what = 2102;
            fileMsg.obj = uploadFile;
            imageUploadHandler.sendMessage(fileMsg);
            FileUtils.writeErrorLog(DateUtil.getLogHeader() + "\n" + logTag + "\n" + "ForumPublishUploadFileCallback-onError\n" + e.toString());
        }

        /**
         * On ret 0 the aid is saved to the image row first, so a retried publish finds it and
         * skips this image in uploadForumImage.
         */
        public void onUploadImageResult(ResultUploadImageEntity bean) {
            if (bean != null) {
                if (bean.getRet() == 0) {
                    LogUtil.d("uploadImageOperation", "Upload Image success... entityId: " + uploadFile.getEntityDBId() + "; aid: " + bean.getData().getAid());
                    new Update(Forum_PublishEntity.ForumImagePathEntity.class)
                            .set(" aid = ? ", bean.getData().getAid())
                            .where(" id = ? ", Long.valueOf(uploadFile.getEntityDBId()))
                            .execute();
                    ForumPublishEntity fpe = new ForumPublishEntity();
                    fpe.setAid("" + bean.getData().getAid());
                    Long mapKey = uploadFile.getForumImagePathMapKey();
                    forumImageResults.get(mapKey).add(fpe);
                    List<Forum_PublishEntity.ForumImagePathEntity> imagePathEntities = forumImagePathMap.get(mapKey);
                    int imagePathSize = imagePathEntities.size();
                    List<ForumPublishEntity> aidList = forumImageResults.get(mapKey);
                    // Equal sizes mean every image now has an aid and the post can be submitted;
                    // otherwise the next index is uploaded.
                    if (imagePathSize == aidList.size()) {
                        submitForumPublish(uploadFile);
                    } else {
                        // The index advances by one but never past the last: with 3 paths, index 1
                        // becomes 2 and index 2 stays 2.
                        int imagePathIndex = uploadFile.getForumImagePathListIndex();
                        int lastIndex = imagePathSize - 1;
                        if (imagePathIndex < lastIndex) {
                            uploadFile.setForumImagePathListIndex(imagePathIndex + 1);
                        } else {
                            uploadFile.setForumImagePathListIndex(lastIndex);
                        }
                        Message message = new Message();
                        message.what = 2101;
                        message.obj = uploadFile;
                        imageUploadHandler.sendMessage(message);
                    }
                } else {
                    // Server-side refusal: the server text is shown with code 2, then the same
                    // draft flag and cleanup as a network error follow.
                    LogUtil.d("uploadImageOperation", "Upload Image error :" + bean.getText());
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = sendingIndex;
                    message.obj = bean.getText();
                    mainHandler.sendMessageDelayed(message, 1000L);

                    Message message1 = new Message();
                    message1.what = 1103;
                    message1.obj = uploadFile.getEntityDBId();
                    mainHandler.sendMessageDelayed(message1, 1000L);

                    Message fileMsg = new Message();
                    fileMsg.what = 2102;
                    fileMsg.obj = uploadFile;
                    imageUploadHandler.sendMessage(fileMsg);
                    try {
                        FileUtils.writeErrorLog(DateUtil.getLogHeader() + "\n" + logTag + "\n" + "ForumPublishUploadFileCallback-onResponse\n" + bean.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Handles the image at the current index. Without an aid it compresses the image with the
     * forum rate, records the temp path for deletion and uploads it through ImageLoader. With a
     * stored aid from an earlier attempt it appends that aid without uploading and moves on.
     */
    private void uploadForumImage(ForumPublishUploadFileEntity uploadBean) {
        Long mapKey = uploadBean.getForumImagePathMapKey();
        int index = uploadBean.getForumImagePathListIndex();
        // Reads the path list through the map key, so the entry must still exist; cleanup through
        // 2102 or 2103 removes it.
        Forum_PublishEntity.ForumImagePathEntity currentImage = forumImagePathMap.get(mapKey).get(index);
        //检测本地图片是否上传，服务器端是否有aid
        if (StringUtils.isEmpty(currentImage.getAid())) {
            String compressedImagePath = ImageCompressor.compressImage("" + currentImage.getLocalImagePath(), AppConfig.tempDir,
                    ImageCompressor.parseQuality(BaseSettingManager.getInstance().getForumCompressRate()));
            uploadBean.setLocalCompressionPath(compressedImagePath);
            File image = new File("" + compressedImagePath);
            ForumPublishUploadCallback resultCallback = new ForumPublishUploadCallback(uploadBean);
            ImageLoader.getUploader().upload(uploadDir, attachmentFieldName, image, uploadParams, resultCallback, null);
        } else {
            //服务器端有aid，将aid加入到imageResults
            LogUtil.d("localImagePath", "image path has aid");
            Long forumImagePathMapKey = uploadBean.getForumImagePathMapKey();
            ForumPublishEntity fpe = new ForumPublishEntity();
            fpe.setAid("" + currentImage.getAid());
            // Example: of 3 images the first two already have aids, so the results reach 2 without
            // any upload and only the third is sent.
            forumImageResults.get(forumImagePathMapKey).add(fpe);

            int totalSize = forumImagePathMap.get(forumImagePathMapKey).size();
            int currentResultSize = forumImageResults.get(forumImagePathMapKey).size();
            if (totalSize == currentResultSize) {
                submitForumPublish(uploadBean);
            } else {
                int lastIndex = totalSize - 1;
                uploadBean.setForumImagePathListIndex(index < lastIndex ? index + 1 : lastIndex);
                Message message = new Message();
                message.what = 2101;
                message.obj = uploadBean;
                imageUploadHandler.sendMessage(message);
            }
        }
    }

    private void submitForumPublish(ForumPublishUploadFileEntity fileEntity) {
        // Posts with no images arrive here without a map key; a HashMap lookup with a null key
        // returns null, so an empty array is sent.
        final Forum_PublishEntity forumPublishInfo = fileEntity.getForumPublishEntity();
        Long mapKey = fileEntity.getForumImagePathMapKey();
        final List<ForumPublishEntity> aidList = forumImageResults.get(mapKey);
        // The queue index of this publish, stored in the upload entity rather than read from the
        // shared field.
        int currentPosition = fileEntity.getPublish_index();
        JSONArray imageJsonArray = new JSONArray();
        if (aidList != null && aidList.size() > 0) {
            imageJsonArray.addAll(aidList);
        }
        forumPublishRequest.publishThread("" + forumPublishInfo.getFid(), forumPublishInfo.getForumTitle(), forumPublishInfo.getForumContent(), imageJsonArray, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePublishResult((ResultPublishForumEntity) result);
            }

            public void handlePublishResult(ResultPublishForumEntity resultBean) {
                super.onSuccess(resultBean);
                if (resultBean != null) {
                    // Success: 1110 type 2 gives the toast, 1102 deletes the row and draft a
                    // second later, and the event carries tid, queue index and the aid list.
                    if (resultBean.getRet() == 0) {
                        int hasaffair = MyApplication.getInstance().getHasaffair();
                        Message msgs = new Message();
                        msgs.what = 1110;
                        msgs.arg1 = 2;
                        msgs.arg2 = hasaffair;
                        mainHandler.sendMessage(msgs);
                        Message message1 = new Message();
                        message1.what = 1102;
                        message1.obj = forumPublishInfo.getId();
                        mainHandler.sendMessageDelayed(message1, 1000L);
                        ForumPublishDraft event = new ForumPublishDraft("" + resultBean.getData().getTid(), currentPosition);
                        LogUtil.d("onResponse", "发布帖子成功");
                        event.setForums(aidList);
                        event.setTitle("" +forumPublishInfo.getFid());
                        event.setDescription("" + forumPublishInfo.getForumTitle());
                        MyApplication.getBus().post(event);
                    } else {
                        // Rejection: code 2 shows the server text with the queue index, and 1103
                        // marks the draft.
                        LogUtil.d("onResponse", "发布帖子失败，error code: " + resultBean.getText());
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = resultBean.getText();
                        msg.arg1 = currentPosition;
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        Message message1 = new Message();
                        message1.what = 1103;
                        message1.obj = forumPublishInfo.getId();
                        mainHandler.sendMessageDelayed(message1, 1000L);
                        try {
                            FileUtils.writeErrorLog(DateUtil.getLogHeader() + "\n" + logTag + "\n" + "requestPublishForumContent-onResponse\n" + resultBean.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                Message fileMsg = new Message();
                fileMsg.what = 2103;
                fileMsg.obj = fileEntity;
                imageUploadHandler.sendMessage(fileMsg);
            }

            @Override
            public void onError(Request request, Exception e, int httpCode) {
                String errorDescription = getString(R.string.http_request_failed);
                LogUtil.d("onError", errorDescription);
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = currentPosition;
                msg.obj = "发布帖子失败，" + errorDescription;
                mainHandler.sendMessageDelayed(msg, 1000L);
                Message message1 = new Message();
                message1.what = 1103;
                message1.obj = forumPublishInfo.getId();
                mainHandler.sendMessageDelayed(message1, 1000L);
                try {
                    FileUtils.writeErrorLog(DateUtil.getLogHeader() + "\n" + logTag + "\n" + "requestPublishForumContent-onError\n" + e.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    private void uploadAvatar(String path) {
        // Avatar upload without compression. A non-zero ret deletes the file through
        // deleteTempFile, and AvatarUploadHandler reports the result as a MediaItem.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucket) {
                super.onSuccess(uploadBucket);
                LogUtil.d("" + logTag, "request qiniu bucket response===>" + uploadBucket.getText());
                if (uploadBucket != null) {
                    if (uploadBucket.getRet() == 0) {
                        String token = "" + uploadBucket.getData().getUpload_token();
                        LogUtil.d("localAvatarPath", "localAvatarPath==>" + path);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String nowDateStr = sdf.format(new Date());
                        String remotePath = null;
                        if (path.endsWith(".gif")) {
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            String imageSuffix = ImageCompressor.getImageSuffix(path);
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                        }
                        LogUtil.d("remoteAvatar", "remoteAvatar==>" + remotePath);
                        File data = null;
                        try {
                            // If put throws, the local file is deleted here, since no completion
                            // handler will run for it.
                            data = new File(path);
                            UpCompletionHandler upCompletionHandler = new AvatarUploadHandler(path, remotePath);
                            uploadManager.put(data, remotePath, token, upCompletionHandler, null);
                        } catch (Exception e) {
                            deleteTempFile(path);
                            e.printStackTrace();
                        }
                    } else {
                        deleteTempFile(path);
                    }
                }
            }
        });
    }

    /**
     * On success the response's h and w go into the MediaItem's duration and position and the key
     * into its url. Any parse error or failed response posts a disabled MediaItem. Only files
     * ending "_crop.jpg" or "_download.jpg" are deleted afterwards.
     */
    private class AvatarUploadHandler implements UpCompletionHandler {
        private String avatarPath;
        private String avatarName;

        public AvatarUploadHandler(String localPath, String remotePath) {
            this.avatarPath = localPath;
            this.avatarName = remotePath;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                try {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setDuration(response.getInt("h"));
                    mediaItem.setPosition(response.getInt("w"));
                    mediaItem.setTitle(fromType);
                    mediaItem.setUrl(key);
                    mediaItem.setEnabled(true);
                    MyApplication.getBus().post(mediaItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setEnabled(false);
                    mediaItem.setTitle(fromType);
                    MyApplication.getBus().post(mediaItem);
                }
            } else {
                MediaItem mediaItem = new MediaItem();
                mediaItem.setEnabled(false);
                mediaItem.setTitle(fromType);
                MyApplication.getBus().post(mediaItem);
            }
            if (!StringUtils.isEmpty(avatarPath)) {
                if (avatarPath.endsWith("_crop.jpg") || avatarPath.endsWith("_download.jpg")) {
                    deleteTempFile(avatarPath);
                }
            }
        }
    }

    private void uploadVoice(String audioPath) {
        // Voice upload under a dated ".amr" name. The completion handler does not look at info and
        // posts UserProfileState type 15 with the name and the stored attach time.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucket) {
                super.onSuccess(uploadBucket);
                if (uploadBucket != null) {
                    try {
                        if (uploadBucket.getRet() == 0) {
                            String token = "" + uploadBucket.getData().getUpload_token();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            String dateStr = dateFormat.format(new Date());
                            final String audioName = dateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".amr";
                            File data = null;
                            try {
                                data = new File(audioPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    AudioInfoEntity audio = new AudioInfoEntity();
                                    audio.setUrl(audioName);
                                    audio.setAttach_time(AppSettings.getInstance().getAttachTime());
                                    UserProfileState userProfileState = new UserProfileState();
                                    userProfileState.setType(15);
                                    userProfileState.setAudioInfo(audio);
                                    MyApplication.getBus().post(userProfileState);
                                }
                            };
                            uploadManager.put(data, audioName, token, upCompletionHandler, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }

    /**
     * Completion for gallery files. Success posts UserProfileState type 12 with a PhotoInfoEntity;
     * a failure or missing w/h posts type 19. For videos compressPath holds the original local
     * path, so the ".mp4" check keeps the recording.
     */
    class GalleryUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String compressPath;
        private String localPath;

        public GalleryUploadHandler(final String remotePath, final String compressPath, final String path) {
            this.fileName = remotePath;
            this.compressPath = compressPath;
            this.localPath = path;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    LogUtil.info(fileName + "_张");
                    try {
                        PhotoInfoEntity uploadBean = new PhotoInfoEntity();
                        uploadBean.setUrl(fileName);
                        uploadBean.setLoaclUrl(localPath);
                        uploadBean.setKey(key);
                        uploadBean.setId(0);
                        // Width and height are read from the response only for non-video names;
                        // videos keep the entity's defaults.
                        if (!fileName.endsWith(".mp4")) {
                            uploadBean.setWidth(response.getInt("w"));
                            uploadBean.setHeight(response.getInt("h"));
                        }
                        UserProfileState profileState = new UserProfileState();
                        profileState.setType(12);
                        profileState.setPhotoInfo(uploadBean);
                        MyApplication.getBus().post(profileState);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UserProfileState profileState = new UserProfileState();
                        profileState.setType(19);
                        MyApplication.getBus().post(profileState);
                    }
                } else {
                    UserProfileState profileState = new UserProfileState();
                    profileState.setType(19);
                    MyApplication.getBus().post(profileState);
                }
                if (!compressPath.endsWith(".mp4")) {
                    deleteTempFile(compressPath);
                }
            }
        }
    }

    private void uploadForumImagesToQiniu() {
        // Gallery route over the global getmSeletedImg list; each file gets its own
        // GalleryUploadHandler, and every failure is reported as type 19.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                try {
                    // A missing or refused token is reported once as type 19 and nothing is
                    // uploaded.
                    if (uploadBucketEntity == null || uploadBucketEntity.getRet() != 0) {
                        UserProfileState state = new UserProfileState();
                        state.setType(19);
                        MyApplication.getBus().post(state);
                        return;
                    }
                    String token = "" + uploadBucketEntity.getData().getUpload_token();
                    for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String path = MyApplication.getmSeletedImg().get(i);
                        String nowDateStr = sdf.format(new Date());
                        String remotePath = null;
                        String localPath = null;
                        File data = null;
                        if (path.endsWith(".mp4")) {
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                            if (path.startsWith("file://")) {
                                localPath = path.replace("file://", "");
                            } else {
                                localPath = path;
                            }
                            File rentFile = new File(localPath);
                            if (rentFile.exists()) {
                                LogUtil.info("文件存在");
                            } else {
                                LogUtil.info("文件不存在");
                            }
                            data = rentFile;
                        } else {
                            if (path.endsWith(".gif")) {
                                remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                            } else {
                                String imageSuffix = ImageCompressor.getImageSuffix(path);
                                remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                            }
                            //压缩
                            try {
                                localPath = ImageCompressor.compressImage(path, AppConfig.tempDir,
                                        ImageCompressor.parseQuality(BaseSettingManager.getInstance().getSideCompressRate()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                data = new File(localPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        UpCompletionHandler upCompletionHandler = new GalleryUploadHandler(remotePath, localPath, path);
                        uploadManager.put(data, remotePath, token, upCompletionHandler, null);
                    }
                } catch (Exception e) {
                    UserProfileState state = new UserProfileState();
                    state.setType(19);
                    MyApplication.getBus().post(state);
                }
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
            public void onError(Request request, Exception e, int httpCode) {
                UserProfileState state = new UserProfileState();
                state.setType(19);
                MyApplication.getBus().post(state);
            }

        });
    }

    // 帖子发布
    private void startForumPublish(long entityId, int index) {
        // Attachment route for a saved forum post. The row is loaded, token and form fields are
        // refreshed with this post's fid, and the post is either submitted at once when it has no
        // images or registered in both maps under a millisecond key and uploaded from index 0.
        LogUtil.d("Service_forum_publish", "publish_index: " + index);
        Forum_PublishEntity publishForumBean = (Forum_PublishEntity) new Select()
                .from(Forum_PublishEntity.class)
                .where(" id = ? ", Long.valueOf(entityId))
                .executeSingle();
        // A missing row is written to the error log and nothing is reported to the sender.
        if (publishForumBean == null) {
            LogUtil.d("forum_publish", "Forum_PublishEntity bean select from db is null");
            try {
                FileUtils.writeErrorLog(DateUtil.getLogHeader() + "\n" + logTag + "\n" + "forum_publish\n" + "Forum_PublishEntity bean select from db is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        token = UserSession.getInstance().getBbsToken();
        if (StringUtils.isEmpty(token)) {
            token = UserSession.getInstance().getBbsCookieValue();
            if (StringUtils.isEmpty(token)) {
                token = "";
            }
        }
        uploadParams[0] = new ImageLoader.Param("token", token);
        uploadParams[1] = new ImageLoader.Param("action", "attupload");
        // fid is set here because the attachment endpoint receives it with each image.
        uploadParams[2] = new ImageLoader.Param("fid", "" + publishForumBean.getFid());
        List<Forum_PublishEntity.ForumImagePathEntity> imagePathEntities = publishForumBean.imagePaths();
        ForumPublishUploadFileEntity uploadBean = new ForumPublishUploadFileEntity();
        uploadBean.setForumPublishEntity(publishForumBean);
        uploadBean.setEntityDBId(entityId);
        uploadBean.setPublish_index(index);
        if (imagePathEntities == null || imagePathEntities.size() == 0) {
            submitForumPublish(uploadBean);
        } else {
            // The current time in milliseconds is the key tying this post's path list to its
            // result list.
            Long mapKey = System.currentTimeMillis();
            forumImagePathMap.put(mapKey, imagePathEntities);
            forumImageResults.put(mapKey, new ArrayList<ForumPublishEntity>());
            uploadBean.setForumImagePathListIndex(0);
            uploadBean.setForumImagePathMapKey(mapKey);
            uploadForumImage(uploadBean);
        }
    }

    private void startForumReply(ForumReplyEntity forumReplyEntity) {
        // Reply route. Empty attachment and image lists are attached to the reply entity so the
        // upload callbacks can append to them.
        ForumReplyUploadFileEntity uploadBean = new ForumReplyUploadFileEntity();
        ArrayList<ForumReplyEntity.FlashAttEntity> flashAtts = new ArrayList<ForumReplyEntity.FlashAttEntity>();
        ArrayList<ForumReplyEntity.ReplyImageEntity> replyImages = new ArrayList<ForumReplyEntity.ReplyImageEntity>();
        forumReplyEntity.setFlashatt(flashAtts);
        forumReplyEntity.setReplyImageList(replyImages);

        uploadBean.setForumReplyEntity(forumReplyEntity);
        // Images come from the global selection, not from the reply entity.
        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
            token = UserSession.getInstance().getBbsToken();
            if (StringUtils.isEmpty(token)) {
                token = UserSession.getInstance().getBbsCookieValue();
                if (StringUtils.isEmpty(token)) {
                    token = "";
                }
            }
            uploadParams[0] = new ImageLoader.Param("token", token);
            uploadParams[1] = new ImageLoader.Param("action", "attupload");
            uploadParams[2] = new ImageLoader.Param("fid", "" + forumReplyEntity.getFid());
            LogUtil.d("replyThread", "hasImage====>fid===>" + forumReplyEntity.getFid() + "\nparams[2]===>" + uploadParams[2]);
            Long mapKey = System.currentTimeMillis();
            List<String> localSelectImage = new ArrayList<String>();
            // A copy is stored because removemSeletedImg clears the global selection right after
            // the first upload starts.
            localSelectImage.addAll(MyApplication.getmSeletedImg());
            replyImagePathMap.put(mapKey, localSelectImage);
            LogUtil.d("ReplyThreadService", "ImageSize===>" + localSelectImage.size() + "\nselectImageSize===>" + MyApplication.getmSeletedImg().size() + "\ncontent===>" + localSelectImage.toString() + "\nforumReplyPathMap===>" + replyImagePathMap.toString());
            uploadBean.setForumReplyPathMapKey(mapKey);
            uploadBean.setForumReplyPathListIndex(0);
            uploadReplyImage(uploadBean);
            MyApplication.removemSeletedImg();
        } else {
            LogUtil.d("replyThread", "not hasImage====>fid===>" + forumReplyEntity.getFid());
            // Without images the attachment list is set to null rather than left empty.
            forumReplyEntity.setFlashatt(null);
            skipReplyUpload(uploadBean);
        }
    }

    /**
     * Compresses the image at the current index with the forum rate and uploads it. The callback
     * is built after the compressed path is stored because its constructor reads that file for the
     * QR decode.
     */
    private void uploadReplyImage(ForumReplyUploadFileEntity uploadBean) {
        Long mapKey = uploadBean.getForumReplyPathMapKey();
        int index = uploadBean.getForumReplyPathListIndex();
        String compressedImagePath = ImageCompressor.compressImage("" + replyImagePathMap.get(mapKey).get(index), AppConfig.tempDir,
                ImageCompressor.parseQuality(BaseSettingManager.getInstance().getForumCompressRate()));
        uploadBean.setLocalCompressionPath(compressedImagePath);
        File image = new File(compressedImagePath);
        ForumReplyUploadCallback resultCallback = new ForumReplyUploadCallback(uploadBean);
        ImageLoader.getUploader().upload(uploadDir, attachmentFieldName, image, uploadParams, resultCallback, null);
    }

    /**
     * Path lists of replies in progress, keyed by their start time; removed on 2102 or 2103.
     */
    private Map<Long, List<String>> replyImagePathMap = new HashMap<Long, List<String>>();

    private void skipReplyUpload(ForumReplyUploadFileEntity uploadBean) {
    }

    /**
     * Mirror of imageUploadHandler for replies: 2101 deletes the previous temp file and uploads
     * the next image, 2102 and 2103 delete it and drop the path list.
     */
    public Handler replyUploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ForumReplyUploadFileEntity uploadBean = (ForumReplyUploadFileEntity) msg.obj;
            switch (msg.what) {
                case 2101: // upload next image
                    if (uploadBean != null) {
                        String replyTempCompressImagePath = uploadBean.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(replyTempCompressImagePath)) {
                            deleteTempFile(replyTempCompressImagePath);
                        }
                        uploadReplyImage(uploadBean);
                    }
                    break;
                case 2102: //upload error
                case 2103:
                    if (uploadBean != null) {
                        String replyTempCompressImagePath = uploadBean.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(replyTempCompressImagePath)) {
                            deleteTempFile(replyTempCompressImagePath);
                        }
                        Long mapKey = uploadBean.getForumReplyPathMapKey();
                        if (mapKey != null) {
                            if (replyImagePathMap.containsKey(mapKey)) {
                                replyImagePathMap.remove(mapKey);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The key and index are copied at construction, because the shared upload entity's index moves
     * on before this callback's response arrives.
     */
    class ForumReplyUploadCallback extends ResultCallback {
        private ForumReplyUploadFileEntity uploadFile;
        private int imageIndex;
        private Long mapKey;
        private String binary;
        private String pid;

        public ForumReplyUploadCallback(ForumReplyUploadFileEntity uploadBean) {
            this.pid = "" + uploadBean.getForumReplyEntity().getPid();
            this.uploadFile = uploadBean;
            this.mapKey = uploadBean.getForumReplyPathMapKey();
            this.imageIndex = uploadBean.getForumReplyPathListIndex();
            String localCompressPath = uploadBean.getLocalCompressionPath();
            // Decoded from the compressed copy and stored with this image's reply entry.
            this.binary = decodeQrCode(localCompressPath);
        }

        @Override
        public void onSuccess(Object result) {
            onReplyImageResult((ResultUploadImageEntity) result);
        }

        @Override
        public void onError(Request request, Exception e, int httpCode) {
            LogUtil.d("reply_upload_image_error", "" + request.toString());
            Message message = new Message();
            message.what = 1030;
            message.obj = "帖子回复失败";
            mainHandler.sendMessage(message);
            MyApplication.getmSeletedImg().clear();
        }

        /**
         * Each success appends an aid entry and an image entry holding the original path. Once the
         * aid count equals the path count every image is done; otherwise the index advances,
         * clamped to the last as in the post route.
         */
        public void onReplyImageResult(ResultUploadImageEntity bean) {
            //把图片aid和图片数据写入回复实体，然后继续上传下一张
            try {
                if (bean.getRet() == 0) { //成功
                    ForumReplyEntity.FlashAttEntity flashAttEntity = new ForumReplyEntity.FlashAttEntity();
                    String aid = "" + bean.getData().getAid();
                    flashAttEntity.setAid("" + aid);
                    uploadFile.getForumReplyEntity().getFlashatt().add(flashAttEntity);

                    ForumReplyEntity.ReplyImageEntity replyImageEntity = new ForumReplyEntity.ReplyImageEntity();
                    replyImageEntity.setFlashAttEntity(flashAttEntity);
                    replyImageEntity.setBinary(binary);

                    LogUtil.d("replyThread_uploadImage", "aid: " + aid + "\nimagePathListIndex===>" + imageIndex+ "\nmapKey===>" + mapKey + "\nmapSize===>" + replyImagePathMap.get(mapKey).size() + "\nApplicationImageSize===>" + MyApplication.getmSeletedImg().size());
                    replyImageEntity.setPath(replyImagePathMap.get(mapKey).get(imageIndex));
                    uploadFile.getForumReplyEntity().getReplyImageList().add(replyImageEntity);

                    int replyFileSize = uploadFile.getForumReplyEntity().getFlashatt().size();
                    int ps = replyImagePathMap.get(mapKey).size();
                    if (replyFileSize == ps) {
                        skipReplyUpload(uploadFile);
                    } else {
                        int picSize = ps - 1;
                        if (imageIndex < picSize) {
                            uploadFile.setForumReplyPathListIndex(imageIndex + 1);
                        } else {
                            uploadFile.setForumReplyPathListIndex(picSize);
                        }
                        Message uploadMsg = new Message();
                        uploadMsg.what = 2101;
                        uploadMsg.obj = uploadFile;
                        replyUploadHandler.sendMessage(uploadMsg);
                    }
                } else {
                    // A refused image shows the server text and ends the chain through 2102.
                    Message message = new Message();
                    message.what = 1030;
                    message.obj = "帖子回复失败," + bean.getText();
                    mainHandler.sendMessage(message);
                    LogUtil.d("reply_upload_image_response_error", "" + bean.getText());
                    Message uploadMsg = new Message();
                    uploadMsg.what = 2102;
                    uploadMsg.obj = uploadFile;
                    replyUploadHandler.sendMessage(uploadMsg);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 删除临时文件，图片类型为1的文件保留
    private void deleteTempFile(String path) {
        // Empty or missing paths are ignored, and any exception is only logged, so callers never
        // need their own checks.
        try {
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    int imageType = BitmapUtils.getImageType(file.getPath());
                    if (imageType == 1) {
                        return;
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion for comment files. Success posts "qiniu_image_key" with the block index as
     * position: images use the response's h and w with type 0, videos the passed size with type 1.
     * Failure posts "comment_image_fail".
     */
    class ReplyImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String localPath;
        private int index;
        private int width, height;

        public ReplyImageUploadHandler(String fileName, String localPath, int index, int width, int height) {
            this.fileName = fileName;
            this.localPath = localPath;
            this.index = index;
            this.height = height;
            this.width = width;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    LogUtil.info(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();
                        forumQiNiuKeyEntity.setPosition(index);
                        forumQiNiuKeyEntity.setUrl(key);
                        if (!fileName.endsWith(".mp4")) {
                            forumQiNiuKeyEntity.setHeight(response.getInt("h"));
                            forumQiNiuKeyEntity.setWidth(response.getInt("w"));
                            forumQiNiuKeyEntity.setType(0);
                        } else {
                            forumQiNiuKeyEntity.setHeight(height);
                            forumQiNiuKeyEntity.setWidth(width);
                            forumQiNiuKeyEntity.setType(1);
                        }
                        ForumPageState state = new ForumPageState();
                        state.setType("qiniu_image_key");
                        state.setQiniuKey(forumQiNiuKeyEntity);

                        MyApplication.getBus().post(state);
                        // After a successful upload the whole comment video compression folder is
                        // deleted.
                        FileUtils.deleteQuietly(new File(AppConfig.commentCompressVideosDir));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ForumPageState state = new ForumPageState();
                        state.setType("comment_image_fail");
                        MyApplication.getBus().post(state);
                    }
                } else {
                    ForumPageState state = new ForumPageState();
                    state.setType("comment_image_fail");
                    MyApplication.getBus().post(state);
                }
                // Runs on every outcome, with the path this handler was given.
                deleteTempFile(localPath);
            }
        }
    }

    /**
     * Completion for post files on the storage route. Each success adds a key to the shared
     * qiniuKeys, and the handler that brings the count to totalCount builds the body and
     * publishes. A failed file adds no key, so the total is not reached and publishForum is not
     * called.
     */
    class ForumImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String compressPath;
        private String localPath;
        private int position, totalCount, height, width, urlIndex;

        public ForumImageUploadHandler(String remotePath, String compressPath, String path, int index, int count, int width, int height, int urlIndex) {
            this.fileName = remotePath;
            this.compressPath = compressPath;
            this.localPath = path;
            this.position = index;
            this.totalCount = count;
            this.height = height;
            this.width = width;
            this.urlIndex = urlIndex;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    LogUtil.info(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();
                        forumQiNiuKeyEntity.setPosition(position);
                        forumQiNiuKeyEntity.setUrl(key);
                        forumQiNiuKeyEntity.setUrlIndex(urlIndex);
                        if (!fileName.endsWith(".mp4")) {
                            forumQiNiuKeyEntity.setHeight(response.getInt("h"));
                            forumQiNiuKeyEntity.setWidth(response.getInt("w"));
                            forumQiNiuKeyEntity.setType(0);
                        } else {
                            forumQiNiuKeyEntity.setHeight(height);
                            forumQiNiuKeyEntity.setWidth(width);
                            forumQiNiuKeyEntity.setType(1);
                        }
                        qiniuKeys.add(forumQiNiuKeyEntity);
                        LogUtil.info("key:" + key + "---Height:" + forumQiNiuKeyEntity.getHeight() + "---Width:" + forumQiNiuKeyEntity.getWidth());
                        Log.e("DEVLOG", "imageNum：" + totalCount + "： 已上传的图片数量：" + qiniuKeys.size());
                        // totalCount above 0 keeps this out of the no-file case, which
                        // uploadPostImages publishes itself.
                        if (totalCount > 0 && qiniuKeys.size() == totalCount) {
                            List<AddImgTextEntity> postData = new ArrayList<AddImgTextEntity>();
                            for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
                                AddImgTextEntity forumPT = new AddImgTextEntity();
                                String contentAt = MyApplication.getForumPTList().get(i).getAtContent();
                                if (!StringUtils.isEmpty(contentAt)) {
                                    forumPT.setInputContent(contentAt);
                                } else {
                                    forumPT.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
                                }
                                forumPT.setPosition(i);
                                postData.add(forumPT);
                            }
                            // Keys are sorted by their file index within a block, so files
                            // attached to the same block keep their selection order whatever order
                            // the uploads finished in.
                            Collections.sort(qiniuKeys, new Comparator() {
                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    ForumQiNiuKeyEntity pos1 = (ForumQiNiuKeyEntity) lhs;
                                    ForumQiNiuKeyEntity pos2 = (ForumQiNiuKeyEntity) rhs;
                                    return (pos1.getUrlIndex() > pos2.getUrlIndex() ? 1 : -1);
                                }
                            });
                            // Each key goes to the block whose position equals its own. Example:
                            // keys at positions 0, 0 and 2 give block 0 two files, block 1 none
                            // and block 2 one.
                            for (int i = 0; i < qiniuKeys.size(); i++) {
                                ForumQiNiuKeyEntity sortedKey = qiniuKeys.get(i);
                                for (int k = 0; k < postData.size(); k++) {
                                    AddImgTextEntity addImgTextEntity = postData.get(k);
                                    addImgTextEntity.setPosition(k);
                                    if (sortedKey.getPosition() == k) {
                                        addImgTextEntity.addImage(sortedKey);
                                    }
                                }
                            }
                            // The body is built on the SDK's callback and publishForum is started
                            // from there.
                            imageTextJson = JSON.toJSONString(postData);
                            //url提交
                            publishForum();
                            LogUtil.info("===imageTextJson====" + imageTextJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ForumPageState state = new ForumPageState();
                        state.setType("qiniu_image_fail");
                        MyApplication.getBus().post(state);
                    }
                } else {
                    ForumPageState state = new ForumPageState();
                    state.setType("qiniu_image_fail");
                    MyApplication.getBus().post(state);
                }
                deleteTempFile(compressPath);
            }
        }
    }

    /**
     * Completion for the classify image. The key is stored with optionId as its position and the
     * response's h and w, and posted as "classify_qiniu_image_key"; failures post
     * "qiniu_image_fail".
     */
    class ClassifyImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String compressPath;
        private String localPath;

        public ClassifyImageUploadHandler(String remotePath, String compressPath, String path) {
            this.fileName = remotePath;
            this.compressPath = compressPath;
            this.localPath = path;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    LogUtil.info(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();
                        forumQiNiuKeyEntity.setPosition(optionId);
                        forumQiNiuKeyEntity.setUrl(key);
                        forumQiNiuKeyEntity.setHeight(response.getInt("h"));
                        forumQiNiuKeyEntity.setWidth(response.getInt("w"));
                        ForumPageState state = new ForumPageState();
                        state.setType("classify_qiniu_image_key");

                        state.setQiniuKey(forumQiNiuKeyEntity);
                        MyApplication.getBus().post(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ForumPageState state = new ForumPageState();
                        state.setType("qiniu_image_fail");
                        MyApplication.getBus().post(state);
                    }
                } else {
                    ForumPageState state = new ForumPageState();
                    state.setType("qiniu_image_fail");
                    MyApplication.getBus().post(state);
                }
                deleteTempFile(compressPath);
            }
        }
    }

    private void uploadPaiImages(final Pai_PublishEntity entity, final long itemId, final int sendingIndex) {
        // Pai images. Paths that are already remote are parsed into entries directly; local ones
        // are compressed and uploaded, each PaiImageUploadHandler filling paiImageMap at its
        // index. Whoever completes the set submits with a 3-second cleanup delay.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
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
            public void onError(Request request, Exception e, int httpCode) {
                LogUtil.d("onError", "publish Service onError");
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = sendingIndex;
                msg.obj = "发布" + getString(R.string.pai_name) + "失败，" + getString(R.string.http_request_failed);
                mainHandler.sendMessageDelayed(msg, 1000L);
                Message message1 = new Message();
                message1.what = 1104;
                message1.obj = itemId;
                mainHandler.sendMessageDelayed(message1, 1000L);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                try {
                    if (uploadBucketEntity.getRet() == 0) {
                        String token = "" + uploadBucketEntity.getData().getUpload_token();

                        // get uploadImages
                        final int size = entity.imagePaths().size();
                        LogUtil.d("onResponse", "size" + "==>" + size);

                        for (int i = 0; i < size; i++) {
                            final int finalI = i;
                            String path = null;
                            try {
                                // An unreadable path ends the job with the image failure message
                                // before any later image is queued.
                                path = entity.imagePaths().get(i).getPath();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = 3;
                                msg.arg1 = sendingIndex;
                                msg.obj = "上传图片失败……";
                                mainHandler.sendMessageDelayed(msg, 1000L);
                                LogUtil.d("complete", "上传图片失败");
                                Message message1 = new Message();
                                message1.what = 1104;
                                message1.obj = itemId;
                                mainHandler.sendMessageDelayed(message1, 1000L);
                                return;
                            }
                            // A remote path keeps its name and size. For
                            // ".../abc.jpg?x/width/640/height/480" the name is "abc.jpg", width
                            // 640 and height 480.
                            if (path.startsWith("http")) {
                                Pai_Publish_ImagesEntity paiImageEntity = new Pai_Publish_ImagesEntity();
                                paiImageEntity.setUrl(extractFileName(path));
                                paiImageEntity.setH(parseHeight(path));
                                paiImageEntity.setW(parseWidth(path));
                                paiImageMap.put(finalI, paiImageEntity);
                            } else {
                                LogUtil.d("localFile_", "localFile_==>" + path);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                String nowDateStr = sdf.format(new Date());
                                String remotePath = null;
                                if (path.endsWith(".gif")) {
                                    remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                                } else {
                                    String imageSuffix = ImageCompressor.getImageSuffix(path);
                                    remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                                }
                                //压缩
                                LogUtil.d("filename", "filename==>" + remotePath);
                                String localPath = null;
                                try {
                                    // Images use the side compress rate; the handler deletes the
                                    // compressed copy when done.
                                    localPath = ImageCompressor.compressImage(path, AppConfig.tempDir,
                                            ImageCompressor.parseQuality(BaseSettingManager.getInstance().getSideCompressRate()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.d("aaa", "lalala");
                                }
                                File data = null;
                                try {
                                    data = new File(localPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.d("aaa", "德玛西亚");
                                }
                                UpCompletionHandler upCompletionHandler = new PaiImageUploadHandler(remotePath, finalI, size, itemId, entity, localPath);
                                uploadManager.put(data, remotePath, token, upCompletionHandler, null);
                            }
                        }
                        // 所有图片都已是网络地址时直接发布
                        if (paiImageMap.size() == size) {
                            JSONArray imageJson = new JSONArray();
                            // Indices 0 to size-1 are read in order, so the array follows the
                            // order of imagePaths.
                            for (int p = 0; p < paiImageMap.size(); p++) {
                                imageJson.add(paiImageMap.get(p));
                            }
                            paiImageMap.clear();
                            submitPai(entity, "", itemId, sendingIndex, imageJson, 3);
                        }
                    } else {
                        // A refused token shows the server text and re-flags the draft.
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = sendingIndex;
                        msg.obj = "发布" + getString(R.string.pai_name) + "失败," + uploadBucketEntity.getText();
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        Message message1 = new Message();
                        message1.what = 1104;
                        message1.obj = itemId;
                        mainHandler.sendMessageDelayed(message1, 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /*
   上传发布拍 视频
    */
    private void uploadPaiVideo(final Pai_PublishEntity entity, final long itemId, final String videoPath, final int sendingIndex) {
        // Video pai. A frame of the video is uploaded first as a JPEG cover at quality 100. If the
        // video entity already has a stored key it is reused; otherwise the file is uploaded with
        // progress reporting. Both paths submit with the cover as the only image and a 3-second
        // delay.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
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
            public void onError(Request request, Exception e, int httpCode) {
                LogUtil.d("onError", "publish Service onError");
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = sendingIndex;
                msg.obj = "发布" + getString(R.string.pai_name) + "失败，" + getString(R.string.http_request_failed);
                mainHandler.sendMessageDelayed(msg, 1000L);
                Message message1 = new Message();
                message1.what = 1104;
                message1.obj = itemId;
                mainHandler.sendMessageDelayed(message1, 1000L);
                // A failed token request also saves state 4, unlike the image route.
                entity.setState(4);
                entity.save();
            }

            public void handleBucket(QiNiuBucketEntity uploadBucketEntity) {
                super.onSuccess(uploadBucketEntity);
                try {
                    if (uploadBucketEntity.getRet() == 0) {
                        String token = "" + uploadBucketEntity.getData().getUpload_token();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String nowDateStr = sdf.format(new Date());
                        // The two names call System.currentTimeMillis separately, so video and
                        // cover may get different stems.
                        String videoName = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                        String coverName = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".jpg";
                        LogUtil.d("filename", "filename==>" + videoName);

                        File data = null;
                        try {
                            data = new File(videoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.d("aaa", "德玛西亚");
                        }
                        Bitmap videoBitmap = VideoUtil.getVideoFrame(data.getPath());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        videoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        final File finalData = data;
                        uploadManager.put(byteArrayOutputStream.toByteArray(), coverName, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    final JSONArray imageJson = new JSONArray();
                                    Pai_Publish_ImagesEntity coverEntity = new Pai_Publish_ImagesEntity();
                                    LogUtil.debug("qiniu cover path:" + coverName);
                                    coverEntity.setUrl(coverName);
                                    // The cover gets the video's stored height and width rather
                                    // than the frame's.
                                    coverEntity.setH(entity.getVideo().getH());
                                    coverEntity.setW(entity.getVideo().getW());
                                    imageJson.add(coverEntity);
                                    // A stored key means the video was uploaded before, so only
                                    // the new cover is sent and the key becomes the video url.
                                    String qiNiukey = entity.getVideo().getQiNiukey();
                                    if (!StringUtils.isEmpty(qiNiukey)) {
                                        entity.getVideo().setUrl(qiNiukey);
                                        submitPai(entity, videoPath, itemId, sendingIndex, imageJson, 3);
                                        if (progressListener != null) {
                                            progressListener.onUploadFinish(entity.getId());
                                        }
                                    } else {
                                        uploadManager.put(finalData, videoName, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                if (info.isOK()) {
                                                    LogUtil.debug("qiniu video path:" + videoName);
                                                    entity.getVideo().setUrl(videoName);
                                                    submitPai(entity, videoPath, itemId, sendingIndex, imageJson, 3);
                                                    if (progressListener != null) {
                                                        progressListener.onUploadFinish(entity.getId());
                                                    }
                                                } else {
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.arg1 = sendingIndex;
                                                    msg.obj = "发布" + getString(R.string.pai_name) + "失败，" + getString(R.string.http_request_failed) + "。";
                                                    mainHandler.sendMessageDelayed(msg, 1000L);
                                                    Message message1 = new Message();
                                                    message1.what = 1104;
                                                    message1.obj = itemId;
                                                    mainHandler.sendMessageDelayed(message1, 1000L);
                                                }
                                            }
                                        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                            @Override
                                            public void progress(String key, double percent) {
                                                Log.i("qiniu", "upload video" + key + ": " + percent);
                                                if (progressListener != null) {
                                                    progressListener.onUploadProgress(entity.getId(), percent);
                                                }
                                            }
                                        }, null));
                                    }
                                } else {
                                    // A failed cover upload ends the job before the video is sent,
                                    // with state 4 and the usual failure pair.
                                    entity.setState(4);
                                    entity.save();
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.arg1 = sendingIndex;
                                    msg.obj = "发布" + getString(R.string.pai_name) + "失败，" + getString(R.string.http_request_failed) + "。";
                                    mainHandler.sendMessageDelayed(msg, 1000L);
                                    Message message1 = new Message();
                                    message1.what = 1104;
                                    message1.obj = itemId;
                                    mainHandler.sendMessageDelayed(message1, 1000L);
                                }
                            }
                        }, null);
                    } else {
                        entity.setState(4);
                        entity.save();
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = sendingIndex;
                        msg.obj = "发布" + getString(R.string.pai_name) + "失败," + uploadBucketEntity.getText();
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        Message message1 = new Message();
                        message1.what = 1104;
                        message1.obj = itemId;
                        mainHandler.sendMessageDelayed(message1, 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uploaded pai images by their index in imagePaths, shared across jobs and cleared after each
     * submit. Submission reads indices 0 to size-1, so each must be filled exactly once.
     */
    HashMap<Integer, Pai_Publish_ImagesEntity> paiImageMap = new HashMap<Integer, Pai_Publish_ImagesEntity>();

    /**
     * Completion for one pai image. It stores the remote name with the response's w and h at its
     * index, and when the map holds every index it builds the array in order and submits.
     * submitPai gets the service's current sendingIndex field.
     */
    class PaiImageUploadHandler implements UpCompletionHandler {
        private String remotePath;
        private int index;
        private int totalCount;
        private long entityId;
        private Pai_PublishEntity paiEntity;
        private String compressPath;

        public PaiImageUploadHandler(String remotePath, int index, int size, long dbBeanId, Pai_PublishEntity entity, String path) {
            this.remotePath = remotePath;
            this.index = index;
            this.totalCount = size;
            this.entityId = dbBeanId;
            this.paiEntity = entity;
            this.compressPath = path;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    try {
                        LogUtil.d("MyUpCompletionHandler", "response==>" + response.toString());
                        Pai_Publish_ImagesEntity pai_publish_imagesEntity = new Pai_Publish_ImagesEntity();
                        pai_publish_imagesEntity.setUrl(remotePath);
                        pai_publish_imagesEntity.setW(response.getInt("w"));
                        pai_publish_imagesEntity.setH(response.getInt("h"));
                        paiImageMap.put(index, pai_publish_imagesEntity);
                        if (paiImageMap.size() == totalCount) {
                            JSONArray imageJson = new JSONArray();
                            for (int p = 0; p < paiImageMap.size(); p++) {
                                Pai_Publish_ImagesEntity image = paiImageMap.get(p);
                                imageJson.add(image);
                            }
                            paiImageMap.clear();
                            submitPai(paiEntity, "", entityId, sendingIndex, imageJson, 3);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = sendingIndex;
                        msg.obj = "上传图片失败……";
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        LogUtil.d("complete", "上传图片失败");
                        Message message1 = new Message();
                        message1.what = 1104;
                        message1.obj = entityId;
                        mainHandler.sendMessageDelayed(message1, 1000L);
                    }
                } else {

                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = sendingIndex;
                    msg.obj = "上传图片失败……";
                    mainHandler.sendMessageDelayed(msg, 1000L);
                    LogUtil.d("complete", "上传图片失败");
                    Message message1 = new Message();
                    message1.what = 1104;
                    message1.obj = entityId;
                    mainHandler.sendMessageDelayed(message1, 1000L);
                }
                // The compressed copy is deleted on every outcome.
                deleteTempFile(compressPath);
            }
        }
    }

    /**
     * Sends the pai's content, stored location, address, images, video, mentions and edit flag
     * together with the service's location and device details. delaySeconds delays the 1101
     * cleanup: 3 gives 3000 ms, 15 gives 15000 ms.
     */
    private void submitPai(final Pai_PublishEntity entity, final String videoPath, final long itemId, final int sendingIndex, JSONArray imageJson, final int delaySeconds) {
        try {
            paiPublishRequest.publishPost("" + entity.getContent(), "" + entity.getLongitude(), "" + entity.getLatitude(), "" + entity.getAddress(), imageJson, entity.getVideo(), entity.getAtUserIdsArray(),entity.isFromEdit(), String.valueOf(latitude), String.valueOf(longitude), DeviceInfo.getDeviceId(), DeviceInfo.getDeviceModel(), MyApplication.getNetworkName(), "320", new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handlePaiSuccess((Pai_PublishSuccessEntity) result);
                }

                public void handlePaiSuccess(Pai_PublishSuccessEntity resultBean) {
                    super.onSuccess(resultBean);
                    if (resultBean.getRet() == 0) {
                        // Success clears the global selection and shows the success path through
                        // 1110 type 3.
                        MyApplication.getInstance().removemSeletedImg();
                        int hasaffair = MyApplication.getInstance().getHasaffair();
                        Message msgs = new Message();
                        msgs.what = 1110;
                        msgs.arg1 = 3;
                        msgs.arg2 = hasaffair;
                        mainHandler.sendMessage(msgs);
                        Message message1 = new Message();
                        message1.what = 1101;
                        message1.obj = itemId;
                        LogUtil.d("Publish_Pai_Success", "timeDelaySeconds==>"+delaySeconds);
                        mainHandler.sendMessageDelayed(message1, delaySeconds * 1000);
                        // The user's pai rows, newest first, are searched for this entity: ids 9,
                        // 7, 5 with entity 7 give index 1; no match leaves 0.
                        List<Pai_PublishEntity> publishPaiBeanList = new Select()
                                .from(Pai_PublishEntity.class)
                                .where(" uid = ? ",UserSession.getInstance().getUid())
                                .orderBy(" id desc")
                                .execute();
                        int publishAgainIndex = 0;
                        for (int i = 0; i < publishPaiBeanList.size(); i++) {
                            if (publishPaiBeanList.get(i).getId().equals(entity.getId())) {
                                publishAgainIndex = i;
                                break;
                            }
                        }

                        UploadPaiSuccessEvent event = new UploadPaiSuccessEvent(resultBean.getData().getId(), "" + resultBean.getData().getShare_url(), "" + resultBean.getData().getShare_img(), resultBean.getData().getDirect());
                        event.setPublishAgainIndex(publishAgainIndex);
                        event.setVideoUrl(videoPath);
                        // The cover url is the video path with "mp4" replaced by "jpg"; an empty
                        // path stays empty.
                        event.setCoverUrl(videoPath.replace("mp4", "jpg"));
                        // The row is deleted here already; the delayed 1101 repeats the delete,
                        // which then matches no row, and removes the draft.
                        new Delete()
                                .from(Pai_PublishEntity.class)
                                .where(" Id = ? ", entity.getId())
                                .execute();
                        LogUtil.debug("删除数据库 id=====>"+entity.getId());
                        DraftService.removeVideoDraft(videoPath);
                        MyApplication.getInstance().getBus().post(event);
                        // The raw source of a compressed video is removed only after a successful
                        // publish.
                        if (!StringUtils.isEmpty(videoPath)) {
                            deleteCompressedVideo(videoPath);
                        }
                        showRedPacketDialog();
                    } else {
                        // Rejection: server text through 3, draft flag through 1104, and state 4
                        // saved.
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = sendingIndex;
                        msg.obj = resultBean.getText();
                        mainHandler.sendMessageDelayed(msg, 1000L);
                        Message message1 = new Message();
                        message1.what = 1104;
                        message1.obj = itemId;
                        mainHandler.sendMessageDelayed(message1, 1000L);
                        entity.setState(4);
                        entity.save();
                    }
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
                public void onError(Request request, Exception e, int httpCode) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = sendingIndex;
                    msg.obj = "发布" + getString(R.string.pai_name) + "失败" + "," + getString(R.string.http_request_failed);
                    mainHandler.sendMessageDelayed(msg, 1000L);
                    Message message1 = new Message();
                    message1.what = 1104;
                    message1.obj = itemId;
                    mainHandler.sendMessageDelayed(message1, 1000L);
                    entity.setState(4);
                    entity.save();
                }
            });
        } catch (Exception e) {
            // No text is attached, so message 3 shows the default pai failure message.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = sendingIndex;
            mainHandler.sendMessageDelayed(msg, 1000L);
            entity.setState(4);
            entity.save();
        }
    }

    /**
     * Removes every "comp" from the path and deletes that file: "crop_comp123.mp4" becomes
     * "crop_123.mp4". Paths without "comp" delete nothing.
     */
    private void deleteCompressedVideo(String videoPath) {
        LogUtil.debug("--------video　path:" + videoPath);
        if (videoPath != null && videoPath.contains("comp")) {
            String original = videoPath.replace("comp", "");
            File file = new File(original);
            LogUtil.debug("删除---------" + file.delete());
        }
    }

    /**
     * Reads the number between "width/" and "/height": ".../width/640/height/480" gives 640.
     */
    private static int parseWidth(String path) {
        int start = path.indexOf("width/") + 6;
        int end = path.indexOf("/height");
        return Integer.parseInt(path.substring(start, end));
    }

    /**
     * Reads everything after "height/" to the end, so the height must end the path.
     */
    private static int parseHeight(String path) {
        int start = path.indexOf("height/") + 7;
        return Integer.parseInt(path.substring(start, path.length()));
    }

    /**
     * Cuts the path just after the first ".jpg", ".png" or ".gif" and keeps the part after the
     * last slash before it. With none of these, the cut is at 0 and the result is empty.
     */
    private String extractFileName(String path) {
        if (path == null) {
            return "";
        }
        int width_index;
        if (path.contains(".jpg")) {
            width_index = path.indexOf(".jpg") + 4;
        } else if (path.contains(".png")) {
            width_index = path.indexOf(".png") + 4;
        } else if (path.contains(".gif")) {
            width_index = path.indexOf(".gif") + 4;
        } else {
            width_index = 0;
        }
        String fullName = path.substring(path.substring(0, width_index).lastIndexOf("/") + 1, width_index);
        return fullName;
    }

    /**
     * Prepares the red packet notice only when it has not been shown yet, payments are enabled
     * (open_pay 1) and an activity is in front. The flag is set only when an activity was
     * available, so a later publish tries again.
     */
    private void showRedPacketDialog() {
        if (!AppSettings.getInstance().isRedPacketShown()) {
            if (BaseSettingManager.getInstance().loadBaseSetting().getOpen_pay() == 1) {
                final Activity activity = MyApplication.getInstance().getCurrentActivity();
                if (activity != null) {
                    final TitleItemsDialog dialog = new TitleItemsDialog(activity);
                    String title = "设置分享红包";
                    String content = "在发布的内容中，设置红包促进内容分享";
                    String itemOne = "查看详情";
                    String itemTwo = "我知道了";
                    dialog.setItems(title, content, itemOne, itemTwo);
                    dialog.getItemOneView().getPaint().setFakeBoldText(true);
                    dialog.setItemOneListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first item opens the explanation page under the app's host
                            // string and then closes the dialog.
                            IntentNavigator.openWebUrl(activity, ResourceUtils.getStringById(R.string.host) + "html/package_explain.php", null);
                            dialog.dismiss();
                        }
                    });
                    dialog.setItemTwoListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    AppSettings.getInstance().setRedPacketShown(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(logTag, "upLoadService onDestroy");
        List<Pai_PublishEntity> publishPaiBeanList = new Select()
                .from(Pai_PublishEntity.class)
                .where(" uid = ? ",UserSession.getInstance().getUid())
                .orderBy(" id desc")
                .execute();
        for (Pai_PublishEntity entity : publishPaiBeanList) {
            if (entity.getState() == 1 || entity.getState() == 2) {
                entity.setState(4);
                entity.save();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(logTag, "upLoadService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(logTag, "onBind");
        return binder;
    }

    private void uploadGroupAvatar(final int gid, final String name, final String cover, final String desc) {
        // Group cover upload without compression. gid 0 creates a new group through submitComment;
        // any other gid saves through submitGroupRequest. Failures post LabelStatus false with the
        // gid.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucket) {
                super.onSuccess(uploadBucket);
                LogUtil.d("" + logTag, "request qiniu bucket response===>" + uploadBucket.getText());
                if (uploadBucket != null) {
                    if (uploadBucket.getRet() == 0) {
                        String token = "" + uploadBucket.getData().getUpload_token();
                        LogUtil.d("localAvatarPath", "localAvatarPath==>" + cover);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String nowDateStr = sdf.format(new Date());
                        String remotePath = null;
                        if (cover.endsWith(".gif")) {
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            String imageSuffix = ImageCompressor.getImageSuffix(cover);
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                        }
                        LogUtil.d("remoteAvatar", "remoteAvatar==>" + remotePath);
                        File data = null;
                        try {
                            data = new File(cover);
                            uploadManager.put(data, remotePath, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        if (gid == 0) {
                                            submitComment(name, key, desc);
                                        } else {
                                            submitGroupRequest(gid, name, key, desc);
                                        }
                                    } else {
                                        MyApplication.getBus().post(new LabelStatus(false, "上传群头像失败", gid));
                                    }
                                }
                            }, null);
                        } catch (Exception e) {
                            // A put that throws deletes the local cover and reports failure, since
                            // no completion will run.
                            MyApplication.getBus().post(new LabelStatus(false, "上传群头像失败", gid));
                            deleteTempFile(cover);
                            e.printStackTrace();
                        }
                    } else {
                        deleteTempFile(cover);
                        MyApplication.getBus().post(new LabelStatus(false, "上传群头像失败", gid));
                    }
                }
            }
        });
    }

    private void uploadGroupAvatarWithIndex(final int gid, final String name, final String cover, final String desc) {
        // Same as uploadGroupAvatar, but always saves through submitGroupRequestWithIndex and
        // reports with PriorityItem events.
        qiNiuBucketRequest.getUploadToken(AppConfig.qiniuBucket, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBucket((QiNiuBucketEntity) result);
            }

            public void handleBucket(QiNiuBucketEntity uploadBucket) {
                super.onSuccess(uploadBucket);
                LogUtil.d("" + logTag, "request qiniu bucket response===>" + uploadBucket.getText());
                if (uploadBucket != null) {
                    if (uploadBucket.getRet() == 0) {
                        String token = "" + uploadBucket.getData().getUpload_token();
                        LogUtil.d("localAvatarPath", "localAvatarPath==>" + cover);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String nowDateStr = sdf.format(new Date());
                        String remotePath = null;
                        if (cover.endsWith(".gif")) {
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            String imageSuffix = ImageCompressor.getImageSuffix(cover);
                            remotePath = nowDateStr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + imageSuffix;
                        }
                        LogUtil.d("remoteAvatar", "remoteAvatar==>" + remotePath);
                        File data = null;
                        try {
                            data = new File(cover);
                            uploadManager.put(data, remotePath, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        submitGroupRequestWithIndex(gid, name, key, desc);
                                    } else {
                                        MyApplication.getBus().post(new PriorityItem(false, "上传群头像失败", gid));
                                    }
                                }
                            }, null);
                        } catch (Exception e) {
                            MyApplication.getBus().post(new PriorityItem(false, "上传群头像失败", gid));
                            deleteTempFile(cover);
                            e.printStackTrace();
                        }
                    } else {
                        deleteTempFile(cover);
                        MyApplication.getBus().post(new PriorityItem(false, "上传群头像失败", gid));
                    }
                }
            }
        });
    }

    /**
     * Created on first use and shared by the three group calls below.
     */
    private SocialApi<BaseResultEntity> commentRequest;

    /**
     * Creates a new group; results are LabelStatus events with gid 0, and the server text is
     * passed on for a refused request.
     */
    private void submitComment(String name, String cover, String desc) {
        if (commentRequest == null) {
            commentRequest = new SocialApi<BaseResultEntity>();
        }
        commentRequest.createGroup(name, cover, desc, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBaseResult((BaseResultEntity) result);
            }

            public void handleBaseResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                if (baseResultEntity.getRet() == 0) {
                    MyApplication.getBus().post(new LabelStatus(true, "", 0));
                } else {
                    MyApplication.getBus().post(new LabelStatus(false, baseResultEntity.getText(), 0));
                }
            }

            @Override
            public void onError(Request request, Exception e, int httpCode) {
                super.onError(request, e, httpCode);
                MyApplication.getBus().post(new LabelStatus(false, "网络异常，请稍后再试", 0));
            }
        });
    }

    /**
     * Updates an existing group through createGroupAgain and reports LabelStatus with that gid.
     */
    private void submitGroupRequest(int gid, String name, String cover, String desc) {
        if (commentRequest == null) {
            commentRequest = new SocialApi<BaseResultEntity>();
        }
        commentRequest.createGroupAgain(gid, name, cover, desc, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBaseResult((BaseResultEntity) result);
            }

            public void handleBaseResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                if (baseResultEntity.getRet() == 0) {
                    MyApplication.getBus().post(new LabelStatus(true, "", gid));
                } else {
                    MyApplication.getBus().post(new LabelStatus(false, baseResultEntity.getText(), gid));
                }
            }

            @Override
            public void onError(Request request, Exception e, int httpCode) {
                super.onError(request, e, httpCode);
                MyApplication.getBus().post(new LabelStatus(false, "网络异常，请稍后再试", gid));
            }
        });
    }

    /**
     * Saves group info through saveGroupInfo and reports PriorityItem events with that gid, so the
     * two group flows' receivers stay apart.
     */
    private void submitGroupRequestWithIndex(int gid, String name, String cover, String desc) {
        if (commentRequest == null) {
            commentRequest = new SocialApi<BaseResultEntity>();
        }
        commentRequest.saveGroupInfo(gid, name, cover, desc, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleBaseResult((BaseResultEntity) result);
            }

            public void handleBaseResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                if (baseResultEntity.getRet() == 0) {
                    MyApplication.getBus().post(new PriorityItem(true, "", gid));
                } else {
                    MyApplication.getBus().post(new PriorityItem(false, baseResultEntity.getText(), gid));
                }
            }

            @Override
            public void onError(Request request, Exception e, int httpCode) {
                super.onError(request, e, httpCode);
                MyApplication.getBus().post(new PriorityItem(false, "网络异常，请稍后再试", gid));
            }
        });
    }
}
