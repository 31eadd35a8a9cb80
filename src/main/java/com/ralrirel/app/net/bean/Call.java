package com.ralrirel.app.net.bean;

public class Call {

    private String doc_id;
    private String doc_name;
    private String avatar;
    private String pst;
    private String dept;
    private String hospital;
    private String time_id;
    private String s_time;
    private String e_time;
    private String caller;
    private String called;
    private String order_no;
    private String order_amount;
    private String state = "";
    private String nopay_des;

    public String getDoc_id() {
        return doc_id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPst() {
        return pst;
    }

    public String getDept() {
        return dept;
    }

    public String getHospital() {
        return hospital;
    }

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
