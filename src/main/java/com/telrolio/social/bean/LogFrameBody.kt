package com.telrolio.social.bean

/**
 * Upload body of one log frame (database LogFrame fields) plus the id of the log it belongs to.
 */
class LogFrameBody {
    var id: Int = 0
    var logId: String? = null
    var logentityId: String? = null
    var x: Double = 0.0
    var y: Double = 0.0
    var z: Double = 0.0
    var direction: Double = 0.0
    var pitch: Double = 0.0
    var roll: Double = 0.0
    var homeLatitude: Double? = null
    var homeLongitude: Double? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var height: Float = 0f
    var arrive: Int = 0
    var vSpeed: Float = 0f
    var hSpeed: Float = 0f
    var hookCastCabin: Int = 0
    var weight: Float = 0f
    var distance: Float = 0f
    var fcMode: Int = 0
    var electric: Float = 0f
    var fcVoltage: Float = 0f
}
