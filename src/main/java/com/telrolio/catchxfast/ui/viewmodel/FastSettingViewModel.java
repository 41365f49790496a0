/*
 * Empty androidx ViewModel subclass with no state or behaviour of its own.
 */
package com.telrolio.catchxfast.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public class FastSettingViewModel extends ViewModel {
    
}
