// Stand-in for the private com.net.itplus base library (not published anywhere). It mirrors the
// in-tree twin com.telrolio.droneBase.base.IViewModelAction.
package com.net.itplus.base

import androidx.lifecycle.MutableLiveData
import com.net.itplus.base.event.BaseActionEvent

/**
 * A view model that reports actions (such as a failed load) to its screen through actionLiveData.
 */
interface IViewModelAction {
    val actionLiveData: MutableLiveData<BaseActionEvent>
    fun loadFailure(actionType: String, code: Int, message: String?)
}
