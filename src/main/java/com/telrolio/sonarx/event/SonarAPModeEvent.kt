/*
 * Event carrying whether AP mode is on, with accompanying text content.
 */
package com.telrolio.sonarx.event

data class SonarAPModeEvent(val isApMode:Boolean,val content:String)
