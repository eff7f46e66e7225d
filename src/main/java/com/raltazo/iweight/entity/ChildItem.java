package com.raltazo.iweight.entity;

/**
 * One body data item of the home lists: its name and its value with the unit.
 */
public class ChildItem {
    private String name;
    private String value;

    public ChildItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
