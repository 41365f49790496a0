/*
 * Uploads a fixed three-item mission to the vehicle over MAVLink through Define.mavlinkTcpSocket
 * and reports the outcome through callbacks. start launches a coroutine that builds the items,
 * sends the item count and waits for a request for item 0, then sends every item and waits for an
 * acceptance ack. Incoming acks and requests arrive through receiveMissionAck and
 * receiveMissionRequest. These store them in shared fields that the check methods poll on the IO
 * dispatcher. cancel stops the coroutine and clears that shared state.
 */
package com.telrolio.catchxfast.catchxlin.ack

import android.util.Log
import com.mapbox.geojson.Point
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.ext.toGpsLatitude
import com.telrolio.catchxfast.ext.toGpsLongitude
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_ack
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_count
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_request
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadMissionRun {
    //已经接受的消息
    private var receiverAck: msg_mission_ack? = null
    private var receiverRequest: msg_mission_request? = null
    /**
     * Gates the receive methods so replies that arrive outside an upload are dropped; set when a
     * run starts and cleared by cancel or by the error path.
     */
    private var isWorking = false
    private var job: Job? = null

    /**
     * Created once under a lock, so every caller shares one job and one set of received replies.
     */
    companion object {
        // 使用线程安全的委托属性实现单例
        @JvmStatic
        val instance: UploadMissionRun by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadMissionRun()
        }
    }

    fun start(
        missionPoint: Point,
        onProgress: (current: Int, total: Int) -> Unit,
        onComplete: () -> Unit = {},
        onError: (msg: String) -> Unit
    ) {
        // Clearing the previous run's stored ack and request here keeps stale replies from
        // satisfying the new run's checks.
        cancel()  // 取消之前的任务
        job = MainScope().launch {
            try {
                isWorking = true
                val items = createMissionItems(missionPoint)
                uploadMissionCount()
                uploadMissionItem(items)
                onComplete()
            } catch (e: CancellationException) {
                // Rethrown so that cancel() ends the coroutine without reaching onError.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // If the exception has no message, this passes the text "null".
                onError(e.message.toString())
                isWorking = false
            }
        }
    }

    fun cancel() {
        job?.cancel()
        receiverAck = null
        receiverRequest = null
        isWorking = false
    }

    /**
     * 写入任务数量
     */
    private suspend fun uploadMissionCount(): Any {
        // With retry starting at 10, the count is checked 11 times and sent 11 times, with 10
        // pauses of 700 ms. That gives about 7 s before the timeout is thrown on the check where
        // retry is 0.
        return withContext(Dispatchers.IO) {
            var retry = 10
            sendMissionCount()
            while (retry > -1) {
                val result = checkUploadCount()
                // Only a request for seq 0 ends this loop; a type-0 ack makes checkUploadCount
                // return 0, which keeps retrying.
                if (result == 1) {
                    Log.d("TAG", "upMissionCount:done ")
                    return@withContext true
                }
                if (retry <= 0) {
                    throw UpMissionException(
                        "开启任务写入超时",
                        UpMissionExceptionCode.TIMEOUT
                    )
                }

                Log.d("TAG", "upMissionCount:retry ")
                sendMissionCount()
                retry--
                delay(700)
            }
        }
    }

    private fun sendMissionCount() {
        Log.d("TAG", "upMissionCount: ")

        val msg = msg_mission_count()
        // Must match the number of items createMissionItems builds.
        msg.count = 3
        Define.mavlinkTcpSocket.sendMavMsg(msg)
    }

    /**
     * 上传具体任务点
     * @param items 上传的任务点
     */
    private suspend fun uploadMissionItem(items: List<msg_mission_item_int>): Any {
        // All items are resent together on each retry. With 3 items the pause is 300 × 3 = 900 ms,
        // so the loop waits about 9 s before timing out.
        return withContext(Dispatchers.IO) {
            var retry = 10
            items.forEach { Define.mavlinkTcpSocket.sendMavMsg(it) }
            Log.d("mavlink Upload", "upMissionCount:")

            while (retry > -1) {
                val result = checkUploadItem()
                // checkUploadItem returns only 0 or -1, so a type-0 ack is the only early exit.
                when (result) {
                    1 -> return@withContext 1
                    0 -> return@withContext 0
                }
                if (retry <= 0) {
                    throw UpMissionException(
                        "发送任务超时()",
                        UpMissionExceptionCode.TIMEOUT
                    )
                }
                Log.d("mavlink Upload", "upMissionCount:retry ")
                items.forEach { Define.mavlinkTcpSocket.sendMavMsg(it) }
                retry--
                delay(300L * items.size)
            }
        }
    }

    fun receiveMissionAck(msgMissionAck: msg_mission_ack) {
        // Ignored unless an upload is running.
        if (!isWorking) return
        receiverAck = msgMissionAck
    }

    fun receiveMissionRequest(msgMissionRequest: msg_mission_request) {
        if (!isWorking) return
        receiverRequest = msgMissionRequest
    }

    //检查 消息是否已经发送成功 -1 表示未收到回复， 1 表示收到首个任务点请求  0 表示接收成功，接收失败时抛出异常
    private fun checkUploadCount(): Int {
        // The ack is tested before the request, so a non-zero ack type throws even if a request
        // for seq 0 has also been stored.
        return when {
            receiverAck != null && receiverAck?.type == 0.toShort() -> 0
            receiverAck != null -> throw UpMissionException(
                "船控接收失败(${receiverAck!!.type})",
                UpMissionExceptionCode.ERROR_ACK
            )

            receiverRequest != null && receiverRequest?.seq == 0 -> 1
            else -> -1
        }
    }

    //检查 消息是否已经发送成功 -1 表示未收到回复， 0 表示接收成功，接收失败时抛出异常
    private fun checkUploadItem(): Int {
        // Uses the same receiverAck field as the count phase, and nothing resets it between the
        // two phases.
        return when {
            receiverAck != null && receiverAck?.type == 0.toShort() -> 0

            receiverAck != null ->
                throw UpMissionException(
                    "船控接收失败(${receiverAck!!.type})",
                    UpMissionExceptionCode.ERROR_ACK
                )

            else -> -1
        }
    }

    /**
     * Builds items with seq 0, 1, 2: command 16 at the home point, command 16 at the target with
     * param1 10, then command 17 at the target.
     */
    private fun createMissionItems(
        missionPoint: Point,
    ): List<msg_mission_item_int> {
        val ll = mutableListOf<msg_mission_item_int>()
        //家当前位置作为起始点
        val homePoint = Define.getIns().uavCatchx.homePoint
        val item1 = createWPmission(
            cmd = 16,
            seq = 0,
            x = homePoint.toGpsLatitude(),
            y = homePoint.toGpsLongitude()
        )
        ll.add(item1)
        val item2 = createWPmission(
            cmd = 16,
            seq = 1,
            x = missionPoint.toGpsLatitude(),
            y = missionPoint.toGpsLongitude(),
            p1 = 10F,
        )
        ll.add(item2)
        val item3 = createWPmission(
            cmd = 17,
            seq = 2,
            x = missionPoint.toGpsLatitude(),
            y = missionPoint.toGpsLongitude()
        )
        ll.add(item3)
        return ll
    }

    /**
     * Defaults fill every field the helper does not set, with current 0, frame 3 and zero params
     * and z; autocontinue is always 1.
     */
    private fun createWPmission(
        seq: Int,
        cmd: Int,
        current: Int = 0,
        frame: Int = 3,
        p1: Float = 0f,
        p2: Float = 0f,
        p3: Float = 0f,
        p4: Float = 0f,
        x: Int = 0,
        y: Int = 0,
        z: Float = 0f
    ): msg_mission_item_int = msg_mission_item_int().apply {
        this.seq = seq
        this.current = current.toShort()
        this.frame = frame.toShort()
        this.command = cmd
        this.param1 = p1
        this.param2 = p2
        this.param3 = p3
        this.param4 = p4
        this.x = x
        this.y = y
        this.z = z
        this.autocontinue = 1.toShort()
    }
}
