/*
 * Empty view-model; it adds nothing to ViewModel's own behavior.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public class CatchxLogIndexViewModel extends ViewModel{

    public CatchxLogIndexViewModel() {
    }

}
