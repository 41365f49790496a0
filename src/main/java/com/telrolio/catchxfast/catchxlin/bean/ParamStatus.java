package com.telrolio.catchxfast.catchxlin.bean;

/**
 * Last PARAM_VALUE the boat reported for one parameter: its name and value.
 */
public class ParamStatus {
    private final String id;
    private final float value;

    public ParamStatus(String id, float value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ParamStatus{id='" + id + "', value=" + value + '}';
    }
}
