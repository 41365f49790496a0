/*
 * Carries one int safe distance. It is zero when built with the no-argument constructor and can be
 * changed later through the setter.
 */
package com.telrolio.catchxblack.domain.event;

public class SafeDistanceEvent {
    private int safeDistance = 0;

    public SafeDistanceEvent() {
    }

    public SafeDistanceEvent(int safeDistance) {
        this.safeDistance = safeDistance;
    }

    public int getSafeDistance() {
        return safeDistance;
    }

    public void setSafeDistance(int safeDistance) {
        this.safeDistance = safeDistance;
    }
}
