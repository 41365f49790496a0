package com.telrolio.social.bean

import java.io.Serializable

/**
 * A product that has teaching videos (learn/tblLearnProduct/getProductType).
 */
data class DeviceBean(
    val productId: String = "",
    val title: String = ""
) : Serializable
