/*
 * Plain holder for one notice count, with a public field, accessors and a debug toString.
 */
package com.wx.sdk.model;

public class RedPacketNoticeData {

    public int total_notices;

    public int getTotal_notices() {
        return total_notices;
    }

    public void setTotal_notices(int total_notices) {
        this.total_notices = total_notices;
    }

    @Override
    public String toString() {
        return "RedPacketNoticeData{" +
                "total_notices=" + total_notices +
                '}';
    }
}
