package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * MISSION_ITEM_INT (id 73, 37-byte payload). One mission item, with the position as scaled integers.
 * Fields are declared in wire order.
 */
public class msg_mission_item_int extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_ITEM_INT = 73;
    public static final int MAVLINK_MSG_LENGTH = 37;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM_INT;

    /** PARAM1, see MAV_CMD. */
    public float param1;

    /** PARAM2, see MAV_CMD. */
    public float param2;

    /** PARAM3, see MAV_CMD. */
    public float param3;

    /** PARAM4, see MAV_CMD. */
    public float param4;

    /** Latitude, degE7 (global frames). */
    public int x;

    /** Longitude, degE7 (global frames). */
    public int y;

    /** Altitude, m. */
    public float z;

    /** Sequence number. */
    public int seq;

    /** Command (MAV_CMD). */
    public int command;

    /** System ID. */
    public short target_system;

    /** Component ID. */
    public short target_component;

    /** Coordinate frame (MAV_FRAME). */
    public short frame;

    /** 1 if this is the current item. */
    public short current;

    /** 1 to continue to the next item automatically. */
    public short autocontinue;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;

        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putInt(x);
        packet.payload.putInt(y);
        packet.payload.putFloat(z);
        packet.payload.putUnsignedShort(seq);
        packet.payload.putUnsignedShort(command);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        packet.payload.putUnsignedByte(frame);
        packet.payload.putUnsignedByte(current);
        packet.payload.putUnsignedByte(autocontinue);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.param1 = payload.getFloat();
        this.param2 = payload.getFloat();
        this.param3 = payload.getFloat();
        this.param4 = payload.getFloat();
        this.x = payload.getInt();
        this.y = payload.getInt();
        this.z = payload.getFloat();
        this.seq = payload.getUnsignedShort();
        this.command = payload.getUnsignedShort();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
        this.frame = payload.getUnsignedByte();
        this.current = payload.getUnsignedByte();
        this.autocontinue = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_mission_item_int() {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_mission_item_int(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ITEM_INT;
        unpack(mavLinkPacket.payload);
    }
}
