/*
 * Holds fixed route strings, each of the form /group/page, that modules use as navigation targets.
 * CATCHX_BLACK_PATH and CATCHX_PRO_PATH share the /catchxblack group and differ only in their last
 * segment.
 */
package com.telrolio.base.arouterpath;

/**
 * 各个模块ARouter的Path在这里定义,各个模块不能使用相同Path
 */
public class DronePath {

    public static final String DRONE_LOG = "/log/index";

    public final static String SONARX_PATH = "/sonarx/index";

    public final static String CATCHX_MINI_PATH = "/catchx/index";

    public final static String CATCHX_BLACK_PATH = "/catchxblack/index";

    public final static String CATCHX_PRO_PATH = "/catchxblack/proindex";

    public final static String CATCHX_FAST = "/catchxfast/index";

    public static final String DRONE_UPDATE = "/update/index";
}
