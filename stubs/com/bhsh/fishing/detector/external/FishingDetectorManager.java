// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. The vendor SDK talks to the sonar ball over Wi-Fi in a
// protocol nobody outside the vendor knows; this stand-in talks to the stand-in sonar
// (com.telrolio.standin.sonar.StandInSonar) in a small line protocol of its own over TCP, at the
// host and port named by the system properties "telrolio.sonar.host" and "telrolio.sonar.port"
// (default localhost:8360).
//
// Protocol: one command per line, fields separated by a tab.
//   app -> sonar: HELLO AP|STA, OPEN, CLOSE, SENSITIVITY n, FREQ LOW|HIGH, FISHMODEL 1|2, UNIT 0|1,
//                 FISHALARM 0|1, MINDEPTH m, WIFI AP, WIFI STA ssid pwd, GPS lat lng millis,
//                 RECORD START sonarFile gpsFile mapFile, RECORD STOP
//   sonar -> app: HELLO version | ERR MODE, OPENED, CLOSED, FREQ LOW|HIGH,
//                 PING depth temp battery alarm range fishes echo, RECORD STARTED|STOPPED|FAILED,
//                 WIFI AP|STA ssid (then the sonar drops the link to change network)
package com.bhsh.fishing.detector.external;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Connects to the sonar, opens it, forwards the settings, and turns its pings into
 * {@link FishingDetectorData} for the listener, the detector view and, while a record runs, the
 * map view. Listener calls arrive on the main thread.
 */
public class FishingDetectorManager {
    /** The sonar could not be reached. */
    public static final int ERROR_CONNECT_FAILED = 10001;
    /** The sonar answered but is in the other Wi-Fi mode (AP vs STA), or is changing mode. */
    public static final int ERROR_WIFI_MODE = 10002;
    /** An open link dropped; reconnecting at once is worth a try. */
    public static final int ERROR_LINK_LOST = 10003;
    /** The sonar could not write the record files. */
    public static final int ERROR_RECORD = 20001;

    public static final String HOST_PROPERTY = "telrolio.sonar.host";
    public static final String PORT_PROPERTY = "telrolio.sonar.port";
    public static final int DEFAULT_PORT = 8360;

    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int LIVE_TRACK_ID = 1_000_000;

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();

    private FishingDetectorListener listener;
    private FishingDetectorSurfaceView detectorView;
    private FishingMapView mapView;
    private MapboxMap mapboxMap;
    private Style style;
    private String mapBelowLayerId;

    private Socket socket;
    private OutputStream out;
    private boolean connecting;
    private boolean connected;
    private boolean opened;
    private volatile boolean destroyed;
    private boolean lastApMode = true;
    private boolean expectingModeChange;
    private String ballVersion = "";

    private int sensitivity = 60;
    private boolean lowFreq;
    private int fishModel = 1;
    private int depthUnit;
    private boolean fishAlarm;
    private float minDepth;
    private float lowDepthRadius;
    private float highDepthRadius;
    private int alarmResId;
    private MediaPlayer alarmPlayer;

    private boolean recording;
    private CountDownLatch recordAck;
    private FishingDetectorGpsData lastGps;

    public FishingDetectorManager(Activity activity) {
        this.activity = activity;
    }

    public void setFishingDetectorListener(FishingDetectorListener listener) {
        this.listener = listener;
    }

    public void setFishingDetectorView(FishingDetectorSurfaceView view) {
        this.detectorView = view;
        view.setDepthUnitType(depthUnit);
        view.setFishModel(fishModel);
        view.setMinDepth(minDepth);
    }

    // ---- settings: kept here, sent to the sonar when connected, and mirrored in the view ----

    public void setDepthUnitType(int unit) {
        depthUnit = unit;
        if (detectorView != null) {
            detectorView.setDepthUnitType(unit);
        }
        send("UNIT", String.valueOf(unit));
    }

    public void setShowFish(boolean showFish) {
        if (detectorView != null) {
            detectorView.setShowFish(showFish);
        }
    }

    public void setFishDrawableResId(int small, int medium, int large) {
        if (detectorView != null) {
            detectorView.setFishDrawableResId(small, medium, large);
        }
    }

