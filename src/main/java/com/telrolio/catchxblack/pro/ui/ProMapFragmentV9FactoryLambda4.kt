/*
 * Supplies the host activity's default ViewModel factory from a fragment; requireActivity throws
 * if the fragment is not attached.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProMapFragmentV9FactoryLambda4(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
