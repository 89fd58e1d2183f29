/*
 * Invalid base64 throws IllegalArgumentException, which is caught here, while decoded bytes that
 * aren't an image make decodeByteArray itself return null.
 */
package com.wx.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageUtils {

    /** A base64 encoded image as a Bitmap, or null when it is no image. */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
