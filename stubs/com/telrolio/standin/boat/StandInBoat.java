/*
 * Stand-in for the CatchX bait boat (its ArduPilot-Rover-style autopilot reached over Wi-Fi TCP, plus the
 * remote controller whose system-165 messages travel on the same link). No boat or vendor simulator is
 * available here, so this small TCP server plays the boat for local runs and tests: plain MAVLink v1
 * (no encryption) through the project's own runtime in com.telrolio.mavlink.catchxMavlink.
 * It keeps a small vehicle model (mode, position, heading, speed, battery, home, mission, parameters,
 * relays, compass calibration) and every answer is worked out from what it was sent.
 * Binds the loopback address only. Run: java com.telrolio.standin.boat.StandInBoat <port> [version text]
 */
package com.telrolio.standin.boat;

import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Parser;
import com.telrolio.mavlink.catchxMavlink.ardupilotmega.msg_ekf_status_report;
import com.telrolio.mavlink.catchxMavlink.common.*;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_command_ack;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data_request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the boat on a loopback TCP server. Each client thread parses MAVLink bytes and passes
 * packets to handle, which changes the shared vehicle state under this object's lock. A 10 Hz tick
 * moves the boat, runs the mission and sends heartbeat and telemetry to every client. Every answer
 * comes from this small model, with no sensors, no pre-arm checks and only the five parameters set
 * in the constructor, unlike an ArduPilot Rover.
 */
public class StandInBoat {
    static final int SYSID = 1, COMPID = 1, REMOTE_SYSID = 165;
    /** Rover custom modes the app uses (0 stopped, 5 pause, 10 mission, 11 return) plus HOLD. */
    static final int MANUAL = 0, HOLD = 4, LOITER = 5, AUTO = 10, RTL = 11;
    private static final double EARTH_R = 6371000.0, ACCEL = 1.0;
    private static final long TICK_MS = 100;

    private final String version;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private volatile boolean running, outOfRange, ekfHigh;
    private long bootMs, lastTickMs, nextHeartbeatMs, nextStreamMs, nextImuMs;

    // vehicle state, guarded by this
    private int mode = MANUAL, streamHz = 1;
    private boolean armed, anchored, compassCalibrated;
    private double lat = 47.2650, lon = 8.6050, alt = 406.0, heading = 90.0, speed, usedMah;
    private double homeLat = lat, homeLon = lon;
    private final Map<String, Float> params = new LinkedHashMap<>();
    private final boolean[] relays = new boolean[16];
    private final int[] servos = new int[16];
    private final int[] pointA = new int[2], pointB = new int[2];
    private long calStartMs = -1;
    // mission: item 0 is home; current is the item being executed in AUTO
    private List<msg_mission_item_int> mission = new ArrayList<>();
    private int current, uploadNext, uploadLast;
    private msg_mission_item_int[] incoming;
    private boolean itemReached;
    private long holdUntilMs;
    private float missionSpeed = -1;
    private short gcsSys = 255, gcsComp = 190;

    public StandInBoat() {
        this("CatchX V1.0.0 stand-in");
    }

