package com.pelmevex.app167925.util;

import java.io.File;
import java.util.Locale;

/** File sizes for display. */
public class FileUtil {
    public static final int UNIT_B = 0;
    public static final int UNIT_KB = 1;
    public static final int UNIT_MB = 2;

    /** The file's size in the unit (0 bytes, 1 KB, 2 MB), with two decimals. */
    public static String getFileSize(String path, int unit) {
        double size = new File(path.replace("file://", "")).length();
        for (int i = 0; i < unit; i++) {
            size /= 1024;
        }
        String[] names = {"B", "KB", "MB"};
        return String.format(Locale.US, "%.2f%s", size, names[Math.max(0, Math.min(unit, 2))]);
    }
}
