package com.telrolio.socialbase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.net.itplus.base.IViewModelAction
import com.net.itplus.base.event.BaseActionEvent
import com.telrolio.socialbase.net.handleError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), IViewModelAction {
    /**
     * Created on first access, through actionLiveData or loadFailure.
     */
    private val mActionLiveData: MutableLiveData<BaseActionEvent> by lazy {
        MutableLiveData<BaseActionEvent>()
    }

    override fun loadFailure(actionType: String, code: Int, message: String?) {
        val event = BaseActionEvent(BaseActionEvent.LOAD_FAILURE)
        event.actionType = actionType
        event.message = message
        event.code = code
        // postValue allows calls from any thread; several posts before the main thread runs
        // collapse into the last one.
        mActionLiveData.postValue(event)
    }

    override val actionLiveData: MutableLiveData<BaseActionEvent>
        get() = mActionLiveData

    /**
     * 异常处理: turns the exception into a code and message and reports it as a load failure.
     */
    fun showException(e: Throwable, actionType: String = "") {
        handleError(e) { code: Int, message: String ->
            loadFailure(actionType, code, message)
        }
    }

    /**
     * Runs [block] in viewModelScope; an exception it throws is printed and passed to [error]
     * (for example `error = { showException(it) }`).
     */
    fun launch(block: suspend CoroutineScope.() -> Unit, error: (Throwable) -> Unit = { }) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            error(throwable)
        }) {
            block()
        }
    }
}
