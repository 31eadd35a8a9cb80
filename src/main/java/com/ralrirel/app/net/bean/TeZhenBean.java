/*
 * Holds an int result and a list of consult entries with mixed field types.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class TeZhenBean {

    public int result;
    public List<ConsultsEntity> consults;

    public static class ConsultsEntity {
        public String beiyun_time;
        /**
         * Declared as Object, so it accepts any type and a caller must check the type before use.
         */
        public Object order_no;
        public String c_time;
        public String wife_age;
        public String man_age;
        public String content;
        public int id;
        public String status;
        /**
         * Boxed Float, so it can be null, and unboxing a null value throws NullPointerException.
         */
        public Float price;
    }
}
