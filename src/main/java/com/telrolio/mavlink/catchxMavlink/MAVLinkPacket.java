package com.telrolio.mavlink.catchxMavlink;

import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkPayload;
import com.telrolio.mavlink.catchxMavlink.ardupilotmega.msg_ekf_status_report;
import com.telrolio.mavlink.catchxMavlink.common.msg_command_ack;
import com.telrolio.mavlink.catchxMavlink.common.msg_command_long;
import com.telrolio.mavlink.catchxMavlink.common.msg_global_position_int;
import com.telrolio.mavlink.catchxMavlink.common.msg_gps_raw_int;
import com.telrolio.mavlink.catchxMavlink.common.msg_heartbeat;
import com.telrolio.mavlink.catchxMavlink.common.msg_home_position;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_ack;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_clear_all;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_count;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_current;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_reached;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request_int;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_write_partial_list;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_request_read;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_set;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_value;
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu;
import com.telrolio.mavlink.catchxMavlink.common.msg_request_data_stream;
import com.telrolio.mavlink.catchxMavlink.common.msg_statustext;
import com.telrolio.mavlink.catchxMavlink.common.msg_sys_status;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_command;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_command_ack;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data_request;

import java.io.Serializable;

/**
 * One MAVLink v1 frame:
 * <pre>
 *   0xFE | len | seq | sysid | compid | msgid | payload[len] | crc low | crc high
 * </pre>
 * The checksum is CRC-16/MCRF4XX (X.25, init 0xFFFF) over len..payload, followed by the
 * message's CRC_EXTRA byte, so a frame only checks out against the same field layout.
 * Messages from system 165 (the remote controller) use the project's own ids 3-6, which clash with
 * common ids; they are told apart by that sysid.
 */
public class MAVLinkPacket implements Serializable {
    private static final long serialVersionUID = 2095947771227815314L;

    public static final int MAVLINK_STX = 0xFE;
    /** STX, len, seq, sysid, compid, msgid. */
    public static final int HEADER_LEN = 6;
    public static final int CRC_LEN = 2;

    /** System id of the remote controller, whose messages are the msg_remote_* classes. */
    static final int REMOTE_SYSID = 165;
    /** Ids this app sends with unless a message sets its own: a ground station. */
    static final int GCS_SYSID = 255;
    static final int GCS_COMPID = 190;

    public int len;
    public int seq;
    public int sysid;
    public int compid;
    public int msgid;
    public MAVLinkPayload payload;

    /** Next outgoing sequence number per sending system id. */
    private static final int[] nextSeq = new int[256];

    public MAVLinkPacket(int payloadLength) {
        len = payloadLength;
        payload = new MAVLinkPayload(payloadLength);
        sysid = GCS_SYSID;
        compid = GCS_COMPID;
    }

    /**
     * Serialises the packet into a complete frame. Each encoded frame takes the next sequence
     * number of its sending system (0..255, wrapping), as a MAVLink sender counts its frames.
     *
     * @throws IllegalStateException if no CRC_EXTRA is known for this message id.
     */
    public byte[] encodePacket() {
        seq = nextSequence(sysid);
        int crc = computeCrc();
        if (crc < 0) {
            throw new IllegalStateException("unknown MAVLink message id " + msgid + " from system " + sysid);
        }
        byte[] frame = new byte[HEADER_LEN + len + CRC_LEN];
        int i = 0;
        frame[i++] = (byte) MAVLINK_STX;
        frame[i++] = (byte) len;
        frame[i++] = (byte) seq;
        frame[i++] = (byte) sysid;
        frame[i++] = (byte) compid;
        frame[i++] = (byte) msgid;
        for (int p = 0; p < len; p++) {
            frame[i++] = payload.byteAt(p);
        }
        frame[i++] = (byte) crc;
        frame[i] = (byte) (crc >>> 8);
        return frame;
    }

