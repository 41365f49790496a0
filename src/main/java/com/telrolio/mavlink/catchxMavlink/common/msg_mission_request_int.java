package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_REQUEST_INT (id 51, 4-byte payload). Asks for the mission item with sequence number
 * seq, to be sent as MISSION_ITEM_INT. Wire order: seq, target_system, target_component.
 * <p>
 * It extends msg_mission_item_int only so that a receiver which casts every id 51 reply to
 * msg_mission_item_int (to read seq and msgid) keeps working. It uses just seq and the two
 * target ids; the inherited item fields stay zero and are never sent.
 */
public class msg_mission_request_int extends msg_mission_item_int {

    public static final int MAVLINK_MSG_ID_MISSION_REQUEST_INT = 51;
    public static final int MAVLINK_MSG_LENGTH = 4;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_REQUEST_INT;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_REQUEST_INT;

        packet.payload.putUnsignedShort(seq);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.seq = payload.getUnsignedShort();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_request_int() {
        msgid = MAVLINK_MSG_ID_MISSION_REQUEST_INT;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_request_int(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_REQUEST_INT;
        unpack(mavLinkPacket.payload);
    }
}
