/*
 * Central store of constants and runtime state for the MAVLink link and the UI: integer message
 * codes, connection endpoints, a lazily created singleton holding per-session fields, and static
 * helpers. The SendCommand overloads forward commands through the shared static socket with an ack
 * callback. The SendMainHanderMsg family posts Messages to the singleton's uihandler. Both the
 * socket and the handler must be assigned before use, and release tears them down. Three NestState
 * slots track per-nest flags through id-checked setters and getters.
 */
package com.telrolio.catchxblack.catchxlin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrolio.catchxblack.catchxlin.ack.AckState;
import com.telrolio.catchxblack.catchxlin.ack.IMavlinkAck;
import com.telrolio.catchxblack.catchxlin.bean.UavCatchx;
import com.telrolio.catchxblack.catchxlin.connect.MavlinkTcpSocket;
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT;
import com.telrolio.droneBase.bean.NestState;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int;

import java.text.NumberFormat;

public class Define {
    /**
     * 安全距离
     */
    public static final int SAFERADIUS = 400;
    /**
     * Integer codes meant for Message.what in the sender methods below, so a receiver can tell
     * message kinds apart by comparing against these constants.
     */
    public static final int UIMSG_CONNECT = 102;
    public static final int UIMSG_CONNECTS1 = 103;
    public static final int UIMSG_GPS = 104;
    public static final int UIMSG_BATTERY = 105;
    public static final int UIMSG_POS = 106;
    public static final int UIMSG_FISH = 109;
    public static final int UIMSG_HOME = 108;
    public static final int UIMSG_sethome_enable = 111;
    public static final int UIMSG_EKF_CHANGE = 112;
    @Deprecated
    public static final int UIMSG_handle_add_points = 113;
    public static final int UIMSG_DELETE_Sonar_FISH = 119;
    public static final int UIMSG_DELETE_FISH = 110;
    public static final int UIMSG_EKF_VOICE = 11201;
    public static final int UPLOAD_MISSION = 300;
    public static final int REACH_WP = 600;
    public static final int RAW_DISCONNECT = 601;
    public static final int RAW_IMU_state = 602;
    public static final int MAP_FINSH = 603;
    public static final int RAW_CONNECT = 603;
    public static final int SENDWPPROSS_MSG = 310;
    public static final int SENDWPOK_MSG = 311;
    public static final int MISSION_SUCCESS = 400;
    public static final int MISSION_FREE_STEP_SUCCESS = 401;
    public static final int RAW_IMU = 605;
    public static final int CAST_STATE_NOTCE = 606;
    public static final int CAST_STATE_NOTCE_one = 607;
    public static final int CAST_STATE_NOTCE_second = 608;
    public static final int CAST_STATE_NOTCE_third = 609;
    public static final int CAST_STATE_rtl = 700;
    public static final int CAST_STATE_BUZZER = 701;
    public static final int CAST_STATE_ordinary = 702;
    public static final int CAST_STATE_NOTCE_four = 670;
    public static final int CAST_STATE_NOTCE_five = 671;
    public static final int CAST_STATE_NOTCE_mappoint = 672;
    public static final int CAST_STATE_NOTCE_addmappoint = 673;
    public static final int CAST_STATE_NOTCE_voice = 674;

    public static final int CAST_STATE_NOTCE_drops = 675;


    public static final int REMOVE_SONAR_VIEW = 800;   //清除

    public static final int CAN_RUN = 500;
    public static final int WORK_START = 501;
    public static final int WORK_STOP = 502;
    public static final int WORK_fail = 503;
    public static final int set_fail = 505;


    /**
     * Static connection flags shared by every caller; release resets uavConnected and usestop to
     * false.
     */
    public static boolean uavConnected = false; // 无人船链接状态
    public static int pre_rover_mode;
    public static boolean usestop = false;  //注册鱼的杆子标志
    /**
     * Shared socket used by all SendCommand overloads and stopped in release; it must be assigned
     * before any of them is called.
     */
    public static MavlinkTcpSocket mavlinkTcpSocket;
    public static int caststoptimevalue = 0;
    /**
     * Plain mutable statics rather than constants, so other code can reassign the endpoints at run
     * time.
     */
    public static String SERIAL1_IP = "192.168.42.33";
    public static int SERIAL1_PORT = 1443;
    public static String MAVLINK_IP = "192.168.42.33";
    public static int MAVLINK_PORT = 5760;
    /**
     * Target of SendMainHanderMsg and sendMainHandler; release clears its pending messages and
     * then sets it to null.
     */
    public Handler uihandler;
    /**
     * Separate handler, used in this class only by SendCommpassHanderMsg.
     */
    public Handler uiCompassHandler;
    public boolean isPhoneRtl = false;
    public static int seq;

