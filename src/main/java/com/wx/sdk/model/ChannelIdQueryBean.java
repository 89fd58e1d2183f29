/*
 * Wrapper holding one ChannelIdQuery, null until something sets it.
 */
package com.wx.sdk.model;

public class ChannelIdQueryBean {

    public ChannelIdQuery channelIdQuery;

    public ChannelIdQuery getChannelIdQuery() {
        return channelIdQuery;
    }
}
