/*
 * Builds an Alipay order string of quoted key="value" pairs joined by &, and signs text with an
 * RSA key through SignUtils.sign. The string passed to sign must be exactly what getOrderInfo
 * returned, because any change afterwards breaks the signature. getSignType gives the sign_type
 * pair in the same quoted form.
 */
package com.ralrirel.app.zfbapi;

/**
 * 生成并签名交给 PayTask.pay 的支付宝订单字符串。
 * partner、seller 和 key 是占位值：商户的真实值不在源码里
 * （key 是为此构建生成的一次性密钥，能签名，但支付宝会拒绝）。
 */
public class ZfbAccessUtil {

    /**
     * PARTNER and SELLER fill the partner and seller_id fields of every order; RSA_PRIVATE is used
     * only by sign.
     */
    private static final String PARTNER = "2088000000000000";
    private static final String SELLER = "seller@example.com";
    private static final String RSA_PRIVATE = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgGRKsCDFIoLNZKsL2lUb2v86PAdcTN2RSjJ+o7oPXfiEUK79AnuTLXssLnbJ7HPz3UK1kaDz1HsKYQ8zdkSLic7NRrddcbYlE4Pl5GLtsMmNcbkSTmKhB1tDzUqJUQ0j4cMGw+Jz81H4usrOc+GUBvPFrCjqvkk0lI1YzoPauR5yhS7hrH5OcVCVBENvCKXMW6jrK8kOq5/9OWyeaeDRMYLhDecYBXbkzkSIu18PwI/Q7SwlHeB2l+JiVLH8Of55cDDozeudlMd0FtidwduJ43IlNTJ5WOrjz8IhfGdTGpi+nQ0YNP/Oy4PDkquZPZmDdibWGMqHX5LzbPg+XC+OtWMV00ALO3PB31NRPWSvGDFFS7T6NLfnuxFfy+/kCYu4Ea/URjMfsfCJHHcM54dmkH5Z5bkOgUvgnHHAycCt5MsCzn7d1WyWQFk9Gr52Vj7fgEBLINQ54lGLwmB39Ci+UZK/yWWYHpKUwnCSwyQiV06E7K+vGgi253rsK+Fuv9iH32DNtGQ6Y2oDul+ONUPKN0ZslHFHfN/RMY5hS+kUoI79fsrcvF4kIG2H6HTX8lsffqe6KoPSbzfDjasf3AATiHO90eF3I6tsIdrRIXuJ+bTw8wIg6NlSmHMg93dBjD6GAxqyqE+3Rh69g32neTb9uFs8jgUuIx300zlprPCPBKOBj+gfXp03CpOGteyDjauGxop0wtuaiO0MQRVHHCC/TzddFALaE4iopx77vYDuu6/tPqMJ76ECB/fx1UpJ4aZAfa89Wj8YMHvJSeUEOHBww0jDnXConP/t+AqZX==";

    /** 订单 SignUtils.PAYFOR_NUMBER 的订单字符串 */
    public static String getOrderInfo(String subject, String body, String price, String notifyUrl) {
        // out_trade_no is read from SignUtils.PAYFOR_NUMBER on each call, so orders built while
        // that value is unchanged share one number. service, payment_type, charset, the 30m
        // it_b_pay and return_url are the same in every order.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + SignUtils.PAYFOR_NUMBER + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"m.alipay.com\"";
    }

    public static String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
