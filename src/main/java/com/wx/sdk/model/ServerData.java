/*
 * Each call to getUserEntity or getUserInfo builds a new object from the same uid, account and
 * session id, so changes to one object don't reach the other.
 */
package com.wx.sdk.model;

/** The data of user/login. */
public class ServerData {

    public String uid;
    public String account;
    public String sessionid;
    public String idcard;
    public boolean remind;
    public String remind_text;
    public Infant infant;

    public UserEntity getUserEntity() {
        // UserEntity takes the session id before the account, unlike UserInfo's constructor; the
        // argument order here matches each.
        return new UserEntity(uid, sessionid, account);
    }

    public UserInfo getUserInfo() {
        return new UserInfo(uid, account, sessionid, idcard);
    }

    public Infant getInfant() {
        return infant;
    }

    public String getIdcard() {
        return idcard;
    }

    public boolean isRemind() {
        return remind;
    }

    public String getRemind_text() {
        return remind_text;
    }
}
