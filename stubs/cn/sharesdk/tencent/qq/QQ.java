// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (ShareSDK comes from Mob's own repository).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
