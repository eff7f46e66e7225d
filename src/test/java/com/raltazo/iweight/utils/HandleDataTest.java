/*
 * Checks HandleData's status methods with JUnit under Robolectric. One test pins exact values at
 * the boundaries where each status changes. The other sweeps ages, both sex codes and a wide value
 * range, and requires every returned status to be a valid index into the app's matching hint and
 * background resource arrays.
 */
package com.raltazo.iweight.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.raltazo.iweight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner is what lets the second test load the app's string and typed arrays
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleDataTest {

    @Test
    public void statusesChangeAtTheirLimits() {
        // For age 30 with sex code 1, each limit is inclusive: 10.9 gives 0, while 11, 22 and 27
        // begin statuses 1, 2 and 3.
        assertEquals(0, HandleData.getBfrStatus(30, 1, 10.9f));
        assertEquals(1, HandleData.getBfrStatus(30, 1, 11f));
        assertEquals(2, HandleData.getBfrStatus(30, 1, 22f));
        assertEquals(3, HandleData.getBfrStatus(30, 1, 27f));
        // At age 45, 11.5 still gives 0, so the lowest limit for that age must be above 11.5.
        assertEquals(0, HandleData.getBfrStatus(45, 1, 11.5f));
        assertEquals(0, HandleData.getBfrStatus(65, 0, 22.9f));
        assertEquals(1, HandleData.getBfrStatus(65, 0, 23f));

        // getUviStatus goes from 0 to 1 at exactly 10, and 15 already gives 2.
        assertEquals(0, HandleData.getUviStatus(9));
        assertEquals(1, HandleData.getUviStatus(10));
        assertEquals(2, HandleData.getUviStatus(15));

        assertEquals(0, HandleData.getRomStatus(1, 39.9f));
        assertEquals(1, HandleData.getRomStatus(1, 40f));
        assertEquals(2, HandleData.getRomStatus(1, 50f));
        // With sex code 0, 30 already gives 1, so that limit lies below sex code 1's limit of 40.
        assertEquals(1, HandleData.getRomStatus(0, 30f));

        // 1680 is the inclusive limit for age 25, sex code 1 and 70: one less, 1679, gives 0.
        assertEquals(1, HandleData.getBmrStatus(25, 1, 70, 1680));
        assertEquals(0, HandleData.getBmrStatus(25, 1, 70, 1679));
        assertEquals(1, HandleData.getBmrStatus(55, 0, 50, 1035));

        // getBodyAgeStatus compares the second value with the first: lower gives 0, equal gives 1,
        // higher gives 2.
        assertEquals(0, HandleData.getBodyAgeStatus(30, 29));
        assertEquals(1, HandleData.getBodyAgeStatus(30, 30));
        assertEquals(2, HandleData.getBodyAgeStatus(30, 31));

        assertEquals(0, HandleData.getPpStatus(1, 15.9f));
        assertEquals(1, HandleData.getPpStatus(0, 14f));
        assertEquals(2, HandleData.getPpStatus(1, 20f));

        assertEquals(0, HandleData.getBmStatus(1, 80, 2.9f));
        assertEquals(1, HandleData.getBmStatus(1, 80, 3.1f));
        assertEquals(2, HandleData.getBmStatus(0, 40, 2.1f));

        assertEquals(0, HandleData.getVwcStatus(30, 0, 44f));
        assertEquals(2, HandleData.getVwcStatus(30, 1, 65f));

        assertEquals(1, HandleData.returnWeiStatus(175, 70, 1, 30));
        assertEquals(3, HandleData.returnBmiStatus(0, 30, 28f));
        // "26.1" is passed as a string, with null as the second argument.
        assertEquals("Overweight", HandleData.getBodyIndex("26.1", null));
    }

    @Test
    public void everyStatusHasItsHintAndBackground() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int backgrounds = res.obtainTypedArray(R.array.share_style4_project_status_drawable_id).length();
        // The nested loops cover 2 sex codes × 9 ages × 241 values, 4338 cases in all.
        for (int sex = 0; sex <= 1; sex++) {
            for (int age = 10; age <= 90; age += 10) {
                // A step of 0.5 is exact in binary floating point, so the sum reaches exactly 120
                // with no drift, and 120 is included.
                for (float v = 0; v <= 120; v += 0.5f) {
                    assertTrue(HandleData.returnBmiStatus(sex, age, v) < res.getStringArray(R.array.health_hint).length);
                    assertTrue(HandleData.returnWeiStatus(170, v, sex, age) < res.getStringArray(R.array.wei_hint).length);
                    int bfr = HandleData.getBfrStatus(age, sex, v);
                    assertTrue(bfr < res.getStringArray(R.array.bfr_hint).length);
                    assertTrue(bfr < res.getStringArray(R.array.diet_hint).length);
                    // A UVI status is used as a background index after adding 1, so status + 1
                    // must stay below the array length.
                    assertTrue(HandleData.getUviStatus(v) + 1 < backgrounds);
                    assertTrue(HandleData.getUviStatus(v) < res.getStringArray(R.array.uvi_hint).length);
                    assertTrue(HandleData.getRomStatus(sex, v) < res.getStringArray(R.array.rom_hint).length);
                    // Scaling v by 20 spans 0 to 2400 as the getBmrStatus input. getBmStatus below
                    // uses v / 20, giving 0 to 6.
                    assertTrue(HandleData.getBmrStatus(age, sex, 60, v * 20) < res.getStringArray(R.array.bmr_hint).length);
                    assertTrue(HandleData.getBodyAgeStatus(age, v) < res.getStringArray(R.array.pa_hint).length);
                    assertTrue(HandleData.getPpStatus(sex, v) < res.getStringArray(R.array.pp_hint).length);
                    assertTrue(HandleData.getBmStatus(sex, v, v / 20) < res.getStringArray(R.array.bm_hint).length);
                    assertTrue(HandleData.getVwcStatus(age, sex, v) < res.getStringArray(R.array.vwc_hint).length);
                    // DataUtils.getBodyType gets v for both of its last two arguments, and its
                    // result must index share_body_type.
                    assertTrue(DataUtils.getBodyType(age, sex, v, v) < res.getStringArray(R.array.share_body_type).length);
                }
            }
        }
    }
}