    /** 1 shows all fish, 2 filters small fish. */
    public void setFishModel(int model) {
        fishModel = model;
        if (detectorView != null) {
            detectorView.setFishModel(model);
        }
        send("FISHMODEL", String.valueOf(model));
    }

    /** The sound played when the sonar raises its fish alarm. */
    public void setAlarmResId(int rawResId) {
        alarmResId = rawResId;
    }

    public void setLeftDepthScale(boolean left) {
        if (detectorView != null) {
            detectorView.setLeftDepthScale(left);
        }
    }

    /** Beam footprint radius (m) of the low frequency, used for the map track. */
    public void setLowDepthRadius(float radius) {
        lowDepthRadius = radius;
    }

    /** Beam footprint radius (m) of the high frequency, used for the map track. */
    public void setHighDepthRadius(float radius) {
        highDepthRadius = radius;
    }

    public void setLowFreq() {
        lowFreq = true;
        send("FREQ", "LOW");
    }

    public void setHighFreq() {
        lowFreq = false;
        send("FREQ", "HIGH");
    }

    public void setFishAlarm(boolean on) {
        fishAlarm = on;
        send("FISHALARM", on ? "1" : "0");
    }

    /** Basic model: bottom and fish only, without the echo colours. */
    public void setBasicModel(boolean basic) {
        if (detectorView != null) {
            detectorView.setBasicModel(basic);
        }
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
        send("SENSITIVITY", String.valueOf(sensitivity));
    }

    public void setBgDrawableRes(int resId) {
        if (detectorView != null) {
            detectorView.setBgDrawableRes(resId);
        }
    }

    /** Bottoms shallower than this (m) are not tracked. */
    public void setMinDepth(float depth) {
        minDepth = depth;
        if (detectorView != null) {
            detectorView.setMinDepth(depth);
        }
        send("MINDEPTH", String.valueOf(depth));
    }

    /** The sonar's name as it announced itself, e.g. "BHY-2.1.0"; empty before the first link. */
    public String getBallVersion() {
        return ballVersion;
    }

    // ---- link ----

    /** Connects unless already connected or connecting; isAp chooses the sonar's own Wi-Fi. */
    public void connect(boolean isAp) {
        synchronized (lock) {
            if (destroyed || connecting || connected) {
                return;
            }
            connecting = true;
            lastApMode = isAp;
        }
        Thread thread = new Thread(() -> runLink(isAp), "fishing-detector-link");
        thread.setDaemon(true);
        thread.start();
    }

    /** Drops any link and connects again in the last mode. */
    public void forceConnect() {
        closeSocket();
        connect(lastApMode);
    }

    public void open() {
        send("OPEN");
    }

    public void disconnect() {
        boolean was;
        synchronized (lock) {
            was = connected || connecting;
        }
        closeSocket();
        if (was) {
            post(() -> {
                if (listener != null) {
                    listener.onDisconnected();
                }
            });
        }
    }

