package com.raltazo.iweight.utils;

import android.content.Context;

import com.raltazo.iweight.R;
import com.raltazo.iweight.ui.base.MyApplication;

/**
 * Status of each body figure, as an index into its hint array. Sex 1 = male, 0 = female.
 */
public class HandleData {
    /** Body fat rate limits (low, normal, high) of men and women under 40, 40 to 59 and from 60. */
    private static final float[][] BFR_MALE = {{11, 22, 27}, {12, 23, 28}, {14, 25, 30}};
    private static final float[][] BFR_FEMALE = {{21, 35, 40}, {22, 36, 41}, {23, 37, 42}};
    /** Basal metabolism per kg of men and women under 30, 30 to 49 and from 50. */
    private static final float[] BMR_PER_KG_MALE = {24.0f, 22.3f, 21.5f};
    private static final float[] BMR_PER_KG_FEMALE = {22.1f, 21.7f, 20.7f};

    /** How many limits the value reaches. */
    private static int level(float value, float... limits) {
        int i = 0;
        while (i < limits.length && value >= limits[i]) {
            i++;
        }
        return i;
    }

    /** The BMI grade text (wei_hint); context may be null. */
    public static String getBodyIndex(String bmi, Context context) {
        Context c = context == null ? MyApplication.getInstance() : context;
        return c.getResources().getStringArray(R.array.wei_hint)[returnBmiStatus(0, 0, Float.parseFloat(bmi))];
    }

    /** 0 thin, 1 normal, 2 overweight, 3 obese (wei_hint, health_hint). */
    public static int returnBmiStatus(int sex, int age, float bmi) {
        return level(bmi, 18.5f, 24f, 28f);
    }

    public static int returnWeiStatus(float height, float weight, int sex, int age) {
        return returnBmiStatus(sex, age, DataUtils.getBmi(weight, height, age));
    }

    /** 0 low, 1 normal, 2 high, 3 very high (bfr_hint, diet_hint). */
    public static int getBfrStatus(int age, int sex, float bfr) {
        return level(bfr, (sex == 1 ? BFR_MALE : BFR_FEMALE)[age < 40 ? 0 : age < 60 ? 1 : 2]);
    }

    /** Visceral fat level: 0 normal, 1 high, 2 very high (uvi_hint). */
    public static int getUviStatus(float uvi) {
        return level(uvi, 10, 15);
    }

    /** Muscle rate: 0 low, 1 normal, 2 excellent (rom_hint). */
    public static int getRomStatus(int sex, float rom) {
        return sex == 1 ? level(rom, 40, 50) : level(rom, 30, 40);
    }

    /** 0 below, 1 reaches the standard for the weight (bmr_hint). */
    public static int getBmrStatus(int age, int sex, float weight, float bmr) {
        float perKg = (sex == 1 ? BMR_PER_KG_MALE : BMR_PER_KG_FEMALE)[age < 30 ? 0 : age < 50 ? 1 : 2];
        return bmr >= weight * perKg ? 1 : 0;
    }

    /** 0 younger, 1 as old as, 2 older than the age (pa_hint). */
    public static int getBodyAgeStatus(int age, float bodyAge) {
        return level(bodyAge, age, age + 1);
    }

    /** Protein: 0 low, 1 normal, 2 excellent (pp_hint). */
    public static int getPpStatus(int sex, float pp) {
        return sex == 1 ? level(pp, 16, 20) : level(pp, 14, 18);
    }

    /** Bone mass against the standard for sex and weight: 0 low, 1 normal, 2 high (bm_hint). */
    public static int getBmStatus(int sex, float weight, float bm) {
        float standard = sex == 1 ? (weight < 60 ? 2.5f : weight < 75 ? 2.9f : 3.2f)
                : (weight < 45 ? 1.8f : weight < 60 ? 2.2f : 2.5f);
        return level(bm, standard - 0.2f, standard + 0.2f);
    }

    /** Body water: 0 low, 1 normal, 2 high (vwc_hint). */
    public static int getVwcStatus(int age, int sex, float vwc) {
        return sex == 1 ? level(vwc, 55, 65) : level(vwc, 45, 60);
    }
}
