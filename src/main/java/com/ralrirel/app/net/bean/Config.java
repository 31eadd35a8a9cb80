package com.ralrirel.app.net.bean;

/**
 * Groups two static nested holders; the outer class itself has no fields.
 */
public class Config {

    /**
     * Contact strings for a service phone number and a service wechat account.
     */
    public static class Service {
        public String ser_phone;
        public String ser_wechat;
    }

    /**
     * Describes one payment option, with every field, pay_id included, kept as a string.
     */
    public static class Pay {
        public String des;
        public String logo;
        public String pay_id;
        public String pay_name;
        public String pay_type;
    }
}
