/*
 * Four public string constants, each equal to its own field name in lowercase; the class holds
 * nothing else.
 */
package com.telrolio.catchxblack.app;

public class CatchXBlackConst {
    public static final String CATCHX_BLACK_GUIDE_NAST = "catchx_black_guide_nast";
    public static final String CATCHX_BLACK_GUIDE_SETTING = "catchx_black_guide_setting";
    public static final String CATCHX_BLACK_GUIDE_MULTI = "catchx_black_guide_multi";
    public static final String CATCHX_BLACK_GUIDE_REGION = "catchx_black_guide_region";
}
