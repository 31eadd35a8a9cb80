/*
 * Has public fields only; wxpay_info is null unless filled, so check it before reading prepay_id.
 */
package com.ralrirel.app.net.bean;

public class WeiXinPayResultBean {

    public int result;
    public String des;
    public WxpayInfoEntity wxpay_info;

    public static class WxpayInfoEntity {
        public String prepay_id;
    }
}
