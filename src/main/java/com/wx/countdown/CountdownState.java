/*
 * Phases of a pausable countdown: running, paused, or finished, which is also the starting state.
 */
package com.wx.countdown;


public enum CountdownState {
    START, PAUSE, FINISH
}
