/*
 * The launcher activity, which shows the visitor home screen and relays the scale's callbacks to
 * it. onCreate picks a visitor: the "visitor" intent extra, or else a default user. It adds the
 * fragment only on a fresh start, then connects the ScaleDevice singleton, passing this activity.
 * As HomeImpl it forwards the fragment's requests (connection check, user and unit sync, scan,
 * device data) straight to the scale. Each OnScaleListener callback goes to whichever
 * BaseHomeFragment currently fills the content area.
 */
package com.raltazo.iweight.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.raltazo.iweight.entity.UserInfo;
import com.raltazo.iweight.fragment.HomeVisitorFragment;
import com.raltazo.iweight.fragment.base.BaseHomeFragment;
import com.raltazo.iweight.utils.DataUtils;

import zalvotia.net.cn.iweightlibrary.device.ScaleDevice;
import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DeviceData;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;

/**
 * The launcher: shows the visitor screen for the "visitor" extra (a new visitor in the stored
 * unit without one), connects to the scale and hands its events to the shown screen.
 */
public class MainActivity extends FragmentActivity implements BaseHomeFragment.HomeImpl,
        ScaleDevice.OnScaleListener {

    /**
     * A shared singleton: the activity holds it but does not create it.
     */
    private final ScaleDevice mScale = ScaleDevice.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the earlier fragment itself
        // and a second replace would discard its state.
        if (savedInstanceState == null) {
            UserInfo visitor = getIntent().getParcelableExtra("visitor");
            if (visitor == null) {
                // Defaults: sex 1 (male), age 25, height 170 cm, the saved weight unit (0, kg,
                // when none is saved) and no measurement yet.
                visitor = new UserInfo(1, 25, 170, DataUtils.initWeightUnit(this), null);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomeVisitorFragment.newInstance(visitor)).commit();
        }
        // Runs on every onCreate, including after recreation, each time passing the current
        // activity instance.
        mScale.connect(this);
    }

    private BaseHomeFragment getShownFragment() {
        // Looked up on each callback rather than cached, so events follow whichever home screen is
        // in android.R.id.content. The cast requires that fragment to be a BaseHomeFragment.
        return (BaseHomeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void closeVisitor(boolean hasUser) {
        // hasUser is not used, and the activity finishes either way.
        finish();
    }

    @Override
    public boolean isConnect() {
        return mScale.isConnected();
    }

    @Override
    public void syncUser(User user) {
        mScale.syncUser(user);
    }

    @Override
    public void syncUnit(byte unit) {
        mScale.syncUnit(unit);
    }

    @Override
    public void startScan() {
        mScale.startScan();
    }

    @Override
    public DeviceData getDeviceData() {
        return mScale.getDeviceData();
    }

    @Override
    public void onGetWeightData(WeiData weiData) {
        getShownFragment().onGetWeightData(weiData);
    }

    @Override
    public void onGetFatData(boolean stabilized, FatData fatData) {
        getShownFragment().onGetFatData(stabilized, fatData);
    }

    @Override
    public void onGetAlgorithmInfo(AlgorithmInfo info) {
        getShownFragment().onGetAlgorithmInfo(info);
    }

    @Override
    public void onGetSettingStatus(int state) {
        getShownFragment().onGetSettingStatus(state);
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        getShownFragment().onBluetoothStateChanged(state);
    }

    @Override
    public void onStateChanged(String name, int state, boolean isLegal) {
        getShownFragment().onStateChanged(name, state, isLegal);
    }
}
