package com.telrolio.mavlink.catchxMavlink.Messages;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;

import java.io.Serializable;

/**
 * Base of every MAVLink message class. The ids say who sent it (sysid, compid) and what it is
 * (msgid). Messages travel inside android.os.Message.obj, hence Serializable.
 */
public abstract class MAVLinkMessage implements Serializable {
    private static final long serialVersionUID = -7754622750478538539L;

    public int sysid;
    public int compid;
    public int msgid;

    /**
     * Builds a packet whose payload holds this message's fields in wire order.
     */
    public abstract MAVLinkPacket pack();

    /**
     * Reads this message's fields back from a payload, starting at its first byte.
     */
    public abstract void unpack(MAVLinkPayload payload);
}
