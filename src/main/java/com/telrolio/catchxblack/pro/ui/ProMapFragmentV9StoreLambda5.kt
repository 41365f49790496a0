/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared with the
 * activity.
 */
package com.telrolio.catchxblack.pro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ProMapFragmentV9StoreLambda5(private val fragment: Fragment) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		val activity = fragment.requireActivity()
		return activity.viewModelStore
	}
}
