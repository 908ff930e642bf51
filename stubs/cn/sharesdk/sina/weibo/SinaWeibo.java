// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK comes from Mob's own repository).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
