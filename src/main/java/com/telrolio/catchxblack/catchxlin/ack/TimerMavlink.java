/*
 * Sends one MAVLink message over the shared Define.mavlinkTcpSocket and resends it on a timer
 * until outside code marks it SUCCESS through setState or the resends run out. The outcome is then
 * reported through IMavlinkAck. The message comes from the constructor for type 0; other types
 * need the matching setter called before run. run blocks the calling thread, polling the state
 * every 100 ms.
 */
package com.telrolio.catchxblack.catchxlin.ack;

import com.telrolio.catchxblack.catchxlin.Define;
import com.telrolio.mavlink.catchxMavlink.common.msg_command_long;
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_clear_all;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_request_read;
import com.telrolio.mavlink.catchxMavlink.common.msg_param_set;

/**
 * Meant for one run per instance: run resets retrys but not state, so an instance still holding
 * SUCCESS reports true on its first poll.
 */
public class TimerMavlink implements Runnable {
    /**
     * Resends left; a negative value, from stop or success, ends the loop without the final wait.
     */
    int retrys = 3;
    /**
     * Starts null; it is set to FAIL here only when a callback is registered.
     */
    private AckState state;
    /**
     * 0 command_long, 1 param_set, 2 param_request_read, 3 mission_clear_all.
     */
    private int type = 0;
    private boolean isRun = false;
    private byte[] param_id = new byte[16];
    public float param_value;
    private IMavlinkAck iMavlinkAck;
    private msg_command_long msg_command_long;
    private msg_param_request_read msg_param_request_read;
    private msg_param_set msg_param_set;
    private msg_mission_clear_all clear_all;

    public TimerMavlink(msg_command_long mavlinkMsg, IMavlinkAck iMavlinkAck) {
        msg_command_long = mavlinkMsg;
        this.iMavlinkAck = iMavlinkAck;
        this.type = 0;
        isRun = true;
    }

    public TimerMavlink(int type, IMavlinkAck iMavlinkAck) {
        this.iMavlinkAck = iMavlinkAck;
        this.type = type;
        isRun = true;

    }


    public byte[] getParam_id() {
        return param_id;
    }

    public void setParam_id(byte[] param_id) {
        this.param_id = param_id;
    }

    public float getParam_value() {
        return param_value;
    }

    public void setParam_value(float param_value) {
        this.param_value = param_value;
    }

    public synchronized AckState getState() {
        return state;
    }

    public synchronized void setState(AckState state) {
        this.state = state;
    }

    @Override
    public void run() {


        // Default: 2000 ms apart and three resends, so an unanswered message is sent four times
        // and fails about 8.1 s after the first send.
        retrys = 3;
        int ms = 2000;
        if (type == 0) {
            // Command 241 gets one resend after 25 s and fails near 50 s; command 400 keeps three
            // resends spaced 10 s apart.
            if (msg_command_long.command == 241) {
                retrys = 1;
                ms = 25000;
            }else if(msg_command_long.command == 400){
                ms = 10000;
            }

            // Without a socket nothing goes out now, and the first send waits for the first due
            // resend.
            if (Define.mavlinkTcpSocket != null)
                Define.mavlinkTcpSocket.sendMavMsg(msg_command_long);
        } else if (Define.mavlinkTcpSocket == null) {
            // No connection yet; the loop below sends once one exists.
        } else if (type == 1)
            Define.mavlinkTcpSocket.sendMavMsg(msg_param_set);
        else if (type == 2) {
            Define.mavlinkTcpSocket.sendMavMsg(msg_param_request_read);
        } else if (type == 3)
            Define.mavlinkTcpSocket.sendMavMsg(clear_all);
        long stime = System.currentTimeMillis();
        while (retrys > 0) {
            // Deadline counts from the last send, or from run start if nothing was sent yet.
            long ntime = stime + ms;
            try {
                if (ntime <= System.currentTimeMillis()) {
                    if (Define.mavlinkTcpSocket != null) {
                        if (type == 0)
                            Define.mavlinkTcpSocket.sendMavMsg(msg_command_long);
                        else if (type == 1)
                            Define.mavlinkTcpSocket.sendMavMsg(msg_param_set);
                        else if (type == 2)
                            Define.mavlinkTcpSocket.sendMavMsg(msg_param_request_read);
                        else if(type == 3){
                            Define.mavlinkTcpSocket.sendMavMsg(clear_all);
                        }
                    }
                    stime = System.currentTimeMillis();//重设时间
                    retrys--;
                }
                // After the last resend, wait a full interval plus 100 ms so a late ack is still
                // counted before failure.
                if (retrys == 0) {
                    Thread.sleep(ms+100);
                    DealState();
                }else {
                    // Otherwise a SUCCESS is noticed within about 100 ms.
                    DealState();
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public msg_command_long getMsg_command_long() {
        return msg_command_long;
    }

    public void setMsg_command_long(msg_command_long msg_command_long) {
        this.msg_command_long = msg_command_long;
    }

    public msg_param_request_read getMsg_param_request_read() {
        return msg_param_request_read;
    }

    public void setMsg_param_request_read(msg_param_request_read msg_param_request_read) {
        this.msg_param_request_read = msg_param_request_read;
    }

    public msg_param_set getMsg_param_set() {
        return msg_param_set;
    }

    public void setMsg_param_set(msg_param_set msg_param_set) {
        this.msg_param_set = msg_param_set;
    }

    public msg_mission_clear_all getClear_all() {
        return clear_all;
    }

    public void setClear_all(msg_mission_clear_all clear_all) {
        this.clear_all = clear_all;
    }

    /**
     * If the loop has not yet made its check this pass, that check can still report failure before
     * the loop exits.
     */
    public void stop() {
        retrys = -1;
    }

    //处理ACK状态
    private void DealState() {
        // SUCCESS wins even after the last resend, and the callback fires once because retrys goes
        // negative.
        if (getState() == AckState.SUCCESS) {
            retrys = -1;
            if (iMavlinkAck != null) {
                iMavlinkAck.ackReturn(true);
            }
        } else if (retrys <= 0) {
            // With no callback, a failed run leaves the state untouched.
            if (iMavlinkAck != null) {
                setState(AckState.FAIL);
                iMavlinkAck.ackReturn(false);
            }
        }
    }

}
