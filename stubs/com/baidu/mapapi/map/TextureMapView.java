// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.TextureMapView (the Baidu LBS SDKs are not served by the
// registry): a view that draws no map and holds the BaiduMap that the app's code talks to.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }
}
