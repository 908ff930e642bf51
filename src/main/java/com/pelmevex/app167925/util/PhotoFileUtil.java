package com.pelmevex.app167925.util;

/** Paths of picked photos. */
public class PhotoFileUtil {
    /** The file path of a picked photo, without a "file://" scheme. */
    public static String getUploadPath(String selectedPath) {
        return selectedPath.startsWith("file://") ? selectedPath.substring("file://".length()) : selectedPath;
    }
}
