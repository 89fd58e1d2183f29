/*
 * Groups a set of feature switches, one nested object per feature. Every nested object has a
 * boolean s, and sdkRedPacket also has a url. Each top-level field stays null until it is set, so
 * callers must null-check before calling isS. A freshly built nested object reports false, and a
 * fresh SdkRedPacket also has a null url.
 */
package com.wx.sdk.model;

public class SwitchBoolBean {

    /**
     * The fields are public and their setters only assign, so a value can be replaced directly or
     * through a setter with the same effect.
     */
    public AccountLoginBean accountLogin;
    public DefaultAccountLoginBean defaultAccountLogin;
    public KefuBean kefu;
    public SdkRedPacket sdkRedPacket;
    public UserRegBean userReg;
    public WxAppLogin wxAppLogin;
    public XieyiBean xieyi;

    public AccountLoginBean getAccountLogin() {
        return accountLogin;
    }

    public DefaultAccountLoginBean getDefaultAccountLogin() {
        return defaultAccountLogin;
    }

    public KefuBean getKefu() {
        return kefu;
    }

    public SdkRedPacket getSdkRedPacket() {
        return sdkRedPacket;
    }

    public UserRegBean getUserReg() {
        return userReg;
    }

    public WxAppLogin getWxAppLogin() {
        return wxAppLogin;
    }

    public XieyiBean getXieyi() {
        return xieyi;
    }

    public void setAccountLogin(AccountLoginBean accountLogin) {
        this.accountLogin = accountLogin;
    }

    public void setDefaultAccountLogin(DefaultAccountLoginBean defaultAccountLogin) {
        this.defaultAccountLogin = defaultAccountLogin;
    }

    public void setKefu(KefuBean kefu) {
        this.kefu = kefu;
    }

    public void setSdkRedPacket(SdkRedPacket sdkRedPacket) {
        this.sdkRedPacket = sdkRedPacket;
    }

    public void setUserReg(UserRegBean userReg) {
        this.userReg = userReg;
    }

    public void setWxAppLogin(WxAppLogin wxAppLogin) {
        this.wxAppLogin = wxAppLogin;
    }

    public void setXieyi(XieyiBean xieyi) {
        this.xieyi = xieyi;
    }

    /**
     * All seven nested types share one shape: a single public boolean s with a getter and setter,
     * false until set.
     */
    public static class AccountLoginBean {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }

    public static class DefaultAccountLoginBean {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }

    public static class KefuBean {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }

    /**
     * The only switch that also carries a url string, which stays null unless set.
     */
    public static class SdkRedPacket {

        public boolean s;
        public String url;

        public String getUrl() {
            return url;
        }

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class UserRegBean {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }

    public static class WxAppLogin {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }

    public static class XieyiBean {

        public boolean s;

        public boolean isS() {
            return s;
        }

        public void setS(boolean s) {
            this.s = s;
        }
    }
}
