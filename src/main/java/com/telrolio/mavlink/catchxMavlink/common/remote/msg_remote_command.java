/*
 * Encodes and decodes a fixed 20-byte remote command message with id 5. The payload holds a
 * one-byte command id, three zero padding bytes and four 32-bit integer parameters. pack writes
 * that layout into a new packet and unpack reads it back in the same order, from the start of the
 * payload.
 */
package com.telrolio.mavlink.catchxMavlink.common.remote;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

public class msg_remote_command extends MAVLinkMessage {

    /**
     * REMOTE_COMMAND_ANCHOR (0) is the only named value for this field.
     */
    public byte commandId;
    public static final int REMOTE_COMMAND_ANCHOR = 0;

    public float param0;
    public float param1;
    public float param2;
    public float param3;

    /**
     * Layout totals 1 + 3 + 4 × 4 = 20 bytes, matching MAVLINK_MSG_LENGTH.
     */
    public static final int MAVLINK_MSG_ID_REMOTE_COMMAND = 5;
    public static final int MAVLINK_MSG_LENGTH = 20;

    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        // Outgoing packets carry the fixed system id 165; compid is left unset.
        packet.sysid = 165;
        packet.msgid = MAVLINK_MSG_ID_REMOTE_COMMAND;
        packet.payload.putByte(commandId);

        packet.payload.putByte((byte) 0);
        packet.payload.putByte((byte) 0);
        packet.payload.putByte((byte) 0);

        // The float parameters are cast to int, which drops the fraction toward zero, so 2.7f is
        // sent as 2 and -1.5f as -1.
        packet.payload.putInt((int) param0);
        packet.payload.putInt((int) param1);
        packet.payload.putInt((int) param2);
        packet.payload.putInt((int) param3);
        return packet;
    }

    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        this.commandId = (byte) payload.getByte();

        // The three padding bytes are read and discarded to keep later fields aligned with pack.
        payload.getByte();
        payload.getByte();
        payload.getByte();

        // Each int read is widened back to float, so the fraction lost in pack is not recovered.
        this.param0 = payload.getInt();
        this.param1 = payload.getInt();
        this.param2 = payload.getInt();
        this.param3 = payload.getInt();
    }

    public msg_remote_command() {
        msgid = MAVLINK_MSG_ID_REMOTE_COMMAND;
    }

    public msg_remote_command(MAVLinkPacket mavLinkPacket_get) {

        sysid = mavLinkPacket_get.sysid;
        compid = mavLinkPacket_get.compid;
        msgid = MAVLINK_MSG_ID_REMOTE_COMMAND;

        unpack(mavLinkPacket_get.payload);
    }


}
