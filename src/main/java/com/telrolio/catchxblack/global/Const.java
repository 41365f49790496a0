/*
 * Holds shared constants: a float cast position of zero and two ten-entry arrays of blue and green
 * point image resource ids.
 */
package com.telrolio.catchxblack.global;

import com.telrolio.catchxblack.R;

public class Const {
    public static final float CAST_POSITION = 0.00f;
    /**
     * Index i gives image number i + 1, so index 0 gives catchx_point_blue_1 and index 9 gives
     * catchx_point_blue_10; any index outside 0 to 9 throws.
     */
    public static final int[] POINT_BLUE_SOURCE = {
            R.mipmap.catchx_point_blue_1, R.mipmap.catchx_point_blue_2, R.mipmap.catchx_point_blue_3,
            R.mipmap.catchx_point_blue_4, R.mipmap.catchx_point_blue_5, R.mipmap.catchx_point_blue_6,
            R.mipmap.catchx_point_blue_7, R.mipmap.catchx_point_blue_8, R.mipmap.catchx_point_blue_9,
            R.mipmap.catchx_point_blue_10};
    /**
     * Follows the same index-to-number order as the blue array.
     */
    public static final int[] POINT_GREEN_SOURCE = {
            R.mipmap.catchx_point_green_1, R.mipmap.catchx_point_green_2, R.mipmap.catchx_point_green_3,
            R.mipmap.catchx_point_green_4, R.mipmap.catchx_point_green_5, R.mipmap.catchx_point_green_6,
            R.mipmap.catchx_point_green_7, R.mipmap.catchx_point_green_8, R.mipmap.catchx_point_green_9,
            R.mipmap.catchx_point_green_10};
}
