/*
 * Turns a URL's query into a key-to-value map; the whole URL is lowercased first, so keys and
 * values come back lowercase.
 */
package com.pelmevex.app167925.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtil {
    private static String extractQuery(String url) {
        String lowerUrl = url.trim().toLowerCase();
        String[] parts = lowerUrl.split("[?]");
        // A URL with nothing after '?' gives null, and so an empty map.
        if (lowerUrl.length() <= 1 || parts.length <= 1 || parts[1] == null) {
            return null;
        }
        return parts[1];
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return params;
        }
        for (String pair : query.split("[&]")) {
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                // "p?a=1&b&&c=2=3" gives {a=1, b="", c=2}: empty pairs are skipped, text after a
                // second '=' is dropped and a repeated key keeps its last value.
                params.put(keyValue[0], keyValue[1]);
            } else if (!"".equals(keyValue[0])) {
                params.put(keyValue[0], "");
            }
        }
        return params;
    }
}
