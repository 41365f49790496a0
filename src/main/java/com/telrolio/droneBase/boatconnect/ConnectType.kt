package com.telrolio.droneBase.boatconnect

/**
 *  连接方式 TCP 网络连接 和 BLE 蓝牙连接
 */
enum class ConnectType {
    TCP,
    BLE

}
