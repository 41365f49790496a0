/*
 * Keeps app-wide settings in the default SPUtils preference store, one fixed string key per
 * setting, and a single shared instance is reached through getInstance. Each setter writes its key
 * straight away and each getter reads it back with a built-in default, so a getter called before
 * any setter still returns a usable value. Two reads go beyond plain lookup: the fence Point is
 * stored as Gson JSON and rebuilt on every read, and the safe distance depends on the learner-mode
 * flag.
 */
package com.telrolio.base.manager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mapbox.geojson.Point;

public class PrefManager {

    /**
     * ip port
     */
    private static final String IP = "ip";
    private static final String PORT = "port";

/**
     * catchX部分
     */
    //模拟器模式
    public static final String CATCHX_SIMULATOR_MODE = "catchx_simulator_mode";
    //低压电量 6.8
    private static final String CATCHX_LOW_VOLTAGE_ELECTRICITY = "catchX_low_voltage_electricity";
    //围栏坐标
    private static final String CATCHX_FENCE_COORDINATES = "catchX_fence_coordinates";
    //安全距离
    private static final String CATCHX_SAFE_DISTANCE = "catchX_safe_distance";
    //auto拉网抛网的参数
    private static final String CATCHX_REGIONROW_WIDTH = "catchX_regionrow_width";//拉网距离
    private static final String CATCHX_MULPSTOP_TIME = "catchX_mulpStop_time";//行间停顿
    private static final String CATCHX_CASTSTOP_TIME = "catchX_castStop_time";//抛网时间
    //学习者模式
    private static final String CATCHX_MINI_LEARNER_MODE = "catchx_mini_learner_mode";

    //不在提示低电量
    private static final String CATCHX_LOW_ELECTRICITY = "catchX_low_electricity";

    //停留点判断
    private static final String CATCHX_STAY_POINTS = "catchx_stay_points";
    //各个飞控的版本
    private static final String VERSION_CATCHX_BLACK = "version_catchx_black";
    private static final String VERSION_CATCHX_MINI = "version_catchx_mini";
    private static final String VERSION_SHARKX = "version_sharkx";


    public static final String CATCHX_MINI_MAP_LAYER = "catchx_mini_map_layer";


    /**
     * The holder idiom creates INSTANCE only when getInstance first touches this nested class, and
     * JVM class initialisation makes that happen once even under concurrent first calls.
     */
    private static class PrefManagerHolder {
        private static final PrefManager INSTANCE = new PrefManager();
    }

    public static final PrefManager getInstance() {
        return PrefManagerHolder.INSTANCE;
    }


    //======================[start]模块零散配置参数===========================

    /**
     * ip和port相关参数
     */
    public void setIp(String ip) {
        SPUtils.getInstance().put(IP, ip);
    }

    public String getIp() {
        // Until setIp has stored something, this fallback address is returned; after that the
        // stored string always wins.
        return SPUtils.getInstance().getString(IP, "192.168.4.1");
    }

    public void setPort(int port) {
        SPUtils.getInstance().put(PORT, port);
    }

    public int getPort() {
        // Falls back to 6000 when unset, while SPCatchXBlackManager keeps its own port key with a
        // 5000 fallback, so the two classes can report different ports.
        return SPUtils.getInstance().getInt(PORT, 6000);
    }


    /**
     * 是否处于模拟器模式
     *
     * @param isSimulatorMode true 模拟器模型 false 真机模式
     */

    public void setSimulatorMode(boolean isSimulatorMode) {
        SPUtils.getInstance().put(CATCHX_SIMULATOR_MODE, isSimulatorMode);
    }

    public boolean getSimulatorMode() {
        return SPUtils.getInstance().getBoolean(CATCHX_SIMULATOR_MODE, false);
    }

    /**
     * The caller's tag is used as the preference key itself, so every distinct tag gets its own
     * flag, and a tag equal to one of the constants above would overwrite that setting.
     */
    public void setCatchXEkfPrompt(String tag, boolean hasPrompt) {
        SPUtils.getInstance().put(tag, hasPrompt);
    }

