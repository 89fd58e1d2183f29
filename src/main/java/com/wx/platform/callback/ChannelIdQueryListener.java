/*
 * Two-way result of a channel id lookup: the parsed query, or a message.
 */
package com.wx.platform.callback;

import com.wx.sdk.model.ChannelIdQuery;

public interface ChannelIdQueryListener {
    void onChannelIdQuerySuccess(ChannelIdQuery channelIdQuery);

    void onChannelIdQueryFailed(String msg);
}
