/*
 * Immutable login result: the three values are fixed at construction and only read back. The game
 * gets the uid and session id directly and everything else only inside the JSON text.
 */
package com.wx.platform.model;

/**
 * The logged-in user as the game gets it; data is the login's JSON.
 */
public class WXUser {

  private final String uid;
  private final String sessionId;
  private final String data;

  public WXUser(String uid, String sessionId, String data) {
    this.uid = uid;
    this.sessionId = sessionId;
    this.data = data;
  }

  public String getUid() {
    return uid;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getData() {
    return data;
  }
}
