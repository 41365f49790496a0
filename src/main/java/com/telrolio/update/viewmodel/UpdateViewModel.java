package com.telrolio.update.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the firmware upload screen: status is the step shown (1, 2, 4, 5, 6) or the upload
 * state of step three (-1 error, 50 uploading, 100 done).
 */
public class UpdateViewModel extends ViewModel {

    public final MutableLiveData<Integer> status = new MutableLiveData<>();

    /** Main thread only. */
    public void setStatus(int status) {
        this.status.setValue(status);
    }
}
