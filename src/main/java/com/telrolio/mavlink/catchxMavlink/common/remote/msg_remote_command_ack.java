package com.telrolio.mavlink.catchxMavlink.common.remote;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * Encodes and decodes a 2-byte acknowledgement message with id 6: a command byte followed by a
 * result byte. pack and unpack use that same order, and the packet constructor copies sysid and
 * compid from the incoming packet before decoding its payload.
 */
public class msg_remote_command_ack extends MAVLinkMessage {

    /**
     * int 对应commandInt 的数值
     */
    public byte command;
    public byte ack;

    public static final int MAVLINK_MSG_ID_REMOTE_COMMAND_ACK = 6;
    public static final int MAVLINK_MSG_LENGTH = 2;


    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        // Outgoing packets carry the fixed system id 165.
        packet.sysid = 165;
        packet.msgid = MAVLINK_MSG_ID_REMOTE_COMMAND_ACK;
        packet.payload.putByte(command);
        packet.payload.putByte(ack);
        return packet;
    }

    public void unpack(MAVLinkPayload payload) {
        // Reading starts from the payload's beginning, whatever was read from it before.
        payload.resetIndex();

        this.command = (byte) payload.getByte();
        this.ack = (byte) payload.getByte();
    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_remote_command_ack() {
        msgid = MAVLINK_MSG_ID_REMOTE_COMMAND_ACK;
    }

    public msg_remote_command_ack(MAVLinkPacket mavLinkPacket_get) {
        this.sysid = mavLinkPacket_get.sysid;
        this.compid = mavLinkPacket_get.compid;
        this.msgid = MAVLINK_MSG_ID_REMOTE_COMMAND_ACK;

        unpack(mavLinkPacket_get.payload);
    }

    /**
     * The signed byte is widened to int, so raw byte values above 127 come back negative; for
     * example (byte) 200 returns -56.
     */
    public int getCommandInt() {
        return command;
    }
    public int getResult() {
      return ack;
    }

    @Override
    public String toString() {
        return "msg_remote_command_ack{" +
                "command=" + command +
                ", ack=" + ack +
                '}';
    }
}