    /**
     * Per-instance state; release sets its isCatchxFirst back to true.
     */
    public UavCatchx uavCatchx = new UavCatchx();
    public int wifiPower;

    public static int regionrowwidthvalue;   //行间距
    public static int mulpstoptimevalue;   //停留时间
    /**
     * Shared formatter using en-US symbols and the pattern 0.00, so 7.456 formats as 7.46.
     */
    public NumberFormat formatter = FlyConfig.getFormatNumber("0.00");

    /**
     * Lazily created singleton. Fields such as uihandler, workstat and uavCatchx live on it, while
     * the connection flags, socket and nest slots are static.
     */
    private static Define ins = null;
    private short sysid = 255;
    private short compid = 190;
    public WORKSTAT workstat = WORKSTAT.WORK_READLY;
    public int wpsendid = 999999;
    public int rover_mode = -1;

    public static int perseq = 0;//上一个航路点ID

    private Define() {
    }

    public short getSysid() {
        return sysid;
    }

    public void setSysid(short sysid) {
        this.sysid = sysid;
    }

    public short getCompid() {
        return compid;
    }

    public void setCompid(short compid) {
        this.compid = compid;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Define getIns() {
        if (ins == null) {
            ins = new Define();
        }
        return ins;
    }

    /**
     * Builds one integer-coordinate mission item from the caller's values. current and frame are
     * narrowed to short, so only their low 16 bits are kept, and autocontinue is always set to 1.
     */
    public static msg_mission_item_int createWPmission(int seq, int current, int frame, int command, float param1, float param2, float param3, float param4, int x, int y, float z) {
        msg_mission_item_int temp = new msg_mission_item_int();
        temp.seq = seq;
        temp.current = (short) current;
        temp.frame = (short) frame;
        temp.command = command;
        temp.param1 = param1;
        temp.param2 = param2;
        temp.param3 = param3;
        temp.param4 = param4;
        temp.x = x;
        temp.y = y;
        temp.z = z;
        temp.autocontinue = 1;
        return temp;
    }

    /**
     * Builds a mission item that carries only seq and param2, with a fixed frame and command code;
     * every other field keeps the message class's defaults.
     */
    public static msg_mission_item_int setSpeed(int seq, float param2) {
        msg_mission_item_int temp = new msg_mission_item_int();
        temp.seq = seq;
        temp.frame = 3;
        temp.command = 178;
        temp.param2 = param2;
        temp.autocontinue = 1;
        return temp;
    }

    public static void SendCommand(int command, float param1, float param2, float param3, float param4) {
        SendCommand(command, param1, param2, param3, param4, null);
    }

    /**
     * Logs a label chosen by param2: three specific values each get their own label, and anything
     * else gets a fourth. The logging never changes what is sent. The command then goes through
     * the shared socket with AckState.NNORMAL. A null ack is replaced by a no-op callback, so
     * SendCommandBack always receives a listener.
     */
    public static void SendCommand(int command, float param1, float param2, float param3, float param4, IMavlinkAck ack) {
        if (param2 == 10) {
            Log.i("asdasdasdas", "auto");
        } else if (param2 == 11) {
            Log.i("asdasdasdas", "rtl");
        } else if (param2 == 5) {
            Log.i("asdasdasdas", "pause");
        } else {
            Log.i("asdasdasdas", "auther");
        }
        mavlinkTcpSocket.SendCommandBack(command, param1, param2, param3, param4, AckState.NNORMAL, ack == null ? new IMavlinkAck() {
            @Override
            public void ackReturn(boolean isSuccess) {
            }
        } : ack);
    }

    /**
     * Same as above but with a fifth parameter and no logging; a null ack again becomes a no-op
     * callback.
     */
    public static void SendCommand(int command, float param1, float param2, float param3, float param4, float param5, IMavlinkAck ack) {
        mavlinkTcpSocket.SendCommandBack(command, param1, param2, param3, param4, param5, AckState.NNORMAL, ack == null ? new IMavlinkAck() {
            @Override
            public void ackReturn(boolean isSuccess) {
            }
        } : ack);
    }

    /**
     * The only method here that checks its handler for null and returns silently. The other
     * senders dereference their handler directly and need it set.
     */
    public static void SendMainHanderMsg(int what, int arg1, int arg2) {
        if (Define.getIns().uihandler == null)
            return;
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        Define.getIns().uihandler.sendMessage(msg);
    }

    public static void sendMainHandler(int what, Object object) {
        // Takes a Message from the system pool instead of allocating a new one as the other
        // senders do.
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        Define.getIns().uihandler.sendMessage(message);
    }

    /**
     * Delivery is delayed by time milliseconds; for example, a time of 1000 delivers the message
     * about one second later.
     */
    public static void SendMainHanderMsg(int what, int arg1, int arg2, Object obj, long time) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        Define.getIns().uihandler.sendMessageDelayed(msg, time);
    }

