package zalvotia.net.cn.iweightlibrary.entity;

/**
 * Stand-in for the scale SDK's AlgorithmInfo (the Bluetooth SDK cannot be had): the weight in kg
 * and the impedance (adc) of a finished measurement, with the scale's algorithm id.
 */
public class AlgorithmInfo {
    private int algorithmId;
    private float weight;
    private int adc;
    private DecInfo decInfo;

    public AlgorithmInfo(int algorithmId, float weight, int adc, DecInfo decInfo) {
        this.algorithmId = algorithmId;
        this.weight = weight;
        this.adc = adc;
        this.decInfo = decInfo;
    }

    public int getAlgorithmId() {
        return algorithmId;
    }

    public float getWeight() {
        return weight;
    }

    public int getAdc() {
        return adc;
    }

    public DecInfo getDecInfo() {
        return decInfo;
    }
}
