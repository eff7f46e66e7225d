package zalvotia.net.cn.iweightlibrary.entity;

/**
 * Stand-in for the scale SDK's User (the Bluetooth SDK cannot be had): the profile sent to the
 * scale by syncUser. sex 1 = male, 0 = female; height in cm.
 */
public class User {
    private int sex;
    private int age;
    private int height;

    public User(int sex, int age, int height) {
        this.sex = sex;
        this.age = age;
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }
}