    /**
     * Decodes the payload into the message class for this id, or null for an id this library does
     * not define.
     */
    public MAVLinkMessage unpack() {
        if (sysid == REMOTE_SYSID) {
            switch (msgid) {
                case msg_remote_sys_data_request.MAVLINK_MSG_ID_REMOTE_SYS_DATA_REQUEST:
                    return new msg_remote_sys_data_request(this);
                case msg_remote_sys_data.MAVLINK_MSG_ID_REMOTE_SYS_DATA:
                    return new msg_remote_sys_data(this);
                case msg_remote_command.MAVLINK_MSG_ID_REMOTE_COMMAND:
                    return new msg_remote_command(this);
                case msg_remote_command_ack.MAVLINK_MSG_ID_REMOTE_COMMAND_ACK:
                    return new msg_remote_command_ack(this);
                default:
                    break;
            }
        }
        switch (msgid) {
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
                return new msg_heartbeat(this);
            case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
                return new msg_sys_status(this);
            case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ:
                return new msg_param_request_read(this);
            case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE:
                return new msg_param_value(this);
            case msg_param_set.MAVLINK_MSG_ID_PARAM_SET:
                return new msg_param_set(this);
            case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
                return new msg_gps_raw_int(this);
            case msg_raw_imu.MAVLINK_MSG_ID_RAW_IMU:
                return new msg_raw_imu(this);
            case msg_global_position_int.MAVLINK_MSG_ID_GLOBAL_POSITION_INT:
                return new msg_global_position_int(this);
            case msg_mission_write_partial_list.MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST:
                return new msg_mission_write_partial_list(this);
            case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
                return new msg_mission_request(this);
            case msg_mission_current.MAVLINK_MSG_ID_MISSION_CURRENT:
                return new msg_mission_current(this);
            case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT:
                return new msg_mission_count(this);
            case msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL:
                return new msg_mission_clear_all(this);
            case msg_mission_item_reached.MAVLINK_MSG_ID_MISSION_ITEM_REACHED:
                return new msg_mission_item_reached(this);
            case msg_mission_ack.MAVLINK_MSG_ID_MISSION_ACK:
                return new msg_mission_ack(this);
            case msg_mission_request_int.MAVLINK_MSG_ID_MISSION_REQUEST_INT:
                return new msg_mission_request_int(this);
            case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM:
                return new msg_request_data_stream(this);
            case msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT:
                return new msg_mission_item_int(this);
            case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
                return new msg_command_long(this);
            case msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK:
                return new msg_command_ack(this);
            case msg_ekf_status_report.MAVLINK_MSG_ID_EKF_STATUS_REPORT:
                return new msg_ekf_status_report(this);
            case msg_home_position.MAVLINK_MSG_ID_HOME_POSITION:
                return new msg_home_position(this);
            case msg_statustext.MAVLINK_MSG_ID_STATUSTEXT:
                return new msg_statustext(this);
            default:
                return null;
        }
    }

    /**
     * Frame checksum of this packet as it stands (header fields and the first len payload bytes),
     * or -1 when the message id has no known CRC_EXTRA.
     */
    int computeCrc() {
        int extra = crcExtra(sysid, msgid);
        if (extra < 0) {
            return -1;
        }
        int crc = 0xFFFF;
        crc = crcAccumulate(len, crc);
        crc = crcAccumulate(seq, crc);
        crc = crcAccumulate(sysid, crc);
        crc = crcAccumulate(compid, crc);
        crc = crcAccumulate(msgid, crc);
        for (int p = 0; p < len; p++) {
            crc = crcAccumulate(payload.byteAt(p), crc);
        }
        return crcAccumulate(extra, crc);
    }

    /**
     * One step of CRC-16/MCRF4XX (the X.25 checksum MAVLink uses).
     */
    private static int crcAccumulate(int b, int crc) {
        int tmp = (b ^ crc) & 0xFF;
        tmp = (tmp ^ (tmp << 4)) & 0xFF;
        return ((crc >>> 8) ^ (tmp << 8) ^ (tmp << 3) ^ (tmp >>> 4)) & 0xFFFF;
    }

    /**
     * CRC_EXTRA seed of each message this library knows, or -1.
     * For 0-253 these are the values of the public common / ardupilotmega definitions. The remote
     * controller's ids 3-6 are the project's own layouts; the seed its firmware uses is not known,
     * so 0 is used for both directions here.
     */
    static int crcExtra(int sysid, int msgid) {
        if (sysid == REMOTE_SYSID && msgid >= 3 && msgid <= 6) {
            return 0;
        }
        switch (msgid) {
            case 0: return 50;    // HEARTBEAT
            case 1: return 124;   // SYS_STATUS
            case 20: return 214;  // PARAM_REQUEST_READ
            case 22: return 220;  // PARAM_VALUE
            case 23: return 168;  // PARAM_SET
            case 24: return 24;   // GPS_RAW_INT
            case 27: return 144;  // RAW_IMU
            case 33: return 104;  // GLOBAL_POSITION_INT
            case 38: return 9;    // MISSION_WRITE_PARTIAL_LIST
            case 40: return 230;  // MISSION_REQUEST
            case 42: return 28;   // MISSION_CURRENT
            case 44: return 221;  // MISSION_COUNT
            case 45: return 232;  // MISSION_CLEAR_ALL
            case 46: return 11;   // MISSION_ITEM_REACHED
            case 47: return 153;  // MISSION_ACK
            case 51: return 196;  // MISSION_REQUEST_INT
            case 66: return 148;  // REQUEST_DATA_STREAM
            case 73: return 38;   // MISSION_ITEM_INT
            case 76: return 152;  // COMMAND_LONG
            case 77: return 143;  // COMMAND_ACK
            case 193: return 71;  // EKF_STATUS_REPORT (ardupilotmega)
            case 242: return 104; // HOME_POSITION
            case 253: return 83;  // STATUSTEXT
            default: return -1;
        }
    }

    private static int nextSequence(int sysid) {
        synchronized (nextSeq) {
            int s = nextSeq[sysid & 0xFF];
            nextSeq[sysid & 0xFF] = (s + 1) & 0xFF;
            return s;
        }
    }
}
