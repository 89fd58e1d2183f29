/*
 * Server answer about one order: its id, a payment URL, a numeric status and that status's display
 * name.
 */
package com.wx.sdk.model;

public class PayResult {

    public String order_id;
    public String pay_url;
    /** 0 unpaid, 1 paid */
    public int pay_status;
    public String status_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
