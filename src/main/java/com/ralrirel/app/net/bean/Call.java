/*
 * Extends Doctor so that one object carries the doctor profile plus a booked slot and its order.
 * Unlike in DoctorTime, the times and the amount here are strings.
 */
package com.ralrirel.app.net.bean;

/** 电话咨询：医生的资料加上预约的时段和订单 */
public class Call extends Doctor {

    private String time_id;
    private String s_time;
    private String e_time;
    private String caller;
    private String called;
    private String order_no;
    private String order_amount;
    /**
     * This starts empty and is the only field here with a setter, so the client can change it
     * after the object is loaded.
     */
    private String state = "";
    private String nopay_des;

    public String getTime_id() {
        return time_id;
    }

    public String getS_time() {
        return s_time;
    }

    public String getE_time() {
        return e_time;
    }

    public String getCaller() {
        return caller;
    }

    public String getCalled() {
        return called;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNopay_des() {
        return nopay_des;
    }
}
