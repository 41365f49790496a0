/*
 * Holds the process-wide state that the app's control code shares: the MAVLink TCP socket, the
 * current UavCatchx telemetry object and the UI Handler that receives status messages keyed by the
 * integer codes declared here. Static helpers build MAVLink mission items and post Android
 * Messages to that handler, so the handler must be set before most send helpers run. A five-slot
 * nest flag array records per-nest states. release() tears the shared state down so a later
 * session starts from empty telemetry, no socket and no handler.
 */
package com.telrolio.catchxfast.catchxlin;

import android.os.Handler;
import android.os.Message;

import cn.com.heaton.blelibrary.ble.Ble;

import com.telrolio.catchxfast.catchxlin.bean.UavCatchx;
import com.telrolio.catchxfast.catchxlin.connect.MavlinkTcpSocket;
import com.telrolio.catchxfast.catchxlin.enumState.WORKSTAT;
import com.telrolio.catchxfast.ui.handler.CatchxHandler2;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int;

public class Define {
    /**
     * Integer keys; the send helpers below put such a key in Message.what, and the receiving
     * handler switches on it.
     */
    public static final int SEND_MSG_EXT=999999;
    public static final int UPLOAD_MISSION = 300;
    public static final int MISSION_SUCCESS = 400;
    public static final int SENDWPPROSS_MSG=310;
    public static final int SENDWPOK_MSG=311;
    public static final int RAW_DISCONNECT=601;
    public static final int REACH_WP=600;
    public static final int RAW_CONNECT=603;
    public static final int CAST_STATE_NOTCE=606;
    public static final int CAST_STATE_rtl=700;
    public static final int CAST_STATE_ordinary=702;
    public static final int UIMSG_HEARTBEAT = 101;
    public static final int UIMSG_CONNECT = 102;
    public static final int UIMSG_CONNECTS1 = 103;
    public static final int UIMSG_GPS = 104;
    public static final int UIMSG_BATTERY = 105;
    public static final int UIMSG_POS = 106;
    public static final int UIMSG_HOME = 108;
    public static final int UIMSG_sethome_enable = 111;
    public static final int UIMSG_EKF_CHANGE = 112;
    public static final int UIMSG_CONTROL_MISSION = 607;
    public static final int UIMSG_BOAT_MISSION_POINT = 608;
    public static final int UIMSG_CONTROL_START_MISSION = 609;
    public static final int UIMSG_CONTROL_START_RTL = 610;
    public static final int UIMSG_MARK_POINT=611;
    public static final int UIMSG_MODE_CHANGE=612;
    public static final int UIMSG_MISSION_CHANGE=613;

    public static final int UIMSG_RELEASE_HOPPER=614;
    public static final int UIMSG_REMOTE_SYS_DATA=615;

    public static final int UIMSG_MISSION_ITEM_REACHED=616;

    public static final int UIMSG_RAW_IMU = 605;
    public static final int UIMSG_EKF_VOICE=11201;
    /**
     * Static and shared by every caller; release() stops it, releases it and sets it back to null.
     */
    public static MavlinkTcpSocket mavlinkTcpSocket=null;
    private static Define ins;
    /**
     * Target of every send helper except SendCommpassHanderMsg; release() clears its queue and
     * nulls it, so it must be set again before sending.
     */
    public CatchxHandler2 uihandler;
    public int wifiPower;
    public boolean isPhoneRtl=false;
    @Deprecated
    public static boolean uavConnected=false;
    /**
     * Replaced by a fresh instance in release(), so references taken earlier keep pointing at the
     * old telemetry.
     */
    public UavCatchx uavCatchx=new UavCatchx();
    public static int seq;
    public static int perseq=0;
    @Deprecated
    public int rover_mode;
    @Deprecated
    public static int pre_rover_mode;

    @Deprecated
    public static boolean usestop=false;
    @Deprecated
    public WORKSTAT workstat;
    @Deprecated
    public Handler uiCompassHandler;

    @Deprecated
    private static final boolean[] mNestStates = {true, true, true, true, true};

    private Define() {
    }

    /**
     * Creates the single instance on first use; the private constructor forces all access through
     * here.
     */
    public  static Define getIns() {
        if (ins == null) ins = new Define();
        return ins;
    }


    /**
     *
     *              Mission_Command     frame               param1                  param2                   param3                  param4
     *              NAV_WAYPOINT	    0	            目标时间（接近时间窗），无效设为0
     *              DO_MOUNT_CONTROL	3/5          	俯仰角                  time ms (0 reject)       偏航角
     *              MAV_CMD_DO_SET_ROI  0               空                      空                       空
     *              DO_CHANGE_SPEED	    0	            0=airspeed, 1=ground    指定期望速度(m/s,-1=no)
     *              DO_REPOSITION	    6	            -1                                               (-1)
     *              SET_ROI_NONE        0              None                                             (None)
     */
    public static msg_mission_item_int createWPmission(int seq, int current, int frame, int command, float param1, float param2, float param3, float param4, int x, int y, float z) {
        // The MAVLink INT item carries x and y as integers, so callers pass latitude and longitude
        // already scaled (degrees times 1e7 in global frames).
        msg_mission_item_int msgRoverMissionItemInt = new msg_mission_item_int();
        msgRoverMissionItemInt.seq = seq;
        // current and frame are narrowed to short, so values outside the short range wrap.
        msgRoverMissionItemInt.current = (short) current;
        msgRoverMissionItemInt.frame = (short) frame;
        msgRoverMissionItemInt.command = command;
        msgRoverMissionItemInt.param1 = param1;
        msgRoverMissionItemInt.param2 = param2;
        msgRoverMissionItemInt.param3 = param3;
        msgRoverMissionItemInt.param4 = param4;
        msgRoverMissionItemInt.x = x;//纬度
        msgRoverMissionItemInt.y = y;//经度
        msgRoverMissionItemInt.z = z;//高度

        // autocontinue = 1 lets the vehicle move on to the next item without waiting.
        msgRoverMissionItemInt.autocontinue = 1;
        return msgRoverMissionItemInt;
    }

