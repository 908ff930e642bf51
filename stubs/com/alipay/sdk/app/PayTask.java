// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by the registry). Payment is not rebuilt:
// every payment ends unpaid, with result status "6001" (cancelled by the user). Only a test may set another answer,
// through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";

    private static volatile String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result status that the next payments answer with. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /** Pays an order; answers with the result status (unpaid unless a test set another). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", UNPAID.equals(resultStatus) ? "用户取消" : "");
        return result;
    }

    /**
     * Takes over a web page's load when it is an Alipay payment page (a host under alipay.com) and reports the
     * payment's result to the callback; any other page is left to the web view.
     */
    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        callback.onPayResult(new H5PayResultModel(resultStatus, ""));
        return true;
    }
}
