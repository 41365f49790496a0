/*
 * Encodes and decodes a 1-byte message with id 4 whose only payload field is messageId. pack
 * writes the field and unpack reads it back from the start of the payload. The packet constructor
 * also copies sysid and compid.
 */
package com.telrolio.mavlink.catchxMavlink.common.remote;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

public class msg_remote_sys_data extends MAVLinkMessage {
  /**
   * Defaults to 3, the same number as the id constant of msg_remote_sys_data_request; unpack
   * overwrites it.
   */
  public byte messageId = 3;

  public static final int MAVLINK_MSG_LENGTH = 1;

  public static final int MAVLINK_MSG_ID_REMOTE_SYS_DATA = 4;

  public MAVLinkPacket pack() {
    MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
    // Outgoing packets carry the fixed system id 165; compid is left unset.
    packet.sysid = 165;
    packet.msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA;
    packet.payload.putByte(messageId);
    return packet;
  }

  public void unpack(MAVLinkPayload payload) {
    payload.resetIndex();

    this.messageId = (byte) payload.getByte();

  }

  /**
   * Constructor for a new message, just initializes the msgid
   */
  public msg_remote_sys_data() {
    msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA;
  }

  public msg_remote_sys_data(MAVLinkPacket mavLinkPacket_get) {
    this.sysid = mavLinkPacket_get.sysid;
    this.compid = mavLinkPacket_get.compid;
    this.msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA;

    unpack(mavLinkPacket_get.payload);
  }

  @Override
  public String toString() {
    return "msg_remote_sys_data{" +
        "messageId=" + messageId +
        ", sysid=" + sysid +
        ", compid=" + compid +
        ", msgid=" + msgid +
        '}';
  }
}
