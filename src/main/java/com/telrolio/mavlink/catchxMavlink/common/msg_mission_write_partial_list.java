package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_WRITE_PARTIAL_LIST (id 38, 6-byte payload). Announces a rewrite of mission items start_index..end_index.
 * Fields are declared in wire order.
 */
public class msg_mission_write_partial_list extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST = 38;
    public static final int MAVLINK_MSG_LENGTH = 6;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST;

    /** First index to write. */
    public short start_index;

    /** Last index to write; -1 for the end of the list. */
    public short end_index;

    /** System ID. */
    public short target_system;

    /** Component ID. */
    public short target_component;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST;

        packet.payload.putShort(start_index);
        packet.payload.putShort(end_index);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.start_index = payload.getShort();
        this.end_index = payload.getShort();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_write_partial_list() {
        msgid = MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_write_partial_list(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST;
        unpack(mavLinkPacket.payload);
    }
}
