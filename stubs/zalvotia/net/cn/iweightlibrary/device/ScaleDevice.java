package zalvotia.net.cn.iweightlibrary.device;

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DeviceData;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;

/**
 * Plain stand-in for the Bluetooth scale (a device, not rebuilt). It keeps what the app sent it
 * (syncUser, syncUnit, scan requests) and hands what the scale sends (readings, setting status,
 * Bluetooth and connection states) to the listener that connected to it. State 1004 means
 * connected.
 */
public class ScaleDevice {

    public interface OnScaleListener {
        void onGetWeightData(WeiData weiData);

        void onGetFatData(boolean stabilized, FatData fatData);

        void onGetAlgorithmInfo(AlgorithmInfo info);

        void onGetSettingStatus(int state);

        void onBluetoothStateChanged(int state);

        void onStateChanged(String name, int state, boolean isLegal);
    }

    private static final ScaleDevice INSTANCE = new ScaleDevice();

    private OnScaleListener listener;
    private DeviceData deviceData;
    private int scanCount;
    private User syncedUser;
    private byte syncedUnit = -1;

    public static ScaleDevice getInstance() {
        return INSTANCE;
    }

    public void connect(OnScaleListener listener) {
        this.listener = listener;
        startScan();
    }

    public void startScan() {
        scanCount++;
    }

    public boolean isConnected() {
        return deviceData != null;
    }

    /** The connected scale, null when none is. */
    public DeviceData getDeviceData() {
        return deviceData;
    }

    public void syncUser(User user) {
        syncedUser = user;
    }

    public void syncUnit(byte unit) {
        syncedUnit = unit;
    }

    public int getScanCount() {
        return scanCount;
    }

    public User getSyncedUser() {
        return syncedUser;
    }

    public byte getSyncedUnit() {
        return syncedUnit;
    }

    // What the scale sends

    public void sendWeiData(WeiData weiData) {
        listener.onGetWeightData(weiData);
    }

    public void sendFatData(boolean stabilized, FatData fatData) {
        listener.onGetFatData(stabilized, fatData);
    }

    public void sendAlgorithmInfo(AlgorithmInfo info) {
        listener.onGetAlgorithmInfo(info);
    }

    public void sendSettingStatus(int state) {
        listener.onGetSettingStatus(state);
    }

    public void sendBluetoothState(int state) {
        listener.onBluetoothStateChanged(state);
    }

    public void sendState(DeviceData device, int state, boolean isLegal) {
        deviceData = state == 1004 ? device : null;
        listener.onStateChanged(device.getName(), state, isLegal);
    }
}
