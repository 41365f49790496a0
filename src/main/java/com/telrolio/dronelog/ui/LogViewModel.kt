/*
 * Reads the frames of one log from the database on the IO dispatcher and publishes the list
 * through mLogFrames for observers.
 */
package com.telrolio.dronelog.ui

import androidx.lifecycle.MutableLiveData

import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogFrame
import com.telrolio.droneBase.base.BaseViewModel
import com.telrolio.droneBase.ext.launch
import com.telrolio.dronelog.app.DroneLogApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogViewModel : BaseViewModel() {

    var mLogFrames = MutableLiveData<List<LogFrame>>()

    fun loadLogFrames(logId: String) {
        launch({
            // The value is set with value rather than postValue once withContext returns, so the
            // coroutine started by launch must resume on the main thread.
            mLogFrames.value = withContext(Dispatchers.IO) {
                TelrolioDatabase.getInstance(DroneLogApp.instance()).logFrameDao().getPointList(logId)
            }
        })
    }
}
