/*
 * Reads the three values the Alipay client returns in a string map into read-only fields.
 */
package com.pelmevex.app167925.callback;

import java.util.Map;

/** The outcome the Alipay client reports: resultStatus ("9000" paid), result and memo. */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> raw) {
        // A null map leaves all three fields null, and a key missing from the map leaves its own
        // field null.
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
