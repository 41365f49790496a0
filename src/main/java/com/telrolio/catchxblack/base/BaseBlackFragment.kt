/*
 * Abstract fragment base that adds nothing to BaseDroneFragment and passes its binding type
 * through.
 */
package com.telrolio.catchxblack.base

import androidx.viewbinding.ViewBinding
import com.telrolio.droneBase.base.BaseDroneFragment

abstract class BaseBlackFragment<V : ViewBinding> : BaseDroneFragment<V>()
