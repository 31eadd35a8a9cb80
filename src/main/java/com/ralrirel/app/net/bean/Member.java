/*
 * Holds ten personal-record values as private strings, each with a plain getter and setter that
 * read and write the field directly. None of the fields has an initializer, so every getter
 * returns null until its setter has run, unlike Ask, whose fields start as empty strings.
 * Measurements such as height and weight are kept as text rather than numbers.
 */
package com.ralrirel.app.net.bean;

public class Member {

    private String mtl_date;
    private String mtl_cycle_date;
    /**
     * A caller that parses height or weight as a number must handle both null and text that does
     * not parse.
     */
    private String height;
    private String weight;
    private String for_year;
    /**
     * The fields from preg_log to surgery_log are single strings, so any list or structure inside
     * them must be encoded in the text itself.
     */
    private String preg_log;
    private String male_ck;
    private String female_ck;
    private String disease_log;
    private String surgery_log;

    public String getMtl_date() {
        return mtl_date;
    }

    public void setMtl_date(String mtl_date) {
        this.mtl_date = mtl_date;
    }

    public String getMtl_cycle_date() {
        return mtl_cycle_date;
    }

    public void setMtl_cycle_date(String mtl_cycle_date) {
        this.mtl_cycle_date = mtl_cycle_date;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFor_year() {
        return for_year;
    }

    public void setFor_year(String for_year) {
        this.for_year = for_year;
    }

    public String getPreg_log() {
        return preg_log;
    }

    public void setPreg_log(String preg_log) {
        this.preg_log = preg_log;
    }

    public String getMale_ck() {
        return male_ck;
    }

    public void setMale_ck(String male_ck) {
        this.male_ck = male_ck;
    }

    public String getFemale_ck() {
        return female_ck;
    }

    public void setFemale_ck(String female_ck) {
        this.female_ck = female_ck;
    }

    public String getDisease_log() {
        return disease_log;
    }

    public void setDisease_log(String disease_log) {
        this.disease_log = disease_log;
    }

    public String getSurgery_log() {
        return surgery_log;
    }

    public void setSurgery_log(String surgery_log) {
        this.surgery_log = surgery_log;
    }

}
