/*
 * Collects app-wide constants in one place: the app package name, terms and privacy page
 * addresses, one production and three test server base URLs, crash-reporting app ids, and module
 * entry class names. It also holds two nested groups of device identifiers, one of strings and one
 * of ints. Everything is static, so callers read the values directly and never create an instance.
 */
package com.telrolio.base.app;

public class AppConfig {
    public static final String APP_PACKAGE_NAME = "com.telrolio.ydkj";
    public static final String APP_AGREEMENT = "https://portal.example/static/termsOfUse";
    public static final String APP_PRIVACY = "https://portal.example/static/privacyPolicy";
    /**
     * Every base URL here ends in a slash, so a relative path joined to one needs no leading
     * slash.
     */
    public static final String BASE_URL ="https://api.example/";
    public static final String BASE_TEST_URL = "http://192.168.1.117:8080/" ;
    public static final String BASE_TEST_214 = "http://192.168.1.214:8080/";
    public static final String BASE_TEST_220 = "http://192.168.1.220:8888/";

    /**
     * 异常捕获平台Id
     * 正式环境使用 BUGLY_APP_ID
     * 测试环境使用 BUGLY_APP_ID_TEST
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String BUGLY_APP_ID_TEST = "YOUR_BUGLY_APP_ID_TEST";

    /**
     * 可插拔的业务模块启动类列表
     */
    private static final String LOG_APP = "com.telrolio.dronelog.app.DroneLogApp";
    private static final String SONARX_APP = "com.telrolio.sonarx.app.SonarxApp";
    private static final String SOCIAL_APP = "com.telrolio.social.app.SocialApp";
    private static final String CATCHX_CONTROL = "com.telrolio.control.ControlApp";
    private static final String CATCHX_MINI_APP = "com.telrolio.catchxmini.app.CatchXApp";
    private static final String CATCHX_BLACK_APP = "com.telrolio.catchxblack.app.CatchXBlackApp";
    private static final String CATCHX_FAST_APP = "com.telrolio.catchxfast.app.CatchxFastApp";
    /**
     * Entries are plain strings rather than class literals, so this class compiles even when none
     * of the named module classes are present. The array is public and not final, so any code can
     * reassign it or change its elements at run time.
     */
    public static String[] moduleApps = {
            SOCIAL_APP,
            CATCHX_CONTROL,
            CATCHX_MINI_APP,
            CATCHX_BLACK_APP,
            LOG_APP,
            SONARX_APP,
            CATCHX_FAST_APP
    };

    /**
     * String keys for devices. Nothing in this class maps these keys to the int codes in
     * DeviceType.
     */
    public static class DroneDevice{
        public final static String CATCHX_MINI = "catchx_mini";
        public final static String CATCHX_PRO = "catchx_pro";
        public final static String CATCHX_BLACK = "catchx_black";

        /**
         * 搜索声纳的标识码
         */
        public final static String SONARX = "sonarx";
    }

    /**
     * Int device codes. Every value is distinct, so a switch over them has no clashing cases.
     */
    public static class DeviceType {
        public static final int DEVICE_TYPE_MOBULA = 10;
        public static final int DEVICE_TYPE_CATCHX_4 = 20;
        public static final int DEVICE_TYPE_CATCHX_2= 21;
        public static final int DEVICE_TYPE_CATCHX_PRO = 22;
        public static final int DEVICE_CATCHX_MINI = 23;

        public static final int DEVICE_TYPE_SHARKX = 30;
        public static final int DEVICE_TYPE_SHARKX_PLUS = 31;

    }
}
