package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * HOME_POSITION (id 242, 52-byte payload). Home (launch) position.
 * Fields are declared in wire order.
 */
public class msg_home_position extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_HOME_POSITION = 242;
    public static final int MAVLINK_MSG_LENGTH = 52;
    private static final long serialVersionUID = MAVLINK_MSG_ID_HOME_POSITION;

    /** Latitude, degE7. */
    public int latitude;

    /** Longitude, degE7. */
    public int longitude;

    /** Altitude (MSL), mm. */
    public int altitude;

    /** Local X position, m. */
    public float x;

    /** Local Y position, m. */
    public float y;

    /** Local Z position, m. */
    public float z;

    /** World to surface normal and heading transformation (quaternion w, x, y, z). */
    public float q[] = new float[4];

    /** Local X of the approach vector end, m. */
    public float approach_x;

    /** Local Y of the approach vector end, m. */
    public float approach_y;

    /** Local Z of the approach vector end, m. */
    public float approach_z;

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_HOME_POSITION;

        packet.payload.putInt(latitude);
        packet.payload.putInt(longitude);
        packet.payload.putInt(altitude);
        packet.payload.putFloat(x);
        packet.payload.putFloat(y);
        packet.payload.putFloat(z);
        for (int i = 0; i < q.length; i++) {
            packet.payload.putFloat(q[i]);
        }
        packet.payload.putFloat(approach_x);
        packet.payload.putFloat(approach_y);
        packet.payload.putFloat(approach_z);
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.latitude = payload.getInt();
        this.longitude = payload.getInt();
        this.altitude = payload.getInt();
        this.x = payload.getFloat();
        this.y = payload.getFloat();
        this.z = payload.getFloat();
        for (int i = 0; i < this.q.length; i++) {
            this.q[i] = payload.getFloat();
        }
        this.approach_x = payload.getFloat();
        this.approach_y = payload.getFloat();
        this.approach_z = payload.getFloat();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_home_position() {
        msgid = MAVLINK_MSG_ID_HOME_POSITION;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_home_position(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_HOME_POSITION;
        unpack(mavLinkPacket.payload);
    }
}
