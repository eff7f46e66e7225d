/*
 * A mutable record for one row of the userinfos table, with a getter and setter for each column
 * that the DAO fills field by field from the cursor. It is Serializable, so a whole record can go
 * into a Bundle, and ShareBaseFragment reads it back under the "userInfos" key. No setter checks
 * its value, so ranges and units are whatever the writer stored.
 */
package com.raltazo.iweight.entity;

import java.io.Serializable;

/**
 * A user and one stored measurement of that user, as kept in the users' database. Records of one
 * user share its dataChartName. sex 1 = male, 0 = female; height in cm; weights in kg; weidanwei is
 * the weight unit (0 kg, 1 lb, 2 jin).
 */
public class UserInfos implements Serializable {
    /**
     * The DAO filters on this value with an exact match, so every record of one user must carry
     * the same string.
     */
    private String dataChartName;
    private int sex;
    private int age;
    /**
     * A float here, matching the REAL column, while UserInfo keeps height as an int.
     */
    private float height;
    private int weidanwei;
    private float weight;
    /**
     * This field and those below share their names with the REAL columns of the table, and the DAO
     * copies each column into the field of the same name.
     */
    private float bmi;
    private float bfr;
    private float rom;
    private float pp;
    private float uvi;
    private float bmr;
    private float bodyage;
    private float bm;
    private float vwc;

    public String getDataChartName() {
        return dataChartName;
    }

    public void setDataChartName(String dataChartName) {
        this.dataChartName = dataChartName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getWeidanwei() {
        return weidanwei;
    }

    public void setWeidanwei(int weidanwei) {
        this.weidanwei = weidanwei;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getBodyage() {
        return bodyage;
    }

    public void setBodyage(float bodyage) {
        this.bodyage = bodyage;
    }

    public float getBm() {
        return bm;
    }

    public void setBm(float bm) {
        this.bm = bm;
    }

    public float getVwc() {
        return vwc;
    }

    public void setVwc(float vwc) {
        this.vwc = vwc;
    }
}
