package com.raltazo.iweight.utils;

import android.content.Context;

public class UtilsSundry {

    /** Rounded to one decimal. */
    public static float baoLiuYiWei(float value) {
        return Math.round(value * 10) / 10f;
    }

    /** The kg weight in the unit: the number, then the unit text. */
    public static String[] unitConversion_cwArr(Context context, int unit, float kg) {
        return new String[]{DataUtils.getWeightStr(kg, (byte) unit, null, null),
                DataUtils.getWeiUnitStr(context, (byte) unit)};
    }

    public static boolean isInChina(Context context) {
        return "CN".equals(context.getResources().getConfiguration().locale.getCountry());
    }
}
