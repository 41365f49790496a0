package com.telrolio.mavlink.catchxMavlink.common;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * STATUSTEXT (id 253, 51-byte payload). Status text; this boat sends its firmware version string this way.
 * Fields are declared in wire order.
 */
public class msg_statustext extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_STATUSTEXT = 253;
    public static final int MAVLINK_MSG_LENGTH = 51;
    private static final long serialVersionUID = MAVLINK_MSG_ID_STATUSTEXT;

    /** Severity (MAV_SEVERITY). */
    public short severity;

    /** Text, NUL-padded (no terminator when 50 chars long). */
    public byte text[] = new byte[50];

    /**
     * Builds the packet, from this app's GCS ids (255/190) unless changed on the packet.
     */
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_STATUSTEXT;

        packet.payload.putUnsignedByte(severity);
        for (int i = 0; i < text.length; i++) {
            packet.payload.putByte(text[i]);
        }
        return packet;
    }

    /**
     * Decodes the payload. Bytes beyond the base fields (MAVLink 2 extensions) are ignored.
     */
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.severity = payload.getUnsignedByte();
        for (int i = 0; i < this.text.length; i++) {
            this.text[i] = payload.getByte();
        }
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_statustext() {
        msgid = MAVLINK_MSG_ID_STATUSTEXT;
    }

    /**
     * Decodes a received packet, keeping its sender ids.
     */
    public msg_statustext(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_STATUSTEXT;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Sets text from a string: one byte per char (ISO-8859-1), cut at 50, NUL-padded.
     */
    public void setText(String str) {
        int len = Math.min(str.length(), 50);
        for (int i = 0; i < len; i++) {
            text[i] = (byte) str.charAt(i);
        }
        for (int i = len; i < 50; i++) {
            text[i] = 0;
        }
    }

    /**
     * text as a string, up to the first NUL.
     */
    public String getText() {
        StringBuilder buf = new StringBuilder();
        for (byte b : text) {
            if (b == 0) {
                break;
            }
            buf.append((char) (b & 0xFF));
        }
        return buf.toString();
    }
}
