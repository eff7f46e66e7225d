package zalvotia.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/**
 * Stand-in for the scale SDK's FatData (the Bluetooth SDK cannot be had): one body composition
 * measurement. weight in kg, bfr/sfr/rom/vwc/pp in %, bm in kg, bmr in kcal, uvi as a level, adc
 * the impedance in ohms.
 */
public class FatData implements Serializable {
    private float weight;
    private int adc;
    private DecInfo decInfo;
    private float bmi;
    private float bfr;
    private float sfr;
    private int uvi;
    private float rom;
    private int bmr;
    private int bodyAge;
    private float bm;
    private float vwc;
    private float pp;

    public FatData() {
    }

    public FatData(float weight, int adc, DecInfo decInfo) {
        this.weight = weight;
        this.adc = adc;
        this.decInfo = decInfo;
    }

    public float getWeight() {
        return weight;
    }

    public int getAdc() {
        return adc;
    }

    public DecInfo getDecInfo() {
        return decInfo;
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

    public float getSfr() {
        return sfr;
    }

    public void setSfr(float sfr) {
        this.sfr = sfr;
    }

    public int getUvi() {
        return uvi;
    }

    public void setUvi(int uvi) {
        this.uvi = uvi;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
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

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    @Override
    public String toString() {
        return "FatData{weight=" + weight + ", adc=" + adc + ", bmi=" + bmi + ", bfr=" + bfr
                + ", sfr=" + sfr + ", uvi=" + uvi + ", rom=" + rom + ", bmr=" + bmr
                + ", bodyAge=" + bodyAge + ", bm=" + bm + ", vwc=" + vwc + ", pp=" + pp + "}";
    }
}
