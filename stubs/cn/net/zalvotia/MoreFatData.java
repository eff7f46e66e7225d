package cn.net.zalvotia;

/**
 * Stand-in for the maker's algorithm library (cannot be had): fat mass, fat-free weight and
 * muscle mass in kg.
 */
public class MoreFatData {
    private double fat;
    private double removeFatWeight;
    private double muscleMass;

    MoreFatData(double fat, double removeFatWeight, double muscleMass) {
        this.fat = fat;
        this.removeFatWeight = removeFatWeight;
        this.muscleMass = muscleMass;
    }

    public double getFat() {
        return fat;
    }

    public double getRemoveFatWeight() {
        return removeFatWeight;
    }

    public double getMuscleMass() {
        return muscleMass;
    }
}
