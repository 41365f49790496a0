package com.telrolio.update.jni;

/**
 * Firmware upload to the device. In the shipped app these four are the natives of the device's
 * upload library; this tree holds no such library, so each one calls the same-named method of
 * {@link FirmwareUpload} (stubs/), which does the upload over TCP.
 * <p>
 * Status: 0 idle, 1 connecting, 50 uploading ({@link #getProgress()} is the percentage the device
 * has confirmed), 100 done (the device checked size and MD5), -1 failed.
 */
public class JNIUtils {

    /** Uploads the file at path to the device at ip:port; blocks until done, so call it off the main thread. */
    public static void updateFirmware(String ip, int port, String path) {
        FirmwareUpload.updateFirmware(ip, port, path);
    }

    public static int getStatus() {
        return FirmwareUpload.getStatus();
    }

    /** Percent of the file the device has confirmed, 0 to 100. */
    public static float getProgress() {
        return FirmwareUpload.getProgress();
    }

    /** Ends a running upload and resets status and progress to 0. */
    public static void release() {
        FirmwareUpload.release();
    }
}
