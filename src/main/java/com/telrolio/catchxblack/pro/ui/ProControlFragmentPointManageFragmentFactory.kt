/*
 * A factory object that returns a new PointContainerFragment each time it is invoked, never a
 * cached one.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.droneBase.ui.fragment.PointContainerFragment

internal object ProControlFragmentPointManageFragmentFactory : () -> PointContainerFragment {
    override fun invoke() = PointContainerFragment()
}
