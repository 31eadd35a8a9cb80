/*
 * Holds a doctor's profile and bookable slots, and Call extends it to add an order. Only doc_id,
 * doc_name, avatar, ser_num, ser_time, response and times have setters; the other fields can only
 * be read through methods.
 */
package com.ralrirel.app.net.bean;

import java.util.ArrayList;

public class Doctor {

    /**
     * Ids are strings here, while DoctorTime uses int ids.
     */
    private String doc_id;
    private String doc_name;
    private String avatar;
    private String pst;
    private String dept;
    private String hospital;
    private String speciality;
    private String introd;
    private String ser_num;
    private String ser_time;
    private String response;
    /**
     * Unlike the list fields in other beans, this is not initialised, so getTimes returns null
     * until setTimes runs or a loader fills it; check for null before iterating.
     */
    private ArrayList<DoctorTime> times;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getSpeciality() {
        return speciality;
    }

    public String getIntrod() {
        return introd;
    }

    public String getSer_num() {
        return ser_num;
    }

    public void setSer_num(String ser_num) {
        this.ser_num = ser_num;
    }

    public String getSer_time() {
        return ser_time;
    }

    public void setSer_time(String ser_time) {
        this.ser_time = ser_time;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public ArrayList<DoctorTime> getTimes() {
        return times;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTimes.
     */
    public void setTimes(ArrayList<DoctorTime> times) {
        this.times = times;
    }
}
