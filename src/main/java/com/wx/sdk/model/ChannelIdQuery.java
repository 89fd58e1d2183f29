/*
 * Data holder for a channel id query answer; t, ctime, ltime and msg are public fields that also
 * have getters.
 */
package com.wx.sdk.model;

public class ChannelIdQuery {

    public int t;
    public int ctime;
    public int ltime;
    public String msg;

    public int getT() {
        return t;
    }

    public int getCtime() {
        return ctime;
    }

    public int getLtime() {
        return ltime;
    }

    public String getMsg() {
        return msg;
    }
}
