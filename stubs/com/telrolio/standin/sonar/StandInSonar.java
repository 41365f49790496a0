// Stand-in sonar: stands for the bhsh "sonar ball" (a Wi-Fi fish finder reached only through the
// vendor SDK com.bhsh.fishing.detector.external), which is not available on this machine. It runs
// locally and speaks the small line protocol of the stand-in SDK (see FishingDetectorManager) over
// loopback TCP, so the app's sonar screens have a device to talk to. Start it with
// main(port) or new StandInSonar(port).start(); the app finds it through the system properties
// "telrolio.sonar.host" / "telrolio.sonar.port" (default localhost:8360).
package com.telrolio.standin.sonar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A simulated sonar ball. It keeps its settings across links (like the real device), accepts one
 * app at a time, and while open sends a ping every 200 ms: bottom depth and water temperature from
 * a slowly varying lake bed, battery draining from 100 %, and fish whose number follows the
 * sensitivity (small fish are dropped while the small-fish filter is on). While a record runs it
 * writes the raw pings, the GPS fixes and the depth map to the files the app named.
 */
public class StandInSonar {
    public static final int DEFAULT_PORT = 8360;
    private static final long PING_MS = 200;
    private static final int ECHO_SAMPLES = 64;

    private final int requestedPort;
    private final Random random = new Random(7);
    private final long startMillis = System.currentTimeMillis();
    private ServerSocket server;
    private Thread acceptThread;
    private ScheduledExecutorService pinger;
    private ScheduledFuture<?> pingTask;
    private Link link;

    // Settings the app sent; they outlive a link.
    private String version = "BHY-2.1.0";
    private boolean apMode = true;
    private String staSsid = "";
    private int sensitivity = 60;
    private boolean lowFreq;
    private int fishModel = 1;
    private int unit;
    private boolean fishAlarm = true;
    private float minDepth;

    private boolean open;
    private double lastLat;
    private double lastLng;
    private Writer sonarFile;
    private Writer gpsFile;
    private Writer mapFile;

