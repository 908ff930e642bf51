/*
 * Collects app-wide constants: resource strings, version fields, a user-agent, a hashed device id,
 * the screen size, and a tree of paths on external storage. Every field except one is a static
 * final. These are evaluated in declaration order when the class is first initialized, so later
 * fields can build on earlier ones and none change afterwards. The resource reads go through
 * MyApplication.getInstance(), so the first use of this class relies on that call returning a
 * context that can serve resources at that moment.
 */
package com.pelmevex.app167925.callback;

import android.os.Build;
import android.os.Environment;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.DigestUtil;
import com.pelmevex.app167925.util.ResourceUtils;

import java.io.File;

public class AppConfig {

	public final static String appPinyin = MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin);//appPinyin
	public final static String theme = MyApplication.getInstance().getResources().getString(R.string.theme);//theme


	public static final String qiniuBucket = MyApplication.getInstance().getResources().getString(R.string.qiniu_bucket);

	/**
	 * Uses appPinyin, which sits above it because static fields initialize from top to bottom.
	 */
	public final static String userAgent="NorthBay;"+AppConfig.appPinyin+";Android;Mozilla/5.0;AppleWebkit/533.1;";
    /**
     * Appends the model, brand and SDK level with no separator between them, then strips every
     * space from the whole string. For model "Pixel 5", brand "google" and SDK 33, the tail
     * becomes "Pixel5google33;".
     */
    public final static String deviceUserAgent = (AppConfig.userAgent + Build.MODEL + Build.BRAND + Build.VERSION.SDK_INT + ";").replace(" ","");

    public final static String versionName=MyApplication.getInstance().getResources().getString(R.string.versionName);//versionName
    public final static String versionCode=MyApplication.getInstance().getResources().getString(R.string.versionCode);//versionCode

    /**
     * The input includes only the product name and the device identifier, so the digest does not
     * differ between releases or between launches on different networks.
     */
    public final static String deviceId=DigestUtil.digest(
                                             Build.PRODUCT +
                                              MyApplication.getDeviceId_2());

    /**
     * Width and height are read once, at class initialization, so any later change in display size
     * is not reflected here.
     */
    public static final int screenWidth=ResourceUtils.getScreenWidth(MyApplication.getInstance());//screenWidth
	public static final int screenHeight=ResourceUtils.getScreenHeight(MyApplication.getInstance());//screenHeight

	public final static String terms=MyApplication.getInstance().getResources().getString(R.string.tiaokuan);//tiaokuan

    /**
     * The only mutable field: it starts as null, any code may assign it, and readers see whatever
     * was stored last.
     */
    public static String extra;

	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Ends with a separator, so each directory constant below appends its name and another
	 * separator directly, giving root + "/" + pinyin + "/temp/".
	 */
	public static final String appDir = externalStorageRoot+ File.separator +appPinyin+File.separator;

    //目录
	public final static String videoImageCacheDir = appDir + "video_image_cache" + File.separator;//视频图片缓存目录
	public final static String videoRecordDir = appDir + "video_record" + File.separator;//小视频录制后存放目录
	public final static String takePhotoDir = appDir + "take_photo" + File.separator;//拍摄照片后位置
	public final static String localVideoDir = appDir + "video_local" + File.separator;//本地视频目录
	public final static String videoCoverDir = appDir + "video_cover" + File.separator;//视频封面目录
	public final static String tempDir = appDir + "temp" + File.separator;//存放临时文件目录
	public final static String cacheDir = appDir + "cache" + File.separator;//缓存目录
	public final static String imagesDir = appDir + "images" + File.separator;//存放图片目录
	public final static String saveVideosDir = appDir + "save_videos" + File.separator;//保存的视频目录
	public final static String apkDir = appDir + "apk" + File.separator;//存放apk安装包
	public final static String androidJsDir = appDir + "android_js" + File.separator;//存放js文件

	/**
	 * Built from the shared public Pictures directory rather than appDir, so picture paths derived
	 * from it sit outside the app's own folder tree.
	 */
	public static final String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();//外部存储Pictures目录
	public static final String picturesAppDir = picturesDir + File.separator + appPinyin + File.separator;//外部存储Pictures/应用名目录
	public final static String picturesTempDir = picturesAppDir + "temp"+File.separator;//存放临时图片文件目录
	/**
	 * Joined with a literal "/" instead of File.separator; on Android both are the same character.
	 */
	public final static String voiceDir = appDir +"voice"+"/";//语音录制后存放目录
	/**
	 * A fixed file name inside picturesTempDir: the pinyin resource string followed by
	 * "_face.jpg", or "_zxing.jpg" on the next line.
	 */
	public final static String faceImagePath = picturesTempDir+ MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_face.jpg";//头像存放图片
	public final static String zxingImagePath = picturesTempDir+ MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_zxing.jpg";//扫码存放图片

	public final static String forumCompressVideosDir = appDir + "forum_compress_videos" + File.separator;//帖子压缩视频存放目录
	public final static String commentCompressVideosDir = appDir + "comment_compress_videos" + File.separator;//评论压缩视频存放目录
	public final static String editCompressVideosDir = appDir + "edit_compress_videos" + File.separator;//转码后存放目录(编辑帖子中压缩视频)
	public final static String startVideoDir = appDir+ "startVideo" + File.separator;//启动视频存放目录

	//--------------------------------------通知与消息--------------------------------------

	public final static String appMessageTitle=MyApplication.getInstance().getResources().getString(R.string.app_name)+"消息";//app消息通知标题
	/**
	 * Channel ids are the app pinyin plus a suffix, so chat and system notifications get two
	 * distinct channel ids tied to the app name.
	 */
	public final static String chatChannelId = appPinyin+"_chat";//聊天通知渠道id

    public final static String appName=MyApplication.getInstance().getResources().getString(R.string.app_name);//appName
	/**
	 * The title is the app name followed by a fixed Chinese suffix meaning notification;
	 * appMessageTitle above uses one meaning message.
	 */
	public final static String notificationTitle=MyApplication.getInstance().getResources().getString(R.string.app_name)+"通知";//app通知标题
    public final static String notificationChannelId = appPinyin+"_notification";//系统通知渠道id

	/**
	 * Reads the same resource as appName, so both fields hold equal strings.
	 */
	public final static String appLabel=MyApplication.getInstance().getResources().getString(R.string.app_name);//应用名称

}
