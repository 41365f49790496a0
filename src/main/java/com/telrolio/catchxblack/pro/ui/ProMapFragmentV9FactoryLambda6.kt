/*
 * Returns the host activity's default ViewModel factory for the given fragment, throwing from
 * requireActivity when it is detached.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProMapFragmentV9FactoryLambda6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
