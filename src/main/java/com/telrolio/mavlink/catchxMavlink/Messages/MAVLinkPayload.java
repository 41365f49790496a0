package com.telrolio.mavlink.catchxMavlink.Messages;

import java.io.Serializable;

/**
 * Payload bytes of one packet with a cursor. Values are little-endian, as on the MAVLink wire.
 * The put methods write at the cursor and grow size(); the get methods read at the cursor. A read
 * past the bytes received yields zeros, the MAVLink rule for truncated payloads, so a short frame
 * never throws.
 * Holds a plain byte array (no ByteBuffer) so Gson can serialise packets for logging.
 */
public class MAVLinkPayload implements Serializable {
    private static final long serialVersionUID = 3139484474356839741L;

    public static final int MAX_PAYLOAD_SIZE = 255;

    private final byte[] data;
    private int size;
    private int index;

    public MAVLinkPayload(int capacity) {
        if (capacity < 0 || capacity > MAX_PAYLOAD_SIZE) {
            throw new IllegalArgumentException("payload length " + capacity);
        }
        data = new byte[capacity];
    }

    /**
     * Number of bytes written so far.
     */
    public int size() {
        return size;
    }

    /**
     * Moves the cursor back to the first byte, for reading.
     */
    public void resetIndex() {
        index = 0;
    }

    /**
     * Byte at position i, or 0 if it was never written.
     */
    public byte byteAt(int i) {
        return i < size ? data[i] : 0;
    }

    private int next() {
        int v = index < size ? data[index] & 0xFF : 0;
        index++;
        return v;
    }

    private void add(int b) {
        if (index >= data.length) {
            throw new IndexOutOfBoundsException("payload full (" + data.length + " bytes)");
        }
        data[index++] = (byte) b;
        if (index > size) {
            size = index;
        }
    }

    private long nextLE(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v |= ((long) next()) << (8 * i);
        }
        return v;
    }

    private void addLE(long v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            add((int) (v >>> (8 * i)));
        }
    }

    // int8_t / uint8_t

    public byte getByte() {
        return (byte) next();
    }

    public short getUnsignedByte() {
        return (short) next();
    }

    public void putByte(byte b) {
        add(b);
    }

    public void putUnsignedByte(short b) {
        add(b);
    }

    // int16_t / uint16_t

    public short getShort() {
        return (short) nextLE(2);
    }

    public int getUnsignedShort() {
        return (int) nextLE(2);
    }

    public void putShort(short s) {
        addLE(s, 2);
    }

    public void putUnsignedShort(int s) {
        addLE(s, 2);
    }

    // int32_t / uint32_t

    public int getInt() {
        return (int) nextLE(4);
    }

    public long getUnsignedInt() {
        return nextLE(4);
    }

    public void putInt(int i) {
        addLE(i, 4);
    }

    public void putUnsignedInt(long i) {
        addLE(i, 4);
    }

    // uint64_t (kept in a signed long, as MAVLink's Java mapping does)

    public long getUnsignedLong() {
        return nextLE(8);
    }

    public void putUnsignedLong(long l) {
        addLE(l, 8);
    }

    // float (IEEE 754 single)

    public float getFloat() {
        return Float.intBitsToFloat(getInt());
    }

    public void putFloat(float f) {
        putInt(Float.floatToIntBits(f));
    }
}
