/*
 * Holds shared constants as public static final fields: int codes for mission status and device
 * type, string identifiers for layers, sources and images grouped by feature (mission, multi,
 * region, boat, point, circle, home), one float, and two ordered arrays of mipmap resource IDs.
 * The class has no methods or state, so callers depend only on the values. Renaming a constant
 * affects only source code, but editing a string value changes the identifier that every caller
 * passes. The arrays are filled from the R class imported here, so their entries are fixed when
 * the app is built.
 */
package com.telrolio.catchxfast.global;

import com.telrolio.catchxfast.R;

public class Const {

    /**
     * Status codes run from 0 to 3 without gaps; NONE is 0, the Java default for int, so an int
     * field that was never set reads as this status.
     */
    public static final int MISSION_STATUS_NONE = 0;
    public static final int MISSION_STATUS_CAST = 1;
    public static final int MISSION_STATUS_MULTI = 2;
    public static final int MISSION_STATUS_REGION = 3;

    /**
     * Declared with the f suffix, so it can go to float parameters without a cast.
     */
    public static final float CAST_POSITION = 6.0f;

    /**
     * Values mix case: the first four are lower-case, while START, START_OFF and LINE use their
     * upper-case names as values, and string comparison in Java is case-sensitive, so the exact
     * spelling matters.
     */
    public static final String MISSION_IMAGE_ING = "mission_image_ing";
    public static final String MISSION_IMAGE_A = "mission_image_a";
    public static final String MISSION_IMAGE_B = "mission_image_b";
    public static final String MISSION_IMAGE_0 = "mission_image_0";
    public static final String MISSION_IMAGE_START = "MISSION_IMAGE_START";
    public static final String MISSION_IMAGE_START_OFF = "MISSION_IMAGE_START_OFF";
    public static final String MISSION_IMAGE_LINE = "MISSION_IMAGE_LINE";

    public static final String MISSION_LAYER_ID = "mission_layer_id";
    public static final String MISSION_LAYER_POINT_LINE_ID = "MISSION_LAYER_POINT_LINE_ID";
    public static final String MISSION_LAYER_POINT_LINE_ING_ID = "MISSION_LAYER_POINT_LINE_ING_ID";

    public static final String RTL_LAYER_POINT_LINE_ID = "RTL_LAYER_POINT_LINE_ID";
    /**
     * This value does not match its constant name; it begins with MISSION_IMAGE, so a text search
     * for the value will not find the RTL prefix.
     */
    public static final String RTL_IMAGE_LINE_RETURN = "MISSION_IMAGE_LINE_RETURN";
    public static final String RTL_SOURCE_POINT_LINE_ID = "RTL_SOURCE_POINT_LINE_ID";

    public static final String MISSION_SOURCE_ID = "mission_source_id";
    public static final String MISSION_SOURCE_POINT_LINE_ID = "MISSION_SOURCE_POINT_LINE_ID";
    public static final String MISSION_START_SOURCE_ID = "MISSION_START_SOURCE_ID";

    /**
     * Each multi line kind, point line and return line, has a layer ID, an ING layer ID and a
     * single source ID declared below; there is no separate ING source ID.
     */
    public static final String MULTI_LAYER_ID = "multi_layer_id";
    public static final String MULTI_LAYER_POINT_LINE_ID = "multi_layer_point_line_id";
    public static final String MULTI_LAYER_POINT_LINE_ING_ID = "MULTI_LAYER_POINT_LINE_ING_ID";
    public static final String MULTI_LAYER_RETURN_LINE_ID = "multi_layer_return_line_id";
    public static final String MULTI_LAYER_RETURN_LINE_ING_ID = "MULTI_LAYER_RETURN_LINE_ING_ID";

    public static final String MULTI_SOURCE_ID = "multi_source_id";
    public static final String MULTI_SOURCE_POINT_LINE_ID = "multi_source_point_line_id";
    public static final String MULTI_SOURCE_RETURN_LINE_ID = "multi_source_return_line_id";

    /**
     * Unlike its neighbours, this value ends with an underscore, so any suffix appended to it is
     * already separated.
     */
    public static final String MULTI_IMAGE_ID = "multi_image_id_";
    public static final String MULTI_IMAGE_ID_TYPE = "multi_image_id_type";

    /**
     * Follows the multi pattern of layer, ING layer and source for point and return lines, and
     * adds a polygon layer paired with REGION_SOURCE_POINT_POLYGON_ID.
     */
    public static final String REGION_LAYER_ID = "REGION_layer_id";
    public static final String REGION_LAYER_POINT_LINE_ID = "REGION_layer_point_line_id";
    public static final String REGION_LAYER_POINT_LINE_ING_ID = "REGION_LAYER_POINT_LINE_ING_ID";
    public static final String REGION_LAYER_POINT_POLYGON_ID = "REGION_LAYER_POINT_POLYGON_ID";
    public static final String REGION_LAYER_RETURN_LINE_ID = "REGION_layer_return_line_id";
    public static final String REGION_LAYER_RETURN_LINE_ING_ID = "REGION_LAYER_RETURN_LINE_ING_ID";

