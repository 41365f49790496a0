/*
 * Computes two empirical offset values from a pair (x, y). Each is a low-order polynomial in x and
 * y plus sums of sine terms scaled by 2/3; the two methods are independent and share only the PI
 * constant.
 */
package com.telrolio.catchxfast.utils;

public class ConverterUtil {
    /**
     * This literal rounds to the same double as Math.PI.
     */
    static double PI = 3.1415926535897932384626;

    public static double transformLon(double x, double y)
    {
        double tenthX = x * 0.1;
        double absX = Math.sqrt(Math.abs(x));
        double d = (Math.sin(6.0 * x * PI) * 20.0 + Math.sin(x * 2.0 * PI) * 20.0) * 2.0 / 3.0;

        // At x = y = 0 every sine and the square root vanish, so the result is exactly 300.0.
        double lon = x + 300.0 + y * 2.0 + tenthX * x + tenthX * y + absX * 0.1 + d;
        lon += (Math.sin(PI * x) * 20.0 + Math.sin(x / 3.0 * PI) * 40.0) * 2.0 / 3.0;
        lon += (Math.sin(x / 12.0 * PI) * 150.0 + Math.sin(x / 30.0 * PI) * 300.0) * 2.0 / 3.0;

        return lon;
    }


    public static double transformLat(double x, double y)
    {
        double twoX = x * 2.0;
        double absX = Math.sqrt(Math.abs(x));
        double d = (Math.sin(x * 6.0 * PI) * 20.0 + Math.sin(twoX * PI) * 20.0) * 2.0 / 3.0;

        // At x = y = 0 the result is exactly -100.0; unlike transformLon, the last two sine series
        // here depend on y.
        double lat = -100.0 + twoX + y * 3.0 + y * 0.2 * y + 0.1 * x * y + absX * 0.2 + d;
        lat += (Math.sin(PI * y) * 20.0 + Math.sin(y / 3.0 * PI) * 40.0) * 2.0 / 3.0;
        lat += (Math.sin(y / 12.0 * PI) * 160.0 + Math.sin(y * PI / 30.0) * 320.0) * 2.0 / 3.0;

        return lat;
    }
}
