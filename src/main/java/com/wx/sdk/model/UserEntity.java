/*
 * Logged-in user's uid, session id and account. The empty constructor leaves all three null, and
 * the three-argument one takes them in that order, session id before account.
 */
package com.wx.sdk.model;

public class UserEntity {

    public String uid;
    public String sessionid;
    public String account;

    public UserEntity() {
    }

    public UserEntity(String uid, String sessionid, String account) {
        this.uid = uid;
        this.sessionid = sessionid;
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getAccount() {
        return account;
    }
}
