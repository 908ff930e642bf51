package com.pelmevex.app167925.util;

/** Image addresses as the image views load them. */
public class ImageUrlHelper {
    /** A protocol-relative address ("//host/a.jpg") gets http; others stay as they are. */
    public static String formatUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url == null ? "" : url;
    }
}
