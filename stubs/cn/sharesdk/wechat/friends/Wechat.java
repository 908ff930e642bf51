// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (ShareSDK comes from Mob's own repository).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