    public static final String REGION_SOURCE_ID = "REGION_source_id";
    public static final String REGION_SOURCE_POINT_LINE_ID = "REGION_source_point_line_id";
    public static final String REGION_SOURCE_POINT_POLYGON_ID = "REGION_SOURCE_POINT_POLYGON_ID";
    public static final String REGION_SOURCE_RETURN_LINE_ID = "REGION_source_return_line_id";

    public static final String REGION_IMAGE_ID_TYPE = "REGION_image_id_type";

    /**
     * Boat identifiers consist of two layers (main and loiter), one source and three icons; the
     * loiter layer has no source constant of its own.
     */
    public static final String BOAT_LAYER_ID = "boat_layer_id";
    public static final String BOAT_SOURCE_ID = "boat_source_id";
    public static final String BOAT_ICON_ID = "boat_icon_id";
    public static final String BOAT_EMPTY_ICON_ID = "boat_empty_icon_id";
    public static final String BOAT_LOITER_LAYER_ID = "BOAT_LOITER_LAYER_ID";
    public static final String BOAT_LOITER_ICON_ID = "BOAT_LOITER_ICON_ID";

    public static final String MISSION_POINT_APP_LAYER_ID = "MISSION_POINT_APP_LAYER_ID";
    public static final String MISSION_POINT_APP_SOURCE_ID = "MISSION_POINT_APP_LAYER_ID";
    public static final String MISSION_START_LAYER_ID = "MISSION_START_LAYER_ID";
    public static final String MISSION_DISTANCE_LAYER_ID = "MISSION_DISTANCE_LAYER_ID";
    public static final String MISSION_DISTANCE_POP_LAYER_ID = "MISSION_DISTANCE_POP_LAYER_ID";

    /**
     * Region and multi distance identifiers come as layer and source pairs, while the mission
     * distance layers pair with MISSION_SOURCE_DISTANCE_ID.
     */
    public static final String REGION_DISTANCE_LAYER_ID = "REGION_DISTANCE_LAYER_ID";
    public static final String REGION_DISTANCE_SOURCE_ID = "REGION_DISTANCE_SOURCE_ID";
    public static final String MULTI_DISTANCE_LAYER_ID = "MULTI_DISTANCE_LAYER_ID";
    public static final String MULTI_DISTANCE_SOURCE_ID = "MULTI_DISTANCE_SOURCE_ID";

    public static final String MISSION_SOURCE_DISTANCE_ID = "MISSION_SOURCE_DISTANCE_ID";

    /**
     * Points A and B each get their own layer and source pair, with names that differ only in the
     * letter.
     */
    public static final String MISSION_POINT_A_LAYER_ID = "MISSION_POINT_A_LAYER_ID";
    public static final String MISSION_POINT_A_SOURCE_ID = "MISSION_POINT_A_SOURCE_ID";

    public static final String MISSION_POINT_B_LAYER_ID = "MISSION_POINT_B_LAYER_ID";
    public static final String MISSION_POINT_B_SOURCE_ID = "MISSION_POINT_B_SOURCE_ID";

    /**
     * Four distance images covering two styles (pop and background) in two colours (red and
     * white), one constant for each combination.
     */
    public static final String MISSION_POINT_DISTANCE_POP_WHITE = "MISSION_POINT_DISTANCE_POP_WHITE";
    public static final String MISSION_POINT_DISTANCE_POP_RED = "MISSION_POINT_DISTANCE_POP_RED";
    public static final String MISSION_POINT_DISTANCE_BG_RED = "MISSION_POINT_DISTANCE_BG_RED";
    public static final String MISSION_POINT_DISTANCE_BG_WHITE = "MISSION_POINT_DISTANCE_BG_WHITE";

    /**
     * One point layer and source share four image IDs (normal, fishes, boat marker, history), so
     * points on that layer differ only by image.
     */
    public static final String POINT_LAYER_ID = "point_layer_id";
    public static final String POINT_SOURCE_ID = "point_source_id";
    public static final String POINT_NORMAL_IMAGE_ID = "point_normal_image_id";
    public static final String POINT_FISHES_IMAGE_ID = "point_fishes_image_id";
    public static final String POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id";
    public static final String POINT_HISTORY_IMAGE_ID = "point_history_image_id";

    public static final String POINT_SELECT_LAYER_ID = "point_select_layer_id";
    public static final String POINT_SELECT_SOURCE_ID = "point_select_source_id";

    /**
     * The edit layer has check and uncheck images but no source constant of its own.
     */
    public static final String POINT_EDIT_LAYER_ID = "point_edit_layer_id";
    public static final String POINT_EDIT_CHECK_IMAGE_ID = "point_edit_check_image_id";
    public static final String POINT_EDIT_UNCHECK_IMAGE_ID = "point_edit_uncheck_image_id";

    /**
     * Each ring below, from 50M up to 250M in steps of 50M, has four constants: a layer, a source,
     * a text layer and a text source, each using its own name as its value.
     */
    public static final String CIRCLE_LAYER_ID = "circle_layer_id";
    public static final String CIRCLE_SOURCE_ID = "circle_source_id";

