/*
 * Fragment base adding a toast helper that relies on ToastUtils being initialized by the
 * application.
 */
package com.telrolio.catchxfast.base

import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.telrolio.droneBase.base.BaseDroneFragment

abstract class BaseFastFragment<V:ViewBinding> : BaseDroneFragment<V>() {
    fun toast(message:String){
        ToastUtils.show(message)
    }
}
