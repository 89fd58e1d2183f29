package com.tencent.turingfd.sdk.ams.ad;

import java.nio.charset.Charset;

public class Nectarine {
    /** Radix of the text toHex writes. */
    public static final int mode = 16;

    /** Upper-case hex, two digits a byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
        return sb.toString();
    }

    public static String newString(byte[] bytes, String charset) {
        return new String(bytes, Charset.forName(charset));
    }
}
