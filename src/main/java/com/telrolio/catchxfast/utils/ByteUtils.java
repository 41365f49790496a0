/*
 * Formats a byte array as uppercase two-digit hex pairs, each followed by a comma; null input
 * gives an empty string.
 */
package com.telrolio.catchxfast.utils;

/**
 * 数据处理工具类
 */
public class ByteUtils {
    /**
     * Bytes To HexString
     *
     * @param bytes byte[]
     * @return HexString
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            // %02X on a negative byte adds 256 first, so {0x0A, (byte) 0xFF} becomes "0A,FF,".
            ret.append(String.format("%02X", aByte)).append(",");
        }
        return ret.toString();
    }
}