    /** port 0 picks a free port; see {@link #getPort()}. */
    public StandInSonar(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInSonar sonar = new StandInSonar(port);
        sonar.start();
        System.out.println("stand-in sonar " + sonar.version + " listening on localhost:" + sonar.getPort());
        // The worker threads are daemons; the process lives as long as the listening socket.
        sonar.acceptThread.join();
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket(requestedPort, 4, InetAddress.getLoopbackAddress());
        pinger = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-sonar-ping");
            t.setDaemon(true);
            return t;
        });
        ServerSocket s = server;
        acceptThread = new Thread(() -> acceptLoop(s), "stand-in-sonar-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
        dropLink();
        pinger.shutdownNow();
        pinger = null;
    }

    public synchronized int getPort() {
        return server == null ? requestedPort : server.getLocalPort();
    }

    /** True in access-point mode, false after the app sent it to a station network. */
    public synchronized boolean isApMode() {
        return apMode;
    }

    /** The network joined in station mode (empty in AP mode). */
    public synchronized String getStaSsid() {
        return staSsid;
    }

    public synchronized int getSensitivity() {
        return sensitivity;
    }

    public synchronized boolean isLowFreq() {
        return lowFreq;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized boolean isRecording() {
        return mapFile != null;
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket socket = s.accept();
                Link l = new Link(socket);
                synchronized (this) {
                    // A new app replaces the old one, as a ball serves one phone.
                    dropLink();
                    link = l;
                }
                Thread t = new Thread(() -> serve(l), "stand-in-sonar-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Link l) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(l.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!handle(l, line.split("\t", -1))) {
                    break;
                }
            }
        } catch (IOException ignored) {
            // The app went away.
        }
        synchronized (this) {
            if (link == l) {
                dropLink();
            }
        }
    }

    /** Returns false when the link should end. */
    private synchronized boolean handle(Link l, String[] f) {
        if (link != l) {
            return false;
        }
        switch (f[0]) {
            case "HELLO":
                boolean wantAp = f.length > 1 && "AP".equals(f[1]);
                if (wantAp != apMode) {
                    // The phone is not on the network the ball is on: it cannot be reached.
                    l.send("ERR", "MODE");
                    return false;
                }
                l.hello = true;
                l.send("HELLO", version);
                return true;
            default:
                if (!l.hello) {
                    l.send("ERR", "HELLO");
                    return false;
                }
                break;
        }
        try {
            switch (f[0]) {
                case "OPEN":
                    open = true;
                    l.send("OPENED");
                    startPinging();
                    break;
                case "CLOSE":
                    open = false;
                    stopPinging();
                    l.send("CLOSED");
                    break;
                case "SENSITIVITY":
                    sensitivity = Math.max(1, Math.min(100, Integer.parseInt(f[1])));
                    break;
                case "FREQ":
                    lowFreq = "LOW".equals(f[1]);
                    l.send("FREQ", lowFreq ? "LOW" : "HIGH");
                    break;
                case "FISHMODEL":
                    fishModel = Integer.parseInt(f[1]);
                    break;
                case "UNIT":
                    unit = Integer.parseInt(f[1]);
                    break;
                case "FISHALARM":
                    fishAlarm = "1".equals(f[1]);
                    break;
                case "MINDEPTH":
                    minDepth = Float.parseFloat(f[1]);
                    break;
                case "WIFI":
                    if ("STA".equals(f[1]) && f.length > 2 && !f[2].isEmpty()) {
                        apMode = false;
                        staSsid = f[2];
                    } else {
                        apMode = true;
                        staSsid = "";
                    }
                    l.send("WIFI", apMode ? "AP" : "STA", staSsid);
                    // The ball leaves its current network to change mode.
                    return false;
                case "GPS":
                    lastLat = Double.parseDouble(f[1]);
                    lastLng = Double.parseDouble(f[2]);
                    if (gpsFile != null) {
                        gpsFile.write(f[1] + "," + f[2] + "," + f[3] + "\n");
                    }
                    break;
                case "RECORD":
                    if ("START".equals(f[1]) && f.length > 4) {
                        closeRecord();
                        try {
                            sonarFile = openFile(f[2]);
                            gpsFile = openFile(f[3]);
                            mapFile = openFile(f[4]);
                            sonarFile.write("# " + version + " unit=" + unit + " freq=" + (lowFreq ? "low" : "high")
                                    + " sensitivity=" + sensitivity + "\n");
                            gpsFile.write("# latitude,longitude,millis\n");
                            mapFile.write("# latitude,longitude,depth_m\n");
                            l.send("RECORD", "STARTED");
                        } catch (IOException e) {
                            closeRecord();
                            l.send("RECORD", "FAILED");
                        }
                    } else if ("STOP".equals(f[1])) {
                        closeRecord();
                        l.send("RECORD", "STOPPED");
                    }
                    break;
                default:
                    break;
            }
        } catch (RuntimeException | IOException e) {
            // A malformed command is ignored, as the device would.
        }
        return true;
    }

    private void startPinging() {
        if (pingTask == null && pinger != null) {
            pingTask = pinger.scheduleAtFixedRate(this::ping, PING_MS, PING_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void stopPinging() {
        if (pingTask != null) {
            pingTask.cancel(false);
            pingTask = null;
        }
    }

    private synchronized void ping() {
        if (link == null || !open) {
            return;
        }
        double t = (System.currentTimeMillis() - startMillis) / 1000.0;
        // The lake bed: 4.5 m on average, slow swells and a little ripple; the low frequency's
        // wider beam reads a rougher bottom.
        double depth = 4.5 + 1.8 * Math.sin(t / 23.0) + 0.6 * Math.sin(t / 5.3)
                + (lowFreq ? 0.15 : 0.05) * random.nextGaussian();
        depth = Math.max(0.6, depth);
        float reported = depth < minDepth ? 0f : (float) depth;
        double temp = 18.4 + 0.6 * Math.sin(t / 240.0);
        // Unknown for the first two seconds, then 1 % less every 30 s.
        int battery = t < 2 ? -1 : (int) Math.max(5, 100 - t / 30.0);

        StringBuilder fishes = new StringBuilder();
        // Up to one new fish per ping, more likely at higher sensitivity and with the wider low beam.
        double chance = sensitivity / 100.0 * (lowFreq ? 0.30 : 0.18);
        int fishCount = 0;
        if (random.nextDouble() < chance) {
            int type = 1 + random.nextInt(3);
            if (!(fishModel == 2 && type == 1)) {
                double fishDepth = 0.5 + random.nextDouble() * Math.max(0.1, depth - 0.8);
                fishes.append(type).append(':').append(String.format(Locale.ENGLISH, "%.2f", fishDepth));
                fishCount++;
            }
        }
        double range = Math.ceil(depth * 1.25);
        StringBuilder echo = new StringBuilder(ECHO_SAMPLES);
        double gain = 0.5 + sensitivity / 100.0;
        for (int i = 0; i < ECHO_SAMPLES; i++) {
            double z = range * i / ECHO_SAMPLES;
            double s;
            if (z >= depth) {
                // The bottom returns strongly just below its surface, fading deeper down.
                s = 15 - (z - depth) * 4;
            } else {
                s = random.nextDouble() * 2.5 * gain;
            }
            echo.append(Character.forDigit((int) Math.max(0, Math.min(15, s * gain)), 16));
        }
        String line = String.join("\t", "PING",
                String.format(Locale.ENGLISH, "%.2f", reported),
                String.format(Locale.ENGLISH, "%.1f", temp),
                String.valueOf(battery),
                fishAlarm && fishCount > 0 ? "1" : "0",
                String.format(Locale.ENGLISH, "%.1f", range),
                fishCount > 0 ? fishes.toString() : "-",
                echo.toString());
        link.send(line.split("\t", -1));
        try {
            if (sonarFile != null) {
                sonarFile.write(System.currentTimeMillis() + "\t" + line + "\n");
            }
            if (mapFile != null && reported > 0 && (lastLat != 0 || lastLng != 0)) {
                mapFile.write(String.format(Locale.ENGLISH, "%.7f,%.7f,%.2f\n", lastLat, lastLng, reported));
            }
        } catch (IOException e) {
            closeRecord();
        }
    }

    private void dropLink() {
        if (link != null) {
            link.close();
            link = null;
        }
        open = false;
        stopPinging();
        closeRecord();
    }

    private void closeRecord() {
        for (Writer w : new Writer[]{sonarFile, gpsFile, mapFile}) {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
        sonarFile = null;
        gpsFile = null;
        mapFile = null;
    }

    private static Writer openFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
    }

    private static final class Link {
        final Socket socket;
        final OutputStream out;
        boolean hello;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(String... fields) {
            try {
                out.write((String.join("\t", fields) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
