package zalvotia.net.cn.iweightlibrary.entity;

/**
 * Stand-in for the scale SDK's WeiData (the Bluetooth SDK cannot be had): one weight reading.
 * cmdType 1 = weighing, 2 = stable, 3 = done; weight in kg; temp is Float.MAX_VALUE when the
 * scale measures none; adc is the impedance, 0 when not measured.
 */
public class WeiData {
    private int cmdType;
    private float weight;
    private float temp = Float.MAX_VALUE;
    private int adc;
    private int deviceType;
    private DecInfo decInfo;

    public WeiData(int cmdType, float weight, int adc, int deviceType, DecInfo decInfo) {
        this.cmdType = cmdType;
        this.weight = weight;
        this.adc = adc;
        this.deviceType = deviceType;
        this.decInfo = decInfo;
    }

    public int getCmdType() {
        return cmdType;
    }

    public float getWeight() {
        return weight;
    }

    public float getTemp() {
        return temp;
    }

    public int getAdc() {
        return adc;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DecInfo getDecInfo() {
        return decInfo;
    }
}
