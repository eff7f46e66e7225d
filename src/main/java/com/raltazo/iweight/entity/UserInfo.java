/*
 * Holds a scale user's profile and last measurement and lets them travel between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order, four
 * ints and then the FatData as a Serializable. CREATOR rebuilds instances from that stream. After
 * construction only the weight unit can be changed.
 */
package com.raltazo.iweight.entity;

import android.os.Parcel;
import android.os.Parcelable;

import zalvotia.net.cn.iweightlibrary.entity.FatData;

/**
 * A user of the scale: sex (1 = male, 0 = female), age, height in cm, weight unit and the last
 * measurement (may be null).
 */
public class UserInfo implements Parcelable {
    private int sex;
    private int age;
    private int height;
    private int weiUnit;
    private FatData fatData;

    public UserInfo(int sex, int age, int height, int weiUnit, FatData fatData) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weiUnit = weiUnit;
        this.fatData = fatData;
    }

    /**
     * The read order must match writeToParcel exactly, because swapping two reads would put each
     * value into the other's field.
     */
    protected UserInfo(Parcel in) {
        sex = in.readInt();
        age = in.readInt();
        height = in.readInt();
        weiUnit = in.readInt();
        fatData = (FatData) in.readSerializable();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeInt(weiUnit);
        // Sent through Java serialization, so FatData has to be Serializable for this call to
        // compile. A null fatData is written and read back as null.
        dest.writeSerializable(fatData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeiUnit() {
        return weiUnit;
    }

    public void setWeiUnit(int weiUnit) {
        this.weiUnit = weiUnit;
    }

    public FatData getFatData() {
        return fatData;
    }

    @Override
    public String toString() {
        // fatData is left out of the text.
        return "UserInfo{sex=" + sex + ", age=" + age + ", height=" + height + ", weiUnit=" + weiUnit + "}";
    }
}
