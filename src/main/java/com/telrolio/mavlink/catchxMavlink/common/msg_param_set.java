package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * PARAM_SET (id 23, 23-byte payload). Writes one parameter; the vehicle answers with PARAM_VALUE.
 * Fields are declared in wire order.
 */
public class msg_param_set extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_SET = 23;
    public static final int MAVLINK_MSG_LENGTH = 23;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_SET;

    /** Parameter value. */
    public float param_value;

    /** System ID. */
    public short target_system;

    /** Component ID. */
    public short target_component;

    /** Parameter name, NUL-padded (no terminator when 16 chars long). */
    public byte param_id[] = new byte[16];

    /** Parameter type (MAV_PARAM_TYPE; 9 = REAL32). */
    public short param_type;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_PARAM_SET;

        packet.payload.putFloat(param_value);
        packet.payload.putUnsignedByte(target_system);
        packet.payload.putUnsignedByte(target_component);
        for (int i = 0; i < param_id.length; i++) {
            packet.payload.putByte(param_id[i]);
        }
        packet.payload.putUnsignedByte(param_type);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.param_value = payload.getFloat();
        this.target_system = payload.getUnsignedByte();
        this.target_component = payload.getUnsignedByte();
        for (int i = 0; i < this.param_id.length; i++) {
            this.param_id[i] = payload.getByte();
        }
        this.param_type = payload.getUnsignedByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_param_set() {
        msgid = MAVLINK_MSG_ID_PARAM_SET;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_param_set(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_PARAM_SET;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Sets param_id from a string: one byte per char (ISO-8859-1), cut at 16, NUL-padded.
     */
    public void setParam_Id(String str) {
        int len = Math.min(str.length(), 16);
        for (int i = 0; i < len; i++) {
            param_id[i] = (byte) str.charAt(i);
        }
        for (int i = len; i < 16; i++) {
            param_id[i] = 0;
        }
    }

    /**
     * param_id as a string, up to the first NUL.
     */
    public String getParam_Id() {
        StringBuilder buf = new StringBuilder();
        for (byte b : param_id) {
            if (b == 0) {
                break;
            }
            buf.append((char) (b & 0xFF));
        }
        return buf.toString();
    }
}
