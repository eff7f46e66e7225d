package zalvotia.net.cn.iweightlibrary.utils;

import android.util.Log;

/**
 * Stand-in for the scale SDK's logger (the Bluetooth SDK cannot be had).
 */
public class L {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
