/*
 * One pay record as a mutable bean. PDBRecoderHelper.instert maps its fields one to one onto the
 * pay_record columns, p8OrderId to p8_order_id, cpOrderId to cp_order_id, and so on.
 */
package com.wx.sdk.model;

public class RecorderInfo {

    /**
     * The two order ids are kept apart and land in separate columns.
     */
    public String p8OrderId;
    public String cpOrderId;
    public String uid;
    public String money;
    /**
     * payTime is the only numeric field and goes into the INTEGER pay_time column; the other
     * values are stored as TEXT, money included, so it keeps whatever format the caller gave.
     */
    public long payTime;
    public String roleid;
    public String rolename;
    public String serverid;
    public String productName;
    public String extraInfo;
    /**
     * productId maps to the product_id column, which the table declares after extra_info.
     */
    public String productId;

    public String getP8OrderId() {
        return p8OrderId;
    }

    public void setP8OrderId(String p8OrderId) {
        this.p8OrderId = p8OrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
