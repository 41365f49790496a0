/*
 * Prepares firmware lists for display and decides whether to flag an update. coverData fills in
 * current versions, marks matching entries, sets download status from files under getSavePath, and
 * stores each device's first entry as its last read version. checkUpdate treats that first entry
 * as the latest. It reports an update only when that entry differs from both the device's version
 * and the stored value, so once coverData has run for a device, checkUpdate stays false until a
 * new first entry appears.
 */
package com.telrolio.update.uitls;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.update.bean.Firmware;
import com.telrolio.update.bean.FirmwareInfo;

import java.io.File;
import java.util.List;

public class UpdateUtil {

    /**
     * Mutates and returns the same list. A device with no reported version keeps its existing
     * current version, and its entries' current-version flags are left unchanged.
     */
    public static List<FirmwareInfo> coverData(List<FirmwareInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            String currentVersion = DroneParamManager.getVersionByDevice(list.get(i).getDeviceType());
            if(!currentVersion.isEmpty()){
                list.get(i).setCurrentVersion(currentVersion);
            }

            for (int j = 0; j < list.get(i).getFirmware().size(); j++) {
                Firmware firmware = list.get(i).getFirmware().get(j);
                // Only index 0 is stored, so showing this list marks the newest entry as seen for
                // checkUpdate.
                if (j == 0) {
                    SPUtils.getInstance().put("update_last_read_version_" + list.get(i).getDeviceType(), firmware.getVersionName());
                }
                if(!currentVersion.isEmpty() && !getVersion(currentVersion).isEmpty()){
                    String current = getVersion(currentVersion);
                    String latest = getVersion(firmware.getVersionName());
                    list.get(i).getFirmware().get(j).setCurrentVersion(current.equals(latest));
                }

                // The file name is the entry's full version name. Status becomes 2 only when that
                // exact file exists; otherwise it resets to 0, which also overwrites an earlier 1.
                if (FileUtils.isFileExists(getSavePath() + firmware.getVersionName())) {
                    list.get(i).getFirmware().get(j).setStatus(2);
                }else{
                    list.get(i).getFirmware().get(j).setStatus(0);
                }
            }
        }
        return list;
    }

    public static String getSavePath() {
        return PathUtils.getExternalAppFilesPath() + File.separator + "firmware" + File.separator;
    }

    public static boolean checkUpdate(List<FirmwareInfo> list) {
        boolean isUpdate = false;
        for (FirmwareInfo firmwareInfo : list) {
            if (firmwareInfo.getFirmware().isEmpty()) {
                continue;
            }
            String currentVersion = DroneParamManager.getVersionByDevice(firmwareInfo.getDeviceType());
            if(currentVersion.isEmpty()){
                continue;
            }

            firmwareInfo.setCurrentVersion(currentVersion);
            String current = getVersion(currentVersion);
            String latest = getVersion(firmwareInfo.getFirmware().get(0).getVersionName());
            if(latest.isEmpty())//如果获取不到版本号
            {
                continue;
            }
            if (latest.equals(current)) {
                continue;
            }
            String lastReadVersion = SPUtils.getInstance().getString("update_last_read_version_" + firmwareInfo.getDeviceType(), "");
            // Skips devices whose latest version was already stored by coverData; an empty stored
            // value never suppresses the update.
            if (!lastReadVersion.isEmpty() && latest.equals(getVersion(lastReadVersion))) {
                continue;
            }
            isUpdate = true;
        }

        return isUpdate;
    }

    /**
     * Returns the text between the first "_v" and the last "(", so "fw_v1.2.3(45)" gives "1.2.3".
     * It returns "" for empty input, for input without "_v", and when no "(" follows it.
     */
    private static String getVersion(String version) {
        if (StringUtils.isEmpty(version)) {
            return "";
        }
        if (!version.contains("_v")) {
            return "";
        }
        if (version.indexOf("_v") > version.lastIndexOf("(")) {
            return "";
        }
        String substring = version.substring(version.indexOf("_v") + 2, version.lastIndexOf("("));
        Log.d("getVersion", "getVersion: " + version + " -->" + substring);
        return substring;
    }

    /**
     * True if device code 23 or device code 21 reports a non-empty version.
     */
    public static boolean hasConnectDevice(){
        String catchxMiniVersion = DroneParamManager.getVersionByDevice(23);
        String sharkxVersion = DroneParamManager.getVersionByDevice(21);
        return !StringUtils.isEmpty(catchxMiniVersion) || !StringUtils.isEmpty(sharkxVersion);
    }

}
