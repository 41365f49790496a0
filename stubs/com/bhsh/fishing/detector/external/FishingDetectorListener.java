// Stand-in for the bhsh fishing-detector SDK (com.bhsh.fishing.detector.external), a private vendor
// AAR that no public repository serves. Callbacks of FishingDetectorManager, delivered on the main
// thread.
package com.bhsh.fishing.detector.external;

public interface FishingDetectorListener {
    /** The link to the sonar is up; call FishingDetectorManager.open() to start pinging. */
    void onSonarConnected();

    /** The link failed or dropped; see the ERROR_* codes of FishingDetectorManager. */
    void onSonarDisConnected(int error);

    void onSonarOpened();

    void onSonarClosed();

    void onReceiveData(FishingDetectorData data);

    void onError(int error);

    void onHighFreq();

    void onLowFreq();

    /** FishingDetectorManager.disconnect() has closed the link. */
    void onDisconnected();
}
