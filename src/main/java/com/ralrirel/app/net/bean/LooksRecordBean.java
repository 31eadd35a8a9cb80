/*
 * Holds a result, a des string and goods entries, each with an int price and goods_id.
 */
package com.ralrirel.app.net.bean;

import java.util.List;

public class LooksRecordBean {

    public String des;
    public int result;
    public List<GoodsEntity> goods;

    public static class GoodsEntity {
        public String goods_name;
        public String thumbnail_pic;
        public String goods_url;
        public int price;
        public int goods_id;
    }
}
