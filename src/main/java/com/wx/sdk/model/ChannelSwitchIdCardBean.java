/*
 * Holds the single boolean s, false until something sets it.
 */
package com.wx.sdk.model;

public class ChannelSwitchIdCardBean {

    public boolean s;

    public boolean isS() {
        return s;
    }
}
