package com.telrolio.socialbase.base

/**
 * For screens that need no view model of their own; adds nothing to BaseViewModel.
 */
class NoViewModel : BaseViewModel()
