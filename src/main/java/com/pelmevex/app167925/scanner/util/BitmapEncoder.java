/*
 * Turns a bitmap into text by PNG-compressing it into memory and then Base64-encoding the bytes;
 * the quality value 100 has no effect because PNG is lossless.
 */
package com.pelmevex.app167925.scanner.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {

    /**
     * The bitmap as a base64 PNG (no line breaks).
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
