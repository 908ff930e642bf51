// Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener (the Baidu LBS SDKs are not
// served by the registry).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
