/*
 * Hashes text with MD5 and returns the 16-byte result as 32 lower-case hex characters.
 */
package com.pelmevex.app167925.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public class DigestUtil {
    public static String digest(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // String.valueOf turns a null argument into the text "null", so digest(null) hashes
            // those four characters and does not throw.
            byte[] bytes = md5.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask makes the byte unsigned, so byte -1 becomes 255 and prints as "ff"
                // rather than a negative value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
