package com.raltazo.iweight.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.net.zalvotia.algorithmutil.AlgorithmUtil;
import cn.net.zalvotia.algorithmutil.BodyFatData;

import com.raltazo.iweight.R;
import com.raltazo.iweight.entity.ChildItem;
import com.raltazo.iweight.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DecInfo;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;

/**
 * Weight units: 0 kg, 1 lb, 2 jin. Weights are kept in kg.
 */
public class DataUtils {
    private static final float KG_TO_LB = 2.2046226f;
    private static final String WEIGHT_UNIT_KEY = "WEIGHT_UNIT";
    /** Types of the scales that broadcast their readings instead of connecting. */
    private static final int[] BROAD_SCALE_TYPES = {9, 15};

    /**
     * The weight in the unit, with the scale's decimals for it (one without a DecInfo); with a
     * context the unit text follows.
     */
    public static String getWeightStr(float kg, byte unit, DecInfo decInfo, Context context) {
        float value = kg;
        int decimals = decInfo == null ? 1 : decInfo.getKgDecimal();
        if (unit == 1) {
            value = kg * KG_TO_LB;
            decimals = decInfo == null ? 1 : decInfo.getLbDecimal();
        } else if (unit == 2) {
            value = kg * 2;
        }
        String str = String.format(Locale.US, "%." + decimals + "f", value);
        return context == null ? str : str + getWeiUnitStr(context, unit);
    }

    public static float getKgWeight(FatData fatData) {
        return Float.parseFloat(getWeightStr(fatData.getWeight(), (byte) 0, fatData.getDecInfo(), null));
    }

    public static float getKgWeight(WeiData weiData) {
        return Float.parseFloat(getWeightStr(weiData.getWeight(), (byte) 0, weiData.getDecInfo(), null));
    }

    /** The index into wei_hint, by the BMI alone; -1 without a weight. */
    public static int getWeightState(int height, float kg) {
        return kg <= 0 ? -1 : HandleData.returnBmiStatus(0, 0, getBmi(kg, height, 0));
    }

    /** The entry of the array, or the "none" text for -1. */
    public static String getDataState(Context context, int arrayId, int index) {
        return index < 0 ? context.getString(R.string.zanwu) : context.getResources().getStringArray(arrayId)[index];
    }

    /** BMI with one decimal; 0 without a height. */
    public static float getBmi(float kg, float height, int age) {
        if (height <= 0) {
            return 0;
        }
        return Math.round(kg / (height * height / 10000f) * 10) / 10f;
    }

    public static String getWeiUnitStr(Context context, byte unit) {
        return context.getResources().getStringArray(R.array.weight_unit)[unit];
    }

    /** The weight unit the user chose, kg by default. */
    public static int initWeightUnit(Context context) {
        return (int) SPUtils.get(context, WEIGHT_UNIT_KEY, 0);
    }

    /** Weight, BMI and body fat rate (home_item_names 0 to 2). */
    public static List<ChildItem> getHomeHeaderItems(FatData data, UserInfo user, Context context) {
        String[] names = context.getResources().getStringArray(R.array.home_item_names);
        List<ChildItem> items = new ArrayList<>();
        items.add(new ChildItem(names[0], getWeightStr(data.getWeight(), (byte) user.getWeiUnit(), data.getDecInfo(), context)));
        items.add(new ChildItem(names[1], String.format(Locale.US, "%.1f", data.getBmi())));
        items.add(new ChildItem(names[2], String.format(Locale.US, "%.1f%%", data.getBfr())));
        return items;
    }

    /** The items of showItems, each an index into home_item_names from 3 on. */
    public static List<ChildItem> getHomeFooterItems(FatData data, UserInfo user, Context context, List<Integer> showItems) {
        String[] names = context.getResources().getStringArray(R.array.home_item_names);
        List<ChildItem> items = new ArrayList<>();
        for (int item : showItems) {
            String value;
            switch (item) {
                case 3:
                    value = String.format(Locale.US, "%.1f%%", data.getSfr());
                    break;
                case 4:
                    value = String.valueOf(data.getUvi());
                    break;
                case 5:
                    value = String.format(Locale.US, "%.1f%%", data.getRom());
                    break;
                case 6:
                    value = data.getBmr() + "kcal";
                    break;
                case 7:
                    value = String.valueOf(data.getBodyAge());
                    break;
                case 8:
                    value = getWeightStr(data.getBm(), (byte) user.getWeiUnit(), null, context);
                    break;
                case 9:
                    value = String.format(Locale.US, "%.1f%%", data.getVwc());
                    break;
                default:
                    value = String.format(Locale.US, "%.1f%%", data.getPp());
                    break;
            }
            items.add(new ChildItem(names[item], value));
        }
        return items;
    }

    public static String list2str(List<Integer> list) {
        return TextUtils.join(",", list);
    }

    public static User userInfo2User(UserInfo userInfo) {
        return new User(userInfo.getSex(), userInfo.getAge(), userInfo.getHeight());
    }

    public static boolean isBroadScale(int deviceType) {
        for (int type : BROAD_SCALE_TYPES) {
            if (type == deviceType) {
                return true;
            }
        }
        return false;
    }

    public static FatData weiData2FatData(UserInfo user, WeiData weiData) {
        return toFatData(user, 0, weiData.getWeight(), weiData.getAdc(), weiData.getDecInfo());
    }

    public static FatData algorithmInfo2FatData(UserInfo user, AlgorithmInfo info) {
        return toFatData(user, info.getAlgorithmId(), info.getWeight(), info.getAdc(), info.getDecInfo());
    }

    /** The user's BMI for the weight and, with an impedance, the body composition from it. */
    private static FatData toFatData(UserInfo user, int algorithmId, float kg, int adc, DecInfo decInfo) {
        FatData fatData = new FatData(kg, adc, decInfo);
        fatData.setBmi(getBmi(kg, user.getHeight(), user.getAge()));
        if (adc > 0) {
            BodyFatData data = AlgorithmUtil.getBodyFatData(algorithmId, user.getSex(), user.getAge(), kg,
                    user.getHeight(), adc);
            fatData.setBfr((float) data.getBfr());
            fatData.setSfr((float) data.getSfr());
            fatData.setUvi(data.getUvi());
            fatData.setRom((float) data.getRom());
            fatData.setBmr(data.getBmr());
            fatData.setBodyAge(data.getBodyAge());
            fatData.setBm((float) data.getBm());
            fatData.setVwc((float) data.getVwc());
            fatData.setPp((float) data.getPp());
        }
        return fatData;
    }

    /**
     * The body type, an index into share_body_type: fat level (low, normal, high) times three plus
     * muscle level (low, normal, high); -1 without body fat or muscle.
     */
    public static int getBodyType(int age, int sex, float bfr, float rom) {
        if (bfr <= 0 || rom <= 0) {
            return -1;
        }
        return Math.min(HandleData.getBfrStatus(age, sex, bfr), 2) * 3 + HandleData.getRomStatus(sex, rom);
    }
}
