/*
 * Solves the direct geodesic problem on an ellipsoid. From a start point, an azimuth in degrees
 * and a distance in metres, it iterates for the arc length on an auxiliary sphere and then
 * converts back to the target latitude and longitude. The three static constants describe the
 * ellipsoid, and rad/deg convert angles in and out of the calculation. The returned Point keeps
 * the start point's altitude.
 */
package com.telrolio.catchxfast.utils;

import com.mapbox.geojson.Point;

/**
 * 功能描述：经纬度计算工具类
 */
public class LatlonCalculation {
    //地球长半轴（米）
    private static double semiMajorAxis = 6378137.0;
    //地球短半轴（米）
    private static double semiMinorAxis = 6356752.3142;
    //扁率
    private static double flattening = 0.0033528106643315515;

    //角度转弧度
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    //弧度转角度
    private static double deg(double r) {
        return r * 180.0 / Math.PI;
    }

    /**
     * 根据已知点 角度 与距离算出 目标点
     *
     * @param fixedPoint 已知点
     * @param azimuth    0-360 正北为0
     * @param distance   单位米
     * @return 输出：以点形式输出的目标点，第一个坐标为纬度，第二个为经度
     */
    public static Point getLatlngByFixedPointAziDistance(double azimuth, double distance, Point fixedPoint) {
        double longitude1 = fixedPoint.longitude(); // λ1 经度【角度】
        double latitude1 = fixedPoint.latitude();   // φ1 纬度【角度】
        double azimuthr = rad(azimuth);
        double sa = Math.sin(azimuthr);
        double ca = Math.cos(azimuthr);
        // tu, cu and su are the tan, cos and sin of the start point's reduced latitude.
        double tu = (1 - flattening) * Math.tan(rad(latitude1));
        double cu = 1 / Math.sqrt(tu * tu + 1);
        double su = tu * cu;
        // sam1 is the angular distance on the auxiliary sphere from the equator to the start point
        // along the geodesic.
        double sam1 = Math.atan2(tu, ca);
        // ss is the sine of the geodesic's azimuth where it crosses the equator; css is that
        // azimuth's squared cosine.
        double ss = cu * sa;
        double ss2 = ss * ss;
        double css = 1 - ss2;
        double ku2 = (semiMajorAxis * semiMajorAxis - semiMinorAxis * semiMinorAxis) * css / (semiMinorAxis * semiMinorAxis);
        // ka and kb are series coefficients in ku2: ka turns the distance into an arc length, and
        // kb scales the correction ds.
        double ka = ku2 / 16384 * (4096 + ku2 * (-768 + ku2 * (320 - 175 * ku2))) + 1;
        double kb = ku2 / 1024 * (256 + ku2 * (-128 + ku2 * (74 - 47 * ku2)));
        double sStemp = 0;                        // sin σ
        double s = distance / (semiMinorAxis * ka);// σ：需要计算的弧度，角度 AOB
        double s2sm;
        double cos2sm = 0;
        double cs = 0;                            // cos σ
        // Starting lamda at 2 * PI forces at least one pass, even when distance is 0.
        double lamda = Math.PI * 2;
        // 迭代求σ直至收敛
        while (Math.abs(s - lamda) > 1e-12) {
            s2sm = 2 * sam1 + s;
            cos2sm = Math.cos(s2sm);
            sStemp = Math.sin(s);
            cs = Math.cos(s);
            double ds = kb * sStemp * (cos2sm + kb / 4 * (cs * (-1 + 2 * cos2sm * cos2sm) - (kb / 6) * cos2sm * (-3 + 4 * sStemp * sStemp) * (-3 + 4 * cos2sm * cos2sm)));
            lamda = s;
            s = distance / (semiMinorAxis * ka) + ds;
        }
        double sus = su * sStemp;
        double cuc = cu * cs;
        double tmp = sus - cuc * ca;

        double b = Math.atan2(su * cs + cu * sStemp * ca, (1 - flattening) * Math.sqrt(ss2 + tmp * tmp));//φ2 点B的纬度 目标纬度弧度
        double L = Math.atan2(sa * sStemp, cuc - sus * ca); //λ,经度差,弧度制；
        // C corrects the sphere longitude difference L for flattening before it is added to
        // longitude1.
        double C = flattening / 16 * css * (4 + flattening * (4 - 3 * css));
        // 目标点处的方位角，结果未使用
        Math.atan2(ss, -tmp);
        double longitude2 = longitude1 + deg(L - (1 - C) * flattening * ss * (s + sStemp * C * (cos2sm + C * cs * (2 * cos2sm * cos2sm - 1)))); //λ2,点B的经度,角度制
        // For distance 0 the loop gives s = 0, so L and the longitude correction are 0 and b works
        // back to latitude1. The result then holds latitude1 as its first coordinate and
        // longitude1 as its second.
        return Point.fromLngLat(deg(b), longitude2, fixedPoint.altitude());
    }
}
