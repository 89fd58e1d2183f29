/*
 * Encrypts and decrypts byte arrays with AES. Any cipher error, such as a key of the wrong length
 * or bad padding on decryption, comes back as null instead of an exception.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with the store's own 128-bit key; null on any failure. */
public class CipherUtil {
    private static final byte[] KEY = "turingfd_conf_ad".getBytes(StandardCharsets.UTF_8);

    public static byte[] getKey() {
        // Returns a clone, so a caller that changes the array cannot change the shared key.
        return KEY.clone();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
