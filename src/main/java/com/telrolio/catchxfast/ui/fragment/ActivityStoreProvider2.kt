/*
 * Hands out the host activity's ViewModelStore on demand; requireActivity throws while the
 * fragment is detached.
 */
package com.telrolio.catchxfast.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider2(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
