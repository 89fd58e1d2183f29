/*
 * An order's payment options: firstChoice plus a list of PayDetail entries, each a pay_type with
 * its desc.
 */
package com.wx.sdk.model;

import java.util.List;

public class PayTypeModel {

    public String order_id;
    public String firstChoice;
    public List<PayDetail> pay_detail;

    public static class PayDetail {

        public String pay_type;
        public String desc;
    }
}
