/*
 * Keeps a MAVLink link to a boat and a handheld remote over a TCP socket or Bluetooth LE. It
 * decodes incoming packets into shared state and main-handler messages, and sends commands that
 * retry until they are acknowledged. A reader thread (TCP) or BLE notifications feed ParserMSG,
 * which routes each packet by system id and message id. Results land on the Define singleton, in
 * posted handler messages, and in per-instance reply slots such as mMissionCurrentState,
 * mAckStatus and mParamStatus. Outgoing packets are only queued in sendlist and are written by a
 * separate sender thread. The waiting request methods run RxJava loops on io threads that resend
 * every 400 ms and poll those slots, while a watchdog restarts the link after roughly eleven
 * seconds without received data.
 */
package com.telrolio.catchxfast.catchxlin.connect;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.geojson.Point;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.app.CatchxFastApp;
import com.telrolio.catchxfast.catchxlin.Define;
import com.telrolio.catchxfast.catchxlin.ack.UpMissionException;
import com.telrolio.catchxfast.catchxlin.ack.UpMissionExceptionCode;
import com.telrolio.catchxfast.catchxlin.bean.AckStatus;
import com.telrolio.catchxfast.catchxlin.bean.MissionCurrentState;
import com.telrolio.catchxfast.catchxlin.bean.ParamStatus;
import com.telrolio.catchxfast.catchxlin.bean.RoverMode;
import com.telrolio.catchxfast.catchxlin.bean.UavCatchx;
import com.telrolio.catchxfast.utils.ByteUtils;
import com.telrolio.droneBase.boatconnect.ConnectType;
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager1;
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
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_reached;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request_int;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_write_partial_list;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_set;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_value;
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu;
import com.telrolio.mavlink.catchxMavlink.common.msg_statustext;
import com.telrolio.mavlink.catchxMavlink.common.msg_sys_status;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_command;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_command_ack;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data;
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data_request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runnable whose run() is the connection body. Each start() hands a new Thread this same instance,
 * so socket and stream fields are reassigned on every attempt, while the parser state, reply slots
 * and packet statistics carry over across reconnects.
 */
public class MavlinkTcpSocket implements Runnable {
    public static final String TAG = "MavlinkTcpSocket";
    private Socket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private Thread msgThread;
    private Thread checkSocketThread;
    /**
     * Resend interval in milliseconds (10 * 40 = 400). With the ten retries used by the request
     * loops, a request gives up about 4.4 s after its first send.
     */
    private static final int RETRY_TIME = 10 * 40;
    /**
     * After getLosePacket runs, this holds the sequence number expected next, (last seq + 1) &
     * 0xff. It starts at 0, so a first boat packet with any other seq is counted as a loss.
     */
    public int lastPacketSeq;
    public int receivedPacketCount;
    /**
     * Running total of sequence gaps across boat packets. It only grows; nothing in this class
     * resets it.
     */
    public int lostPacketCount;

    private ConnectType connectType = ConnectType.TCP;
    private final int MAX_BUF_LEN=4096;
    /**
     * Receive buffer reused by the TCP reader for every read. Each read fills at most 4096 bytes,
     * and only the first readSize bytes are parsed.
     */
    private final byte[] msgBuffer=new byte[MAX_BUF_LEN];
    /**
     * Stateful MAVLink decoder shared by the TCP and BLE paths. It keeps partial-packet state
     * between calls, so a packet split across two reads or two notifications still decodes.
     */
    Parser mavpar=new Parser();
    private boolean isCompassEnable =false;
    private final Define define;
    /**
     * lastSeq and recSeq feed the link-quality estimate in getLosePacket. recSeq counts boat
     * packets since the sequence number last wrapped.
     */
    private int lastSeq=0;
    private int recSeq;
    /**
     * Ticks without received data. It is volatile because the watchdog thread increments it while
     * the reader or BLE callback thread zeroes it in ParserMSG.
     */
    private volatile int count=0 ;

