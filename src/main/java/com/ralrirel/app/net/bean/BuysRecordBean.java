/*
 * Serializable holder for a des string, a list of OrdersEntity values and an int result.
 */
package com.ralrirel.app.net.bean;

import com.ralrirel.app.net.bean.pojo.OrdersEntity;

import java.io.Serializable;
import java.util.List;

public class BuysRecordBean implements Serializable {

    /**
     * The fixed value keeps instances serialized earlier readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = -7620435178023927252L;

    public String des;

    public List<OrdersEntity> orders;

    public int result;


}
