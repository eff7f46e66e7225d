package zalvotia.net.cn.iweightlibrary.entity;

/**
 * Stand-in for the scale SDK's DeviceData (the Bluetooth SDK cannot be had): the connected
 * scale's name and type.
 */
public class DeviceData {
    private String name;
    private int deviceType;

    public DeviceData(String name, int deviceType) {
        this.name = name;
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
