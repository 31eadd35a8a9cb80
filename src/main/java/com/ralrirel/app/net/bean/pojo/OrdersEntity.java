/*
 * Serializable record of one order: goods, quantity, pay amount and type, order number, creation
 * time, recipient details and status, all held in public fields that callers read and set
 * directly.
 */
package com.ralrirel.app.net.bean.pojo;

import java.io.Serializable;

public class OrdersEntity implements Serializable {

	public int goods_id;
	public int goods_num;
	public float pay_amount;
	public int pay_type;
	public long order_no;
	public long create_time;

	public String accept_name;
	public String mobile;
	public String order_status;
	public String thumbnail_pic;
	public String address;
	public String payment;
	public String goods_name;
	public int member_id;
}
