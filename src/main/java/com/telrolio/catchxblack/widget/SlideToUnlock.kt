package com.telrolio.catchxblack.widget

/**
 * Result of the slide-to-start confirmation (RunCatchxDlg): onSlideComplete once the slider
 * reaches the end, onCancel when the dialog is closed without sliding.
 */
interface SlideToUnlock {
    fun onCancel()

    fun onSlideComplete()
}