    /** @param version text of the STATUSTEXT answering command 42428 (catchxfast keeps it if it starts "catchx_mini"). */
    public StandInBoat(String version) {
        this.version = version;
        params.put("WP_SPEED", 2.0f);
        params.put("WP_RADIUS", 2.0f);
        params.put("RTL_SPEED", 0f);
        params.put("FENCE_RADIUS", 300f);
        params.put("BATT_CAPACITY", 5200f);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StandInBoat boat = args.length > 1 ? new StandInBoat(args[1]) : new StandInBoat();
        boat.start(args.length > 0 ? Integer.parseInt(args[0]) : 5760);
        System.out.println("stand-in boat on 127.0.0.1:" + boat.getPort());
        Thread.currentThread().join(); // the server threads are daemons; run until killed
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and starts the 10 Hz vehicle loop. */
    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        running = true;
        bootMs = lastTickMs = nextHeartbeatMs = nextStreamMs = System.currentTimeMillis();
        Thread accept = new Thread(this::acceptLoop, "standin-boat-accept");
        Thread tick = new Thread(this::tickLoop, "standin-boat-tick");
        accept.setDaemon(true);
        tick.setDaemon(true);
        accept.start();
        tick.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Whether relay i (0-3 nests, 4 hook, 5 light) is switched on, as a look at the boat would tell. */
    public synchronized boolean relay(int i) {
        return relays[i];
    }

    /** The PWM last set on servo channel i (5 light, 6 hook on the mini). */
    public synchronized int servo(int i) {
        return servos[i];
    }

    /** The boat's home, as {latitude, longitude}. */
    public synchronized double[] home() {
        return new double[]{homeLat, homeLon};
    }

    /**
     * The boat drifts out of Wi-Fi range (true) or comes back (false): the TCP link is not closed, but
     * nothing the boat sends arrives and nothing sent to it gets through; the boat itself runs on.
     */
    public void setOutOfRange(boolean out) {
        outOfRange = out;
    }

    /** The boat's EKF reports high variances (true), as near a disturbed compass, or normal ones again (false). */
    public void setEkfHigh(boolean high) {
        ekfHigh = high;
    }

    public void stop() {
        running = false;
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) drop(c);
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Client c = new Client(s);
                clients.add(c);
                Thread t = new Thread(c, "standin-boat-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void tickLoop() {
        while (running) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            tick(System.currentTimeMillis());
        }
    }

    private synchronized void tick(long now) {
        double dt = (now - lastTickMs) / 1000.0;
        lastTickMs = now;
        navigate(dt, now);
        double amps = 0.4 + 2.5 * speed;
        usedMah += amps * dt / 3.6;
        if (now >= nextHeartbeatMs) {
            nextHeartbeatMs = now + 1000;
            msg_heartbeat hb = new msg_heartbeat();
            hb.custom_mode = mode;
            hb.type = 11; // MAV_TYPE_SURFACE_BOAT
            hb.autopilot = 3; // MAV_AUTOPILOT_ARDUPILOTMEGA
            hb.base_mode = (short) (1 | (armed ? 128 : 0));
            hb.system_status = (short) (armed ? 4 : 3);
            hb.mavlink_version = 3;
            send(hb);
        }
        if (streamHz > 0 && now >= nextStreamMs) {
            nextStreamMs = now + 1000 / streamHz;
            sendTelemetry(now, amps);
        }
        if (calStartMs >= 0 && now >= nextImuMs) {
            nextImuMs = now + 500;
            long t = now - calStartMs;
            msg_raw_imu imu = new msg_raw_imu();
            imu.time_usec = (now - bootMs) * 1000;
            imu.zacc = -1000;
            imu.xgyro = t < 1000 ? 1 : t < 8000 ? 2 : 5; // compass-calibration state: start, running, success
            imu.xmag = (short) (300 * Math.cos(Math.toRadians(heading)));
            imu.ymag = (short) (-300 * Math.sin(Math.toRadians(heading)));
            imu.zmag = -400;
            send(imu);
            if (imu.xgyro == 5) compassCalibrated = true;
            if (t > 11000) calStartMs = -1;
        }
    }

    private void sendTelemetry(long now, double amps) {
        float cap = param("BATT_CAPACITY", 5200);
        double left = Math.max(0, 1 - usedMah / cap);
        msg_sys_status st = new msg_sys_status();
        st.onboard_control_sensors_present = st.onboard_control_sensors_enabled = st.onboard_control_sensors_health = 39;
        st.load = 200;
        st.voltage_battery = (int) Math.round(10200 + 2400 * left); // 3S pack, 12.6 V full
        st.current_battery = (short) Math.round(amps * 100);
        st.battery_remaining = (byte) Math.round(100 * left);
        send(st);
        msg_gps_raw_int gps = new msg_gps_raw_int();
        gps.time_usec = (now - bootMs) * 1000;
        gps.lat = e7(lat);
        gps.lon = e7(lon);
        gps.alt = (int) (alt * 1000);
        gps.eph = 70;
        gps.epv = 110;
        gps.vel = (int) Math.round(speed * 100);
        gps.cog = (int) Math.round(heading * 100) % 36000;
        gps.fix_type = 3;
        gps.satellites_visible = 14;
        send(gps);
        msg_global_position_int pos = new msg_global_position_int();
        pos.time_boot_ms = now - bootMs;
        pos.lat = gps.lat;
        pos.lon = gps.lon;
        pos.alt = gps.alt;
        pos.vx = (short) Math.round(speed * 100 * Math.cos(Math.toRadians(heading)));
        pos.vy = (short) Math.round(speed * 100 * Math.sin(Math.toRadians(heading)));
        pos.hdg = gps.cog;
        send(pos);
        msg_ekf_status_report ekf = new msg_ekf_status_report();
        ekf.velocity_variance = (float) (0.02 + 0.01 * speed);
        ekf.pos_horiz_variance = 0.01f;
        ekf.pos_vert_variance = 0.01f;
        ekf.compass_variance = ekfHigh ? 1.2f : compassCalibrated ? 0.03f : 0.15f;
        ekf.flags = 831; // attitude, velocity, absolute/relative position, predicted position
        send(ekf);
        if (mode == AUTO) sendCurrent();
    }

