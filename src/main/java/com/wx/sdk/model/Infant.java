/*
 * Holds the notice text that ServerData carries in its infant field.
 */
package com.wx.sdk.model;

public class Infant {

    public String notice;

    public String getNotice() {
        return notice;
    }
}
