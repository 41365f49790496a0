package com.telrolio.mavlink.catchxMavlink;

/**
 * Byte-at-a-time MAVLink v1 frame parser. State survives between calls, so a frame split over
 * several reads still completes. Frames with a wrong checksum, or with a message id whose
 * CRC_EXTRA is unknown (they cannot be checked), are dropped and the search for the next 0xFE
 * start byte begins again.
 */
public class Parser {

    private enum State {
        IDLE, LEN, SEQ, SYSID, COMPID, MSGID, PAYLOAD, CRC1, CRC2
    }

    private State state = State.IDLE;
    private MAVLinkPacket packet;
    private int crcLow;

    /**
     * Feeds one received byte (0..255; higher bits are ignored).
     *
     * @return the packet once its last byte arrived and its checksum matched, otherwise null.
     */
    public MAVLinkPacket mavlink_parse_char(int c) {
        c &= 0xFF;
        switch (state) {
            case IDLE:
                if (c == MAVLinkPacket.MAVLINK_STX) {
                    state = State.LEN;
                }
                break;
            case LEN:
                packet = new MAVLinkPacket(c);
                state = State.SEQ;
                break;
            case SEQ:
                packet.seq = c;
                state = State.SYSID;
                break;
            case SYSID:
                packet.sysid = c;
                state = State.COMPID;
                break;
            case COMPID:
                packet.compid = c;
                state = State.MSGID;
                break;
            case MSGID:
                packet.msgid = c;
                state = packet.len == 0 ? State.CRC1 : State.PAYLOAD;
                break;
            case PAYLOAD:
                packet.payload.putByte((byte) c);
                if (packet.payload.size() >= packet.len) {
                    state = State.CRC1;
                }
                break;
            case CRC1:
                crcLow = c;
                state = State.CRC2;
                break;
            case CRC2:
                MAVLinkPacket done = packet;
                packet = null;
                state = State.IDLE;
                int expected = done.computeCrc();
                if (expected >= 0 && expected == (crcLow | (c << 8))) {
                    done.payload.resetIndex();
                    return done;
                }
                break;
            default:
                state = State.IDLE;
                break;
        }
        return null;
    }
}
