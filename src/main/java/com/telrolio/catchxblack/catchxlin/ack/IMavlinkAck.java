/*
 * Callback TimerMavlink fires: true on SUCCESS, false after retries run out.
 */
package com.telrolio.catchxblack.catchxlin.ack;

public interface IMavlinkAck {
    void ackReturn(boolean result);

}
