package com.telrolio.mavlink.catchxMavlink.ardupilotmega;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * EKF_STATUS_REPORT (id 193, 22-byte payload). EKF status: flags and innovation test ratios.
 * Fields are declared in wire order.
 */
public class msg_ekf_status_report extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_EKF_STATUS_REPORT = 193;
    public static final int MAVLINK_MSG_LENGTH = 22;
    private static final long serialVersionUID = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

    /** Velocity variance. */
    public float velocity_variance;

    /** Horizontal position variance. */
    public float pos_horiz_variance;

    /** Vertical position variance. */
    public float pos_vert_variance;

    /** Compass variance. */
    public float compass_variance;

    /** Terrain altitude variance. */
    public float terrain_alt_variance;

    /** EKF_STATUS_FLAGS bitmap. */
    public int flags;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;

        packet.payload.putFloat(velocity_variance);
        packet.payload.putFloat(pos_horiz_variance);
        packet.payload.putFloat(pos_vert_variance);
        packet.payload.putFloat(compass_variance);
        packet.payload.putFloat(terrain_alt_variance);
        packet.payload.putUnsignedShort(flags);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.velocity_variance = payload.getFloat();
        this.pos_horiz_variance = payload.getFloat();
        this.pos_vert_variance = payload.getFloat();
        this.compass_variance = payload.getFloat();
        this.terrain_alt_variance = payload.getFloat();
        this.flags = payload.getUnsignedShort();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_ekf_status_report() {
        msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_ekf_status_report(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_EKF_STATUS_REPORT;
        unpack(mavLinkPacket.payload);
    }
}
