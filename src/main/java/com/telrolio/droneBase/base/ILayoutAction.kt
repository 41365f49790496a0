/*
 * Contract for screens that handle a failed request's code and message.
 */
package com.telrolio.droneBase.base

interface ILayoutAction {
    fun loadFailure(actionType: String, code: Int, message: String?)
}
