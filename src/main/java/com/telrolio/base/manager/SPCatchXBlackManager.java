/*
 * Gives one set of settings calls whose storage depends on the current working device from
 * DroneParamManager.getMWorkDevice. When that device is "catchx_black", each accessor reads or
 * writes this class's own SPUtils keys with its own defaults; for any other device it forwards to
 * the matching static DroneParamManager method. The device is checked again on every call and
 * never cached, so switching devices redirects the very next read or write. Values written under
 * one device go only to that branch's storage and are not copied to the other.
 */
package com.telrolio.base.manager;

import com.blankj.utilcode.util.SPUtils;

public class SPCatchXBlackManager  {

    /**
     * These strings are the stored preference names; changing one, including the unusual spelling
     * of the safe-distance key, leaves earlier saved values unreachable and reads fall back to
     * their defaults.
     */
    private static final String CATCHX_BLACK_IP = "catchx_black_ip";
    private static final String CATCHX_BLACK_PORT = "catchx_black_port";
    private static final String CATCHX_BLACK_SIMULATOR = "catchx_black_simulator";
    private static final String CATCHX_BLACK_VERSION = "catchx_black_version";


    private static final String CATCHX_BLACK_LOW_VOLTAGE_ELECTRICITY = "catchx_black_low_voltage_electricity";
    private static final String CATCHX_BLACK_SAFE_DISTANCE = "catchc_black_safe_distance";

    private static final String CATCHX_BLACK_SCAN_DISTANCE = "catchx_black_scan_distance";
    private static final String CATCHX_BLACK_SCAN_TIME = "catchx_black_scan_time";
    private static final String CATCHX_BLACK_CAST_TIME = "catchx_black_cast_time";
    private static final String CATCHX_BLACK_LEARNER_MODE = "catchx_black_learner_mode";

    private static final String CATCHX_BLACK_MAP_LAYER = "catchx_black_map_layer";



    /**
     * Lazy holder singleton: INSTANCE is built on the first getInstance call, and class
     * initialisation guarantees a single instance across threads.
     */
    private static class CatchxBlackSPManagerHolder {
        private static final SPCatchXBlackManager INSTANCE = new SPCatchXBlackManager();
    }

    public static final SPCatchXBlackManager getInstance() {
        return SPCatchXBlackManager.CatchxBlackSPManagerHolder.INSTANCE;
    }



    //======================[start]模块配置参数===========================

