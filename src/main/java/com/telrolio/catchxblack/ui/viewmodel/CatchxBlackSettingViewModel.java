/*
 * Empty view-model handed to the settings screen's layout as vm.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Catchx设置
 */
public class CatchxBlackSettingViewModel extends ViewModel {
    public CatchxBlackSettingViewModel() {
    }
}
