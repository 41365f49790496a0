/*
 * Ack outcomes TimerMavlink checks: SUCCESS ends retries, FAIL marks exhaustion.
 */
package com.telrolio.catchxblack.catchxlin.ack;

public enum AckState {
    NNORMAL,
    SUCCESS,
    FAIL,

}
