package com.pelmevex.app167925.photoview.PhotoImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells from a picture file's first bytes whether it must be sent as it is: an animated GIF
 * loses its animation when it is compressed.
 */
public class ImageFormatChecker {

    public static boolean needsOriginalImage(String path) {
        if (path == null) {
            return false;
        }
        byte[] header = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path);
            if (in.read(header) < header.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
    }
}
