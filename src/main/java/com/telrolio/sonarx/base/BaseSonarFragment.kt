package com.telrolio.sonarx.base

import androidx.viewbinding.ViewBinding
import com.telrolio.droneBase.base.BaseDroneFragment

/**
 * Base of the sonar pages: mBinding is inflated in onCreateView, which then calls initCreate;
 * mActivity is the host (see BaseDroneFragment).
 */
abstract class BaseSonarFragment<V : ViewBinding> : BaseDroneFragment<V>()