    /**
     * DO_CHANGE_SPEED (178) 任务项, param2 为期望速度
     */
    public static msg_mission_item_int setSpeed(int seq, float speed) {
        // Only seq, frame, command, param2 and autocontinue are set; param1, param3, param4, x, y,
        // z and current keep whatever the message class starts them at.
        msg_mission_item_int msgMissionItemInt = new msg_mission_item_int();
        msgMissionItemInt.seq = seq;
        msgMissionItemInt.frame = 0;
        msgMissionItemInt.command = 178;
        msgMissionItemInt.param2 = speed;
        msgMissionItemInt.autocontinue = 1;
        return msgMissionItemInt;
    }

    /**
     * The only send helper that checks for a null handler; it drops the message silently in that
     * case.
     */
    public static void SendMainHanderMsg(int key, int arg1, int arg2) {
        if (getIns().uihandler == null) return;
        Message message = new Message();
        message.what = key;
        message.arg1 = arg1;
        message.arg2 = arg2;
        getIns().uihandler.sendMessage(message);
    }

    /**
     * Uses Message.obtain() to take a pooled Message rather than allocating a new one.
     */
    public static void sendMainHandler(int key, Object obj) {
        Message message = Message.obtain();
        message.what = key;
        message.obj = obj;
        getIns().uihandler.sendMessage(message);
    }


    /**
     * Same as sendMainHandler but also carries index in arg1, for example the position of a log
     * entry.
     */
    public static void sendMainLog(int key, int index, Object obj) {
        Message message = Message.obtain();
        message.what = key;
        message.arg1 = index;
        message.obj = obj;
        getIns().uihandler.sendMessage(message);
    }

    /**
     * Delivery is postponed by time milliseconds through sendMessageDelayed; release() removes
     * such pending messages before they fire.
     */
    public static void SendMainHanderMsg(int key, int arg1, int arg2, Object obj, long time) {
        Message message = new Message();
        message.what = key;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        getIns().uihandler.sendMessageDelayed(message, time);
    }


    public static void SendMainHanderMsg(int key, int arg1, int arg2, Object obj) {
        Message message = new Message();
        message.what = key;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        getIns().uihandler.sendMessage(message);
    }

    /**
     * Goes to uiCompassHandler instead of uihandler, so that field must be set before calling.
     */
    public static void SendCommpassHanderMsg(int key, int arg1, int arg2, Object obj) {
        Message message = new Message();
        message.what = key;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        getIns().uiCompassHandler.sendMessage(message);
    }


    @Deprecated
    public static boolean isCanResetNest() {
        // Returns true at the first false slot; for example {true,false,true,true,true} gives
        // true, and all true gives false.
        for (boolean state : mNestStates) {
            if (!state) return true;
        }
        return false;
    }

    @Deprecated
    public static void setNestStates(int nest, boolean state) {
        // An index outside 0..4 is ignored, so setNestStates(5, false) changes nothing.
        if (nest >= 0 && nest < mNestStates.length) {
            mNestStates[nest] = state;
        }
    }

    @Deprecated
    public static boolean getNestStates(int nest) {
        // An out-of-range index reads as false.
        if (nest >= 0 && nest < mNestStates.length) {
            return mNestStates[nest];
        }
        return false;
    }

    @Deprecated
    public static void resetNestStates() {
        for (int i = 0; i < mNestStates.length; i++) {
            mNestStates[i] = true;
        }
    }

    /**
     * Order matters: pending UI messages are removed before the handler is nulled, and the socket
     * is stopped before it is released. Telemetry is then replaced and any BLE scan is stopped.
     */
    public static void release() {
        resetNestStates();

        // Passing null removes every pending message and runnable, including delayed ones, so none
        // reach the UI after teardown.
        getIns().uihandler.removeCallbacksAndMessages(null);
        getIns().uihandler = null;
        if (mavlinkTcpSocket != null) {
            mavlinkTcpSocket.stop();
            mavlinkTcpSocket.release();
        }
        mavlinkTcpSocket = null;
        getIns().uavCatchx = new UavCatchx();
        // stopScan is only called while a scan is running.
        if (Ble.getInstance().isScanning()) {
            Ble.getInstance().stopScan();
        }
    }

    /**
     * Numbered marker (1..10) of a multi/region mission point: drawable catchx_point_green_<index>,
     * or catchx_point_green_0 when the app has no marker with that number.
     */
    public static int getRegionIndexImage(int index) {
        // getIdentifier resolves the drawable by name at runtime and returns 0 when it is absent.
        // For example, index 3 gives catchx_point_green_3, and an index with no drawable falls
        // back to catchx_point_green_0.
        android.content.Context context = com.blankj.utilcode.util.Utils.getApp();
        int id = context.getResources().getIdentifier("catchx_point_green_" + index, "drawable",
                context.getPackageName());
        return id != 0 ? id : com.telrolio.catchxfast.R.drawable.catchx_point_green_0;
    }
}
