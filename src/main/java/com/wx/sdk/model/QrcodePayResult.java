/*
 * Order id plus a base64 image, which ImageUtils.stringtoBitmap can turn into a Bitmap.
 */
package com.wx.sdk.model;

public class QrcodePayResult {

    public String order_id;
    /** base64 PNG */
    public String img;

    public String getOrder_id() {
        return order_id;
    }

    public String getImg() {
        return img;
    }
}
