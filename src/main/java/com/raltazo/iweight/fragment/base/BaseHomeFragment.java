package com.raltazo.iweight.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltazo.iweight.R;
import com.raltazo.iweight.entity.UserInfo;
import com.raltazo.iweight.utils.AudioPlayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalvotia.net.cn.iweightlibrary.device.ScaleDevice;
import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DeviceData;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;

/**
 * A home screen: the title bar, a title content and a content below it, with the scale's events
 * handed on by the host activity, which is also its impl.
 */
public abstract class BaseHomeFragment extends BaseFragment implements ScaleDevice.OnScaleListener {

    /** What a home screen asks of its host activity. */
    public interface HomeImpl {
        void closeVisitor(boolean hasUser);

        boolean isConnect();

        void syncUser(User user);

        void syncUnit(byte unit);

        void startScan();

        DeviceData getDeviceData();
    }

    protected HomeImpl impl;
    /** The signed-in user, null when there is none. */
    protected UserInfo currentUser;
    protected List<UserInfo> userInfoList = new ArrayList<>();
    protected DeviceData deviceData;
    /** The last connection state (1000 disconnected, 1004 connected). */
    protected int weightState = 1000;
    /** The weight text with its unit. */
    protected String title;
    /** Set when a new weighing starts, so the stabilized FatData that follows is taken once. */
    protected boolean isNewTest;
    protected AudioPlayUtil mAudioPlayUtil;
    /** The footer items shown, indices into home_item_names. */
    protected List<Integer> defaultShowItems = new ArrayList<>(Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10));
    private Unbinder unbinder;

    public static BaseHomeFragment newInstance(BaseHomeFragment fragment, UserInfo user) {
        Bundle args = new Bundle();
        args.putParcelable("visitor", user);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract View inflateTitleContentLayout(LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract View inflateContentLayout(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeImpl) {
            impl = (HomeImpl) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_base_home, container, false);
        root.addView(inflateTitleContentLayout(inflater, root));
        root.addView(inflateContentLayout(inflater, root));
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** The subtitle for a code (995 finished, 996 measuring, 998 step on, or a connection state), then the text. */
    protected void setSubTitle(int code, String text) {
        int resId;
        switch (code) {
            case 995:
                resId = R.string.measure_finish;
                break;
            case 996:
                resId = R.string.measuring;
                break;
            case 998:
                resId = R.string.please_step_on;
                break;
            case 1004:
                resId = R.string.connected;
                break;
            default:
                resId = R.string.disconnected;
                break;
        }
        tvSubTitle.setText(TextUtils.isEmpty(text) ? getString(resId) : getString(resId) + " " + text);
    }

    protected String getTitle(DeviceData deviceData) {
        return deviceData == null ? "" : deviceData.getName();
    }

    protected void startScan() {
        if (impl != null) {
            impl.startScan();
        }
    }

    @Override
    public void onGetWeightData(WeiData weiData) {
        if (weiData.getCmdType() == 1) {
            isNewTest = true;
        }
    }

    @Override
    public void onGetFatData(boolean stabilized, FatData fatData) {
    }

    @Override
    public void onGetAlgorithmInfo(AlgorithmInfo info) {
    }

    @Override
    public void onGetSettingStatus(int state) {
    }

    @Override
    public void onBluetoothStateChanged(int state) {
    }

    @Override
    public void onStateChanged(String name, int state, boolean isLegal) {
        weightState = state;
        if (impl != null) {
            deviceData = impl.getDeviceData();
        }
        setSubTitle(state, getTitle(deviceData));
    }

    public void onUserSelected(int user) {
    }
}
