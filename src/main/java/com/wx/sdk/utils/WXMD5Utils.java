/*
 * Hashes the text's UTF-8 bytes with MD5 and renders each of the 16 digest bytes as two hex
 * digits, so the result is always 32 characters. A missing algorithm becomes an unchecked
 * IllegalStateException.
 */
package com.wx.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WXMD5Utils {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
