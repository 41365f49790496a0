/*
 * Callback interface that receives one boolean telling whether an acknowledgement succeeded.
 */
package com.telrolio.catchxfast.catchxlin.ack;

public interface IMavlinkAck {
    void ackReturn(boolean ackSuccess);
}