    /** Moves the boat toward its target for the mode: the mission item in AUTO, home in RTL. */
    private void navigate(double dt, long now) {
        double[] target = null;
        double cruise = param("WP_SPEED", 2);
        if (mode == AUTO) {
            target = anchored ? null : autoTarget(now);
            if (missionSpeed > 0) cruise = missionSpeed;
        } else if (mode == RTL && !anchored) {
            target = new double[]{homeLat, homeLon};
            if (param("RTL_SPEED", 0) > 0) cruise = param("RTL_SPEED", 0);
        }
        double want = 0, dist = 0, n = 0, e = 0;
        if (target != null) {
            n = Math.toRadians(target[0] - lat) * EARTH_R;
            e = Math.toRadians(target[1] - lon) * EARTH_R * Math.cos(Math.toRadians(lat));
            dist = Math.hypot(n, e);
            if (dist > param("WP_RADIUS", 2) / 2) want = Math.min(cruise, Math.max(0.5, dist / 2));
            if (dist > 0.05) heading = (Math.toDegrees(Math.atan2(e, n)) + 360) % 360;
        }
        speed += Math.max(-ACCEL * dt, Math.min(ACCEL * dt, want - speed));
        double step = speed * dt;
        if (target != null) step = Math.min(step, dist);
        lat += Math.toDegrees(step * Math.cos(Math.toRadians(heading)) / EARTH_R);
        lon += Math.toDegrees(step * Math.sin(Math.toRadians(heading)) / (EARTH_R * Math.cos(Math.toRadians(lat))));
    }

    /** Runs the mission from item `current`; returns where to go, or null to stay. */
    private double[] autoTarget(long now) {
        while (current < mission.size()) {
            msg_mission_item_int it = mission.get(current);
            int cmd = it.command;
            // Only these navigation commands and the three DO commands below act. Any other item,
            // DO_JUMP included, is passed over at once, whereas ArduPilot Rover carries out
            // DO_JUMP and many more mission commands.
            if (cmd == 16 || cmd == 17 || cmd == 19 || cmd == 20 || cmd == 31) { // navigation items
                double[] t = cmd == 20 ? new double[]{homeLat, homeLon}
                        : it.x == 0 && it.y == 0 ? new double[]{lat, lon} : new double[]{it.x / 1e7, it.y / 1e7};
                if (!itemReached) {
                    if (distance(t) > param("WP_RADIUS", 2)) return t;
                    itemReached = true;
                    msg_mission_item_reached r = new msg_mission_item_reached();
                    r.seq = current;
                    send(r);
                    holdUntilMs = cmd == 17 ? Long.MAX_VALUE : cmd == 16 || cmd == 19 ? now + (long) (it.param1 * 1000) : now;
                }
                if (now < holdUntilMs) return null;
            } else if (cmd == 178) { // DO_CHANGE_SPEED, param2 m/s
                if (it.param2 > 0) missionSpeed = it.param2;
            } else if (cmd == 181) { // DO_SET_RELAY
                setRelay((int) it.param1, it.param2 != 0);
            } else if (cmd == 183) { // DO_SET_SERVO
                setServo((int) it.param1, (int) it.param2);
            }
            setCurrent(current + 1);
        }
        mode = LOITER; // mission done: hold here
        return null;
    }

