/*
 * Checks the MAVLink v1 framing by packing messages and feeding the frames, byte by byte, through
 * a fresh Parser. A command round trip checks the start marker, the frame length and the decoded
 * fields. A heartbeat with one flipped payload byte, placed before a clean one, shows that only
 * the damaged frame is dropped. Two separate packs check the sequence counter.
 */
package com.telrolio.mavlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Parser;
import com.telrolio.mavlink.catchxMavlink.common.msg_command_long;
import com.telrolio.mavlink.catchxMavlink.common.msg_heartbeat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The app's MAVLink v1 framing: what it packs is what the boat parses, and a damaged frame is dropped. */
public class MavlinkWireTest {

    /**
     * Each byte is widened to 0..255 because Java bytes are signed. The parser returns null until
     * a byte completes a frame that checks out, so the list holds only whole frames and is empty
     * for no input.
     */
    private static List<MAVLinkPacket> parse(byte[] bytes) {
        Parser parser = new Parser();
        List<MAVLinkPacket> out = new ArrayList<>();
        for (byte b : bytes) {
            MAVLinkPacket p = parser.mavlink_parse_char(b & 0xFF);
            if (p != null) out.add(p);
        }
        return out;
    }

    @Test
    public void commandRoundTripsThroughFramingAndCrc() {
        msg_command_long cmd = new msg_command_long();
        cmd.command = 176;
        cmd.param1 = 1;
        cmd.param2 = 10;
        cmd.target_system = 1;
        byte[] frame = cmd.pack().encodePacket();
        assertEquals(0xFE, frame[0] & 0xFF);
        // A v1 frame is 6 header bytes, then the payload, then a 2-byte checksum.
        assertEquals(6 + msg_command_long.MAVLINK_MSG_LENGTH + 2, frame.length);

        List<MAVLinkPacket> got = parse(frame);
        assertEquals(1, got.size());
        MAVLinkMessage m = got.get(0).unpack();
        assertTrue(m instanceof msg_command_long);
        assertEquals(176, ((msg_command_long) m).command);
        assertEquals(10f, ((msg_command_long) m).param2, 0f);
    }

    @Test
    public void damagedFrameIsDroppedAndTheNextOneStillParses() {
        byte[] bad = new msg_heartbeat().pack().encodePacket();
        // Index 8 lies in the payload, which starts after the 6 header bytes, so the checksum no
        // longer matches the bytes.
        bad[8] ^= 0x55;
        msg_heartbeat hb = new msg_heartbeat();
        hb.custom_mode = 4;
        byte[] good = hb.pack().encodePacket();
        byte[] stream = new byte[bad.length + good.length];
        System.arraycopy(bad, 0, stream, 0, bad.length);
        System.arraycopy(good, 0, stream, bad.length, good.length);

        List<MAVLinkPacket> got = parse(stream);
        assertEquals(1, got.size());
        assertEquals(4, ((msg_heartbeat) got.get(0).unpack()).custom_mode);
    }

    @Test
    public void consecutiveFramesCountTheirSequenceUp() {
        int first = parse(new msg_heartbeat().pack().encodePacket()).get(0).seq;
        int second = parse(new msg_heartbeat().pack().encodePacket()).get(0).seq;
        // The sequence is one byte and wraps, so 255 is followed by 0.
        assertEquals((first + 1) & 0xFF, second);
        // A lone zero byte does not start a frame, so a fresh parser yields nothing.
        assertNull(new Parser().mavlink_parse_char(0x00));
    }
}