    public boolean getCatchXEkfPrompt(String tag) {
        // No default is passed, so SPUtils yields false for a tag that has never been stored.
        return SPUtils.getInstance().getBoolean(tag);
    }


    public float getCatchXLowVoltageElectricity() {
        // Returns 6.8 until a threshold has been saved.
        return SPUtils.getInstance().getFloat(CATCHX_LOW_VOLTAGE_ELECTRICITY, 6.8f);
    }

    public void setCatchXLowVoltageElectricity(float lowVoltageElectricity) {
        SPUtils.getInstance().put(CATCHX_LOW_VOLTAGE_ELECTRICITY, lowVoltageElectricity);
    }

    public Point getCatchXFenceCoordinates() {
        // Each read parses the stored JSON again, so callers get a fresh Point and changing it
        // does not change what is saved until setCatchXFenceCoordinates runs.
        return GsonUtils.fromJson(SPUtils.getInstance().getString(CATCHX_FENCE_COORDINATES), Point.class);
    }

    public void setCatchXFenceCoordinates(Point point) {
        SPUtils.getInstance().put(CATCHX_FENCE_COORDINATES, GsonUtils.toJson(point));
    }

    public int getCatchXSafeDistance() {
        // Learner mode overrides the stored value: after setCatchXSafeDistance(50), this returns
        // 30 while learner mode is on and 50 once it is turned off.
        if (getCatchXLearnerMode2()) {
            return 30;
        }
        return SPUtils.getInstance().getInt(CATCHX_SAFE_DISTANCE, 30);
    }

    public void setCatchXSafeDistance(int safeDistance) {
        SPUtils.getInstance().put(CATCHX_SAFE_DISTANCE, safeDistance);
    }


    /**
     * 学习者模式默认打开
     */
    public boolean getCatchXLearnerMode2() {
        // Defaults to true, so on a fresh install learner mode is on and getCatchXSafeDistance
        // stays at 30 until the flag is explicitly set false.
        return SPUtils.getInstance().getBoolean(CATCHX_MINI_LEARNER_MODE, true);
    }

    public void setCatchXLearnerMode2(boolean catchxMiniLearnerMode) {
        SPUtils.getInstance().put(CATCHX_MINI_LEARNER_MODE, catchxMiniLearnerMode);
    }


    //======================[start]设备的版本信息===========================


    /**
     * 黑盒catchX 版本
     */
    public void setCatchXBlackVersion(String version) {
        SPUtils.getInstance().put(VERSION_CATCHX_BLACK, version);
    }

    public String getCatchXBlackVersion() {
        return SPUtils.getInstance().getString(VERSION_CATCHX_BLACK);
    }

    /**
     * 小飞机的版本
     */
    public void setCatchXMiniVersion(String version) {
        SPUtils.getInstance().put(VERSION_CATCHX_MINI, version);
    }

    public String getCatchXMiniVersion() {
        return SPUtils.getInstance().getString(VERSION_CATCHX_MINI, "");
    }

    /**
     * sharkX 版本
     */
    public void setSharkXVersion(String version) {
        SPUtils.getInstance().put(VERSION_SHARKX, version);
    }

    public String getSharkXVersion() {
        return SPUtils.getInstance().getString(VERSION_SHARKX);
    }





    //======================[start]捕川多边形相关信息===========================

    //是否开启停留点判断
    public void setCatchxStayPoints(boolean show) {
        SPUtils.getInstance().put(CATCHX_STAY_POINTS, show);
    }

    public boolean getCatchxStayPoints() {
        // Stays false until setCatchxStayPoints stores a value.
        return SPUtils.getInstance().getBoolean(CATCHX_STAY_POINTS);
    }



    //======================[start]SDK map===========================


    public void setCatchxMiniMapLayer(int mapLayer) {
        SPUtils.getInstance().put(CATCHX_MINI_MAP_LAYER, mapLayer);
    }

    public int getCatchxMiniMapLayer() {
        // Map layer 2 is used when none has been saved.
        return SPUtils.getInstance().getInt(CATCHX_MINI_MAP_LAYER, 2);
    }

    //======================[end]SDK map===========================
}
