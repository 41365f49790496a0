package com.telrolio.update.event;

/**
 * Posted on EventBus for each message the device sends over the update connection.
 */
public class MessageEvent {

    public String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }
}
