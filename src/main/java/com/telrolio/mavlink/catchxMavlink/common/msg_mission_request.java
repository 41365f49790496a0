package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_REQUEST (id 40, 4-byte payload). Asks for the mission item with sequence number seq.
 * Fields are declared in wire order.
 */
public class msg_mission_request extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_REQUEST = 40;
    public static final int MAVLINK_MSG_LENGTH = 4;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_REQUEST;

    /** Sequence number. */
    public int seq;

    /** System ID. */
    public short target_system;

    /** Component ID. */
    public short target_component;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_REQUEST;

        packet.payload.putUnsignedShort(seq);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.seq = payload.getUnsignedShort();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_request() {
        msgid = MAVLINK_MSG_ID_MISSION_REQUEST;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_request(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_REQUEST;
        unpack(mavLinkPacket.payload);
    }
}
