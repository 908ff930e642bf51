package com.pelmevex.app167925.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.WxParams;

/**
 * Shares one page (title, link, text) to a platform. No sharing SDK is part of the app: each
 * platform gets the text and link through the system's send intent, aimed at the platform's app,
 * and through the system share sheet when that app is not installed.
 */
public class ShareUtil {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    private final Context context;
    private final String title;
    private final String link;
    private final String content;

    public ShareUtil(Context context, String tid, String title, String link, String content, String imageUrl,
                     int from, int shareType, WxParams wxParams) {
        this.context = context;
        this.title = title;
        this.link = link;
        this.content = content;
    }

    /** A picture of the page; the text share does not carry it. */
    public void setBitmap(Bitmap bitmap) {
    }

    public void shareWechat() {
        share(WECHAT);
    }

    public void shareWechatMoments() {
        share(WECHAT);
    }

    public void shareQQ() {
        share(QQ);
    }

    public void shareQZone() {
        share(QZONE);
    }

    public void shareWeibo() {
        share(WEIBO);
    }

    private void share(String platformPackage) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (StringUtils.isEmpty(content) ? title : content) + " " + link);
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent aimed = new Intent(send).setPackage(platformPackage);
        try {
            if (aimed.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(aimed);
            } else {
                Intent chooser = Intent.createChooser(send, context.getString(R.string.widget_share));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
