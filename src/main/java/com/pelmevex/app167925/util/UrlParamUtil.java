package com.pelmevex.app167925.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtil {
    private static String extractQuery(String str) {
        // The whole URL is lowercased, so keys and values come back lowercase. Only the text
        // between the first and second '?' is read.
        String trim = str.trim().toLowerCase();
        String[] split = trim.split("[?]");
        if (trim.length() <= 1 || split.length <= 1 || split[1] == null) {
            return null;
        }
        return split[1];
    }

    public static Map<String, String> parseUrlParams(String str) {
        Map<String, String> hashMap = new HashMap<>();
        String extractQuery = extractQuery(str);
        if (extractQuery == null) {
            return hashMap;
        }
        // "?A=1&b&a=2=3" gives {a:"2", b:""}: later duplicates win and anything after a second '='
        // is dropped.
        for (String str2 : extractQuery.split("[&]")) {
            String[] split = str2.split("[=]");
            if (split.length > 1) {
                hashMap.put(split[0], split[1]);
            } else if (!"".equals(split[0])) {
                hashMap.put(split[0], "");
            }
        }
        return hashMap;
    }
}