    private void setCurrent(int seq) {
        if (seq <= 1) missionSpeed = -1;
        current = seq;
        itemReached = false;
        if (mode == AUTO && seq < mission.size()) sendCurrent();
    }

    private void sendCurrent() {
        msg_mission_current c = new msg_mission_current();
        c.seq = current;
        send(c);
    }

    private double distance(double[] t) {
        double n = Math.toRadians(t[0] - lat) * EARTH_R;
        double e = Math.toRadians(t[1] - lon) * EARTH_R * Math.cos(Math.toRadians(lat));
        return Math.hypot(n, e);
    }

    private boolean setMode(int m) {
        if (m != MANUAL && m != HOLD && m != LOITER && m != AUTO && m != RTL) return false;
        if (m == AUTO) {
            if (mission.size() < 2) return false;
            if (current < 1 || current >= mission.size()) setCurrent(1);
        }
        // A switch to AUTO or RTL arms the boat here. ArduPilot never arms on a mode change and
        // leaves arming to the arm command.
        if (m == AUTO || m == RTL) armed = true;
        mode = m;
        if (m == AUTO) sendCurrent();
        return true;
    }

    private boolean setRelay(int i, boolean on) {
        if (i < 0 || i >= relays.length) return false;
        relays[i] = on;
        return true;
    }

    private boolean setServo(int i, int pwm) {
        if (i < 0 || i >= servos.length) return false;
        servos[i] = pwm;
        return true;
    }

    private float param(String id, float dflt) {
        Float v = params.get(id);
        return v == null ? dflt : v;
    }

    private synchronized void handle(MAVLinkPacket p) {
        if (p.sysid == REMOTE_SYSID && p.msgid >= 3 && p.msgid <= 6) {
            handleRemote(p);
            return;
        }
        MAVLinkMessage m = p.unpack();
        if (m == null) return;
        gcsSys = (short) p.sysid;
        gcsComp = (short) p.compid;
        // Messages are acted on whatever their target system and component. ArduPilot acts only on
        // messages addressed to it or broadcast.
        switch (p.msgid) {
            case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
                command((msg_command_long) m);
                break;
            case msg_param_set.MAVLINK_MSG_ID_PARAM_SET: {
                msg_param_set s = (msg_param_set) m;
                // Any name is stored and echoed back, so an unknown name becomes a new parameter.
                // ArduPilot gives no answer for a name it does not have and adds no parameter.
                params.put(s.getParam_Id(), s.param_value);
                sendParam(s.getParam_Id());
                break;
            }
            case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ: {
                msg_param_request_read r = (msg_param_request_read) m;
                String id = r.param_index >= 0 && r.param_index < params.size()
                        ? new ArrayList<>(params.keySet()).get(r.param_index) : r.getParam_Id();
                if (params.containsKey(id)) sendParam(id);
                break;
            }
            case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM: {
                msg_request_data_stream r = (msg_request_data_stream) m;
                // One rate, clamped to 1-10 Hz, applies to all telemetry whatever stream id is
                // asked for. ArduPilot sets the rate of the named stream only.
                streamHz = r.start_stop == 0 ? 0 : Math.max(1, Math.min(10, r.req_message_rate));
                break;
            }
            case msg_mission_count.MAVLINK_MSG_ID_MISSION_COUNT: {
                int count = ((msg_mission_count) m).count;
                if (count == 0) {
                    clearMission();
                } else {
                    incoming = new msg_mission_item_int[count];
                    uploadNext = 0;
                    uploadLast = count - 1;
                    requestItem(0);
                }
                break;
            }
            case msg_mission_write_partial_list.MAVLINK_MSG_ID_MISSION_WRITE_PARTIAL_LIST: {
                msg_mission_write_partial_list w = (msg_mission_write_partial_list) m;
                int end = w.end_index < 0 ? mission.size() - 1 : w.end_index;
                if (w.start_index < 0 || w.start_index > mission.size() || end < w.start_index) {
                    missionAck(1); // MAV_MISSION_ERROR
                } else {
                    incoming = Arrays.copyOf(mission.toArray(new msg_mission_item_int[0]), Math.max(mission.size(), end + 1));
                    uploadNext = w.start_index;
                    uploadLast = end;
                    requestItem(uploadNext);
                }
                break;
            }
            case msg_mission_item_int.MAVLINK_MSG_ID_MISSION_ITEM_INT:
                missionItem((msg_mission_item_int) m);
                break;
            case msg_mission_request.MAVLINK_MSG_ID_MISSION_REQUEST:
                sendItem(((msg_mission_request) m).seq);
                break;
            case msg_mission_request_int.MAVLINK_MSG_ID_MISSION_REQUEST_INT:
                sendItem(((msg_mission_request_int) m).seq);
                break;
            case msg_mission_clear_all.MAVLINK_MSG_ID_MISSION_CLEAR_ALL:
                clearMission();
                break;
            // PARAM_REQUEST_LIST and MISSION_REQUEST_LIST land here unanswered, so a full
            // parameter or mission download gets no reply. ArduPilot answers them with every
            // parameter value or with MISSION_COUNT.
            default:
                break;
        }
    }

