/*
 * Turns a byte array into hex text.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Nectarine {
    /** Upper-case hex, two digits a byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 15 drops the sign bits, so byte -1 gives "FF" and 0x1A gives "1A".
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
        return sb.toString();
    }
}
