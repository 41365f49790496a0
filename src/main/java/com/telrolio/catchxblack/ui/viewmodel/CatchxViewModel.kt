/*
 * An empty view model that takes all its behaviour from BaseViewModel.
 */
package com.telrolio.catchxblack.ui.viewmodel

import com.telrolio.droneBase.base.BaseViewModel

class CatchxViewModel : BaseViewModel()
