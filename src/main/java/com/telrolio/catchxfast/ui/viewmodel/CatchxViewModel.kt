/*
 * Declares a view model with no members beyond those it inherits from BaseViewModel.
 */
package com.telrolio.catchxfast.ui.viewmodel

import com.telrolio.droneBase.base.BaseViewModel

class CatchxViewModel : BaseViewModel()
