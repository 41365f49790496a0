package com.telrolio.sonarx.event

import com.bhsh.fishing.detector.external.FishingDetectorGpsData

/**
 *    desc   : gps event
 */
class SonarGpsEvent(val gpsData:FishingDetectorGpsData)
