/*
 * Implements the connection contract over a plain TCP socket to the ip and port held in
 * DroneParamManager. startConnect opens the socket with a one-second connect timeout and caches
 * its streams. sendBuffer writes and flushes through the cached output stream, readBuffer reads
 * straight from the socket's input stream, and closeConnect closes the socket and clears the
 * cached streams.
 */
package com.telrolio.droneBase.boatconnect.tcp

import com.telrolio.base.manager.DroneParamManager
import com.telrolio.droneBase.boatconnect.ConnectType
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress

class TcpConnection() : ConnectInterface {

    override val type: ConnectType
        get() = ConnectType.TCP

    private var mSocket: Socket? = null
    private var mOutputStream: OutputStream? = null
    private var mInputStream: InputStream? = null


    @Throws(IOException::class)
    override fun startConnect() {
        mSocket = Socket()
        val remoteSocketAddress: SocketAddress =
            InetSocketAddress(DroneParamManager.ip, DroneParamManager.port)
        // The timeout is in milliseconds, so an unreachable host throws IOException after about
        // 1000 ms.
        mSocket!!.connect(remoteSocketAddress, 1000)
        mOutputStream = mSocket!!.getOutputStream()
        mInputStream = mSocket!!.getInputStream()
    }

    @Throws(IOException::class)
    override fun readBuffer(buffer: ByteArray): Int {
        // Returns -1, the same value as stream end-of-data, when startConnect has not run.
        // Otherwise it returns read's count, which can be less than buffer.size.
        return mSocket?.getInputStream()?.run {
            this.read(buffer)
        } ?: -1
    }

    @Throws(IOException::class)
    override fun sendBuffer(buffer: ByteArray) {
        mOutputStream?.write(buffer)
        mOutputStream?.flush()
    }

    @Throws(IOException::class)
    override fun closeConnect() {
        if (mSocket != null) {
            if (mSocket!!.isInputShutdown) {
                mSocket!!.shutdownInput()
            }
            if (mSocket!!.isOutputShutdown) {
                mSocket!!.shutdownOutput()
            }
            if (!mSocket!!.isClosed) {
                if (mSocket!!.isConnected) {
                    mSocket!!.close()
                }
            }
            if (mInputStream != null) {
                mInputStream?.close()
            }
            // mSocket itself is kept, and a later startConnect replaces it with a new socket.
            mInputStream = null

            if (mOutputStream != null) {
                mOutputStream?.close()
            }
            mOutputStream = null
        }
    }
}
