/*
 * Encodes and decodes a 32-byte message with id 3 carrying the remote system data listed in the
 * class comment. The payload has two single-byte fields, three 16-bit shorts and six 32-bit ints
 * for points A and B. pack and unpack must keep that exact order. Every unpack also writes a debug
 * log line.
 */
package com.telrolio.mavlink.catchxMavlink.common.remote;

import android.util.Log;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;

/**
 * 远程数据 <==> 发送远程系统数据：
 * 软件版本，硬件版本，遥控器电量，A点坐标，B点坐标
 */
public class msg_remote_sys_data_request extends MAVLinkMessage {

  public byte commType;
  public byte boatAnchorEn;
  public short softwareVersion;
  public short hardwareVersion;
  public short bat;
  public int pointA_lat;
  public int pointA_lng;
  public int pointA_mm;
  public int pointB_lat;
  public int pointB_lng;
  public int pointB_mm;


  /**
   * Layout totals 2 × 1 + 3 × 2 + 6 × 4 = 2 + 6 + 24 = 32 bytes; adding or reordering a field
   * means changing this length and both pack and unpack.
   */
  public static final int MAVLINK_MSG_LENGTH = 32;

  public static final int MAVLINK_MSG_ID_REMOTE_SYS_DATA_REQUEST = 3;

  public MAVLinkPacket pack() {
    MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
    packet.sysid = 165;
    // Unlike the other remote messages, this one also sets compid, using the same fixed value 165
    // as sysid.
    packet.compid = 165;
    packet.msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA_REQUEST;

    // Fields are written in declaration order, and unpack must read them in that same order.
    packet.payload.putByte(commType);
    packet.payload.putByte(boatAnchorEn);

    packet.payload.putShort(softwareVersion);
    packet.payload.putShort(hardwareVersion);
    packet.payload.putShort(bat);

    // Each point's coordinates are sent as three raw ints with no scaling applied here, so callers
    // set and read them in whatever units the peer expects.
    packet.payload.putInt(pointA_lat);
    packet.payload.putInt(pointA_lng);
    packet.payload.putInt(pointA_mm);
    packet.payload.putInt(pointB_lat);
    packet.payload.putInt(pointB_lng);
    packet.payload.putInt(pointB_mm);

    return packet;
  }

  public void unpack(MAVLinkPayload payload) {
    // Logs once per decoded packet, including packets that arrive through the packet constructor.
    Log.d("TAG", "remote_data unpack: ");
    payload.resetIndex();
    this.commType = (byte) payload.getByte();
    this.boatAnchorEn = (byte) payload.getByte();

    // The getter results are narrowed back to short, so only the low 16 bits are kept.
    this.softwareVersion = (short) payload.getShort();
    this.hardwareVersion = (short) payload.getShort();
    this.bat = (short) payload.getShort();

    this.pointA_lat = payload.getInt();
    this.pointA_lng = payload.getInt();
    this.pointA_mm = payload.getInt();
    this.pointB_lat = payload.getInt();
    this.pointB_lng = payload.getInt();
    this.pointB_mm = payload.getInt();

  }
  public msg_remote_sys_data_request() {
    msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA_REQUEST;
  }
  /**
   * Copies the routing ids from the received packet, then decodes its payload into these fields.
   */
  public msg_remote_sys_data_request(MAVLinkPacket mavLinkPacket_get) {
    this.sysid = mavLinkPacket_get.sysid;
    this.compid = mavLinkPacket_get.compid;
    this.msgid = MAVLINK_MSG_ID_REMOTE_SYS_DATA_REQUEST;
    unpack(mavLinkPacket_get.payload);
  }

  @Override
  public String toString() {
    return "msg_remote_sys_data_request{" +
        "commType=" + commType +
        ", boatAnchorEn=" + boatAnchorEn +
        ", softwareVersion=" + softwareVersion +
        ", hardwareVersion=" + hardwareVersion +
        ", bat=" + bat +
        ", pointA_lat=" + pointA_lat +
        ", pointA_lng=" + pointA_lng +
        ", pointA_mm=" + pointA_mm +
        ", pointB_lat=" + pointB_lat +
        ", pointB_lng=" + pointB_lng +
        ", pointB_mm=" + pointB_mm +
        '}';
  }
}
