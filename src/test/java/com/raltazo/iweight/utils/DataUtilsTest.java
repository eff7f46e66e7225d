/*
 * Tests DataUtils conversions: weight text by unit and decimal info, weight states from the BMI
 * with their hint texts, body types from fat and muscle, and FatData built from an AlgorithmInfo,
 * checked against AlgorithmUtil called directly.
 */
package com.raltazo.iweight.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.net.zalvotia.algorithmutil.AlgorithmUtil;
import cn.net.zalvotia.algorithmutil.BodyFatData;

import com.raltazo.iweight.R;
import com.raltazo.iweight.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DecInfo;
import zalvotia.net.cn.iweightlibrary.entity.FatData;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weightTextFollowsTheUnitAndTheScaleDecimals() {
        // With DecInfo(2, 1), kg and jin show two decimals and lb one; without it, given a
        // context, one decimal and the unit text are used.
        DecInfo decInfo = new DecInfo(2, 1);
        assertEquals("70.25", DataUtils.getWeightStr(70.25f, (byte) 0, decInfo, null));
        // 70.25 × 2.20462 ≈ 154.87 lb, shown as 154.9; jin is double the kg, 140.50.
        assertEquals("154.9", DataUtils.getWeightStr(70.25f, (byte) 1, decInfo, null));
        assertEquals("140.50", DataUtils.getWeightStr(70.25f, (byte) 2, decInfo, null));
        assertEquals("70.3kg", DataUtils.getWeightStr(70.25f, (byte) 0, null, context));
        assertEquals("154.9lb", DataUtils.getWeightStr(70.25f, (byte) 1, null, context));
    }

    @Test
    public void weightStateGoesByTheBmiLimits() {
        // Zero weight gives -1, which the hint lookup turns into None.
        assertEquals(-1, DataUtils.getWeightState(175, 0));
        assertEquals("None", DataUtils.getDataState(context, R.array.wei_hint, -1));
        // At 175 cm BMI is weight / 3.0625: 56.5 gives 18.45 (0), 56.7 gives 18.51 (1), 73.5 gives
        // exactly 24.0 (2, as a limit that is reached counts), 85.8 gives 28.02 (3).
        assertEquals(0, DataUtils.getWeightState(175, 56.5f));
        assertEquals(1, DataUtils.getWeightState(175, 56.7f));
        assertEquals(2, DataUtils.getWeightState(175, 73.5f));
        assertEquals(3, DataUtils.getWeightState(175, 85.8f));
        assertEquals("Obese", DataUtils.getDataState(context, R.array.wei_hint, 3));
    }

    @Test
    public void bodyTypeCombinesFatAndMuscleLevels() {
        // A zero fat rate or a zero muscle rate gives -1.
        assertEquals(-1, DataUtils.getBodyType(30, 1, 0, 45));
        assertEquals(-1, DataUtils.getBodyType(30, 1, 18, 0));
        assertEquals(4, DataUtils.getBodyType(30, 1, 18, 45));
        assertEquals(6, DataUtils.getBodyType(30, 1, 30, 35));
        assertEquals(2, DataUtils.getBodyType(30, 0, 15, 45));
    }

    @Test
    public void algorithmInfoGivesTheCompositionOnlyWithAnImpedance() {
        UserInfo user = new UserInfo(0, 35, 160, 0, null);
        // A null DecInfo is accepted; BMI 55 / 1.6² ≈ 21.48 rounds to 21.5.
        FatData fatData = DataUtils.algorithmInfo2FatData(user, new AlgorithmInfo(0, 55f, 550, null));
        BodyFatData expected = AlgorithmUtil.getBodyFatData(0, 0, 35, 55f, 160, 550);
        assertEquals(21.5f, fatData.getBmi(), 0);
        assertEquals(expected.getBfr(), fatData.getBfr(), 1e-4);
        assertEquals(expected.getBodyAge(), fatData.getBodyAge());
        assertEquals(expected.getPp(), fatData.getPp(), 1e-4);

        // Impedance 0 leaves fat rate and body age at 0 while the BMI is still computed.
        FatData weightOnly = DataUtils.algorithmInfo2FatData(user, new AlgorithmInfo(0, 55f, 0, null));
        assertEquals(21.5f, weightOnly.getBmi(), 0);
        assertEquals(0, weightOnly.getBfr(), 0);
        assertEquals(0, weightOnly.getBodyAge());
    }
}
