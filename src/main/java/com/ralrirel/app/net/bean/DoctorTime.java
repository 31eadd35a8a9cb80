/*
 * One bookable slot with a numeric id, a price and start and end times. Every field has a getter
 * and a setter, and unset numbers read as 0.
 */
package com.ralrirel.app.net.bean;

/**
 * 医生可预约的电话咨询时段 (reserve 接口 res_info[].time[])
 */
public class DoctorTime {

    /**
     * This is an int here, while Call keeps its time_id as a string.
     */
    private int time_id;
    /** 价格, 元 */
    private int money;
    /** 开始/结束时间, 毫秒 */
    private long s_time;
    private long e_time;

    public int getTime_id() {
        return time_id;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getS_time() {
        return s_time;
    }

    public void setS_time(long s_time) {
        this.s_time = s_time;
    }

    public long getE_time() {
        return e_time;
    }

    public void setE_time(long e_time) {
        this.e_time = e_time;
    }
}
