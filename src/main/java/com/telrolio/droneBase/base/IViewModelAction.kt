/*
 * Contract for view models that expose action events as LiveData and report failures into it.
 */
package com.telrolio.droneBase.base

import androidx.lifecycle.MutableLiveData
import com.telrolio.droneBase.base.event.BaseActionEvent

interface IViewModelAction {
    val actionLiveData: MutableLiveData<BaseActionEvent>
    fun loadFailure(actionType: String, code: Int, message: String?)
}
