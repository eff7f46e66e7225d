package cn.net.zalvotia;

/**
 * Stand-in for the maker's algorithm library (cannot be had): masses derived from a stored
 * measurement.
 */
public class GetMoreFatData {

    /**
     * @param weight kg; bfr and rom in % of it
     */
    public static MoreFatData getMoreFatData(int sex, int height, float weight, float bfr, float rom, float pp) {
        double fat = weight * bfr / 100.0;
        return new MoreFatData(fat, weight - fat, weight * rom / 100.0);
    }
}
