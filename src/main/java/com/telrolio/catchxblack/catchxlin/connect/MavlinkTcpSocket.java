/*
 * Maintains a MAVLink link to a vehicle over TCP and turns its traffic into shared state in Define
 * and numbered handler messages. start() spawns a receive thread (run) that connects to the
 * address from DroneParamManager, requests data streams, starts a send thread that drains
 * sendlist, and then feeds every received byte to ParserMSG. A watchdog thread (checkSocketRun)
 * counts idle ticks that ParserMSG resets, and restarts the link through stop(false) and start()
 * when the count passes sumCount. Request methods install one TimerMavlink at a time, which the
 * receive thread resolves from command acks, param values or home positions. Mission upload runs
 * on its own thread and waits on mpstatu, reqindex and acktype, which the receive thread sets.
 */
package com.telrolio.catchxblack.catchxlin.connect;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.geojson.Point;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.manager.SPCatchXBlackManager;
import com.telrolio.catchxblack.catchxlin.Define;
import com.telrolio.catchxblack.catchxlin.ack.AckState;
import com.telrolio.catchxblack.catchxlin.ack.IMavlinkAck;
import com.telrolio.catchxblack.catchxlin.ack.TimerMavlink;
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT;
import com.telrolio.mavlink.catchxMavlink.MAVLinkPacket;
import com.telrolio.mavlink.catchxMavlink.Messages.MAVLinkMessage;
import com.telrolio.mavlink.catchxMavlink.Parser;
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
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_write_partial_list;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_set;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_value;
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu;
import com.telrolio.mavlink.catchxMavlink.common.msg_request_data_stream;
import com.telrolio.mavlink.catchxMavlink.common.msg_statustext;
import com.telrolio.mavlink.catchxMavlink.common.msg_sys_status;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MavlinkTcpSocket implements Runnable {
    /**
     * Upper bound for one read() in run(); recvbuf is sized to match, so a larger burst is simply
     * parsed over several reads.
     */
    final int MAXBUFLEN = 1024;
    private Socket socket;
    private InputStream ins;
    private OutputStream outs;
    private boolean isCompassEnable = false;
    private boolean isStart = false;



    /**
     * Accessors are synchronized because the flags are written by the caller's thread and read by
     * the receive thread.
     */
    public synchronized boolean isStart() {
        return isStart;
    }

    public synchronized void setStart(boolean start) {
        isStart = start;
    }


    /**
     * When true, ParserMSG forwards each raw IMU packet (message 27) to the compass handler;
     * otherwise those packets are dropped.
     */
    public synchronized boolean isCompassEnable() {
        return isCompassEnable;
    }

    public synchronized void setCompassEnable(boolean compassEnable) {
        isCompassEnable = compassEnable;
    }

    /**
     * The single in-flight acknowledged request. Each request method replaces it, so an ack that
     * arrives for an earlier request is matched against the newest one. ParserMSG reads it on the
     * receive thread.
     */
    public TimerMavlink timerMavlink;
    /**
     * lastSeq, loseCount, losePacket and losePacketFlag hold getLosePacket's running estimate of
     * dropped packets from gaps in MAVLink sequence numbers.
     */
    private int lastSeq = 0;
    private int loseCount = 0;
    private int losePacket = 0;
    boolean losePacketFlag = false;
    /**
     * Reset to 0 by start() and set to 3 on every parsed heartbeat.
     */
    public int watchDog = 0;

    public MavlinkTcpSocket(Context c) {
        // Caches the Define singleton; ParserMSG writes telemetry into define.uavCatchx through
        // it.
        define = Define.getIns();
    }

    // 接收线程
    private boolean recvruning;
    private Thread msgthread;
    //检测连接线程
    public Thread checkSocketThread;
    private boolean ckSocketruning;
    //发送线程
    private boolean sendruning;
    private Thread sendThread;
    /**
     * Last system_status seen in a heartbeat from system 254, component 254. Starting at -1 makes
     * the first such heartbeat post message 113.
     */
    private int tempSysState = -1;
    /**
     * 启动连接与收发线程
     */
    public void start() {
        setStart(true);
        // Packets queued for an earlier connection are dropped so they are not sent on the new
        // one.
        synchronized (sendlist) {
            sendlist.clear();
        }


        // run() calls connect on this socket. After stop() or the end of run() the field is null,
        // so every reconnect gets a fresh Socket, since a closed one cannot be connected again.
        if (socket == null) {
            socket = new Socket();
        }
        recvruning = true;   //接收标志

        sendruning = true;  //发送标志
        ckSocketruning = true;
        // The watchdog calls start() itself, so this guard keeps one watchdog thread across
        // reconnects instead of adding a new one each time.
        if (null == checkSocketThread) {
            checkSocketThread = new Thread(checkSocketRun);
            checkSocketThread.start();
        }

        // A new receive thread for each start(); it also creates the send thread once the
        // connection is up.
        msgthread = new Thread(this);
        msgthread.start();

        watchDog = 0;
    }

    /**
     * Writes and flushes one encoded frame on the calling thread, which is the send thread in this
     * class; exceptions go to the caller.
     */
    public void SendMavPackOut(MAVLinkPacket m) throws Exception {
        byte[] b = m.encodePacket();
        outs.write(b);
        outs.flush();
    }

    public void stop() {
        stop(true);
    }

    /**
     * With b false the watchdog thread survives, which lets the watchdog restart the link after a
     * stall; with b true it is interrupted and its loop flag cleared. Interrupting does not end a
     * blocking socket read, so closing the socket below is what makes the receive thread's read()
     * fail and exit.
     */
    public void stop(boolean b) {
        try {
            if (msgthread != null)
                msgthread.interrupt();
            if (sendThread != null)
                sendThread.interrupt();
            if (b) {
                if (checkSocketThread != null) {
                    checkSocketThread.interrupt();
                    checkSocketThread = null;
                    ckSocketruning = false;
                }
            }
            recvruning = false;
            sendruning = false;
            msgthread = null;
            sendThread = null;


            // Same teardown as the finally block in run(); whichever runs first nulls socket, and
            // the other then skips it.
            if (socket != null) {
                if (socket.isInputShutdown())
                    socket.shutdownInput();
                if (socket.isOutputShutdown())
                    socket.shutdownOutput();
                if (!socket.isClosed() && socket.isConnected())
                    socket.close();
                if (ins != null)
                    ins.close();
                if (outs != null)
                    outs.close();

                ins = null;
                outs = null;
                socket = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * count rises by one on each watchdog tick (about 800 ms) and is reset to 0 by every byte
     * ParserMSG handles. sumCount is the limit: 4 at first, 10 right after a forced restart, 8
     * once data flows. With sumCount 8, a restart follows about 9 silent ticks, roughly 7.2 s.
     */
    private int count = 0;
    private int sumCount = 4;
    /**
     * Outgoing packets in FIFO order; SendPack adds, the send thread removes, and start() clears.
     */
    Queue<MAVLinkPacket> sendlist = new ConcurrentLinkedQueue<MAVLinkPacket>();
    private Runnable checkSocketRun = new Runnable() {

        @Override
        public void run() {
            while (ckSocketruning) {
                try {
                    count++;
                    // socket is null only after run() or stop() has torn the link down, so a new
                    // connection is simply started.
                    if (socket == null && count > sumCount) {
                        count = 0;
                        Define.uavConnected = false;
                        Define.SendMainHanderMsg(102, 0, 0);
                        start();
                        Log.d("wuTcpSocket", "run: 尝试重新连接");
                    } else if (socket != null && count > sumCount) {
                        count = 0;
                        sumCount = 10;
                        Define.uavConnected = false;
                        Define.SendMainHanderMsg(102, 0, 0);
                        stop(false);
                        Thread.sleep(300);
                        start();
                        Log.d("wuTcpSocket", "run: 尝试重新连接11");
                    }
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void run() {
        try {

            // Connect with a 1 s timeout. A failure throws into the catch, and the finally block
            // nulls socket so the watchdog retries.
            InetSocketAddress sockaddr = new InetSocketAddress(DroneParamManager.getIp(), DroneParamManager.getPort());
            socket.connect(sockaddr, 1000);
            outs = socket.getOutputStream();
            ins = socket.getInputStream();
            // Asks the vehicle to start streaming. It targets whatever sysid and compid Define
            // holds, which come from the last heartbeat seen.
            msg_request_data_stream msg_request = new msg_request_data_stream();
            msg_request.req_stream_id = 0;
            msg_request.req_message_rate = 1;
            msg_request.start_stop = 1;
            msg_request.target_component = Define.getIns().getCompid();
            msg_request.target_system = Define.getIns().getSysid();
            // Written straight to the stream because the send thread, the only other writer, has
            // not been started yet.
            byte[] bs = msg_request.pack().encodePacket();
            outs.write(bs);
            outs.flush();
            sendThread = new Thread(Sendrunable);
            sendThread.start();
            while (recvruning) {
                // Blocks until bytes arrive. The return is -1 at end of stream, which ends the
                // loop, and a count of 0 is ignored.
                int len = ins.read(recvbuf, 0, MAXBUFLEN);

                if (len > 0) {
                    ParserMSG(recvbuf, len);
                } else if (len == -1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path: it marks the vehicle disconnected, stops the send thread
            // and leaves socket null for the watchdog.
            Define.uavConnected = false;
            try {
                if (sendThread != null)
                    sendThread.interrupt();
                sendruning = false;
                if (socket != null) {
                    if (socket.isInputShutdown())
                        socket.shutdownInput();
                    if (socket.isOutputShutdown())
                        socket.shutdownOutput();
                    if (!socket.isClosed() && socket.isConnected())
                        socket.close();
                    if (ins != null)
                        ins.close();
                    if (outs != null)
                        outs.close();

                    ins = null;
                    outs = null;
                    socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Runnable Sendrunable = new Runnable() {

        @Override
        public void run() {
            // Sends one packet per pass. An empty queue sleeps 20 ms so the loop does not spin; an
            // interrupt from stop() lands in that sleep, is printed, and the loop ends once
            // sendruning is false.
            while (sendruning) {
                MAVLinkPacket Packet = null;
                synchronized (sendlist) {
                    Packet = sendlist.poll();
                }
                try {
                    if (Packet != null) {
                        SendMavPackOut(Packet);
                    } else {
                        Thread.sleep(20);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    int indexpes = 1;
    private byte[] recvbuf = new byte[MAXBUFLEN];
    /**
     * Fed one byte at a time and returns a packet only when a frame completes, so it keeps
     * partial-frame state across reads.
     */
    Parser mavpar = new Parser();
    /**
     * diffTimeMillis and baseTimeMillis anchor vehicle boot time to wall-clock time in
     * getCurrentTimeMillis.
     */
    private long diffTimeMillis;
    private long baseTimeMillis;
    private Define define;

    public void ParserMSG(byte[] receiveBuffer, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            // & 0xff turns the signed byte into 0..255 before parsing.
            MAVLinkPacket pack = mavpar.mavlink_parse_char(receiveBuffer[i] & 0xff);
            // Any received byte counts as liveness for the watchdog, even if it never completes a
            // frame.
            count = 0;
            sumCount = 8;
            if (pack != null) {

                // Every completed frame feeds its sequence number to the loss estimate, whatever
                // its type.
                getLosePacket(pack.seq);
                switch (pack.msgid) {
                    case 0:  //Heart
                        watchDog = 3;
                        msg_heartbeat heartbeat = (msg_heartbeat) pack.unpack();
                        // sysid and compid are taken from every heartbeat, including ones from
                        // 254/254. Later commands therefore target whichever sender beat last.
                        Define.getIns().setSysid((short) heartbeat.sysid);
                        Define.getIns().setCompid((short) heartbeat.compid);
                        // Heartbeats from system 254, component 254 only report changes of
                        // system_status and skip the mode handling below.
                        if (heartbeat.compid == 254 && heartbeat.sysid == 254) {

                            if (tempSysState != heartbeat.system_status) {
                                tempSysState = heartbeat.system_status;
                                Define.SendMainHanderMsg(113, 0, 0);
                            }

                            break;
                        }
                        define.uavCatchx.curmode = (int) heartbeat.custom_mode;
                        Log.d("showState", "ParserMSG: " + heartbeat.custom_mode);
                        // Posts 102 once on the first heartbeat after a disconnect, and again
                        // whenever custom_mode changes. One heartbeat can post both, for example
                        // when the link returns with a new mode.
                        if (Define.uavConnected == false) {
                            Define.uavConnected = true;
                            Define.SendMainHanderMsg(102, 1, (int) heartbeat.custom_mode);
                        }
                        if (Define.getIns().rover_mode != (int) heartbeat.custom_mode) {
                            Define.getIns().rover_mode = (int) heartbeat.custom_mode;
                            Define.SendMainHanderMsg(102, 1, (int) heartbeat.custom_mode);
                        }
                        break;
                    case 1:
                        msg_sys_status status = (msg_sys_status) pack.unpack();
                        byte battery_remaining = status.battery_remaining;
                        int voltage = status.voltage_battery;
                        Define.getIns().uavCatchx.current_battery = status.current_battery;
                        Define.getIns().uavCatchx.battery = battery_remaining;
                        Define.getIns().uavCatchx.voltage2 = voltage;
                        Define.SendMainHanderMsg(105, 1, 1, status);
                        break;
                    case 22: {

                        msg_param_value msg_param = (msg_param_value) pack.unpack();
                        // Resolves a pending parameter set only when the echoed id matches. Only
                        // WP_SPEED and FENCE_RADIUS are compared: an exact float match gives
                        // SUCCESS and a mismatch gives FAIL. Any other id leaves the state as it
                        // was.
                        if (timerMavlink != null && timerMavlink.getMsg_param_set() != null) {
                            if (timerMavlink.getMsg_param_set().getParam_Id().equals(msg_param.getParam_Id())) {
                                if (timerMavlink.getMsg_param_set().getParam_Id().equals("WP_SPEED")) {
                                    if (msg_param.param_value == timerMavlink.getParam_value()) {
                                        timerMavlink.setState(AckState.SUCCESS);
                                    } else {
                                        timerMavlink.setState(AckState.FAIL);
                                    }
                                }else if (timerMavlink.getMsg_param_set().getParam_Id().equals("FENCE_RADIUS")) {
                                    if (msg_param.param_value == timerMavlink.getParam_value()) {
                                        timerMavlink.setState(AckState.SUCCESS);
                                    } else {
                                        timerMavlink.setState(AckState.FAIL);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 24:
                        msg_gps_raw_int gps = (msg_gps_raw_int) pack.unpack();
                        // GPS speed is stored as received; the handler message also carries the
                        // satellite count.
                        define.uavCatchx.speed = gps.vel;
                        Define.SendMainHanderMsg(104, gps.satellites_visible, gps.vel);
                        break;
                    case 27:
                        msg_raw_imu rawImu = (msg_raw_imu) pack.unpack();
                        if(isCompassEnable()) {
                            Define.SendCommpassHanderMsg(605, 0, 0, rawImu);
                        }
                        break;
                    case 33: //UPDATE_GPS_POS
                        msg_global_position_int global_pos = (msg_global_position_int) pack.unpack();
                        // Coordinates arrive in 1e-7 degrees, so 225000000 becomes 22.5. Longitude
                        // goes first, as Point.fromLngLat expects.
                        define.uavCatchx.pos = Point.fromLngLat((double) global_pos.lon * 1e-7, (double) global_pos.lat * 1e-7);
                        define.uavCatchx.date = getCurrentTimeMillis(global_pos.time_boot_ms);
                        // Heading arrives in hundredths of a degree, so 9000 becomes 90.0.
                        define.uavCatchx.yaw = global_pos.hdg/100.0f;

                        Define.SendMainHanderMsg(106, 0, 0);
                        break;
                    case 193:
                        msg_ekf_status_report ekf = (msg_ekf_status_report) pack.unpack();
                        // EKF reports are not forwarded while uavCatchx.isCompassIng() returns
                        // true.
                        if(!define.uavCatchx.isCompassIng()) {
                            Define.SendMainHanderMsg(112, 0, 0, ekf);
                        }
                        break;
                    case 253:
                        String text = ((msg_statustext) pack.unpack()).getText();
                        LogUtils.dTag("catchx_version", text);
                        // Only status texts with this prefix are stored as the version; every text
                        // is logged.
                        if (text.startsWith("CatchX")) {

                            SPCatchXBlackManager.getInstance().setVersion(text);
                        }
                        break;
                    case 42:
                        msg_mission_current msg = (msg_mission_current) pack.unpack();
                        Log.d("reachedWP", "seq--->" + msg.seq + "   perseq-->" + Define.perseq);

                        // Mission progress is forwarded only while work state is WORK_ING.
                        if (Define.getIns().workstat == WORKSTAT.WORK_ING) {
                            Define.SendMainHanderMsg(600, msg.seq, 0);
                        }

                        break;

                    case 40:
                        msg_mission_request req = (msg_mission_request) pack.unpack();
                        // reqindex is always updated, but the state only moves from NOWAIT, which
                        // setWP, setWPTotal and getRequestedWPNo set before they wait. This hands
                        // the request to the upload thread.
                        reqindex = req.seq;
                        if (getMpstatu() == MPSTATU.NOWAIT) {
                            setMpstatu(MPSTATU.WAIT_MISSION_REQUEST);
                        }
                        break;
                    case 47:
                        msg_mission_ack ack = (msg_mission_ack) pack.unpack();
                        // acktype is read by setWP once the state becomes WAIT_MISSION_ACK.
                        acktype = ack.type;
                        if (getMpstatu() == MPSTATU.NOWAIT) {
                            setMpstatu(MPSTATU.WAIT_MISSION_ACK);
                        }
                        break;

                    case 242:
                        msg_home_position home_position = (msg_home_position) pack.unpack();
                        // A pending command 410 is confirmed here and not by its command ack (see
                        // case 77).
                        if (timerMavlink != null && timerMavlink.getMsg_command_long() != null) {
                            if (timerMavlink.getMsg_command_long().command == 410) {
                                timerMavlink.setState(AckState.SUCCESS);
                            }
                        }
                        Log.d("121212", "home--->" + home_position.longitude + "-->" + home_position.latitude);

                        Define.sendMainHandler(108, Point.fromLngLat((double) home_position.longitude * 1e-7, (double) home_position.latitude * 1e-7));


                        break;
                    case 77:
                        msg_command_ack msg_command_ack = (msg_command_ack) pack.unpack();

                        LogUtils.dTag("ParserMSG-命令执行回调", GsonUtils.toJson(msg_command_ack));
                        if (timerMavlink != null && timerMavlink.getMsg_command_long() != null) {
                            // An ack counts only for the pending command with the same command
                            // number; acks for other commands are logged and ignored.
                            if (msg_command_ack.command == timerMavlink.getMsg_command_long().command) {
                                if (179 == msg_command_ack.command) {

                                } else if (410 == msg_command_ack.command) {
                                    //获取返航点，由 HOME_POSITION 消息确认
                                    break;
                                } else if (400 == msg_command_ack.command || 224 == msg_command_ack.command) {

                                } else if (181 == msg_command_ack.command) {

                                    LogUtils.dTag("ParserMSG-MAV_CMD_DO_SET_RELAY", GsonUtils.toJson(msg_command_ack));
                                    // For command 181 the pending command's param1 picks which log
                                    // line is written; with param1 5, param2 1.0 selects the other
                                    // text.
                                    if (timerMavlink.getMsg_command_long().param1 == 0.0f) {
                                        Log.i("sadasdas121111", "3号仓");
                                    } else if (timerMavlink.getMsg_command_long().param1 == 1.0f) {
                                        Log.i("sadasdas121111", "1号仓");
                                    } else if (timerMavlink.getMsg_command_long().param1 == 2.0f) {
                                        Log.i("sadasdas121111", "2号仓");
                                    } else if (timerMavlink.getMsg_command_long().param1 == 3.0f) {
                                        Log.i("sadasdas121111", "4号仓");
                                    } else if (timerMavlink.getMsg_command_long().param1 == 4.0f) {
                                        Log.i("sadasdas121111", "钩");
                                    } else if (timerMavlink.getMsg_command_long().param1 == 5.0f) {
                                        if (timerMavlink.getMsg_command_long().param2 == 1.0f) {
                                            Log.i("sadasdas121111", "灯开" + timerMavlink.getMsg_command_long().param2);
                                        } else {
                                            Log.i("sadasdas121111", "灯关" + timerMavlink.getMsg_command_long().param2);
                                        }
                                    }

                                }
                                //回调处理

                                if (msg_command_ack.result == 0) {
                                    timerMavlink.setState(AckState.SUCCESS);
                                } else {
                                    timerMavlink.setState(AckState.FAIL);
                                }
                                Log.i("weqweqweqweq111", "111111111111" + msg_command_ack.command);

                            }
                        }


                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * seq 0 arms counting. Each later frame adds the skipped numbers, so lastSeq 10 followed by
     * seq 13 adds 2. A drop in sequence (wrap-around, including seq 0 when lastSeq is above 0) or
     * seq 255 closes the window and publishes loseCount into losePacket. The seq==0 branch is
     * reached only when lastSeq is already 0.
     */
    public void getLosePacket(int seq) {
        if (seq == 0) {
            losePacketFlag = true;
        }
        if (losePacketFlag && seq < lastSeq) {
            losePacket = loseCount;
            lastSeq = seq;
            loseCount = 0;
        } else if (losePacketFlag && seq == 0) {
            lastSeq = seq;
            loseCount = 0;
        } else if (losePacketFlag && seq == 255) {
            losePacket = loseCount;
            loseCount = 0;
            lastSeq = 0;
        } else if (losePacketFlag) {
            loseCount = loseCount + (seq - lastSeq) - 1;
            lastSeq = seq;
        }
        // 255 / 5 is 51 in integer math. So 0..51 lost per window gives 4, up to 102 gives 3, up
        // to 153 gives 2, up to 204 gives 1, and more gives 0.
        if (losePacket <= 255 / 5) {
            Define.getIns().wifiPower = 4;
        } else if (losePacket <= 255 / 5 * 2) {
            Define.getIns().wifiPower = 3;
        } else if (losePacket <= 255 / 5 * 3) {
            Define.getIns().wifiPower = 2;
        } else if (losePacket <= 255 / 5 * 4) {
            Define.getIns().wifiPower = 1;
        } else {
            Define.getIns().wifiPower = 0;
        }
    }


    /**
     * 获取飞机当前home
     */
    public void getHome(IMavlinkAck home) {
        msg_command_long getHome = new msg_command_long();
        getHome.command = 410;
        getHome.target_component = Define.getIns().getCompid();
        getHome.target_system = Define.getIns().getSysid();

        // Replaces any pending request. The new timer runs on its own thread, and case 242 in
        // ParserMSG marks it SUCCESS when a home position arrives.
        timerMavlink = null;
        timerMavlink = new TimerMavlink(getHome, home);
        timerMavlink.setMsg_command_long(getHome);
        timerMavlink.setState(AckState.NNORMAL);
        Thread thread = new Thread(timerMavlink);
        thread.start();
    }

    /**
     * 清除飞机任务
     */
    public void clearMission() {
        msg_mission_clear_all clearAll = new msg_mission_clear_all();
        clearAll.target_component = Define.getIns().getCompid();
        clearAll.target_system = Define.getIns().getSysid();
        // Only queued; no acknowledgement is tracked for the clear.
        SendPack(clearAll.pack());
    }

    /**
     * 获取飞机version
     */

    public void getUavVersion() {

        msg_command_long getVersion = new msg_command_long();

        getVersion.target_system = Define.getIns().getSysid();
        getVersion.target_component = Define.getIns().getCompid();
        // Sent without a TimerMavlink, so no reply is matched to it.
        getVersion.command = 42428;
        SendPack(getVersion.pack());

    }

    /**
     * 设置飞机home点
     */
    public void setHome(float lat, float lon, IMavlinkAck home) {
        // isCatchxFirst is cleared before the command is built, whether or not the vehicle accepts
        // it.
        Define.getIns().uavCatchx.isCatchxFirst = false;
        msg_command_long setHomeCommand = new msg_command_long();
        setHomeCommand.command = 179;
        setHomeCommand.target_component = Define.getIns().getCompid();
        setHomeCommand.target_system = Define.getIns().getSysid();
        // Latitude goes in param5, longitude in param6, and param7 is 0. Case 77 settles success
        // or failure from the result of command 179.
        setHomeCommand.param5 = lat;
        setHomeCommand.param6 = lon;
        setHomeCommand.param7 = 0.0f;


        timerMavlink = null;
        timerMavlink = new TimerMavlink(setHomeCommand, home);
        timerMavlink.setMsg_command_long(setHomeCommand);
        timerMavlink.setState(AckState.NNORMAL);
        Thread thread = new Thread(timerMavlink);
        thread.start();

    }

    /**
     * Only enqueues. The packet leaves when the send thread runs, and it is discarded if start()
     * clears the queue first.
     */
    public void SendPack(MAVLinkPacket pack) {
        synchronized (sendlist) {
            sendlist.offer(pack);
        }
    }

    /**
     * Always returns true, because queuing cannot report a send failure.
     */
    public boolean sendMavMsg(MAVLinkMessage message) {
        SendPack(message.pack());
        return true;
    }

    /**
     * Works for any parameter id, but case 22 settles the state only for WP_SPEED and
     * FENCE_RADIUS, comparing the echoed float exactly with value.
     */
    public void setCatchxDistanceParameter(String param_id, float value, IMavlinkAck set) {

        msg_param_set setCatchxDistance = new msg_param_set();

        setCatchxDistance.target_system = Define.getIns().getSysid();
        setCatchxDistance.target_component = Define.getIns().getCompid();

        setCatchxDistance.setParam_Id(param_id);
        setCatchxDistance.param_type = 9;
        setCatchxDistance.param_value = (float) value;

        timerMavlink = null;
        timerMavlink = new TimerMavlink(1, set);
        timerMavlink.setMsg_param_set(setCatchxDistance);
        timerMavlink.setParam_value(value);
        timerMavlink.setState(AckState.NNORMAL);
        Thread thread = new Thread(timerMavlink);
        thread.start();
    }


    /**
     * The caller picks the timer's initial AckState; case 77 later sets SUCCESS or FAIL from an
     * ack with the same command number.
     */
    public void SendCommandBack(int commandNumber, float p1, float p2, float p3, float p4, AckState type, IMavlinkAck ack) {
        msg_command_long commands = new msg_command_long();
        commands.command = commandNumber;
        commands.target_component = Define.getIns().getCompid();
        commands.target_system = Define.getIns().getSysid();
        commands.param1 = p1;
        commands.param2 = p2;
        commands.param3 = p3;
        commands.param4 = p4;


        LogUtils.dTag("ParserMSG-命令发送", GsonUtils.toJson(commands));
        timerMavlink = null;
        timerMavlink = new TimerMavlink(commands, ack);
        timerMavlink.setMsg_command_long(commands);
        timerMavlink.setState(type);
        Thread thread = new Thread(timerMavlink);
        thread.start();
    }

    /**
     * Same as the other overload, but it also carries param7 and sets param5 and param6 to 0.
     */
    public void SendCommandBack(int commandNumber, float p1, float p2, float p3, float p4, float p7, AckState type, IMavlinkAck ack) {
        msg_command_long commands = new msg_command_long();
        commands.command = commandNumber;
        commands.target_component = Define.getIns().getCompid();
        commands.target_system = Define.getIns().getSysid();
        commands.param1 = p1;
        commands.param2 = p2;
        commands.param3 = p3;
        commands.param4 = p4;
        commands.param5 = 0.0f;
        commands.param6 = 0.0f;
        commands.param7 = p7;
        timerMavlink = null;
        timerMavlink = new TimerMavlink(commands, ack);
        timerMavlink.setMsg_command_long(commands);
        timerMavlink.setState(type);
        Thread thread = new Thread(timerMavlink);
        thread.start();


    }


    ////////////////////////////////////////////////////////////////////////
    private List<msg_mission_item_int> wps;


    /**
     * Mission handshake state. NOWAIT means no reply seen since the waiter reset it. The other two
     * values record that a mission request or a mission ack arrived, with its data in reqindex or
     * acktype.
     */
    enum MPSTATU {
        NOWAIT, WAIT_MISSION_REQUEST, WAIT_MISSION_ACK
    }

    int reqindex = 0;
    int acktype = 0;
    MPSTATU mpstatu = MPSTATU.NOWAIT;

    public synchronized MPSTATU getMpstatu() {
        return mpstatu;
    }

    public synchronized void setMpstatu(MPSTATU mpstatu) {
        this.mpstatu = mpstatu;
    }


    /**
     * Sends the mission count, then polls every 5 ms. After each 700 ms without a mission request
     * it resends, up to 10 times, so the worst case is 11 sends over about 7 s. It returns true
     * once a request is seen. An interrupt becomes a SecurityException.
     */
    public boolean setWPTotal() {


        sendMissionCount();


        setMpstatu(MPSTATU.NOWAIT);
        long currentTimeMillis = System.currentTimeMillis();
        int retries = 10;
        boolean rec = false;

        while (retries > 0) {
            try {

                if (currentTimeMillis + 700 > System.currentTimeMillis()) {
                    Thread.sleep(5);
                    if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                        rec = true;
                        retries = -1;
                    }
                } else {
                    sendMissionCount();
                    currentTimeMillis = System.currentTimeMillis();
                    retries--;

                    if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                        rec = true;
                        retries = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    throw new SecurityException("interrupted - setWPTotal");
                }
                if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                    rec = true;
                    retries = -1;
                }
            }
        }
        return rec;


    }


    /**
     * Sends one item and polls every 5 ms, resending after each 450 ms window, up to 10 times. A
     * request for seq+1 returns 0, a mission ack returns its type, and running out of retries
     * returns -1. For example, sending seq 3 returns 0 when the vehicle asks for 4.
     */
    public int setWP(msg_mission_item_int wp) {
        if (wp == null) {
            throw new SecurityException("wp is null");
        }
        int seq = wp.seq;

        sendMavMsg(wp);

        long currentTimeMillis = System.currentTimeMillis();
        setMpstatu(MPSTATU.NOWAIT);
        int retcmd = -1;
        int retries = 10;

        while (retries > 0) {
            try {
                if (currentTimeMillis + 450 > System.currentTimeMillis()) {
                    Thread.sleep(5);
                    // 收到命令反馈，跳出循环
                    if (getMpstatu() == MPSTATU.WAIT_MISSION_ACK) {
                        retcmd = acktype;
                        retries = -1;
                    } else if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                        if (reqindex == seq + 1) {
                            retcmd = 0;
                            retries = -1;
                        }
                    }
                } else {
                    // 超时重新发送
                    sendMavMsg(wp);

                    currentTimeMillis = System.currentTimeMillis();
                    retries--;
                    // 收到命令反馈
                    if (getMpstatu() == MPSTATU.WAIT_MISSION_ACK) {

                        retcmd = acktype;
                        retries = -1;

                    } else if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                        if (reqindex == seq + 1) {
                            retcmd = 0;
                            retries = -1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    throw new SecurityException("interrupted - setWP");
                }

            } finally {

                // Runs after every pass, so replies are checked each 5 ms. A request for any index
                // other than seq+1 resets the state and zeroes the timer, which forces an
                // immediate resend on the next pass.
                if (getMpstatu() == MPSTATU.WAIT_MISSION_ACK) {
                    retcmd = acktype;
                    retries = -1;

                } else if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                    // 收到飞机回调
                    if (reqindex == seq + 1) {
                        retcmd = 0;
                        retries = -1;
                    } else {
                        // 请求的不是下一个航点，立即重发
                        currentTimeMillis = 0;
                        setMpstatu(MPSTATU.NOWAIT);
                    }
                }
            }
        }
        return retcmd;
    }

    /**
     * Busy-waits up to 1500 ms, without sleeping, for a mission request and returns its index. On
     * timeout it throws SecurityException, which the upload thread reports as failure.
     */
    public int getRequestedWPNo() {
        long currentTimeMillis = System.currentTimeMillis();
        int reqwpno = -1;
        setMpstatu(MPSTATU.NOWAIT);
        while (currentTimeMillis + 1500 > System.currentTimeMillis()) {
            if (getMpstatu() == MPSTATU.WAIT_MISSION_REQUEST) {
                reqwpno = reqindex;
                return reqwpno;
            }
        }
        throw new SecurityException("Timeout on read - getRequestedWPNo");

    }

    /**
     * Sent through Define.mavlinkTcpSocket rather than this, with the given index range.
     */
    public void setWPPartialUpdate(int p1, int p2) {
        msg_mission_write_partial_list wp1 = new msg_mission_write_partial_list();
        wp1.start_index = (short) p1;
        wp1.end_index = (short) p2;
        Define.mavlinkTcpSocket.sendMavMsg(wp1);
    }

    public void setWPACK() {
        msg_mission_ack msg = new msg_mission_ack();
        // Type 0 is queued as the closing ack after the last item.
        msg.type = 0;
        Define.mavlinkTcpSocket.sendMavMsg(msg);
    }

    // 开始上传航点
    public void startWirteWp(List<msg_mission_item_int> points) {
        // Keeps the caller's list itself. sendMissionCount and the upload thread read it, so it
        // must stay unchanged until the upload ends.
        this.wps = points;
        updateSendWPSThread = new Thread(updateSendWPSThreadRun);
        updateSendWPSThread.start();


    }

    private Thread updateSendWPSThread;
    private Runnable updateSendWPSThreadRun = new Runnable() {

        @Override
        public void run() {

            try {
                // With no vehicle connected it returns without posting any 311 result.
                if (!Define.uavConnected) {
                    return;
                }
                int wpcount = wps.size();
                int i = 0;
                if (setWPTotal()) {
                    while (i < wpcount) {

                        // Progress message carrying the index about to be sent.
                        Define.SendMainHanderMsg(310, i, 0);
                        int ret = setWP(wps.get(i));


                        // An ack of type 1 triggers one partial-list update from i, then one retry
                        // of the same item.
                        if (ret == 1) {
                            setWPPartialUpdate(i, wpcount);
                            ret = setWP(wps.get(i));
                        }
                        if (ret == 5) {
                            Define.SendMainHanderMsg(311, 3, 0);
                            return;
                        } else if (ret == 13) { //force resending wp
                            // Jumps to the item the vehicle asks for: reqno 2 sets i to 1, and the
                            // i++ below makes it 2.
                            int reqno = getRequestedWPNo();
                            if (reqno != -1) {
                                i = reqno - 1;
                            } else {
                                setWPPartialUpdate(i, wpcount);
                            }
                        } else {
                            if (ret != 0) {
                                Define.SendMainHanderMsg(311, 3, 0);
                                return;
                            }
                        }

                        i++;
                    }
                    // Every item was accepted: the closing ack is queued and 311 with 0 is posted.
                    // Every failure path posts 311 with 3.
                    setWPACK();
                    Define.SendMainHanderMsg(311, 0, 0);
                } else {
                    Define.SendMainHanderMsg(311, 3, 0);
                }
            } catch (Exception e) {
                Define.SendMainHanderMsg(311, 3, 0);

                Log.d("MAVsss", "失败" + e.getMessage());

            }
        }
    };


    /**
     * The interrupt makes the upload's sleep throw, which ends that thread with 311 and 3. A
     * mission count of 0 is then queued; this local count hides the watchdog field of the same
     * name.
     */
    public void cancelUpLoad() {

        Log.d("wuuu", "cancelUpLoad: ");
        if (updateSendWPSThread != null) {
            updateSendWPSThread.interrupt();
        }

        msg_mission_count count = new msg_mission_count();
        count.count = 0;
        SendPack(count.pack());
    }
    public void setCompass(IMavlinkAck ack){
        msg_command_long getCompass = new msg_command_long();
        getCompass.target_system = Define.getIns().getSysid();
        getCompass.target_component = Define.getIns().getCompid();
        // Unlike setHome and getHome, the command is not passed to setMsg_command_long; the timer
        // gets it only through its constructor.
        getCompass.command = 42422;
        getCompass.param7 = 0.0f;

        timerMavlink = null;

        Log.i("weqweqweqweq111","1111111111111111111");
        timerMavlink = new TimerMavlink(getCompass, ack);
        timerMavlink.setState(AckState.NNORMAL);
        Thread thread = new Thread(timerMavlink);
        thread.start();
    }

    public void setIMU(IMavlinkAck ack){
        msg_command_long getIMU = new msg_command_long();
        getIMU.target_system = Define.getIns().getSysid();
        getIMU.target_component = Define.getIns().getCompid();
        getIMU.command = 241;
        // param5 is set to 2 and all other parameters keep their defaults.
        getIMU.param5 = 2.f;

        timerMavlink = null;
        timerMavlink = new TimerMavlink(getIMU, ack);
        timerMavlink.setState(AckState.NNORMAL);
        Thread thread = new Thread(timerMavlink);
        thread.start();
    }



    /**
     * The first call latches the boot time against the current wall clock, and later calls add the
     * elapsed boot time. For example, 5000 ms at wall time W returns W, and 7500 ms later returns
     * W+2500. A first boot time of 0 leaves diffTimeMillis 0, so the next call latches again.
     */
    private long getCurrentTimeMillis(long time_boot_ms) {
        if (diffTimeMillis == 0) {
            diffTimeMillis = time_boot_ms;
            baseTimeMillis = System.currentTimeMillis();
        }
        return baseTimeMillis + time_boot_ms - diffTimeMillis;
    }

    public boolean sendMissionCount() {


        msg_mission_count count = new msg_mission_count();
        // wps must already be set by startWirteWp; the count is its size. Always returns true.
        count.count = wps.size();
        Define.mavlinkTcpSocket.sendMavMsg(count);


        return true;
    }


}
