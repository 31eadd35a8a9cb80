/*
 * Carries a response made of an int result, a des string and a list of ad entries, each entry
 * holding string fields plus an int location_id.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class AdViewBean {

    public int result;
    public String des;

    public List<DataEntity> data;

    public static class DataEntity {
        public String app_category;
        public String key;
        public String keyword;
        public int location_id;
        public String media;
        public String name;
        public String platform;
        public String type;
        public String user_category;
    }
}
