// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK comes from Mob's own repository): the signed-in
// user of a platform. No one signs in through this stand-in, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