    public static final String CIRCLE_LAYER_50M_ID= "CIRCLE_LAYER_50M_ID";
    public static final String CIRCLE_SOURCE_50M_ID= "CIRCLE_SOURCE_50M_ID";
    public static final String CIRCLE_LAYER_50M_TEXT_ID= "CIRCLE_LAYER_50M_TEXT_ID";
    public static final String CIRCLE_SOURCE_50M_TEXT_ID= "CIRCLE_SOURCE_50M_TEXT_ID";


    public static final String CIRCLE_LAYER_100M_ID= "CIRCLE_LAYER_100M_ID";
    public static final String CIRCLE_SOURCE_100M_ID= "CIRCLE_SOURCE_100M_ID";
    public static final String CIRCLE_LAYER_100M_TEXT_ID= "CIRCLE_LAYER_100M_TEXT_ID";
    public static final String CIRCLE_SOURCE_100M_TEXT_ID= "CIRCLE_SOURCE_100M_TEXT_ID";

    public static final String CIRCLE_LAYER_150M_ID= "CIRCLE_LAYER_150M_ID";
    public static final String CIRCLE_SOURCE_150M_ID= "CIRCLE_SOURCE_150M_ID";
    public static final String CIRCLE_LAYER_150M_TEXT_ID= "CIRCLE_LAYER_150M_TEXT_ID";
    public static final String CIRCLE_SOURCE_150M_TEXT_ID= "CIRCLE_SOURCE_150M_TEXT_ID";

    public static final String CIRCLE_LAYER_200M_ID= "CIRCLE_LAYER_200M_ID";
    public static final String CIRCLE_SOURCE_200M_ID= "CIRCLE_SOURCE_200M_ID";
    public static final String CIRCLE_LAYER_200M_TEXT_ID= "CIRCLE_LAYER_200M_TEXT_ID";
    public static final String CIRCLE_SOURCE_200M_TEXT_ID= "CIRCLE_SOURCE_200M_TEXT_ID";

    public static final String CIRCLE_LAYER_250M_ID= "CIRCLE_LAYER_250M_ID";
    public static final String CIRCLE_SOURCE_250M_ID= "CIRCLE_SOURCE_250M_ID";
    public static final String CIRCLE_LAYER_250M_TEXT_ID= "CIRCLE_LAYER_250M_TEXT_ID";
    public static final String CIRCLE_SOURCE_250M_TEXT_ID= "CIRCLE_SOURCE_250M_TEXT_ID";


    /**
     * Only the 250M ring has a polygon layer, and no polygon source constant is declared for it.
     */
    public static final String CIRCLE_LAYER_250M_POLYGON_ID= "CIRCLE_LAYER_250M_POLYGON_ID";

    public static final String HOME_LAYER_ID = "home_layer_id";
    public static final String HOME_SOURCE_ID = "home_source_id";
    public static final String HOME_ICON_ID = "home_icon_id";

    /**
     * Device codes cluster by family: 20 to 23, 30 to 31, and 10 for MOBULA; all seven values are
     * distinct, so any one of them identifies a single type.
     */
    public static final int DEVICE_TYPE_CATCHX_4 = 20;
    public static final int DEVICE_TYPE_CATCHX_2 = 21;
    public static final int DEVICE_TYPE_CATCHX_PRO = 22;
    public static final int DEVICE_TYPE_CATCHX_MINI = 23;
    public static final int DEVICE_TYPE_SHARKX = 30;
    public static final int DEVICE_TYPE_SHARKX_PLUS = 31;
    public static final int DEVICE_TYPE_MOBULA = 10;

    /**
     * Ten mipmap IDs in numeric order, so index i holds image number i + 1; for example, index 0
     * is catchx_point_blue_1 and index 9 is catchx_point_blue_10.
     */
    public static final int[] POINT_BLUE_SOURCE = new int[]{
            R.mipmap.catchx_point_blue_1,
            R.mipmap.catchx_point_blue_2,
            R.mipmap.catchx_point_blue_3,
            R.mipmap.catchx_point_blue_4,
            R.mipmap.catchx_point_blue_5,
            R.mipmap.catchx_point_blue_6,
            R.mipmap.catchx_point_blue_7,
            R.mipmap.catchx_point_blue_8,
            R.mipmap.catchx_point_blue_9,
            R.mipmap.catchx_point_blue_10,
    };

    /**
     * Matches the blue array in length and order, so the same index picks the same numbered image
     * in green, for example index 4 gives catchx_point_green_5.
     */
    public static final int[] POINT_GREEN_SOURCE = new int[]{
            R.mipmap.catchx_point_green_1,
            R.mipmap.catchx_point_green_2,
            R.mipmap.catchx_point_green_3,
            R.mipmap.catchx_point_green_4,
            R.mipmap.catchx_point_green_5,
            R.mipmap.catchx_point_green_6,
            R.mipmap.catchx_point_green_7,
            R.mipmap.catchx_point_green_8,
            R.mipmap.catchx_point_green_9,
            R.mipmap.catchx_point_green_10,
    };
}