    /**
     * ip和port相关参数
     */
    public void setIp(String ip) {
        // Every accessor below repeats this same device test, so the get and set of one setting
        // must keep the same branch to read back what was written.
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_IP, ip);

        } else {
            DroneParamManager.setIp(ip);

        }
    }

    public String getIp() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Same fallback address as PrefManager, but kept under a separate key.
            return SPUtils.getInstance().getString(CATCHX_BLACK_IP, "192.168.4.1");
        } else {
            return DroneParamManager.getIp();

        }

    }

    public void setPort(int port) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_PORT, port);

        } else {
            DroneParamManager.setPort(port);

        }

    }

    public int getPort() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // The black device falls back to port 5000, whereas PrefManager's shared port falls
            // back to 6000.
            return SPUtils.getInstance().getInt(CATCHX_BLACK_PORT, 5000);
        } else {
            return DroneParamManager.getPort();
        }
    }

    /**
     * 模拟器模式
     */
    public void setSimulatorMode(boolean isSimulatorMode) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_SIMULATOR, isSimulatorMode);

        } else {
            DroneParamManager.setSimulatorMode(isSimulatorMode);
        }

    }

    public boolean getSimulatorMode() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Simulator mode is off until it is stored for the black device.
            return SPUtils.getInstance().getBoolean(CATCHX_BLACK_SIMULATOR, false);
        } else {
            return DroneParamManager.getSimulatorMode();
        }

    }

    public void setVersion(String version) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_VERSION, version);
        } else {
            DroneParamManager.setVersion(version);
        }

    }

    public String getVersion() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // An empty string stands for no stored version on the black branch.
            return SPUtils.getInstance().getString(CATCHX_BLACK_VERSION, "");
        } else {
            return DroneParamManager.getVersion();
        }

    }

    public float getLowVoltageElectricity() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Falls back to 10.2, higher than PrefManager's 6.8, and for other devices the value
            // comes from DroneParamManager's low-battery setting instead.
            return SPUtils.getInstance().getFloat(CATCHX_BLACK_LOW_VOLTAGE_ELECTRICITY, 10.2f);
        } else {
            return DroneParamManager.getLowBattery();
        }

    }

    public void setLowVoltageElectricity(float number) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_LOW_VOLTAGE_ELECTRICITY, number);
        } else {
            DroneParamManager.setLowBattery(number);
        }
    }


    public boolean getLearnerMode() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Learner mode defaults to on for the black device, which in turn pins getSafeDistance
            // to 300 on a fresh install.
            return SPUtils.getInstance().getBoolean(CATCHX_BLACK_LEARNER_MODE, true);
        } else {
            return DroneParamManager.isLearnMode();
        }
    }

    public void setLearnerMode(boolean data) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_LEARNER_MODE, data);
        } else {
            DroneParamManager.setLearnMode(data);
        }

    }

    public int getSafeDistance() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Learner mode overrides the stored distance only on the black branch: after
            // setSafeDistance(500) with learner mode on, this returns 300, and returns 500 once
            // learner mode is off; the other branch returns DroneParamManager's value unchanged.
            if (getLearnerMode()) {
                return 300;
            }
            return SPUtils.getInstance().getInt(CATCHX_BLACK_SAFE_DISTANCE, 300);

        } else {
            return DroneParamManager.getSafeDistance();
        }

    }

    public void setSafeDistance(int number) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_SAFE_DISTANCE, number);
        } else {
            DroneParamManager.setSafeDistance(number);
        }


    }


    public void setCatchXBlackScanDistance(int scanDis) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_SCAN_DISTANCE, scanDis);
        } else {
            DroneParamManager.setScanDistance(scanDis);
        }



    }

    public int getCatchXBlackScanDistance() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Scan distance defaults to 3 for the black device.
            return SPUtils.getInstance().getInt(CATCHX_BLACK_SCAN_DISTANCE, 3);
        } else {
            return DroneParamManager.getScanDistance();
        }


    }

    public void setScanTime(int scanTime) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_SCAN_TIME, scanTime);
        } else {
            DroneParamManager.setScanTime(scanTime);
        }

    }

    public int getScanTime() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Scan time and cast time both default to 5 on the black branch, but under separate
            // keys.
            return SPUtils.getInstance().getInt(CATCHX_BLACK_SCAN_TIME, 5);
        } else {
            return DroneParamManager.getScanTime();
        }


    }


    /**
     * Despite the parameter name, the value is stored as the cast time and read back by
     * getCastTime.
     */
    public void setCastTime(int scanTime) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_CAST_TIME, scanTime);
        } else {
            DroneParamManager.setCastTime(scanTime);
        }


    }

    public int getCastTime() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            return SPUtils.getInstance().getInt(CATCHX_BLACK_CAST_TIME, 5);
        } else {
            return DroneParamManager.getCastTime();
        }

    }


    public void setMapLayer(int mapLayer) {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            SPUtils.getInstance().put(CATCHX_BLACK_MAP_LAYER, mapLayer);
        } else {
            DroneParamManager.setMapLayer(mapLayer);
        }
    }

    public int getMapLayer() {
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")) {
            // Map layer defaults to 2, matching PrefManager's map-layer default but stored under a
            // separate key.
            return SPUtils.getInstance().getInt(CATCHX_BLACK_MAP_LAYER, 2);
        } else {
            return DroneParamManager.getMapLayer();
        }

    }


}