    /**
     * Watchdog body. It polls the clock in a tight loop and bumps count about once per second.
     * When ParserMSG has not zeroed count for eleven ticks, it clears the connected flag, posts
     * 102 with 0 if the link was up, and restarts the link with the last connection type.
     */
    private Runnable checkSocketRun = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            while (!Thread.currentThread().isInterrupted()) {
                long now = System.currentTimeMillis();
                // More than 1000 ms must pass for a tick, so each tick is slightly longer than one
                // second and a restart comes after a little over eleven seconds of silence.
                if (time + 1 * 1000 < now) {
                    time = now;
                    count++;
                    Log.i("huyg", "checkSocketRun-->" + count);
                    if (count > 10) {
                        count = 0;
                        // The disconnect message is posted only on the transition from connected,
                        // so repeated restarts while the boat stays unreachable post nothing more.
                        if (getCatchx().isConnect) {
                            getCatchx().isConnect = false;
                            Define.SendMainHanderMsg(102, 0,0);
                            Log.d("TAG-->", "error connect");
                        }
                        Log.d("huyg111", "重新初始化-->");
                        // This runs on the watchdog thread itself. stop() leaves checkSocketThread
                        // alone and start() finds it non-null, so the restart creates no second
                        // watchdog; the sleep puts 500 ms between teardown and the new attempt.
                        try {
                            stop();
                            Thread.sleep(500);
                            //开始mavlink通信线程
                            start(connectType);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restoring the interrupt flag makes the while condition false, which
                            // ends the watchdog when release() interrupts it during this sleep.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    };
    /**
     * Binds to the Define singleton once. The compass check and the parser write through this
     * reference, while other methods reach the same singleton through getCatchx or
     * Define.getIns().
     */
    public MavlinkTcpSocket() {
        define = Define.getIns();
    }
    /**
     * Reads the shared compass flag. parserBoatMsg uses it to choose between forwarding raw IMU
     * packets and EKF compass variance.
     */
    private synchronized boolean isCompassEnable() {
        return define.uavCatchx.isCompassIng;
    }

    /**
     * Call this after construction or after stop(). The watchdog thread is created only on the
     * first call and kept afterwards, while a fresh reader thread is made on every call.
     */
    public void start(ConnectType type) {
        connectType = type;
        Log.d(TAG, "start: connectType:" + connectType);
        // Zeroing the counter gives the new attempt a full eleven ticks before the watchdog steps
        // in again.
        count = 0;
        if (checkSocketThread == null) {
            checkSocketThread = new Thread(checkSocketRun);
            checkSocketThread.start();
        }
        // Drops packets queued for the previous link so they are not written to the new one.
        synchronized (sendlist){
            sendlist.clear();
        }
        msgThread = new Thread(this);
        msgThread.start();
    }

    /**
     * Writes one packet on the calling thread, which in normal use is the sender thread. For TCP
     * the stream must already be open, and any other connection type writes nothing. An exception
     * propagates to Sendrunable, which logs it and moves on, so that packet is not retried.
     */
    public void SendMavPackOut(MAVLinkPacket mavpck) throws Exception {
        byte[] buffer = mavpck.encodePacket();
        if (connectType == ConnectType.TCP) {
            mOutputStream.write(buffer);
            mOutputStream.flush();
        } else if (connectType == ConnectType.BLE) {
            sendBleBuffer(buffer);
        }
    }

    /**
     * Tears down the reader thread, the sender thread and the transport, but not the watchdog or
     * the running Rx request; release() adds those two. The BLE manager is released whatever the
     * connection type.
     */
    public void stop() {
        try {
            // An interrupt alone does not end a blocking socket read. The reader loop ends when
            // read throws or returns -1, which closing the streams below brings about.
            if (msgThread != null) {
                msgThread.interrupt();
                msgThread = null;
            }
            if (sendThread != null) {
                sendThread.interrupt();
                sendThread = null;
            }
            if (mSocket != null) {
                if (mSocket.isInputShutdown()) {
                    mSocket.shutdownInput();
                }
                if (mSocket.isOutputShutdown()) {
                    mSocket.shutdownOutput();
                }
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }
                if (mInputStream != null) {
                    mInputStream.close();
                    mInputStream = null;
                }
                // mSocket is nulled only inside this branch, so a socket that never connected
                // stays referenced until the next run() replaces it.
                if (!mSocket.isClosed() && mSocket.isConnected()) {
                    mSocket.close();
                    mSocket = null;
                }
            }
            // Runs for TCP as well, so switching transports always starts from a released BLE
            // manager.
            BluetoothManager1.getInstance().release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full shutdown. It cancels the latest Rx request, then interrupts the watchdog before stop()
     * so the watchdog cannot restart the link that is being closed.
     */
    public void release() {
        if (mMissionDisposable != null) {
            mMissionDisposable.dispose();
        }
        mMissionDisposable = null;
        count = 0;
        if (checkSocketThread != null) {
            checkSocketThread.interrupt();
            checkSocketThread = null;
        }
        stop();
    }

    private void logout(String mess) {
    }



    /**
     * Connection body for the thread made by start(). For TCP it connects to the address from
     * DroneParamManager with a 1000 ms timeout, then reads until end of stream. For BLE it hands
     * off to startBle and returns at once, leaving further work to the BLE callbacks.
     */
    @Override
    public void run() {

        if (connectType == ConnectType.TCP) {
            try {
                Log.d(TAG, "run: start");
                mSocket = new Socket();
                InetSocketAddress inetSocketAddress = new InetSocketAddress(DroneParamManager.getIp(), DroneParamManager.getPort());
                // connect throws if no connection is made within 1000 ms; the catch below then
                // reports the loss and the watchdog retries later.
                mSocket.connect(inetSocketAddress, 1000);
                mOutputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
                // The sender starts only once mOutputStream is assigned, because SendMavPackOut
                // writes to it directly.
                sendThread = new Thread(Sendrunable);
                sendThread.start();
                while (true) {
                    int readSize = mInputStream.read(msgBuffer, 0, MAX_BUF_LEN);
                    // -1 means the peer closed the connection. Leaving here does not clear
                    // isConnect; the watchdog reports the loss once ParserMSG stops zeroing count.
                    if (-1 == readSize) {
                        break;
                    }
                    ParserMSG(msgBuffer, readSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Connect timeouts and read failures land here. 102 is posted only if the link was
                // marked connected, matching the watchdog's rule.
                if (getCatchx().isConnect) {
                    getCatchx().isConnect = false;
                    Define.SendMainHanderMsg(102, 0, 0);
                }
            }
        } else if (connectType == ConnectType.BLE) {
            startBle();
        }

    }

    /**
     * Feeds readSize bytes into the parser one at a time, masked to 0..255 because Java bytes are
     * signed: 0xFE arrives as -2 and is passed as 254. Zeroing count first keeps the watchdog
     * quiet on any received data, even bytes that complete no packet.
     */
    public void ParserMSG(byte[] msgBuffer, int readSize) throws IOException {
        count = 0;
        for (int pos = 0; pos < readSize; pos++) {
            MAVLinkPacket mavPacket = mavpar.mavlink_parse_char(msgBuffer[pos]&0xFF);
            if (mavPacket != null) {
                // packets with system id 165 come from the remote controller
                if (mavPacket.sysid == 165) {
                    parserRemoteMsg(mavPacket);
                } else {
                    // Only boat packets update the loss counters and the wifiPower level.
                    getLosePacket(mavPacket.seq);
                    LogUtils.dTag("ParserMSG", GsonUtils.toJson(mavPacket));
                    parserBoatMsg(mavPacket);
                }
            }
        }

    }

    /**
     * Dispatches a boat packet by MAVLink message id and casts the unpacked message to the
     * matching type. Each case writes the shared state, posts a main-handler message, or both. The
     * mission cases fill mMissionCurrentState, which the upload loops poll from io threads.
     */
    private void parserBoatMsg(MAVLinkPacket mavPacket) {
        switch (mavPacket.msgid) {
            // Every heartbeat refreshes the target system and component ids used by outgoing
            // commands, and every heartbeat posts 101. 612 is posted only when custom_mode
            // changes, and 102 with 1 only on the first heartbeat after a disconnect.
            case 0: {
                msg_heartbeat msg = (msg_heartbeat) mavPacket.unpack();
                getCatchx().setSysidAndCompid(msg.sysid, msg.compid);
                int mode = (int) msg.custom_mode;
                if (getCatchx().rover_mode != mode) {
                    getCatchx().rover_mode = mode;
                    Define.SendMainHanderMsg(612, mode, 0);
                }
                mRoverMode.setMode(mode);
                if (!getCatchx().isConnect) {
                    getCatchx().isConnect = true;
                    Define.SendMainHanderMsg(102, 1,0);
                }
                Define.SendMainHanderMsg(101,1,0);
            }
            break;
            // Raw IMU data is forwarded only while the compass flag is set; the EKF case further
            // down forwards compass variance only while it is not set.
            case 27: {
                msg_raw_imu msg = (msg_raw_imu) mavPacket.unpack();
                if (isCompassEnable()) {
                    Define.SendMainHanderMsg(605, 0,0, msg);
                }
            }
            break;
            case 1: {
                msg_sys_status msg_sys = (msg_sys_status) mavPacket.unpack();
                //电池电量0~100%
                byte battery_remaining = msg_sys.battery_remaining;
                //电池电压,单位毫伏
                int voltage_battery = msg_sys.voltage_battery;
                // The shared state is written before the message is posted, so a handler that
                // reads it sees this packet's values.
                getCatchx().battery = battery_remaining;
                getCatchx().voltage2 = voltage_battery;
                Define.SendMainHanderMsg(105, 1, 1, msg_sys);
            }
            break;

            case 24: {
                msg_gps_raw_int msg_gps = (msg_gps_raw_int) mavPacket.unpack();
                int satellites_visible = msg_gps.satellites_visible;//可见卫星数
                // vel is passed through unconverted, both into the shared speed and as the second
                // handler argument.
                int speed = msg_gps.vel;
                define.uavCatchx.speed = speed;
                Define.SendMainHanderMsg(104, satellites_visible, speed);
            }
            break;
            case 22: {
                msg_param_value msg_value = (msg_param_value) mavPacket.unpack();
                // Each PARAM_VALUE overwrites the entry for its name; setSpeed polls the WP_SPEED
                // entry to confirm its write.
                mParamStatus.put(msg_value.getParam_Id(), new ParamStatus(msg_value.getParam_Id(), msg_value.param_value));
            }
            break;
            case 40:
                msg_mission_request msg_request = (msg_mission_request) mavPacket.unpack();
                // The mission replies (40, 51, 47) all set activeFlag to 1 and overwrite the same
                // fields. If two replies arrive between polls, the waiting loop sees only the
                // latest one.
                mMissionCurrentState.activeFlag = 1;
                mMissionCurrentState.msgId = msg_request.msgid;
                mMissionCurrentState.seq = msg_request.seq;
                Log.d("mavlink-send>MISSION_REQUEST", "对应 MISSION_COUNT的 的响应--->" + "\n" + GsonUtils.toJson(msg_request));
                break;
            case 51:
                msg_mission_item_int msg_request_int = (msg_mission_item_int) mavPacket.unpack();
                mMissionCurrentState.activeFlag = 1;
                mMissionCurrentState.msgId = msg_request_int.msgid;
                mMissionCurrentState.seq = msg_request_int.seq;
                Log.d("mavlink-send>MISSION_REQUEST_INT", "对应 MISSION_ITEM_INT 任务上传的响应--->" + "\n" + GsonUtils.toJson(msg_request_int));
                break;
            case 47:
                msg_mission_ack msg_ack = (msg_mission_ack) mavPacket.unpack();
                mMissionCurrentState.activeFlag = 1;
                mMissionCurrentState.msgId = msg_ack.msgid;
                // ackType is read by the loops as 0 for accepted. sendMissionItems handles 1
                // specially by first sending a partial-list write.
                mMissionCurrentState.ackType = msg_ack.type;
                Log.d("mavlink-send>MISSION_ACK", "上传任务完成回调--->" + "\n" + GsonUtils.toJson(msg_ack));
                break;
            case 42:
                msg_mission_current msg_current = (msg_mission_current) mavPacket.unpack();

                // The current mission index is stored and posted only while a mission runs or the
                // boat is returning; at other times these messages are logged or dropped.
                if (define.uavCatchx.isMissionWorking() || define.uavCatchx.isBoatRtl) {
                    Log.d("mavlink->MISSION_CURRENT", "当前正在执行任务回调" + "\n" + GsonUtils.toJson(msg_current) + "\n" + define.uavCatchx.isMissionWorking());
                    define.uavCatchx.currentMissionSeq = msg_current.seq;
                    Define.SendMainHanderMsg(600, msg_current.seq, 0);
                }

                break;
            case 44:
                msg_mission_count msg_count = (msg_mission_count) mavPacket.unpack();
                Log.d("mavlink->missionCount", "任务数量回调--->" + "\n" + GsonUtils.toJson(msg_count));
                break;
            case 73:
                msg_mission_item_int msg_mission_item = (msg_mission_item_int) mavPacket.unpack();
                // Marks mMissionItemAck so getMissionItem can finish. The item itself reaches the
                // UI through handler message 608.
                mMissionItemAck.result = 1;
                mMissionItemAck.command = 73;
                Log.d("mavlink->missionItem", "查询任务信息回调--->" + "\n" + GsonUtils.toJson(msg_mission_item));
                //查询航线上每个航点信息
                Define.sendMainHandler(608, msg_mission_item);
                break;
            case 46:
                msg_mission_item_reached msg_reach = (msg_mission_item_reached) mavPacket.unpack();
                Log.d("mavlink->missionItemReached", "已达到某个任务项目--->" + "\n" + GsonUtils.toJson(msg_reach));
                Define.SendMainHanderMsg(616, msg_reach.seq, 0);
                break;
            case 77:
                msg_command_ack msg_cmd_ack = (msg_command_ack) mavPacket.unpack();
                int command = msg_cmd_ack.command;
                Log.d("mavlink->COMMAND_ACK", "COMMAND_ACK" + "信息回调--->" + "\n" + GsonUtils.toJson(msg_cmd_ack));
                if (command == 179) {
                    Log.d("send", "SET_HOME_ACK" + "信息回调--->" + "\n" + GsonUtils.toJson(msg_cmd_ack));
                }
                // Every COMMAND_ACK is stored by command id, replacing any earlier result, for
                // sendCommendMessage to poll. A few ids also post handler messages, and 31003 and
                // 224 post the same one.
                mAckStatus.put(command, new AckStatus(command, msg_cmd_ack.result));
                if (command == 31000) {
                    Log.d(TAG, "parserBoatMsg: ");
                    Define.SendMainHanderMsg(607, 1,0);
                } else if (command == 31001) {
                    Define.SendMainHanderMsg(607, 2,0);
                } else if (command == 31002) {
                    Define.SendMainHanderMsg(611, 0, 0);
                } else if (command == 31003) {
                    Define.SendMainHanderMsg(609, 0, 0);
                } else if (command == 31004) {
                    Define.SendMainHanderMsg(610, 0, 0);
                } else if (command == 224) {
                    Define.SendMainHanderMsg(609, 0, 0);
                }
                break;
            case 242:
                msg_home_position msg_home = (msg_home_position) mavPacket.unpack();
                Log.d("121212", "home--->" + msg_home.longitude + "-->" + msg_home.latitude);
                // Coordinates arrive as degrees times 1e7, so 312345678 becomes 31.2345678. The
                // point is stored on the shared state before handler 108 receives it, and Point
                // takes longitude first.
                BigDecimal homeLongitude = BigDecimal.valueOf(msg_home.longitude * 1e-7);
                homeLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);
                BigDecimal homeLatitude = BigDecimal.valueOf(msg_home.latitude * 1e-7);
                homeLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
                Point homePoint = Point.fromLngLat(homeLongitude.doubleValue(), homeLatitude.doubleValue());
                define.uavCatchx.homePoint = homePoint;
                Define.sendMainHandler(108, homePoint);
                break;
            case 33:
                msg_global_position_int msg_gps_int = (msg_global_position_int) mavPacket.unpack();
                // Same 1e-7 scaling as the home position. hdg is in hundredths of a degree, so
                // 27050 gives a yaw of 270.5.
                BigDecimal lngDecimal = BigDecimal.valueOf(msg_gps_int.lon * 1E-7);
                lngDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                BigDecimal latDecimal = BigDecimal.valueOf(msg_gps_int.lat * 1E-7);
                latDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                Point gps_point = Point.fromLngLat(lngDecimal.doubleValue(), latDecimal.doubleValue());
                define.uavCatchx.boatPoint = gps_point;
                // Converts the boat's boot-relative time to phone wall-clock time, anchored on the
                // first position message.
                define.uavCatchx.date = getCurrentTimeMillis(msg_gps_int.time_boot_ms);
                define.uavCatchx.yaw = msg_gps_int.hdg / 100F;
                Define.SendMainHanderMsg(106, 0, 0);
                break;
            case 253:

                msg_statustext msg_statustext = (msg_statustext) mavPacket.unpack();
                String mavlinkVerName = msg_statustext.getText();
                LogUtils.dTag("version", GsonUtils.toJson(msg_statustext), mavlinkVerName);
                // STATUSTEXT also carries the firmware version. Only texts with the expected
                // prefix are saved to DroneParamManager; all others are only logged.
                if (mavlinkVerName.startsWith("catchx_mini")) {
                    DroneParamManager.setVersion(mavlinkVerName);
                }
                break;
            case 193:
                msg_ekf_status_report ekf_status = (msg_ekf_status_report) mavPacket.unpack();
                // Compass variance from the EKF report is forwarded only when the compass flag is
                // clear.
                if (!define.uavCatchx.isCompassIng) {
                    Define.SendMainHanderMsg(112, 0, 0, ekf_status.compass_variance);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles packets from system id 165. Replies are parked in mRemoteAckStatus under their
     * message id, 3 or 6, where getRemoteSysData and sendRemoteCommand poll them and remove them.
     */
    private void parserRemoteMsg(MAVLinkPacket mavPacket) {
        switch (mavPacket.msgid) {
            case 3:
                msg_remote_sys_data_request sysdata = new msg_remote_sys_data_request(mavPacket);
                Define.getIns().uavCatchx.setRemoteSysData(sysdata);
                // The system data is also stored on the shared state and posted as 615 here, so
                // the waiting request only has to learn that a reply came.
                mRemoteAckStatus.put(3, new AckStatus(0, 0, sysdata));
                Define.SendMainHanderMsg(615, 1, 1, sysdata);
                break;
            case 6:
                msg_remote_command_ack remote_command_ack = new msg_remote_command_ack(mavPacket);
                mRemoteAckStatus.put(6, new AckStatus(remote_command_ack.getCommandInt(), remote_command_ack.getResult()));
                break;
            default:
                break;
        }
    }

    /**
     * Updates the loss counters from one boat packet's 8-bit sequence number and sets Define's
     * wifiPower level. Loss is measured against the expected next seq. Link quality is judged once
     * per wrap of the sequence, from how many packets arrived in that cycle.
     */
    public void getLosePacket(int sequence) {
        // Example: expected 10, got 13 adds 3 to lostPacketCount. Expected 250, got 3 gives 3 -
        // 250 + 255 = 8.
        if (hasLostPackets(sequence))
            updateLostPacketCount(sequence);

        lastPacketSeq = sequence;
        // After these two steps lastPacketSeq is (sequence + 1) & 0xff, so a seq of 255 makes the
        // next expected value 0.
        advanceLastPacketSequence(sequence);
        receivedPacketCount++;
        recSeq++;
        // Without a wrap t stays 100, which gives level 4. On a wrap, 200 packets in the cycle
        // give t = 100 * 200 / 256 = 78 (level 4), 100 packets give 39 (level 2) and 60 give 23
        // (level 1). More than 256 in one cycle pushes t past 100 and gives 0.
        int t = 100;
        // recSeq was already incremented, so the packet that reveals the wrap is counted in the
        // cycle that just ended.
        if (sequence < lastSeq) {
            t = 100 * recSeq / 256;
            recSeq = 0;
        }
        lastSeq = sequence;

        if (t <= 25) {
            Define.getIns().wifiPower = 1;
        } else if (t <= 50) {
            Define.getIns().wifiPower = 2;
        } else if (t <= 75) {
            Define.getIns().wifiPower = 3;
        } else if (t <= 100) {
            Define.getIns().wifiPower = 4;
        } else {
            Define.getIns().wifiPower = 0;
        }
    }

    /**
     * True whenever the seq differs from the expected next value. The >= 0 test passes for every
     * value advanceLastPacketSequence can store.
     */
    private boolean hasLostPackets(int sequence) {
        return (lastPacketSeq >= 0) &&
                (sequence != lastPacketSeq);
    }

    private void advanceLastPacketSequence(int sequence) {
        // Masking with 0xff wraps 255 + 1 back to 0, matching the 8-bit MAVLink sequence field.
        lastPacketSeq = ++sequence & 0xff; // keep unsigned bytes
    }

    /**
     * Adds the gap between the received and the expected sequence to lostPacketCount and returns
     * it. A negative difference means the sequence wrapped, and it is lifted by 255.
     */
    private int updateLostPacketCount(int sequence) {
        int sequenceDifference;
        if (sequence - lastPacketSeq < 0) {
            sequenceDifference = ((sequence - lastPacketSeq) + 255);
        } else {
            sequenceDifference = (sequence - lastPacketSeq);
        }

        lostPacketCount += sequenceDifference;
        return sequenceDifference;
    }

    /**
     * Turns each byte into two uppercase hex digits: index k gets the high nibble and j, always k
     * + 1, gets the low one. Example: {0x0A, -1} gives "0AFF". null returns null and an empty
     * array gives an empty string.
     */
    public static String byteArrayToHexStr(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
        int dataLength = data.length;
        char[] resultCharArray = new char[dataLength * 2];
        for (int i = 0, j = i + 1, k = 0; i < dataLength; i++, j += 2, k += 2) {
            int value = data[i] & 0xFF;
            resultCharArray[k] = HEX_CHARS[value >>> 4];// 返回无符号的
            resultCharArray[j] = HEX_CHARS[value & 0x0F];
        }
        return new String(resultCharArray);
    }

    /**
     * Reverses byteArrayToHexStr and accepts either case; each pair of characters becomes one
     * byte, so "0aFF" gives {10, -1}. An odd trailing character is ignored, and a non-hex pair
     * throws NumberFormatException from Integer.parseInt.
     */
    public static byte[] hexStrToByteArray(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() == 0) {
            return new byte[0];
        }
        byte[] byteArray = new byte[hexStr.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = hexStr.substring(2 * i, 2 * i + 2);
            byteArray[i] = ((byte) Integer.parseInt(subStr, 16));
        }
        return byteArray;
    }

    /**
     * Outgoing packets waiting for the sender thread. Any caller of SendPack adds to it and
     * Sendrunable drains it in order.
     */
    Queue<MAVLinkPacket> sendlist = new ConcurrentLinkedQueue<>();
    /**
     * Holds only the most recently subscribed request, so cancelUpload and release dispose that
     * one and no other.
     */
    private Disposable mMissionDisposable;
    /**
     * Reply slot written by parserBoatMsg for mission requests and acks and read by the upload
     * loops on io threads.
     */
    private final MissionCurrentState mMissionCurrentState = new MissionCurrentState();
    private final RoverMode mRoverMode = new RoverMode();
    /**
     * COMMAND_ACK results keyed by command id, polled by sendCommendMessage.
     */
    private final HashMap<Integer/** 请求的ack**/, AckStatus/**获取的ack**/> mAckStatus = new HashMap<>();
    private final HashMap<String/** 参数名**/, ParamStatus/**获取的参数更新**/> mParamStatus = new HashMap<>();
    /**
     * Set when a mission item message (id 73) arrives; polled by getMissionItem.
     */
    private final AckStatus mMissionItemAck = new AckStatus();
    /**
     * Remote-controller replies keyed by message id, 3 or 6.
     */
    private final HashMap<Integer/** 请求的ack**/, AckStatus/**获取的ack**/> mRemoteAckStatus = new HashMap<>();

    /**
     * Sends MISSION_CLEAR_ALL and resends it every 400 ms until a MISSION_ACK of type 0 is seen,
     * or fails after about 4.4 s. The reply slot is reset before subscribing so an earlier ack
     * cannot end this wait.
     */
    public void clearMission(final SendMavlinkListener listener) {
        final msg_mission_clear_all mission_clear_all = MavlinkUtils.createGetMissionClear();
        mMissionCurrentState.reset();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(mission_clear_all);
            int count = 10;
            while (count > -1) {
                // The loop polls the clock without sleeping. The reply is checked only right after
                // each resend, so success is reported no sooner than 400 ms after the first send.
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                // count 10 allows ten resends. The next expiry of the 400 ms window, with count at
                // 0, fails with a "Time out" exception whose message reaches the listener.
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(mission_clear_all);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                // Progress values are emitted but the observer ignores them.
                emitter.onNext(count);
                if (1 == mMissionCurrentState.activeFlag) {
                    mMissionCurrentState.activeFlag = 0;
                    // MISSION_ACK with result accepted
                    if (mMissionCurrentState.msgId == 47 && mMissionCurrentState.ackType == 0) {
                        Log.d("send", "done");
                        mMissionCurrentState.reset();
                        emitter.onComplete();

                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the Disposable lets cancelUpload or release stop this request;
                        // a later request overwrites it.
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("send", "onError: " + e);
                        // Runs on the main thread through observeOn, like onComplete below.
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                        Log.d("send", "onComplete: done  " + Thread.currentThread().getName());
                    }
                });
    }

    /**
     * Queues a COMMAND_LONG with command 42428 once, using the ids from the last heartbeat, with
     * no retry and no ack wait.
     */
    public void getUavVersion() {
        msg_command_long getUavVersionBaseMsgInfo = new msg_command_long();
        getUavVersionBaseMsgInfo.target_system = getCatchx().sysid;
        getUavVersionBaseMsgInfo.target_component = getCatchx().compid;
        getUavVersionBaseMsgInfo.command = 42428;
        SendPack(getUavVersionBaseMsgInfo.pack());
    }

    /**
     * Only queues the packet; the sender thread writes it later. Packets queued before the next
     * start() clears the list are discarded.
     */
    public void SendPack(MAVLinkPacket packet) {
        synchronized (sendlist) {
            sendlist.offer(packet);
        }

    }

    private Thread sendThread;

    /**
     * Always returns true because it only queues the packet; delivery is never checked.
     */
    public boolean sendMavMsg(MAVLinkMessage msg) {
        SendPack(msg.pack());
        return true;
    }

    /**
     * Sender loop: writes queued packets one at a time in arrival order and naps 20 ms whenever
     * the queue is empty. A write exception is logged and that packet is dropped.
     */
    private Runnable Sendrunable = new Runnable() {
        @Override
        public void run() {

            while (!Thread.currentThread().isInterrupted()) {
                MAVLinkPacket pack=null;
                synchronized(sendlist) {
                    pack = sendlist.poll();
                }
                try {
                    if (pack != null) {
                        SendMavPackOut(pack);
                    } else {
                        Thread.sleep(20);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Shortcut that sets param5 to param7 to 0.
     */
    public void sendCommand(int commendId, float par1, float par2, float par3, float par4) {
        sendCommand(commendId, par1, par2, par3, par4, 0, 0, 0);
    }

    /**
     * Fire-and-forget COMMAND_LONG to the system and component ids taken from the last heartbeat.
     * Use sendCommendMessage when the caller must wait for an ack.
     */
    public void sendCommand(int commendId, float par1, float par2, float par3, float par4, float par5, float par6, float par7) {
        msg_command_long command = new msg_command_long();
        command.command = commendId;
        command.target_component = getCatchx().compid;
        command.target_system = getCatchx().sysid;
        command.param1 = par1;
        command.param2 = par2;
        command.param3 = par3;
        command.param4 = par4;
        command.param5 = par5;
        command.param6 = par6;
        command.param7 = par7;
        sendMavMsg(command);
    }

    /**
     * Queues one mission item with no wait; the upload loops judge success from the replies that
     * follow.
     */
    public void sendMissionItem(msg_mission_item_int mission) {
        Log.d("mavlink-send>MissionItem: ", "item" + "   " + mission.seq);
        sendMavMsg(mission);
    }

    int indexpes =1;

    private long diffTimeMillis;
    private long baseTimeMillis;

    /**
     * Example: a first call with 5000 at wall time W stores both values and returns W, and a later
     * 7500 returns W + 2500. A first value of 0 leaves diffTimeMillis at 0, so the next call
     * anchors again.
     */
    private long getCurrentTimeMillis(long time_boot_ms) {
        if (diffTimeMillis == 0) {
            diffTimeMillis = time_boot_ms;
            baseTimeMillis = System.currentTimeMillis();
        }
        return baseTimeMillis + time_boot_ms - diffTimeMillis;
    }

    /**
     * Progress and result callbacks for a mission upload, used by startMission and by
     * sendMissionItems.
     */
    public interface OnMissionListener {
        void onProgress(int current, int total);

        void onComplete();

        void onError(String errorMsg);
    }

    /**
     * Runs the whole upload as a chain in which each step starts from the previous step's
     * onCompleted. The order is: set WP_SPEED, mode 5, clear, send the count, send the items, then
     * either arm and mode 10 in simulator mode, or set the current mission and mode 10. A failing
     * step ends the chain with a localized error, and later steps never run.
     */
    public void startMission(final float speed, final List<msg_mission_item_int> wps, final OnMissionListener listener) {
        if (listener != null) {
            // Progress treats the count message as one extra step. With 3 waypoints the listener
            // sees 0/4, then 1/4 once the count is accepted, then 2/4 to 4/4 as items go out;
            // resends repeat the current value.
            listener.onProgress(0, wps.size() + 1);
        }
        final long reStartTime = System.currentTimeMillis();
        setSpeed(speed, new SendMavlinkListener() {
            @Override
            public void onCompleted() {
                setMode(5, new SendMavlinkListener() {
                    @Override
                    public void onCompleted() {
                        final long setModeEnd = System.currentTimeMillis();
                        Log.d(TAG, "m-send: mode" + (setModeEnd - reStartTime));
                        clearMission(new SendMavlinkListener() {
                            @Override
                            public void onCompleted() {
                                long setModeEndc = System.currentTimeMillis();
                                Log.d(TAG, "m-send1: clear" + (setModeEndc - setModeEnd));
                                setWPTotalAsync(wps.size(), new SendMavlinkListener() {


                                    @Override
                                    public void onCompleted() {
                                        long missionCountEnd = System.currentTimeMillis();
                                        Log.d(TAG, "m-send1: total" + (missionCountEnd - setModeEndc));
                                        if (listener != null) {
                                            listener.onProgress(1, wps.size() + 1);
                                        }
                                        // An empty waypoint list makes sendMissionItems return
                                        // without any callback, so the chain stops here silently.
                                        sendMissionItems(wps, new OnMissionListener() {
                                            @Override
                                            public void onProgress(int current, int total) {
                                                if (listener != null) {
                                                    listener.onProgress(current + 1, total + 1);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                                long missionItemsEnd = System.currentTimeMillis();
                                                Log.d(TAG, "m-send1: items" + (missionItemsEnd - missionCountEnd));
                                                // In simulator mode the boat is armed before mode
                                                // 10, instead of having its current mission set.
                                                if (DroneParamManager.getSimulatorMode()) {
                                                    setArmDisarm(new SendMavlinkListener() {
                                                        @Override
                                                        public void onCompleted() {
                                                            setMode(10, new SendMavlinkListener() {
                                                                @Override
                                                                public void onCompleted() {
                                                                    if (listener != null) {
                                                                        listener.onComplete();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(String error) {
                                                                    if (listener != null) {
                                                                        listener.onError(CatchxFastApp.instance().getString(R.string.catchx_switch_mode_failed));
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onError(String error) {
                                                            if (listener != null) {
                                                                listener.onError(CatchxFastApp.instance().getString(R.string.catchx_task_init_failed));
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Log.d("mavlink-send", "设置当前任务");
                                                    setMissionCurrent(new SendMavlinkListener() {
                                                        @Override
                                                        public void onCompleted() {
                                                            Log.d("mavlink-send", "onCompleted: current");
                                                            long missionCurrentEnd = System.currentTimeMillis();
                                                            Log.d(TAG, "m-send1: missionCurrent" + (missionCurrentEnd - missionItemsEnd));
                                                            setMode(10, new SendMavlinkListener() {
                                                                @Override
                                                                public void onCompleted() {

                                                                    Log.d(TAG, "m-send1: modes1" + ((System.currentTimeMillis()) - missionCurrentEnd));
                                                                    Log.d("mavlink-send", "onCompleted: mode");
                                                                    if (listener != null) {
                                                                        listener.onComplete();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(String error) {
                                                                    if (listener != null) {
                                                                        listener.onError(CatchxFastApp.instance().getString(R.string.catchx_switch_mode_failed));
                                                                    }
                                                                }
                                                            });

                                                        }

                                                        @Override
                                                        public void onError(String error) {
                                                            if (listener != null) {
                                                                listener.onError(CatchxFastApp.instance().getString(R.string.catchx_task_execution_failed));
                                                            }
                                                        }
                                                    });

                                                }
                                            }

                                            @Override
                                            public void onError(String errorMsg) {
                                                if (listener != null) {
                                                    listener.onError(CatchxFastApp.instance().getString(R.string.catchx_task_upload_failed));
                                                }

                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String error) {
                                        if (listener != null) {
                                            listener.onError(CatchxFastApp.instance().getString(R.string.catchx_task_upload_failed));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                if (listener != null) {
                                    listener.onError(CatchxFastApp.instance().getString(R.string.catchx_task_upload_failed));
                                }
                            }
                        });
                    }

                    // Only this failure resets progress to 0/0 before the error is reported.
                    @Override
                    public void onError(String error) {
                        if (listener != null) {
                            listener.onProgress(0, 0);
                            listener.onError(CatchxFastApp.instance().getString(R.string.catchx_switch_mode_failed));
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                // A WP_SPEED failure passes the raw exception message through rather than a
                // localized string.
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });

    }


    /**
     * Sends MISSION_COUNT with the total and resends it like clearMission until the boat requests
     * mission item 0 or 1 through MISSION_REQUEST or MISSION_REQUEST_INT.
     */
    public void setWPTotalAsync(final int totalCount, final SendMavlinkListener listener) {
        final msg_mission_count msg_mission_count = MavlinkUtils.createGetMissionCount(totalCount);
        mMissionCurrentState.reset();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(msg_mission_count);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(msg_mission_count);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                if (1 == mMissionCurrentState.activeFlag) {
                    mMissionCurrentState.activeFlag = 0;
                    // MISSION_REQUEST_INT or MISSION_REQUEST
                    if (mMissionCurrentState.msgId == 51 || mMissionCurrentState.msgId == 40) {
                        // Either first index is accepted; sendMissionItems still begins with item
                        // 0 in both cases.
                        if (mMissionCurrentState.seq == 0 || mMissionCurrentState.seq == 1) {
                            mMissionCurrentState.reset();
                            emitter.onComplete();
                            break;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("send", "onError: " + e);
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                        Log.d("send", "onComplete: done  " + Thread.currentThread().getName());
                    }
                });
    }

    /**
     * Uploads items in order as a small state machine on an io thread: send item index, then react
     * to the boat's reply or to 400 ms of silence. Progress is emitted as index + 1 on every send
     * and resend. Each item gets ten tries, and the count refills whenever the boat moves on. An
     * empty list returns without calling the listener at all.
     */
    private void sendMissionItems(final List<msg_mission_item_int> wps, final OnMissionListener listener) {
        if (wps.isEmpty()) {
            return;
        }

        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            mMissionCurrentState.reset();
            int index = 0;
            int count = 10;
            sendMissionItem(wps.get(index));
            Log.d("mavlink-send", "1send  " + index);
            emitter.onNext(index + 1);
            // Checking disposal lets cancelUpload stop the upload between polls.
            while (index < wps.size() && !emitter.isDisposed()) {

                // Unlike the other loops, replies are handled as soon as they arrive, and each
                // branch restarts the 400 ms window.
                if (mMissionCurrentState.activeFlag == 1) {
                    // MISSION_ACK
                    if (mMissionCurrentState.msgId == 47) {
                        // An accepted MISSION_ACK ends the upload at whatever index has been
                        // reached.
                        if (mMissionCurrentState.ackType == 0) {
                            Log.d("mavlink-send", "3send success  done-missionack" + GsonUtils.toJson(mMissionCurrentState));
                            emitter.onComplete();
                            break;
                        } else {
                            Log.d("mavlink-send", "4send error  " + index + "   " + GsonUtils.toJson(mMissionCurrentState));
                            // For ackType 1, a partial-list write from the current index to the
                            // list size goes out before the item. Any non-zero ack then resends
                            // the current item and costs one try.
                            if (mMissionCurrentState.ackType == 1){
                                setWPPartialUpdate(index, wps.size());
                            }

                            sendMissionItem(wps.get(index));
                            emitter.onNext(index + 1);
                            time = System.currentTimeMillis();
                            mMissionCurrentState.reset();
                            count--;
                            if (count <= 0) {
                                Log.d("mavlink-send", "5send time out" + count);
                                emitter.tryOnError(new UpMissionException("send mission item error seq:" + index, UpMissionExceptionCode.TIMEOUT.getCode()));
                                break;
                            }

                        }
                    } else if (mMissionCurrentState.msgId == 40 || mMissionCurrentState.msgId == 51) {
                        // MISSION_REQUEST or MISSION_REQUEST_INT for the next item
                        if (mMissionCurrentState.seq == index + 1) {
                            index += 1;
                            count = 10;
                            if (index >= wps.size()) {
                                Log.d("mavlink-send", "6send success  done-" + index);
                                emitter.onComplete();
                                break;
                            } else {
                                mMissionCurrentState.reset();
                                sendMissionItem(wps.get(index));
                                emitter.onNext(index + 1);
                                Log.d("mavlink-send", "success  " + index);
                            }
                        } else {
                            mMissionCurrentState.reset();
                            sendMissionItem(wps.get(index));
                            emitter.onNext(index + 1);
                        }
                        time = System.currentTimeMillis();
                    }
                    continue;
                }


                // With no reply within 400 ms, the current item is resent and one try is spent.
                // When the tries reach zero, the upload fails right after that resend with an
                // exception naming the item index.
                if (time + RETRY_TIME >= System.currentTimeMillis()) {
                    continue;
                }
                Log.d("mavlink-send", "重新发送: " + count);
                mMissionCurrentState.reset();

                time = System.currentTimeMillis();
                sendMissionItem(wps.get(index));
                emitter.onNext(index + 1);
                count--;
                if (count <= 0) {
                    Log.d("mavlink-send", "time out" + count);
                    emitter.tryOnError(new UpMissionException("send mission item error seq:" + index, UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer index) {
                        if (listener != null) {
                            listener.onProgress(index, wps.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("send", "onError: " + e);
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("mavlink-send", "onComplete: done  " + Thread.currentThread().getName());
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }


    /**
     * Disposes only the latest request recorded in mMissionDisposable and posts 310; with nothing
     * recorded, nothing is posted. The field is not cleared, so a second call posts 310 again.
     */
    public void cancelUpload() {
        if (mMissionDisposable != null) {
            mMissionDisposable.dispose();
            Define.SendMainHanderMsg(310, 0, 0);
        }
    }

    /**
     * Blocking single-item upload step that runs on the caller's thread. It returns the
     * MISSION_ACK type if an ack arrives, 0 when the boat requests the next seq, and 16 once the
     * tenth resend has been made without either.
     */
    private int setWPAsync(msg_mission_item_int mavMsg) {
        long time = System.currentTimeMillis();
        mMissionCurrentState.reset();
        sendMissionItem(mavMsg);
        Log.d("mavlink-send", "sendMissionItem " + mavMsg.seq);
        int count = 10;
        while (count > 0) {
            if (time + RETRY_TIME <= System.currentTimeMillis()) {
                sendMissionItem(mavMsg);
                Log.d("mavlink-send", "sendMissionItem retry" + mavMsg.seq);
                time = System.currentTimeMillis();
                count--;
                continue;
            }
            if (1 == mMissionCurrentState.activeFlag) {
                mMissionCurrentState.activeFlag = 0;
                if (mMissionCurrentState.msgId == 47) {
                    return mMissionCurrentState.ackType;
                } else if (mMissionCurrentState.msgId == 51 || mMissionCurrentState.msgId == 40) {
                    // A request for any other seq sets time to 0, which makes the timeout test
                    // true on the next pass and resends at once, spending a try.
                    if (mMissionCurrentState.seq == mavMsg.seq + 1) {
                        return 0;
                    } else {
                        // force an immediate resend
                        time = 0;
                    }
                }
            }
        }
        return 16;
    }

    /**
     * Builds the mode command through MavlinkUtils and waits for its COMMAND_ACK like any other
     * command.
     */
    public void setMode(int mode, final SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createModeCommend(mode);
        sendCommendMessage(commandLong, listener);
    }

    /**
     * Sends a COMMAND_LONG and resends it every 400 ms until mAckStatus holds result 0 for its
     * command id, or fails after about 4.4 s. A non-zero result does not end the wait early;
     * resending continues until a 0 arrives or time runs out.
     */
    public void sendCommendMessage(final msg_command_long cmdmsg, final SendMavlinkListener listener) {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(cmdmsg);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(cmdmsg);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                // The lookup uses only the command id, so an ack for a different request with the
                // same command id also counts.
                AckStatus ackStatus = mAckStatus.get(cmdmsg.command);
                Log.d("send", "subscribe: " + tag + "   " + count + " " + GsonUtils.toJson(ackStatus));
                if (ackStatus != null && ackStatus.result == 0) {
                    // Setting result to -1 consumes the success, so a later wait for the same
                    // command id does not finish on this old ack.
                    ackStatus.result = -1;
                    Log.d("send", "done" + "   " + GsonUtils.toJson(ackStatus));
                    emitter.onComplete();
                    break;
                }

            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("send", "onComplete: " + cmdmsg.command);
                        if (listener != null) {
                            listener.onCompleted();
                        }

                    }
                });
    }

    /**
     * This method and the wrappers below build a COMMAND_LONG through MavlinkUtils and share
     * sendCommendMessage's retry and ack rules, replacing mMissionDisposable with their own
     * subscription.
     */
    public void setHome(float altitude, float latitude, SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createSetHomeCommend(altitude, latitude);
        sendCommendMessage(commandLong, listener);

    }

    public void getHome(SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createGetHomeCommend();
        sendCommendMessage(commandLong, listener);
    }


    public void setArmDisarm(SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createGetArmDisarm();
        sendCommendMessage(commandLong, listener);
    }

    public void setMissionCurrent(SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createGetSetMissionCurrent();
        sendCommendMessage(commandLong, listener);
    }

    public void setCastPosition(int position, SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createCastPosition(position);
        sendCommendMessage(commandLong, listener);
    }


    public void switchLight(boolean status, SendMavlinkListener listener) {
        msg_command_long commandLong = MavlinkUtils.createSwitchLight(status);
        sendCommendMessage(commandLong, listener);

    }

    /**
     * Writes the WP_SPEED parameter and treats the PARAM_VALUE echo as the acknowledgement: it
     * succeeds when the stored WP_SPEED equals the requested value exactly. An earlier echo of the
     * same value already in mParamStatus also satisfies the first check.
     */
    public void setSpeed(final float value, final SendMavlinkListener listener) {
        final msg_param_set paramSet = new msg_param_set();
        paramSet.target_system = getCatchx().sysid;
        paramSet.target_component = getCatchx().compid;
        paramSet.setParam_Id("WP_SPEED");
        paramSet.param_type = 9;
        paramSet.param_value = value;
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(paramSet);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(paramSet);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                ParamStatus paramStatus = mParamStatus.get("WP_SPEED");
                // The echo is checked only right after each resend, so success comes no sooner
                // than 400 ms after the first send.
                if (paramStatus != null && paramStatus.getValue() == value) {
                    emitter.onComplete();
                    break;
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("send", "onComplete: speed");
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                });
    }

    /**
     * Waits for the ack of command 42422 like the other sendCommendMessage wrappers.
     */
    public void setCompass(SendMavlinkListener listener) {
        sendCommendMessage(MavlinkUtils.createCommand(42422), listener);
    }

    /**
     * Queues one PARAM_SET with no retry. The echoed PARAM_VALUE still lands in mParamStatus, but
     * nothing waits for it.
     */
    public void setParam(String id, float num) {
        final msg_param_set paramSet = new msg_param_set();
        paramSet.target_system = getCatchx().sysid;
        paramSet.target_component = getCatchx().compid;
        paramSet.setParam_Id(id);
        paramSet.param_type = 9;
        paramSet.param_value = num;
        sendMavMsg(paramSet);
    }

    /**
     * Requests one item with MISSION_REQUEST_INT and resends until an item message (id 73) is
     * flagged by parserBoatMsg. The flag carries no seq, so completion does not check which item
     * arrived. The item data reaches the UI through handler message 608, not through this
     * listener.
     */
    public void getMissionItem(int seq, SendMavlinkListener listener) {
        final msg_mission_request_int msg_mission_request = new msg_mission_request_int();
        msg_mission_request.target_system = getCatchx().sysid;
        msg_mission_request.target_component = getCatchx().compid;
        msg_mission_request.seq = seq;
        // Clearing before subscribing keeps an item that arrived earlier from finishing this
        // request.
        mMissionItemAck.reset();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            sendMavMsg(msg_mission_request);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(msg_mission_request);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                if (mMissionItemAck.result == 1 && mMissionItemAck.command == 73) {
                    mMissionItemAck.reset();
                    emitter.onComplete();
                    break;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                });
    }

    /**
     * Queues a bare MISSION_COUNT with no target ids and no wait, unlike setWPTotalAsync.
     */
    public void sendMissionCount(int count) {
        final msg_mission_count msg_mission_count = new msg_mission_count();
        msg_mission_count.count = count;
        sendMavMsg(msg_mission_count);
    }

    /**
     * Queues MISSION_WRITE_PARTIAL_LIST for indexes start to end, narrowed to short, with no
     * target ids and no wait. sendMissionItems calls it when an ack of type 1 comes back.
     */
    public void setWPPartialUpdate(int start, int end) {
        final msg_mission_write_partial_list msg_write_partial = new msg_mission_write_partial_list();
        msg_write_partial.start_index = (short) start;
        msg_write_partial.end_index = (short) end;
        sendMavMsg(msg_write_partial);
    }


    /**
     * Asks the remote controller for its system data and resends until parserRemoteMsg parks a
     * message-3 reply. The entry is removed when read, so each reply answers a single request.
     */
    public void getRemoteSysData(SendMavlinkListener listener) {
        msg_remote_sys_data data = new msg_remote_sys_data();
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(data);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(data);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                AckStatus ackStatus = mRemoteAckStatus.get(3);
                if (ackStatus != null) {
                    mRemoteAckStatus.remove(3);
                    // A parked reply ends the wait either way: a result of 0 completes, and
                    // anything else fails at once instead of retrying.
                    if (ackStatus.result == 0) {
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new UpMissionException("get error", UpMissionExceptionCode.ERROR_ACK.getCode()));
                    }
                    break;
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                });
    }

    /**
     * Remote command 0 with param0 set to 1 for true and 0 for false, sent through
     * sendRemoteCommand's retry loop.
     */
    public void sendBoatAnchor(boolean isAnchor, SendMavlinkListener listener) {
        msg_remote_command remoteCommand = new msg_remote_command();
        remoteCommand.commandId = 0;
        if (isAnchor) {
            remoteCommand.param0 = 1;
        } else {
            remoteCommand.param0 = 0;
        }
        // The packet is encoded here only for the hex log; the queued copy is packed again when
        // sent.
        LogUtils.dTag("wusss", ByteUtils.bytesToHexString(remoteCommand.pack().encodePacket()));
        sendRemoteCommand(remoteCommand, listener);
    }

    /**
     * Same retry shape as getRemoteSysData, keyed on message-6 replies. A non-zero result fails at
     * once, with the result in the error message.
     */
    public void sendRemoteCommand(msg_remote_command remoteCommand, SendMavlinkListener listener) {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            long time = System.currentTimeMillis();
            String tag = Thread.currentThread().getName();
            sendMavMsg(remoteCommand);
            int count = 10;
            while (count > -1) {
                if (time + RETRY_TIME > System.currentTimeMillis()) {
                    continue;
                }
                if (count == 0) {
                    emitter.tryOnError(new UpMissionException("Time out", UpMissionExceptionCode.TIMEOUT.getCode()));
                    break;
                }
                sendMavMsg(remoteCommand);
                Log.d("send", "subscribe: " + tag + "   " + count);
                time = System.currentTimeMillis();
                count--;
                emitter.onNext(count);
                AckStatus ackStatus = mRemoteAckStatus.get(6);
                if (ackStatus != null) {
                    mRemoteAckStatus.remove(6);
                    if (ackStatus.result == 0) {
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new UpMissionException("send error: " + ackStatus.result, UpMissionExceptionCode.ERROR_ACK.getCode()));
                    }
                    break;
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mMissionDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                });
    }

    /**
     * Shared UavCatchx held by the Define singleton. Connection flags, target ids and telemetry
     * are read and written here from the reader, watchdog, BLE and io threads.
     */
    private UavCatchx getCatchx() {
        return Define.getIns().uavCatchx;
    }

    /**
     * BLE counterpart of the TCP branch in run(). It starts the sender first so queued packets go
     * out through sendBleBuffer, registers a notify callback, then scans or connects. It runs on
     * the reader thread, which ends right afterwards.
     */
    public void startBle() {

        sendThread = new Thread(Sendrunable);
        sendThread.start();

        BluetoothManager1.getInstance().addBleDataNotifyListener(new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                try {
                    // Each notification goes straight to the shared parser on the BLE callback
                    // thread, and the parser's state joins packets that are split across
                    // notifications.
                    readBleBuffer(characteristic.getValue());
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }


        });
        BluetoothManager1.getInstance().tryScanOrConnect();
    }

    /**
     * Parses the whole notification payload; the checked exception is rethrown unchecked so it
     * surfaces in the BLE callback.
     */
    private void readBleBuffer(final byte[] buffer) throws InterruptedException {
        try {
            ParserMSG(buffer, buffer.length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs the encoded packet as hex and hands it to BluetoothManager1's write queue. The sender
     * thread does not wait for the write to complete.
     */
    private void sendBleBuffer(final byte[] data) {
        Log.d("sendBleBuffer", byteArrayToHexStr(data));
        BluetoothManager1.getInstance().writeQueue(data);
    }


}
