package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * RAW_IMU (id 27, 26-byte payload). Raw IMU readings. This boat uses xgyro to report compass-calibration state.
 * Fields are declared in wire order.
 */
public class msg_raw_imu extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_RAW_IMU = 27;
    public static final int MAVLINK_MSG_LENGTH = 26;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RAW_IMU;

    /** Timestamp, us. */
    public long time_usec;

    /** X acceleration (raw). */
    public short xacc;

    /** Y acceleration (raw). */
    public short yacc;

    /** Z acceleration (raw). */
    public short zacc;

    /** Angular speed around X (raw). An int in Java because callers read it as one; sent as int16. */
    public int xgyro;

    /** Angular speed around Y (raw). */
    public short ygyro;

    /** Angular speed around Z (raw). */
    public short zgyro;

    /** X magnetic field (raw). */
    public short xmag;

    /** Y magnetic field (raw). */
    public short ymag;

    /** Z magnetic field (raw). */
    public short zmag;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_RAW_IMU;

        packet.payload.putUnsignedLong(time_usec);
        packet.payload.putShort(xacc);
        packet.payload.putShort(yacc);
        packet.payload.putShort(zacc);
        packet.payload.putShort((short) xgyro);
        packet.payload.putShort(ygyro);
        packet.payload.putShort(zgyro);
        packet.payload.putShort(xmag);
        packet.payload.putShort(ymag);
        packet.payload.putShort(zmag);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.time_usec = payload.getUnsignedLong();
        this.xacc = payload.getShort();
        this.yacc = payload.getShort();
        this.zacc = payload.getShort();
        this.xgyro = payload.getShort();
        this.ygyro = payload.getShort();
        this.zgyro = payload.getShort();
        this.xmag = payload.getShort();
        this.ymag = payload.getShort();
        this.zmag = payload.getShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_raw_imu() {
        msgid = MAVLINK_MSG_ID_RAW_IMU;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_raw_imu(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RAW_IMU;
        unpack(mavLinkPacket.payload);
    }
}
