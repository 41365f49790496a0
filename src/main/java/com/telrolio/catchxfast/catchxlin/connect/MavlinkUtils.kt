/*
 * Builds outgoing MAVLink messages: command-long messages, plus the mission clear-all and mission
 * count messages. By default each message is addressed to the system and component ids held on the
 * shared Define instance's uavCatchx. Every named helper fixes a command number and a few
 * parameters, then delegates to the ten-argument createCommand, which fills a fresh
 * msg_command_long and leaves every unset parameter at 0. From Java, where Kotlin default
 * arguments are not available, the shorter createCommand overloads are the way to pass only the
 * leading values; each fills the rest with 0 and ends at the full version. Nothing here sends a
 * message, and callers own the returned object.
 */
package com.telrolio.catchxfast.catchxlin.connect

import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.mavlink.catchxMavlink.common.msg_command_long
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_clear_all
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_count

import kotlin.jvm.JvmStatic

object MavlinkUtils {

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short = Define.getIns().uavCatchx.compid,
        sysid: Short = Define.getIns().uavCatchx.sysid,
        p1: Float = 0f,
        p2: Float = 0f,
        p3: Float = 0f,
        p4: Float = 0f,
        p5: Float = 0f,
        p6: Float = 0f,
        p7: Float = 0f
    ): msg_command_long {
        // The default compid and sysid are evaluated on each call, so a change to Define's
        // uavCatchx is picked up by the next message built. Explicit arguments override it.
        val commandLong = msg_command_long()
        commandLong.command = cmd
        commandLong.target_component = compid
        commandLong.target_system = sysid
        commandLong.param1 = p1
        commandLong.param2 = p2
        commandLong.param3 = p3
        commandLong.param4 = p4
        commandLong.param5 = p5
        commandLong.param6 = p6
        commandLong.param7 = p7
        return commandLong
    }

    /**
     * 创建模式修改指令
     * [mode]模式
     * */
    @JvmStatic
    fun createModeCommend(mode: Int): msg_command_long {
        // param1 is fixed at 1 and the mode travels as a Float in param2, so mode 4 gives param2 =
        // 4.0; param3 to param7 stay 0.
        return createCommand(176, p1 = 1f, p2 = mode.toFloat())
    }


    /**
     * 创建设置home点指令
     * [lat]纬度
     * [lng]经度
     * */
    @JvmStatic
    fun createSetHomeCommend(
        lat: Float,
        lng: Float
    ): msg_command_long {
        // Latitude and longitude go into param5 and param6; param1 to param4 and param7 stay 0.
        return createCommand(179, p5 = lat, p6 = lng)
    }


    /**
     * 创建获取home点指令
     * */
    @JvmStatic
    fun createGetHomeCommend(): msg_command_long {
        // Only the command number and the default target are set; all seven parameters are 0.
        return createCommand(410)
    }

    @JvmStatic
    fun createGetMissionClear(): msg_mission_clear_all {
        // Unlike the command builders, this has no override: the target is always read from
        // Define.
        val mission = msg_mission_clear_all()
        mission.target_component = Define.getIns().uavCatchx.compid
        mission.target_system = Define.getIns().uavCatchx.sysid
        return mission
    }

    @JvmStatic
    fun createGetMissionCount(count: Int): msg_mission_count {
        val mission = msg_mission_count()
        mission.target_component = Define.getIns().uavCatchx.compid
        mission.target_system = Define.getIns().uavCatchx.sysid
        // count is copied as given, with no range check.
        mission.count = count
        return mission
    }

    @JvmStatic
    fun createGetArmDisarm(): msg_command_long {
        // param1 = 1, all other parameters 0, default target.
        return createCommand(400, p1 = 1f)
    }

    @JvmStatic
    fun createGetSetMissionCurrent(): msg_command_long {
        // Only param7 is set, to 1.
        return createCommand(224, p7 = 1f)
    }

    @JvmStatic
    fun createSwitchLight(open: Boolean): msg_command_long {
        // Shares command 183 with createCastPosition, differing in param1: 5 here. With open true,
        // param2 is 2500; with open false, param2 is 0.
        return createCommand(183, p1 = 5f, p2 = (if (open) 2500f else 0f))
    }

    @JvmStatic
    fun createCastPosition(pos: Float): msg_command_long {
        // param1 is 6 and pos is copied unchanged into param2, so pos 1500 gives param2 = 1500.0.
        return createCommand(183, p1 = 6f, p2 = pos)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
    ): msg_command_long {
        // The named p1 leaves only the full overload applicable, so compid and sysid come from
        // Define. A bare createCommand(cmd) here would resolve to this same function and recurse.
        return createCommand(cmd, p1 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
    ): msg_command_long {
        // Naming p1 and p2 keeps this call off itself; sysid then takes its default from Define
        // while compid is the caller's.
        return createCommand(cmd, compid, p1 = 0f, p2 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
    ): msg_command_long {
        // The named zeros stop this from resolving back to itself; every parameter not passed ends
        // up 0.
        return createCommand(cmd, compid, sysid, p1 = 0f, p2 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
    ): msg_command_long {
        return createCommand(cmd, compid, sysid, p1, p2 = 0f, p3 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
        p2: Float
    ): msg_command_long {
        return createCommand(cmd, compid, sysid, p1, p2, p3 = 0f, p4 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
        p2: Float,
        p3: Float
    ): msg_command_long {
        return createCommand(cmd, compid, sysid, p1, p2, p3, p4 = 0f, p5 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
        p2: Float,
        p3: Float,
        p4: Float
    ): msg_command_long {
        return createCommand(cmd, compid, sysid, p1, p2, p3, p4, p5 = 0f, p6 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
        p2: Float,
        p3: Float,
        p4: Float,
        p5: Float
    ): msg_command_long {
        return createCommand(cmd, compid, sysid, p1, p2, p3, p4, p5, p6 = 0f, p7 = 0f)
    }

    /**
     * 创建普通command指令
     * [cmd]指令
     * */
    @JvmStatic
    fun createCommand(
        cmd: Int,
        compid: Short,
        sysid: Short,
        p1: Float,
        p2: Float,
        p3: Float,
        p4: Float,
        p5: Float,
        p6: Float
    ): msg_command_long {
        // With only p7 missing, this call can land only on the full version, where p7 defaults to
        // 0.
        return createCommand(cmd, compid, sysid, p1, p2, p3, p4, p5, p6, p7 = 0f)
    }
}
