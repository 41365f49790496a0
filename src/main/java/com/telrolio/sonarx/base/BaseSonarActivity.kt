package com.telrolio.sonarx.base

import androidx.viewbinding.ViewBinding
import com.telrolio.droneBase.base.BaseDroneActivity

/**
 * Base of the sonar screens: the ViewBinding named by the subclass is inflated into mBinding in
 * onCreate (see BaseDroneActivity).
 */
open class BaseSonarActivity<V : ViewBinding> : BaseDroneActivity<V>()
