/*
 * Holds log playback state as LiveData that several screens can observe together: the current
 * frame, the frame list, the map center and the home point. Each setter replaces one value.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mapbox.geojson.Point;
import com.telrolio.database.entity.LogFrame;

import java.util.List;

public class SharedLogViewModel extends ViewModel {
    public MutableLiveData<LogFrame> logFrame = new MutableLiveData<>();
    public MutableLiveData<Point> centerPosition = new MutableLiveData<>();
    public MutableLiveData<Point> homePosition = new MutableLiveData<>();
    public MutableLiveData<List<LogFrame>> logFrames = new MutableLiveData<>();

    public void setUavCatchx(LogFrame logFrame) {
        this.logFrame.setValue(logFrame);
    }

    public void setCenterPosition(Point point) {
        this.centerPosition.setValue(point);
    }

    public void setHomePosition(Point point) {
        // Unlike the other setters, postValue may be called off the main thread. The value reaches
        // observers later on the main thread, and only the last of several quick posts is kept.
        this.homePosition.postValue(point);
    }

    public void setLogFrames(List<LogFrame> list) {
        logFrames.setValue(list);
    }
}
