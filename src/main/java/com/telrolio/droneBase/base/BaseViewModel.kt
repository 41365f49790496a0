/*
 * A base view model that reports failures by posting BaseActionEvent objects to a lazily created
 * LiveData, which the fragment's observeEvent watches. showException turns a Throwable into a code
 * and message through handleError and sends them on through loadFailure.
 */
package com.telrolio.droneBase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrolio.droneBase.base.event.BaseActionEvent
import com.telrolio.droneBase.ext.handleError

open class BaseViewModel : ViewModel(),IViewModelAction {
     private val mActionLiveData: MutableLiveData<BaseActionEvent> by lazy {
        MutableLiveData<BaseActionEvent>()
    }

    override fun loadFailure(actionType: String, code: Int, message: String?) {
        val event = BaseActionEvent(BaseActionEvent.LOAD_FAILURE)
        event.actionType = actionType
        event.message = message
        event.code = code
        // postValue can be called from any thread. If several values are posted before the main
        // thread dispatches, only the last one is delivered.
        mActionLiveData.postValue(event)
    }

    override val actionLiveData: MutableLiveData<BaseActionEvent>
        get() = mActionLiveData

    /**
     * 异常处理
     */
    fun showException(e: Throwable, actionType: String = "") {
        e.handleError { code: Int, message: String ->
            loadFailure(actionType, code, message)
        }
    }
}
