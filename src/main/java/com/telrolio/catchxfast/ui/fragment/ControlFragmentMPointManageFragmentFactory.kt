/*
 * Creates a new PointContainerFragment on each call and keeps no instance itself.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.droneBase.ui.fragment.PointContainerFragment

/** 延迟初始化 [PointContainerFragment] 的工厂。 */
internal object ControlFragmentMPointManageFragmentFactory : () -> PointContainerFragment {
    override fun invoke(): PointContainerFragment = PointContainerFragment()
}