    public static void SendMainHanderMsg(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        Define.getIns().uihandler.sendMessage(msg);
    }



    /**
     * Static on/off flag written by setCompass and read by getCompassSwitch; it starts as false.
     */
    private static boolean compassSwitch;

    public static void setCompass(boolean isOn) {
        compassSwitch = isOn;
    }

    public static boolean getCompassSwitch() {
        return compassSwitch;
    }

    /**
     * Posts to uiCompassHandler, which must already be assigned.
     */
    public static void SendCommpassHanderMsg(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        Define.getIns().uiCompassHandler.sendMessage(msg);
    }


    /**
     * Three nest slots, indices 0 to 2, created once and shared by all callers.
     */
    private static final NestState[] mNestStates = new NestState[]{new NestState(), new NestState(), new NestState()};

    /**
     * Returns true as soon as any slot reports getNestState() as false. For states {true, false,
     * true} it returns true; only when all three are true does it return false.
     */
    public static boolean isCanResetNest() {
        for (NestState nestState : mNestStates) {
            if (nestState.getNestState() == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 0 to 2 address their own slot, id 4 is an alias for slot 2, and any other id is ignored.
     * For example, setNestStates(4, true) updates slot 2, while setNestStates(3, true) does
     * nothing.
     */
    public static void setNestStates(int id, boolean status) {
        if (id >= 0 && id < mNestStates.length) {
            mNestStates[id].setState(status);
            return;
        }

        if (id == 4) {
            mNestStates[2].setState(status);
        }
    }

    /**
     * Unlike the setters, this does not alias id 4: it and any other out-of-range id return false.
     */
    public static boolean getNestStates(int id) {
        if (id >= 0 && id < mNestStates.length) {
            return mNestStates[id].getNestState();
        }
        return false;
    }

    /**
     * Same id rules as setNestStates, including the id 4 alias, but updates each slot's clock flag
     * instead.
     */
    public static void setClockNestStates(int id, boolean status) {
        if (id >= 0 && id < mNestStates.length) {
            mNestStates[id].setClock(status);
            return;
        }

        if (id == 4) {
            mNestStates[2].setClock(status);
        }
    }


    /**
     * Reads a slot's can-check flag; out-of-range ids, 4 included, return false.
     */
    public static boolean getNestCanCheckNest(int id) {
        if (id >= 0 && id < mNestStates.length) {
            return mNestStates[id].getCanCheckNest();
        }
        return false;
    }


    /**
     * Calls resetNestState on all three slots.
     */
    public static void resetNestStates() {
        for (int i = 0; i < mNestStates.length; i++) {
            mNestStates[i].resetNestState();
        }
    }


    /**
     * Sets the clock flag of every slot to false.
     */
    public static void resetNestClockStates() {
        for (int i = 0; i < mNestStates.length; i++) {
            mNestStates[i].setClock(false);
        }
    }


    /**
     * Tears the link down in order. The socket is stopped before its reference is dropped. Pending
     * handler messages are removed before uihandler is nulled, so no queued message runs
     * afterwards. Both mavlinkTcpSocket and uihandler must be set when this is called, and both
     * must be assigned again before SendCommand or the handler senders are used.
     */
    public static void release() {
        mavlinkTcpSocket.stop();
        mavlinkTcpSocket = null;
        Define.getIns().uihandler.removeCallbacksAndMessages(null);
        Define.getIns().uavCatchx.isCatchxFirst = true;
        Define.getIns().uihandler =null;
        Define.usestop = false;  //注册鱼的杆子标志
        Define.uavConnected = false; // 无人船链接状态
    }



    /**
     * Older name of the command-ack callback, still used by the missions: onResponse receives the
     * same result ackReturn gets, so an OnCommandResponse can be passed wherever an IMavlinkAck is.
     */
    public interface OnCommandResponse extends IMavlinkAck {
        void onResponse(boolean success);

        @Override
        default void ackReturn(boolean result) {
            onResponse(result);
        }
    }
}
