/*
 * Drives MainActivity under Robolectric by pushing readings, device states and setting statuses
 * through the ScaleDevice singleton, then checks the texts, list items, log file, stored
 * preferences and beeps that result. Going by the figures checked, a visitor UserInfo reads as
 * sex, age, height in cm and weight unit, as in (1, 30, 175, 0) for a man of 30 weighing in kg.
 * setUp records every MediaPlayer created, so the player count is the beep count. The item helper
 * binds adapter items directly instead of reading laid-out rows.
 */
package com.raltazo.iweight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import cn.net.zalvotia.algorithmutil.AlgorithmUtil;
import cn.net.zalvotia.algorithmutil.BodyFatData;

import com.raltazo.iweight.R;
import com.raltazo.iweight.config.UserConfig;
import com.raltazo.iweight.entity.UserInfo;
import com.raltazo.iweight.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zalvotia.net.cn.iweightlibrary.device.ScaleDevice;
import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DecInfo;
import zalvotia.net.cn.iweightlibrary.entity.DeviceData;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;

/** The visitor weigh-in screen, started from the launcher as a user meets it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Decimal info sent with every reading; with it the kg weight shows one decimal, 70.34 as
     * "70.3".
     */
    private static final DecInfo DEC = new DecInfo(1, 1);
    /**
     * Shared singleton: its send methods hand events to the running activity, and its getters show
     * what the activity sent back to it.
     */
    private final ScaleDevice scale = ScaleDevice.getInstance();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every data source gets an empty MediaInfo so shadow players can prepare and start; the
        // create listener collects each new player's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A 30 year old man of 175 cm, weighing in kg. */
    private MainActivity start(UserInfo visitor) {
        // With no extra the activity uses the stored settings instead, as the last test checks
        // with the stored unit.
        Intent intent = new Intent(context, MainActivity.class);
        if (visitor != null) {
            intent.putExtra("visitor", visitor);
        }
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name and value of the list's item at the position, as the adapter binds it. */
    @SuppressWarnings("unchecked")
    private String item(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A fresh holder of view type 0 is bound directly, so any position can be read without the
        // list having laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_item_name)).getText() + "="
                + ((TextView) holder.itemView.findViewById(R.id.tv_item_value)).getText();
    }

    private String log() throws Exception {
        File file = new File(context.getFilesDir(), "log.txt");
        // Same file WriteLogHandler appends to; a missing file reads as empty, so a contains check
        // simply fails.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void weighingFillsTheScreenLogsAndBeeps() throws Exception {
        start(new UserInfo(1, 30, 175, 0, null));
        assertEquals("0.0", text(R.id.tv_weight_data));
        assertEquals("kg", text(R.id.tv_weight_unit));
        ImageView state = activity.findViewById(R.id.iv_weighting_state);

        // A reading with first field 1 shows the rounded weight while the status stays None and
        // the state icon animates.
        scale.sendWeiData(new WeiData(1, 70.34f, 0, 0, DEC));
        assertEquals("70.3", text(R.id.tv_weight_data));
        assertEquals("None", text(R.id.tv_weight_status));
        assertNotNull(state.getAnimation());

        // With first field 2 the status is graded: 70.34 / 1.75² ≈ 22.97 lies between 18.5 and 24,
        // so Normal, and the animation is cleared.
        scale.sendWeiData(new WeiData(2, 70.34f, 0, 0, DEC));
        assertEquals("Normal", text(R.id.tv_weight_status));
        assertEquals("Measuring…", text(R.id.tv_sub_title));
        assertNull(state.getAnimation());

        // data that is not yet stabilized is no result, the stabilized data that follows is
        scale.sendFatData(false, new FatData(60f, 500, DEC));
        assertEquals("Measuring…", text(R.id.tv_sub_title));
        // Only this stable FatData finishes the weighing; the expected composition is computed
        // from the weight rounded to 70.3, not the raw 70.34, with impedance 500.
        scale.sendFatData(true, new FatData(70.34f, 500, DEC));
        BodyFatData expected = AlgorithmUtil.getBodyFatData(0, 1, 30, 70.3f, 175, 500);
        assertEquals("Measurement finished", text(R.id.tv_sub_title));
        // Header item 1 is the BMI: 70.3 / 3.0625 ≈ 22.96, shown as 23.0.
        assertEquals("BMI=23.0", item(R.id.rv_home_header, 1));
        RecyclerView footer = activity.findViewById(R.id.rv_home_footer);
        assertEquals(11, footer.getAdapter().getItemCount());
        assertEquals("Body age=" + expected.getBodyAge(), item(R.id.rv_home_footer, 7));
        assertEquals(String.format("Subcutaneous fat=%.1f%%", expected.getSfr()), item(R.id.rv_home_footer, 3));
        // The log holds the raw FatData text, weight 70.34, with the BMI already filled in.
        assertTrue(log().contains("试用模式测量完成:FatData{weight=70.34, adc=500, bmi=23.0"));
        // Exactly one player, created and started: one beep for the finished weighing.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // a second FatData of the same weighing is not taken
        scale.sendFatData(true, new FatData(80f, 500, DEC));
        // An 80 kg weighing would change every figure, so the unchanged player count is enough to
        // show it was dropped.
        assertEquals(1, players.size());
    }

    @Test
    public void voiceIconFlipsTheBeepAndSilencesTheSound() {
        start(new UserInfo(0, 40, 160, 0, null));
        ImageView voice = activity.findViewById(R.id.img_home_adult_voice);
        // The beep starts enabled before any click.
        assertEquals(R.mipmap.home_voice_on, shadowOf(voice.getDrawable()).getCreatedFromResId());

        voice.performClick();
        // lets ButterKnife's debouncing take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        // The click stores the beep flag as false; the default true passed here would show if
        // nothing had been written.
        assertFalse((boolean) SPUtils.get(context, UserConfig.BEEP_STATUS_KEY, true));
        assertEquals(R.mipmap.home_voice_off, shadowOf(voice.getDrawable()).getCreatedFromResId());

        // An AlgorithmInfo finishes a weighing on its own, without any WeiData: 55 / 1.6² ≈ 21.48
        // gives BMI 21.5.
        scale.sendAlgorithmInfo(new AlgorithmInfo(0, 55f, 550, DEC));
        assertEquals("Measurement finished", text(R.id.tv_sub_title));
        assertEquals("BMI=21.5", item(R.id.rv_home_header, 1));
        // No player was created at all, so with the beep off no sound is even prepared.
        assertTrue(players.isEmpty());
    }

    @Test
    public void closeIconEndsVisitorModeAndRowsShowTheToast() {
        start(new UserInfo(1, 30, 175, 0, null));
        RecyclerView footer = activity.findViewById(R.id.rv_home_footer);
        // Idling lets the RecyclerView lay out, so child 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        footer.getChildAt(0).performClick();
        assertEquals("Visitors get no analysis of their data", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.img_title_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true once finish() has been called, so the close icon ended the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scaleEventsSyncTheVisitorAndResetTheScreen() {
        start(new UserInfo(0, 28, 163, 1, null));
        assertEquals("lb", text(R.id.tv_weight_unit));

        // After setting status 10 the scale is expected to hold the visitor's height 163 and unit
        // 1.
        scale.sendSettingStatus(10);
        assertEquals(163, scale.getSyncedUser().getHeight());
        assertEquals(1, scale.getSyncedUnit());

        // Status 1004 with true leads to the connected subtitle naming the device, and the visitor
        // is synced again, age included.
        scale.sendState(new DeviceData("Scale A", 1), 1004, true);
        assertEquals("Connected Scale A", text(R.id.tv_sub_title));
        assertEquals(28, scale.getSyncedUser().getAge());

        scale.sendWeiData(new WeiData(1, 60f, 0, 1, DEC));
        // 60 kg in lb: 60 × 2.20462 ≈ 132.28, shown with one decimal as 132.3.
        assertEquals("132.3", text(R.id.tv_weight_data));
        // Setting status 4 puts the shown weight back to 0.0, and status 20 puts the subtitle back
        // to measuring.
        scale.sendSettingStatus(4);
        assertEquals("0.0", text(R.id.tv_weight_data));
        scale.sendSettingStatus(20);
        assertEquals("Measuring…", text(R.id.tv_sub_title));

        scale.sendWeiData(new WeiData(1, 60f, 0, 1, DEC));
        // Bluetooth going off while a reading is in progress stops the weighing animation.
        scale.sendBluetoothState(BluetoothAdapter.STATE_OFF);
        assertNull(((ImageView) activity.findViewById(R.id.iv_weighting_state)).getAnimation());

        // Scan count taken before the disconnect, so the single rescan it causes can be counted.
        int scans = scale.getScanCount();
        scale.sendState(new DeviceData("Scale A", 1), 1000, true);
        assertEquals("Not connected", text(R.id.tv_sub_title));
        // The new scan shows up only after the looper has run one second of delayed work, and the
        // count rises by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scans + 1, scale.getScanCount());
    }

    @Test
    public void broadcastScaleFinishesOnStableAndOnDone() throws Exception {
        start(new UserInfo(1, 30, 175, 0, null));
        scale.sendState(new DeviceData("Broadcast", 9), 1004, true);
        // With this device one reading with first field 2 and impedance 480 finishes the weighing
        // without any FatData: 80 / 3.0625 ≈ 26.12, BMI 26.1.
        scale.sendWeiData(new WeiData(2, 80f, 480, 9, DEC));
        assertEquals("Measurement finished", text(R.id.tv_sub_title));
        assertEquals("BMI=26.1", item(R.id.rv_home_header, 1));

        // a broadcast scale keeps sending: the second idle reading ends the last weighing
        scale.sendWeiData(new WeiData(1, 0f, 0, 9, DEC));
        scale.sendWeiData(new WeiData(1, 0f, 0, 9, DEC));
        // The new weighing finishes on first field 3: 81 / 3.0625 ≈ 26.45, shown as 26.4.
        scale.sendWeiData(new WeiData(3, 81f, 480, 9, DEC));
        assertEquals("BMI=26.4", item(R.id.rv_home_header, 1));
        // Two players in all, one beep for each finished weighing.
        assertEquals(2, players.size());
    }

    @Test
    public void withoutAVisitorTheStoredUnitIsUsed() {
        // Unit 2 stored under WEIGHT_UNIT is what the screen uses when no visitor is passed, shown
        // as jin.
        SPUtils.put(context, "WEIGHT_UNIT", 2);
        start(null);
        assertEquals("jin", text(R.id.tv_weight_unit));
    }
}
