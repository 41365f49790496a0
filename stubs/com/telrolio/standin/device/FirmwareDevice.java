/*
 * Stand-in for a boat's firmware-update port (the device side of update.client.NettyClient and of
 * the native upload behind update.jni.JNIUtils), which can't be had here: a small TCP server on
 * this machine. It greets every connection, takes an uploaded firmware file, confirms each block
 * as it arrives, and checks the announced size and MD5 when the file is complete. It flashes
 * nothing.
 *
 * Protocol (UTF-8 lines ending in '\n'; see stubs/com/telrolio/update/jni/FirmwareUpload.java):
 *   device -> app   "HELLO <device name>\n"                  on every connection
 *   app -> device   "UPLOAD <size> <md5 hex> <file name>\n"   then <size> bytes, in blocks of BLOCK bytes
 *   device -> app   "PROGRESS <bytes received>\n"            after each block
 *   device -> app   "DONE\n" when size and MD5 match, otherwise "ERROR <reason>\n"
 * A connection that sends nothing (the app's first contact) is kept until the app closes it.
 *
 * Run: java com.telrolio.standin.device.FirmwareDevice <port> [device name] [--any-address]
 * (loopback only unless --any-address, so a phone on the LAN can reach it)
 */
package com.telrolio.standin.device;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirmwareDevice {
    /** Block size the uploader sends before it waits for PROGRESS; must match FirmwareUpload.BLOCK. */
    public static final int BLOCK = 16 * 1024;
    /** Largest file the device takes. */
    public static final long MAX_SIZE = 64L * 1024 * 1024;
    private static final int MAX_LINE = 1024;

    private final int port;
    private final String name;
    private final boolean anyAddress;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    /** Loopback only, named "standin-device". */
    public FirmwareDevice(int port) {
        this(port, "standin-device", false);
    }

    public FirmwareDevice(int port, String name, boolean anyAddress) {
        this.port = port;
        this.name = name;
        this.anyAddress = anyAddress;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: FirmwareDevice <port> [device name] [--any-address]");
            System.exit(2);
        }
        String name = "standin-device";
        boolean any = false;
        for (int i = 1; i < args.length; i++) {
            if ("--any-address".equals(args[i])) {
                any = true;
            } else {
                name = args[i];
            }
        }
        FirmwareDevice device = new FirmwareDevice(Integer.parseInt(args[0]), name, any);
        device.start();
        System.out.println("firmware device listening on port " + device.getPort());
    }

    /** Listens on the port given (0 picks a free one, see getPort). */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(anyAddress ? null : InetAddress.getLoopbackAddress(), port));
        server = socket;
        Thread acceptor = new Thread(() -> acceptLoop(socket), "firmware-device-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Closes the port and every open connection. */
    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
        for (Socket client : clients) {
            closeQuietly(client);
        }
        clients.clear();
    }

    /** The port listened on, or -1 when stopped. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            Socket client;
            try {
                client = socket.accept();
            } catch (IOException e) {
                return;
            }
            clients.add(client);
            Thread worker = new Thread(() -> serve(client), "firmware-device-" + client.getPort());
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            send(out, "HELLO " + name);
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("UPLOAD ")) {
                    receive(line, in, out);
                } else {
                    send(out, "ERROR unknown command");
                }
            }
        } catch (SocketException | EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            log("connection failed: " + e.getMessage());
        } finally {
            clients.remove(client);
            closeQuietly(client);
        }
    }

    private void receive(String header, InputStream in, OutputStream out) throws IOException {
        String[] parts = header.split(" ", 4);
        long size;
        try {
            size = parts.length == 4 ? Long.parseLong(parts[1]) : -1;
        } catch (NumberFormatException e) {
            size = -1;
        }
        if (size < 0 || size > MAX_SIZE || !parts[2].matches("[0-9a-fA-F]{32}")) {
            send(out, "ERROR bad upload header");
            throw new EOFException();
        }
        String expectedMd5 = parts[2].toLowerCase(Locale.ROOT);
        String fileName = parts[3];
        log("receiving " + fileName + ", " + size + " bytes");
        MessageDigest digest = md5();
        byte[] block = new byte[BLOCK];
        long received = 0;
        while (received < size) {
            int want = (int) Math.min(BLOCK, size - received);
            readFully(in, block, want);
            digest.update(block, 0, want);
            received += want;
            send(out, "PROGRESS " + received);
        }
        String md5 = hex(digest.digest());
        if (!md5.equals(expectedMd5)) {
            log(fileName + ": MD5 " + md5 + " does not match " + expectedMd5);
            send(out, "ERROR md5 mismatch");
            return;
        }
        log(fileName + ": received and verified");
        send(out, "DONE");
    }

    private static void readFully(InputStream in, byte[] buffer, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int n = in.read(buffer, total, length - total);
            if (n < 0) {
                throw new EOFException("upload ended early");
            }
            total += n;
        }
    }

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

    private static void send(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String message) {
        System.out.println("[firmware-device] " + message);
    }
}
