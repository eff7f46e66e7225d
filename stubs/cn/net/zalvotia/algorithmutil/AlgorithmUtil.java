package cn.net.zalvotia.algorithmutil;

/**
 * Stand-in for the maker's algorithm library (cannot be had): body composition from a
 * bioelectrical impedance measurement, with published equations (fat-free mass after Sun et al.
 * 2003, skeletal muscle after Janssen et al. 2000, BMR after Katch-McArdle).
 */
public class AlgorithmUtil {

    /**
     * @param type   the scale's algorithm id; every id is computed the same way here
     * @param sex    1 = male, 0 = female
     * @param weight kg
     * @param height cm
     * @param adc    impedance in ohms, above 0
     */
    public static BodyFatData getBodyFatData(int type, int sex, int age, float weight, int height, int adc) {
        double h2r = (double) height * height / adc;
        double ffm = sex == 1 ? -10.68 + 0.65 * h2r + 0.26 * weight + 0.02 * adc
                : -9.53 + 0.69 * h2r + 0.17 * weight + 0.02 * adc;
        ffm = Math.min(Math.max(ffm, weight * 0.4), weight * 0.97);
        double bfr = (weight - ffm) / weight * 100;
        double bmi = weight / (height / 100.0 * height / 100.0);
        double smm = h2r * 0.401 + sex * 3.825 - age * 0.071 + 5.102;
        double bm = ffm * 0.05;
        double water = ffm * 0.732;
        int uvi = (int) Math.max(1, Math.round(bfr * 0.5 - 6 + age * 0.1 + (sex == 1 ? 1 : -2)));
        int bodyAge = (int) Math.max(18, Math.round(age + (bfr - (sex == 1 ? 16 : 24)) / 2));
        return new BodyFatData(bmi, bfr, bfr * 0.9, uvi, smm / weight * 100,
                (int) Math.round(370 + 21.6 * ffm), bodyAge, bm, water / weight * 100,
                (ffm - water - bm) / weight * 100);
    }
}
