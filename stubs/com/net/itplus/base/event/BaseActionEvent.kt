// Stand-in for the private com.net.itplus base library (not published anywhere). It mirrors the
// in-tree twin com.telrolio.droneBase.base.event.BaseActionEvent.
package com.net.itplus.base.event

/**
 * Event sent through IViewModelAction.actionLiveData; action 3 (LOAD_FAILURE) is the one the
 * screens handle.
 */
class BaseActionEvent(
    var action: Int,
    var code: Int = 0,
    var message: String? = "",
    /** Tells which request the event belongs to. */
    var actionType: String = ""
) {
    companion object {
        /** A request failed; code and message say why. */
        const val LOAD_FAILURE = 0x03
    }
}
