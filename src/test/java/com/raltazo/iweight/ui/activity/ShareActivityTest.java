/*
 * Checks the report texts ShareActivity builds from records stored in the users database for one
 * chart. store inserts one record with fixed visceral fat, BMR, bone mass and water; show opens
 * the activity for a man of 30 and 175 cm in the given unit and flattens each report row into its
 * title plus either its tip text or each grid cell as name=value status. Tests then compare these
 * strings, along with the header grade, tip and image.
 */
package com.raltazo.iweight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltazo.iweight.R;
import com.raltazo.iweight.db.UsersSQLiteOpenHelper;
import com.raltazo.iweight.entity.UserInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The style 4 share report, shown by the share activity from the stored records. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity activity;

    /**
     * Every record is filed under chart1, the chart name show asks for; visceral fat 8, BMR 1500,
     * bone 2.9 kg and water 58% are the same in each.
     */
    private void store(float weight, float bmi, float bfr, float rom, float pp, float bodyage) {
        ContentValues values = new ContentValues();
        values.put("dataChartName", "chart1");
        values.put("weight", weight);
        values.put("bmi", bmi);
        values.put("bfr", bfr);
        values.put("rom", rom);
        values.put("pp", pp);
        values.put("uvi", 8);
        values.put("bmr", 1500);
        values.put("bodyage", bodyage);
        values.put("bm", 2.9f);
        values.put("vwc", 58f);
        // try-with-resources closes the database right after the single insert.
        try (SQLiteDatabase db = new UsersSQLiteOpenHelper(context).getWritableDatabase()) {
            db.insert(UsersSQLiteOpenHelper.TABLE_USER_INFOS, null, values);
        }
    }

    /** A 30 year old man of 175 cm. */
    private List<String> show(int unit) {
        UserInfos user = new UserInfos();
        user.setDataChartName("chart1");
        user.setSex(1);
        user.setAge(30);
        user.setHeight(175);
        user.setWeidanwei(unit);
        activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(context, ShareActivity.class).putExtra("userInfos", user)).setup().get();
        ListView list = activity.findViewById(R.id.nlv_share_style4);
        ListAdapter adapter = list.getAdapter();
        List<String> sections = new ArrayList<>();
        // The adapter counts header and footer views too; only the rows between them are report
        // sections.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder section = new StringBuilder(text(row, R.id.item_title));
            GridView grid = row.findViewById(R.id.share_style4_gridview);
            // Rows without a grid carry a single tip text instead of measurement cells.
            if (grid == null) {
                section.append("|").append(text(row, R.id.tip_text));
            } else {
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    View cell = grid.getAdapter().getView(j, null, grid);
                    // An empty status leaves a trailing space, as in the fat-free weight cell.
                    section.append("|").append(text(cell, R.id.project_rate)).append("=")
                            .append(text(cell, R.id.project_num)).append(" ").append(text(cell, R.id.project_status));
                }
            }
            sections.add(section.toString());
        }
        return sections;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int headerImage() {
        return shadowOf(((ImageView) activity.findViewById(R.id.shape_style_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheNewestRecordOfTheChart() {
        // Of the two records only the later one, 70 kg, is expected on screen.
        store(80f, 26.1f, 25f, 38f, 15f, 35f);
        store(70f, 22.9f, 18f, 45f, 17f, 28f);
        List<String> sections = show(0);

        assertEquals("Normal", text(activity.getWindow().getDecorView(), R.id.grade));
        assertEquals("Standard", text(activity.getWindow().getDecorView(), R.id.tip_text));
        // The image for body type 4, the type DataUtilsTest expects for a man of 30 with fat 18%
        // and muscle 45%.
        assertEquals(R.mipmap.share_body_type_4, headerImage());
        assertEquals(5, sections.size());
        assertEquals("Weight report|Weight(kg)=70.0 Normal|BMI=22.9 Normal", sections.get(0));
        // Fat-free weight 70 × (1 − 0.18) = 57.4 kg and fat mass 70 × 0.18 = 12.6 kg.
        assertEquals("Fat report|Body fat(%)=18.0 Normal|Fat-free weight(kg)=57.4 |Fat mass(kg)=12.6 Normal"
                + "|Visceral fat=8 Normal", sections.get(1));
        // Muscle mass 70 × 0.45 = 31.5 kg.
        assertEquals("Muscle report|Muscle rate(%)=45.0 Normal|Muscle mass(kg)=31.5 Normal", sections.get(2));
        // BMR 1500 is below 70 × 24.0 = 1680, HandleData's standard for a man under 30; body age
        // 28 is under the real age 30, so Younger.
        assertEquals("Metabolism report|BMR(kcal)=1500 Below standard|Body age=28 Younger", sections.get(3));
        // At 70 kg the bone standard is 2.9, so the normal band runs from 2.7 to 3.1 and 2.9 is
        // Normal.
        assertEquals("Nutrition report|Protein(%)=17.0 Normal|Bone mass(kg)=2.9 Normal|Body water(%)=58.0 Normal",
                sections.get(4));
    }

    /**
     * The CN country is what UtilsSundry.isInChina checks; the three advice sections appear with
     * it.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaAddsTheAdviceAndMissingValuesShowNone() {
        // Zero fat rate, protein and body age are the missing values that must show None.
        store(80f, 26.1f, 0f, 38f, 0f, 0f);
        List<String> sections = show(1);

        assertEquals("None", text(activity.getWindow().getDecorView(), R.id.tip_text));
        // With no fat rate the body type is unknown, so the unknown image and tip None show;
        // DataUtilsTest expects -1 for a zero fat rate.
        assertEquals(R.mipmap.share_nuknow_body_type, headerImage());
        // 80 kg × 2.20462 ≈ 176.4 lb; BMI 26.1 lies between 24 and 28, so Overweight.
        assertEquals("Weight report|Weight(lb)=176.4 Overweight|BMI=26.1 Overweight", sections.get(0));
        assertEquals("Metabolism report|BMR(kcal)=1500 Below standard|Body age=None None", sections.get(3));
        // Bone mass 2.9 kg ≈ 6.4 lb; for an 80 kg man the standard is 3.2, so the normal band
        // starts at 3.0 and 2.9 is Low.
        assertEquals("Nutrition report|Protein(%)=None None|Bone mass(lb)=6.4 Low|Body water(%)=58.0 Normal",
                sections.get(4));
        assertEquals(8, sections.size());
        assertEquals("Health tip|You are overweight: eat less fat and sugar and move more.", sections.get(5));
        // 114 and 152 are 60% and 80% of 220 − 30 = 190.
        assertEquals("Exercise suggestion|Keep your heart rate between 114 and 152 beats a minute for 30 minutes"
                + " a day; start at 114. Add brisk walking or swimming to burn more fat.", sections.get(6));
        assertEquals("Diet suggestion|Eat more protein and healthy fats.", sections.get(7));
    }
}
