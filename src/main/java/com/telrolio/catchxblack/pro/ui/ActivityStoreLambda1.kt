/*
 * Returns the host activity's ViewModelStore on each call, so view models fetched through it are
 * shared with the activity.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreLambda1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is detached.
        var requireActivity: FragmentActivity = fragment.requireActivity()
        var viewModelStore: ViewModelStore = requireActivity.getViewModelStore()
        return viewModelStore
    }
}
