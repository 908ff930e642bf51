/*
 * Reports an ad event, given by ad id, action and zone, through one shared CommonApi; the reply
 * only reaches the base callback's success handling and is logged when its ret code is non-zero.
 */
package com.pelmevex.app167925.util;

import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;

/**
 * 广告数据统计
 */
public class AdvertisingStats {

    private static CommonApi<BaseResultEntity> api = new CommonApi<>();

    /**
     * 上报广告统计数据
     */
    public static void sendStatistics(int adId, int action, int zone) {
        api.reportAdvertAction(adId, action, zone, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResultEntity) object);
            }

            public void handleResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                // A ret of 0 counts as success; any other code logs the server text under a fixed
                // tag.
                if (entity.getRet() != 0) {
                    LogUtil.d("AdvertisingStatisticsUtils", "result===>" + entity.getText());
                }
            }
        });
    }
}
