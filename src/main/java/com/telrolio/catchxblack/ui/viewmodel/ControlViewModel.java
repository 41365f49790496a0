/*
 * Empty view-model; it adds nothing to ViewModel's own behavior.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 驾驶
 */
public class ControlViewModel extends ViewModel {

    public ControlViewModel() {

    }


}