    private void command(msg_command_long c) {
        int result = 0; // MAV_RESULT_ACCEPTED; 2 DENIED, 3 UNSUPPORTED, 4 FAILED
        switch (c.command) {
            case 176: // DO_SET_MODE: param2 = custom mode
                result = setMode((int) c.param2) ? 0 : 4;
                break;
            case 179: // DO_SET_HOME: param1 1 = here, else param5/param6 lat/lon in degrees
                if (c.param1 == 1) {
                    homeLat = lat;
                    homeLon = lon;
                } else if (c.param5 != 0 || c.param6 != 0) {
                    homeLat = c.param5;
                    homeLon = c.param6;
                } else {
                    result = 2;
                }
                break;
            case 181: // DO_SET_RELAY: param1 relay (0-3 nests, 4 hook, 5 light), param2 on/off
                result = setRelay((int) c.param1, c.param2 != 0) ? 0 : 2;
                break;
            case 183: // DO_SET_SERVO: param1 channel, param2 PWM
                result = setServo((int) c.param1, (int) c.param2) ? 0 : 2;
                break;
            case 224: // DO_SET_MISSION_CURRENT
                if (mission.size() < 2) result = 4;
                else setCurrent(Math.max(1, Math.min(mission.size() - 1, (int) c.param1)));
                break;
            // Accepted with nothing done. ArduPilot runs the calibration the parameters ask for.
            case 241: // PREFLIGHT_CALIBRATION: nothing to level on a stand-in
            case 410: // GET_HOME_POSITION: answered below
            case 42428: // banner: answered below
                break;
            case 400: // COMPONENT_ARM_DISARM
                // Arming always succeeds here, and any param1 other than 1 disarms. ArduPilot runs
                // its pre-arm checks first and can deny the arm.
                armed = c.param1 == 1;
                break;
            case 42422: // compass calibration: RAW_IMU states follow
                calStartMs = System.currentTimeMillis();
                nextImuMs = calStartMs;
                compassCalibrated = false;
                break;
            case 31000: // remote-controller point A / B = where the boat is now
            case 31001: {
                int[] pt = c.command == 31000 ? pointA : pointB;
                pt[0] = e7(lat);
                pt[1] = e7(lon);
                break;
            }
            default:
                result = 3;
                break;
        }
        msg_command_ack ack = new msg_command_ack();
        ack.command = c.command;
        ack.result = (short) result;
        send(ack);
        if (c.command == 410 || (c.command == 179 && result == 0)) { // a boat announces a new home
            msg_home_position h = new msg_home_position();
            h.latitude = e7(homeLat);
            h.longitude = e7(homeLon);
            h.altitude = (int) (alt * 1000);
            h.q[0] = 1;
            send(h);
        } else if (c.command == 42428) {
            msg_statustext t = new msg_statustext();
            t.severity = 6; // INFO
            t.setText(version);
            send(t);
        }
    }

