package cn.net.zalvotia.algorithmutil;

/**
 * Stand-in for the maker's algorithm library (cannot be had): the body composition that
 * AlgorithmUtil computes.
 */
public class BodyFatData {
    private double bmi;
    private double bfr;
    private double sfr;
    private int uvi;
    private double rom;
    private int bmr;
    private int bodyAge;
    private double bm;
    private double vwc;
    private double pp;

    BodyFatData(double bmi, double bfr, double sfr, int uvi, double rom, int bmr, int bodyAge,
                double bm, double vwc, double pp) {
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bodyAge = bodyAge;
        this.bm = bm;
        this.vwc = vwc;
        this.pp = pp;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public int getUvi() {
        return uvi;
    }

    public double getRom() {
        return rom;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getBm() {
        return bm;
    }

    public double getVwc() {
        return vwc;
    }

    public double getPp() {
        return pp;
    }
}