    public void onDestroy() {
        synchronized (lock) {
            destroyed = true;
        }
        closeSocket();
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }
        listener = null;
    }

    /** Asks the sonar to open its own access point (it drops the link to do so). */
    public void setWifiToAp() {
        synchronized (lock) {
            expectingModeChange = true;
        }
        send("WIFI", "AP");
    }

    /** Asks the sonar to join the network ssid (it drops the link to do so). */
    public void setWifiToSta(String ssid, String password) {
        synchronized (lock) {
            expectingModeChange = true;
        }
        send("WIFI", "STA", ssid, password);
    }

    // ---- recording ----

    /** Asks the open sonar to record raw pings, GPS fixes and the depth map to these files. */
    public boolean startRecord(File sonarFile, File gpsFile, File mapFile) {
        synchronized (lock) {
            if (!connected || !opened || recording) {
                return false;
            }
            recording = true;
        }
        if (mapView != null) {
            mapView.removeTrack(LIVE_TRACK_ID);
        }
        if (!send("RECORD", "START", sonarFile.getAbsolutePath(), gpsFile.getAbsolutePath(),
                mapFile.getAbsolutePath())) {
            synchronized (lock) {
                recording = false;
            }
            return false;
        }
        return true;
    }

    /** Stops a running record and waits (up to 1.5 s) until the sonar has closed its files. */
    public boolean stopRecord() {
        CountDownLatch ack;
        synchronized (lock) {
            if (!recording) {
                return false;
            }
            recording = false;
            ack = new CountDownLatch(1);
            recordAck = ack;
        }
        if (!send("RECORD", "STOP")) {
            return false;
        }
        try {
            return ack.await(1500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void addGpsData(FishingDetectorGpsData gps) {
        lastGps = gps;
        send("GPS", String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()),
                String.valueOf(gps.getTimeMillis()));
    }

    // ---- map ----

    public void setFishingMapView(FishingMapView mapView) {
        this.mapView = mapView;
    }

    /** The map layer the track is drawn beneath. */
    public void setMapDrawBelowLayerId(String layerId) {
        this.mapBelowLayerId = layerId;
    }

    public void initBoxMap(MapboxMap mapboxMap, Style style) {
        this.mapboxMap = mapboxMap;
        this.style = style;
    }

    /** Removes the live track of the last record from the map. */
    public void resetMapView() {
        if (mapView != null) {
            mapView.removeTrack(LIVE_TRACK_ID);
        }
    }

    // ---- internals ----

    private void runLink(boolean isAp) {
        Socket s = new Socket();
        BufferedReader reader;
        try {
            s.connect(new InetSocketAddress(host(), port()), CONNECT_TIMEOUT_MS);
            s.setTcpNoDelay(true);
            reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream o = s.getOutputStream();
            o.write(("HELLO\t" + (isAp ? "AP" : "STA") + "\n").getBytes(StandardCharsets.UTF_8));
            o.flush();
            String[] hello = split(reader.readLine());
            if (hello == null || !"HELLO".equals(hello[0])) {
                closeQuietly(s);
                linkFailed(hello == null ? ERROR_CONNECT_FAILED : ERROR_WIFI_MODE);
                return;
            }
            synchronized (lock) {
                if (destroyed) {
                    closeQuietly(s);
                    connecting = false;
                    return;
                }
                socket = s;
                out = o;
                connected = true;
                connecting = false;
                opened = false;
                expectingModeChange = false;
                ballVersion = hello.length > 1 ? hello[1] : "";
            }
        } catch (IOException e) {
            closeQuietly(s);
            linkFailed(ERROR_CONNECT_FAILED);
            return;
        }
        // Settings made before the link came up reach the sonar now.
        send("SENSITIVITY", String.valueOf(sensitivity));
        send("FREQ", lowFreq ? "LOW" : "HIGH");
        send("FISHMODEL", String.valueOf(fishModel));
        send("UNIT", String.valueOf(depthUnit));
        send("FISHALARM", fishAlarm ? "1" : "0");
        send("MINDEPTH", String.valueOf(minDepth));
        post(() -> {
            if (listener != null) {
                listener.onSonarConnected();
            }
        });
        readLoop(s, reader);
    }

    private void readLoop(Socket s, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                handle(split(line));
            }
        } catch (IOException ignored) {
            // Closed by us or dropped; told apart below.
        }
        boolean ours;
        boolean modeChange;
        synchronized (lock) {
            ours = socket != s;
            modeChange = expectingModeChange;
            if (!ours) {
                socket = null;
                out = null;
                connected = false;
                opened = false;
                recording = false;
            }
        }
        closeQuietly(s);
        if (!ours) {
            int code = modeChange ? ERROR_WIFI_MODE : ERROR_LINK_LOST;
            post(() -> {
                if (listener != null) {
                    listener.onSonarClosed();
                    listener.onSonarDisConnected(code);
                }
            });
        }
    }

    private void handle(String[] f) {
        if (f == null) {
            return;
        }
        switch (f[0]) {
            case "OPENED":
                synchronized (lock) {
                    opened = true;
                }
                post(() -> {
                    if (listener != null) {
                        listener.onSonarOpened();
                    }
                });
                break;
            case "CLOSED":
                synchronized (lock) {
                    opened = false;
                }
                post(() -> {
                    if (listener != null) {
                        listener.onSonarClosed();
                    }
                });
                break;
            case "FREQ":
                boolean low = f.length > 1 && "LOW".equals(f[1]);
                post(() -> {
                    if (listener != null) {
                        if (low) {
                            listener.onLowFreq();
                        } else {
                            listener.onHighFreq();
                        }
                    }
                });
                break;
            case "PING":
                FishingDetectorData data = parsePing(f);
                if (data != null) {
                    onPing(data);
                }
                break;
            case "RECORD":
                String what = f.length > 1 ? f[1] : "";
                if ("STOPPED".equals(what)) {
                    CountDownLatch ack;
                    synchronized (lock) {
                        ack = recordAck;
                        recordAck = null;
                    }
                    if (ack != null) {
                        ack.countDown();
                    }
                } else if ("FAILED".equals(what)) {
                    synchronized (lock) {
                        recording = false;
                    }
                    post(() -> {
                        if (listener != null) {
                            listener.onError(ERROR_RECORD);
                        }
                    });
                }
                break;
            case "WIFI":
                synchronized (lock) {
                    expectingModeChange = true;
                }
                break;
            default:
                break;
        }
    }

    private void onPing(FishingDetectorData data) {
        if (detectorView != null) {
            detectorView.addData(data);
        }
        FishingDetectorGpsData gps = lastGps;
        boolean rec;
        synchronized (lock) {
            rec = recording;
        }
        if (rec && mapView != null && gps != null && data.getDepth() > 0
                && (gps.getLatitude() != 0 || gps.getLongitude() != 0)) {
            mapView.appendToTrack(LIVE_TRACK_ID,
                    new double[]{gps.getLatitude(), gps.getLongitude(), data.getDepth()}, data.getDepth());
        }
        post(() -> {
            if (data.isAlarm() && fishAlarm) {
                playAlarm();
            }
            if (listener != null) {
                listener.onReceiveData(data);
            }
        });
    }

    /** PING depth temp battery alarm range fishes echo. */
    static FishingDetectorData parsePing(String[] f) {
        if (f.length < 8) {
            return null;
        }
        try {
            FishingDetectorData d = new FishingDetectorData();
            d.setDepth(Float.parseFloat(f[1]));
            d.setTemp(Float.parseFloat(f[2]));
            d.setBattery(Integer.parseInt(f[3]));
            d.setAlarm("1".equals(f[4]));
            d.setRange(Float.parseFloat(f[5]));
            if (!"-".equals(f[6])) {
                for (String fish : f[6].split(",")) {
                    String[] p = fish.split(":");
                    d.getFishList().add(new FishingDetectorData.Fish(Integer.parseInt(p[0]), Float.parseFloat(p[1])));
                }
            }
            int[] echo = new int[f[7].length()];
            for (int i = 0; i < echo.length; i++) {
                echo[i] = Character.digit(f[7].charAt(i), 16);
            }
            d.setEcho(echo);
            d.setTimeMillis(System.currentTimeMillis());
            return d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void playAlarm() {
        if (alarmResId == 0 || activity == null) {
            return;
        }
        try {
            if (alarmPlayer == null) {
                alarmPlayer = MediaPlayer.create(activity, alarmResId);
            }
            if (alarmPlayer != null && !alarmPlayer.isPlaying()) {
                alarmPlayer.start();
            }
        } catch (RuntimeException ignored) {
            // No audio output: the alarm stays silent.
        }
    }

    private void linkFailed(int code) {
        synchronized (lock) {
            connecting = false;
        }
        post(() -> {
            if (listener != null) {
                listener.onSonarDisConnected(code);
            }
        });
    }

    private boolean send(String... fields) {
        OutputStream o;
        synchronized (lock) {
            o = out;
        }
        if (o == null) {
            return false;
        }
        byte[] line = (String.join("\t", fields) + "\n").getBytes(StandardCharsets.UTF_8);
        try {
            synchronized (o) {
                o.write(line);
                o.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void closeSocket() {
        Socket s;
        synchronized (lock) {
            s = socket;
            socket = null;
            out = null;
            connected = false;
            opened = false;
            recording = false;
        }
        closeQuietly(s);
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!destroyed) {
                r.run();
            }
        });
    }

    private static String[] split(String line) {
        return line == null || line.isEmpty() ? null : line.split("\t", -1);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String host() {
        return System.getProperty(HOST_PROPERTY, "localhost");
    }

    static int port() {
        try {
            return Integer.parseInt(System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT)));
        } catch (NumberFormatException e) {
            return DEFAULT_PORT;
        }
    }
}