    private void missionItem(msg_mission_item_int item) {
        if (incoming == null) { // upload already complete: our final ack was probably lost
            if (item.seq == mission.size() - 1) missionAck(0);
            return;
        }
        if (item.seq != uploadNext) {
            requestItem(uploadNext);
            return;
        }
        incoming[uploadNext] = item;
        if (uploadNext < uploadLast) {
            requestItem(++uploadNext);
            return;
        }
        mission = new ArrayList<>(Arrays.asList(incoming));
        incoming = null;
        setCurrent(mode == AUTO ? 1 : 0);
        missionAck(0);
    }

    private void clearMission() {
        mission = new ArrayList<>();
        incoming = null;
        setCurrent(0);
        missionAck(0);
    }

    private void requestItem(int seq) {
        msg_mission_request r = new msg_mission_request();
        r.seq = seq;
        r.target_system = gcsSys;
        r.target_component = gcsComp;
        send(r);
    }

    private void missionAck(int type) {
        msg_mission_ack a = new msg_mission_ack();
        a.target_system = gcsSys;
        a.target_component = gcsComp;
        a.type = (short) type;
        send(a);
    }

    private void sendItem(int seq) {
        if (seq < 0 || seq >= mission.size()) {
            missionAck(13); // MAV_MISSION_INVALID_SEQUENCE
            return;
        }
        msg_mission_item_int it = mission.get(seq);
        it.target_system = gcsSys;
        it.target_component = gcsComp;
        it.current = (short) (mode == AUTO && seq == current ? 1 : 0);
        send(it);
    }

    private void sendParam(String id) {
        msg_param_value v = new msg_param_value();
        v.setParam_Id(id);
        v.param_value = params.get(id);
        v.param_count = params.size();
        v.param_index = new ArrayList<>(params.keySet()).indexOf(id);
        v.param_type = 9; // MAV_PARAM_TYPE_REAL32
        send(v);
    }

    /** Remote controller (system 165): id 4 asks for its data (answered by id 3), id 5 is a command (answered by id 6). */
    private void handleRemote(MAVLinkPacket p) {
        if (p.msgid == 4) {
            msg_remote_sys_data_request d = new msg_remote_sys_data_request();
            d.boatAnchorEn = (byte) (anchored ? 1 : 0);
            d.softwareVersion = 100;
            d.hardwareVersion = 100;
            d.bat = (short) Math.max(0, 100 - (System.currentTimeMillis() - bootMs) / 360000); // 1 % per 6 min
            d.pointA_lat = pointA[0];
            d.pointA_lng = pointA[1];
            d.pointB_lat = pointB[0];
            d.pointB_lng = pointB[1];
            send(d, false);
        } else if (p.msgid == 5) {
            // wire layout as msg_remote_command.pack writes it: command byte, 3 pad bytes, 4 int params
            p.payload.resetIndex();
            byte cmd = p.payload.getByte();
            p.payload.getByte();
            p.payload.getByte();
            p.payload.getByte();
            int param0 = p.payload.getInt();
            msg_remote_command_ack a = new msg_remote_command_ack();
            a.command = cmd;
            a.ack = 1;
            if (cmd == 0) { // anchor on/off: the boat holds its position while anchored
                anchored = param0 != 0;
                a.ack = 0;
            }
            send(a, false);
        }
    }

    private static int e7(double deg) {
        return (int) Math.round(deg * 1e7);
    }

    private void send(MAVLinkMessage msg) {
        send(msg, true);
    }

    /** Encodes once and writes the same frame to every client, so each sees one gap-free sequence. */
    private void send(MAVLinkMessage msg, boolean fromBoat) {
        if (outOfRange) return;
        MAVLinkPacket p = msg.pack();
        if (fromBoat) {
            p.sysid = SYSID;
            p.compid = COMPID;
        }
        synchronized (clients) {
            byte[] frame = p.encodePacket();
            for (Client c : clients) c.write(frame);
        }
    }

    private void drop(Client c) {
        clients.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private final class Client implements Runnable {
        final Socket socket;
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            Parser parser = new Parser();
            byte[] buf = new byte[1024];
            try (InputStream in = socket.getInputStream()) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    for (int i = 0; i < n; i++) {
                        MAVLinkPacket p = parser.mavlink_parse_char(buf[i] & 0xFF);
                        if (p != null && !outOfRange) handle(p);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                drop(this);
            }
        }

        void write(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                drop(this);
            }
        }
    }
}
