/*
 * Stand-in for the device's native firmware-upload library (the .so whose natives JNIUtils names:
 * updateFirmware, getStatus, getProgress, release). The library isn't in the tree and its
 * protocol is unknown, so this is plain Java speaking the protocol of the stand-in device
 * (com.telrolio.standin.device.FirmwareDevice):
 *
 *   device -> app   "HELLO <device name>\n"                  on every connection
 *   app -> device   "UPLOAD <size> <md5 hex> <file name>\n"   then the file, in blocks of BLOCK bytes
 *   device -> app   "PROGRESS <bytes received>\n"            after each block
 *   device -> app   "DONE\n"                                  size and MD5 match
 *                   "ERROR <reason>\n"                        anything else (also in place of PROGRESS)
 *
 * The app sends a block only after the device confirmed the previous one, so progress is what the
 * device really holds.
 */
package com.telrolio.update.jni;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FirmwareUpload {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_UPLOADING = 50;
    public static final int STATUS_DONE = 100;
    public static final int STATUS_ERROR = -1;

    /** Bytes sent before waiting for the device's PROGRESS line. */
    public static final int BLOCK = 16 * 1024;

    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;
    /** The device answers each block at once; checking the MD5 of the whole file takes longer. */
    private static final int READ_TIMEOUT_MILLIS = 30_000;
    private static final int MAX_LINE = 1024;

    private static int sStatus = STATUS_IDLE;
    private static float sProgress;
    /** Counts uploads and releases; a running upload only reports while it is the latest. */
    private static int sSession;
    private static Socket sSocket;

    private FirmwareUpload() {
    }

    public static void updateFirmware(String ip, int port, String path) {
        int session;
        Socket socket = new Socket();
        synchronized (FirmwareUpload.class) {
            session = ++sSession;
            sStatus = STATUS_CONNECTING;
            sProgress = 0;
            sSocket = socket;
        }
        try {
            File file = new File(path);
            long size = file.length();
            String md5 = md5Hex(file);
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MILLIS);
            socket.setSoTimeout(READ_TIMEOUT_MILLIS);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String hello = readLine(in);
            if (hello == null || !hello.startsWith("HELLO")) {
                throw new IOException("device did not greet: " + hello);
            }
            out.write(("UPLOAD " + size + " " + md5 + " " + file.getName() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            report(session, STATUS_UPLOADING, 0);
            byte[] block = new byte[BLOCK];
            try (InputStream fileIn = new FileInputStream(file)) {
                int n;
                while ((n = readBlock(fileIn, block)) > 0) {
                    out.write(block, 0, n);
                    out.flush();
                    String reply = readLine(in);
                    if (reply == null || !reply.startsWith("PROGRESS ")) {
                        throw new IOException("device refused the upload: " + reply);
                    }
                    long received = Long.parseLong(reply.substring("PROGRESS ".length()).trim());
                    report(session, STATUS_UPLOADING, received * 100f / size);
                }
            }
            String result = readLine(in);
            if (!"DONE".equals(result)) {
                throw new IOException("device rejected the firmware: " + result);
            }
            report(session, STATUS_DONE, 100f);
        } catch (IOException | RuntimeException e) {
            synchronized (FirmwareUpload.class) {
                if (session == sSession) {
                    sStatus = STATUS_ERROR;
                }
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            synchronized (FirmwareUpload.class) {
                if (sSocket == socket) {
                    sSocket = null;
                }
            }
        }
    }

    public static synchronized int getStatus() {
        return sStatus;
    }

    public static synchronized float getProgress() {
        return sProgress;
    }

    public static void release() {
        Socket socket;
        synchronized (FirmwareUpload.class) {
            sSession++;
            sStatus = STATUS_IDLE;
            sProgress = 0;
            socket = sSocket;
            sSocket = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized void report(int session, int status, float progress) {
        if (session == sSession) {
            sStatus = status;
            sProgress = progress;
        }
    }

    /** Fills block from in; returns the bytes read, fewer than a block only at the end of the file. */
    private static int readBlock(InputStream in, byte[] block) throws IOException {
        int total = 0;
        while (total < block.length) {
            int n = in.read(block, total, block.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /** One '\n'-terminated line without the terminator, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (line.size() >= MAX_LINE) {
                throw new IOException("line too long");
            }
            line.write(b);
        }
        return line.toString("UTF-8").trim();
    }

    private static String md5Hex(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[BLOCK];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
