// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. Callbacks of FishingRecordManager, delivered on the main
// thread.
package com.bhsh.fishing.detector.external;

import java.util.List;

public interface FishingRecordListener {
    void onReceiveData(List<FishingDetectorData> list);

    void onPausePlay();

    void onError(int error);

    void onFinishPlay();

    void onLoadFinish();
}
