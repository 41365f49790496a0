/*
 * Mutable holder of four int fields, each volatile so a write on one thread is seen by readers on
 * other threads.
 */
package com.telrolio.catchxfast.catchxlin.bean;

public class MissionCurrentState {

    public volatile int activeFlag;
    public volatile int msgId;
    public volatile int seq;
    public volatile int ackType;

    /**
     * Sets all four fields to -1; before the first call they hold Java's default 0, not -1.
     */
    public void reset() {
        activeFlag = -1;
        msgId = -1;
        seq = -1;
        ackType = -1;
    }

    @Override
    public String toString() {
        return "MissionCurrentState{" +
                "activeFlag=" + activeFlag +
                ", msgId=" + msgId +
                ", seq=" + seq +
                ", ackType=" + ackType +
                '}';
    }
}
