/*
 * Callback pair for a countdown: whole seconds left on each tick, then finish.
 */
package com.wx.countdown;

public interface CountdownListener {
    void onTick(int secondsRemaining);
    void onFinish();
}
