/*
 * Hands MavlinkTcpSocket.ParserMSG one buffer that holds a command ack followed by a home
 * position, as if both arrived in a single socket read. A main-looper Handler set as Define's
 * uihandler collects each home message. A TimerMavlink for the same command is set as the pending
 * request so the ack has a request to settle.
 */
package com.telrolio.catchxblack

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mapbox.geojson.Point
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.catchxblack.catchxlin.ack.TimerMavlink
import com.telrolio.catchxblack.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.mavlink.catchxMavlink.common.msg_command_ack
import com.telrolio.mavlink.catchxMavlink.common.msg_command_long
import com.telrolio.mavlink.catchxMavlink.common.msg_home_position
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The boat answers a home request with an ack and then its home; both in one read still give the home. */
@RunWith(RobolectricTestRunner::class)
class HomeReplyTest {

    @Test
    fun homeAfterItsAckInTheSameReadIsRead() {
        val homes = mutableListOf<Point>()
        Define.getIns().uihandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == Define.UIMSG_HOME) homes += msg.obj as Point
            }
        }
        val socket = MavlinkTcpSocket(RuntimeEnvironment.getApplication())
        val request = msg_command_long().apply { command = 410 }
        // The pending request and the ack both carry command 410, which the test needs for the
        // state to reach SUCCESS.
        socket.timerMavlink = TimerMavlink(request, null)
        val ack = msg_command_ack().apply { command = 410 }
        // Coordinates are integer degrees times 1e7, so 472650000 reads back as 47.265.
        val home = msg_home_position().apply { latitude = 472650000; longitude = 86050000 }
        // The parser has to carry on past the first packet to reach the home.
        val read = ack.pack().encodePacket() + home.pack().encodePacket()

        socket.ParserMSG(read, read.size)
        // The home arrives as a message posted to the main looper, so the looper must run before
        // the homes are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, homes.size)
        assertEquals(47.265, homes[0].latitude(), 1e-7)
        assertEquals(AckState.SUCCESS, socket.timerMavlink!!.state)
    }
}
