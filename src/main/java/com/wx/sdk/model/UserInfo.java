/*
 * Holds the same user data as UserEntity plus idcard. getUserEntity drops the idcard and reorders
 * the arguments, since UserEntity's constructor takes the session id before the account.
 */
package com.wx.sdk.model;

public class UserInfo {

    public String uid;
    public String account;
    public String sessionid;
    public String idcard;

    /**
     * Leaves every field null.
     */
    public UserInfo() {
    }

    public UserInfo(String uid, String account, String sessionid, String idcard) {
        this.uid = uid;
        this.account = account;
        this.sessionid = sessionid;
        this.idcard = idcard;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getIdcard() {
        return idcard;
    }

    public UserEntity getUserEntity() {
        return new UserEntity(uid, sessionid, account);
    }
}
