/*
 * Mutable holder of one purchase request: order, product name, amount, role, server, extra data
 * and a wares id, each a public String with a getter and setter. Every value, the amount included,
 * is kept as text and starts null, so any parsing, checking or defaulting happens in the code that
 * reads it.
 */
package com.wx.sdk.model;

/** money is in whole yuan */
public class PayInfo {

    public String order;
    public String productName;
    public String money;
    public String roleid;
    public String rolename;
    public String serverid;
    public String extraInfo;
    public String waresid;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getWaresid() {
        return waresid;
    }

    public void setWaresid(String waresid) {
        this.waresid = waresid;
    }
}
