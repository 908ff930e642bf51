// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK comes from Mob's own repository).
package cn.sharesdk.framework;

public class ShareSDK {
    /** The platform with that name (QQ.NAME, Wechat.NAME, SinaWeibo.NAME). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
