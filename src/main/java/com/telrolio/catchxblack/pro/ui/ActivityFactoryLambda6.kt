/*
 * Yields the default ViewModel factory of the fragment's host activity whenever invoked, for view
 * models shared at activity scope.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda6(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException while the fragment is not attached.
        var requireActivity: FragmentActivity = fragment.requireActivity()
        var defaultViewModelProviderFactory: ViewModelProvider.Factory = requireActivity.getDefaultViewModelProviderFactory()
        return defaultViewModelProviderFactory
    }
}
