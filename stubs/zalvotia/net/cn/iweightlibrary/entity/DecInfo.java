package zalvotia.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/**
 * Stand-in for the scale SDK's DecInfo (the Bluetooth SDK cannot be had): how many decimals the
 * scale shows for each weight unit.
 */
public class DecInfo implements Serializable {
    private int kgDecimal;
    private int lbDecimal;

    public DecInfo(int kgDecimal, int lbDecimal) {
        this.kgDecimal = kgDecimal;
        this.lbDecimal = lbDecimal;
    }

    public int getKgDecimal() {
        return kgDecimal;
    }

    public int getLbDecimal() {
        return lbDecimal;
    }
}
