package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_COUNT (id 44, 4-byte payload). Number of mission items; starts an upload, or answers a list request.
 * Fields are declared in wire order.
 */
public class msg_mission_count extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_COUNT = 44;
    public static final int MAVLINK_MSG_LENGTH = 4;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_COUNT;

    /** Number of mission items. */
    public int count;

    /** System ID. */
    public short target_system;

    /** Component ID. */
    public short target_component;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_COUNT;

        packet.payload.putUnsignedShort(count);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.count = payload.getUnsignedShort();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_count() {
        msgid = MAVLINK_MSG_ID_MISSION_COUNT;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_count(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_COUNT;
        unpack(mavLinkPacket.payload);
    }
}
