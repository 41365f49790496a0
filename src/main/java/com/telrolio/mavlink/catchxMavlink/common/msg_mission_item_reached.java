package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_ITEM_REACHED (id 46, 2-byte payload). A mission item has been reached.
 * Fields are declared in wire order.
 */
public class msg_mission_item_reached extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_ITEM_REACHED = 46;
    public static final int MAVLINK_MSG_LENGTH = 2;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

    /** Sequence number. */
    public int seq;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;

        packet.payload.putUnsignedShort(seq);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.seq = payload.getUnsignedShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_item_reached() {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_item_reached(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ITEM_REACHED;
        unpack(mavLinkPacket.payload);
    }
}
