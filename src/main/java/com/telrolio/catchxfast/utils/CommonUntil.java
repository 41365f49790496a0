/*
 * Static helpers with no shared state beyond the radius constant. getDistance gives the spherical
 * distance in metres between two longitude/latitude pairs, converting degrees through rad.
 * drawTextToLeftTopCatchx scales a bitmap, measures the first string and works out its position,
 * then hands off to the private drawTextToBitmap, which draws on a mutable copy. formatTimeS turns
 * a second count into mm:ss or hh:mm:ss. The remaining methods load and save bitmaps as files;
 * file errors are printed and swallowed rather than thrown.
 */
package com.telrolio.catchxfast.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CommonUntil {

    /**
     * Radius in metres used by getDistance; the result scales linearly with it.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 计算两点距离
     *
     * @param longtitude1 经度1
     * @param latitude1   纬度1
     * @param longtitude2 经度2
     * @param latitude2   纬度2
     * @return 返回单位为米
     */
    public static double getDistance(double longtitude1, double latitude1, double longtitude2, double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差
        double b = rad(longtitude1) - rad(longtitude2); //经度之差
        // Haversine formula on a sphere. For two points one degree of latitude apart on the same
        // meridian, a = 0.0174533 rad and b = 0, so s = a, and multiplying by the radius gives
        // about 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));//计算两点距离的公式
        s = s * EARTH_RADIUS;//弧长乘地球半径（半径为米）
        // Rounds to four decimal places, e.g. 111319.49079 becomes 111319.4908.
        s = Math.round(s * 10000) / 10000.0;//精确距离的数值
        return s;
    }

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        // e.g. 180 degrees gives Math.PI.
        return d * Math.PI / (double) 180;
    }

    /**
     * Title: drawTextToBitmap Description: 依据源文件生成自定义图片
     *
     * @param context 上下文
     * @param bitmap  源图片
     * @param text    绘制的文字
     * @param paint   画笔
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String[] text, Paint paint, Rect bounds, float locationX, float locationY) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // getConfig can return null for some bitmap formats, and copy needs a concrete config, so
        // ARGB_8888 is used then.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Canvas needs a mutable bitmap, so drawing happens on a mutable copy, which is returned;
        // the caller's bitmap is left unchanged.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);

        // One string is drawn at the given point. With two strings, the second is drawn at double
        // size in white at a fixed offset from the top-left, and the caller's paint is changed.
        // Any other length returns the copy with no text.
        if (text.length == 1) {
            // x轴开始的位置，设置为居中
            canvas.drawText(text[0], locationX, locationY, paint);
        } else if (text.length == 2) {
            // 绘制车牌数字
            canvas.drawText(text[0], locationX, locationY, paint);
            // 绘制车牌字母
            paint.setTextSize(2 * paint.getTextSize());
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(Color.WHITE);
            canvas.drawText(text[1], bitmap.getWidth() / 3 + 5, bitmap.getHeight() / 4 + 10, paint);
        }
        return bitmap;
    }

    /**
     * 生成居中的车牌
     *
     * @param context          上下文对象
     * @param bitmap           原图片
     * @param text             需要添加的文字内容
     * @param textboundPadding 文字的大小
     * @return Bitmap
     */
    public static Bitmap drawTextToLeftTopCatchx(Context context, Bitmap bitmap, String[] text, int textboundPadding, int textColor, int verticalPadding, int horizontalPadding) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // 文字大小
        paint.setTextSize(ConvertUtils.dp2px(textboundPadding));
        // 具体显示的文字范围
        Rect bounds = new Rect();
        // Only text[0] is measured, so text must have at least one element; the bounds are used to
        // place that string.
        paint.getTextBounds(text[0], 0, text[0] == null ? 0 : text[0].length(), bounds);
        // Always scaled to 50 by 87 dp without filtering, whatever the source size.
        bitmap = Bitmap.createScaledBitmap(bitmap, ConvertUtils.dp2px(50), ConvertUtils.dp2px(87), false);
        // x centres text[0] horizontally using integer division; y puts the baseline at three
        // quarters of the height minus half the text height. e.g. a 150x261 px bitmap with 40x30
        // px text gives x = 55 and y = (130.5 - 30) / 2 + 130.5 = 180.75.
        return drawTextToBitmap(context, bitmap, text, paint, bounds, (bitmap.getWidth() - bounds.width()) / 2, (bitmap.getHeight() / 2f - bounds.height()) / 2f + bitmap.getHeight() / 2f);
    }

    /**
     * 时间转换
     */
    public static String formatTimeS(long duration) {
        StringBuffer sb = new StringBuffer();
        // duration is treated as seconds and hours appear only above 3600. e.g. 3725 gives
        // "01:02:05" and 125 gives "02:05"; hours of 100 or more print all their digits.
        if (duration > 3600) {
            sb.append(duration / 3600 < 10 ? "0" + duration / 3600 + ":" : duration / 3600 + ":");
            changeSeconds(duration, (int) (duration % 3600 / 60), sb);
        } else {
            changeSeconds(duration, (int) (duration % 3600 / 60), sb);
        }
        return sb.toString();
    }

    /**
     * Appends the minute value i, zero-padded, with a trailing colon, then reuses i for the
     * seconds of duration, also padded to two digits.
     */
    private static void changeSeconds(long duration, int i, StringBuffer sb) {
        sb.append(i < 10 ? "0" + i + ":" : "" + i + ":");
        i = (int) (duration % 3600 % 60);
        sb.append(i < 10 ? "0" + i : "" + i);
    }

    /**
     * 读取本地图片的Bitmap
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            // decodeStream returns null when the data is not a decodable image, so callers must
            // handle null both for that case and for a missing file.
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * 保存图片
     *
     * @param picPath 图片的文件夹
     * @param bt      生成的Bitmap图片
     * @param picName 图片的名称
     */
    public static void saveImageToGallery(String picPath, Bitmap bt, String picName) {
        File pictureFileDir = new File(picPath);
        if (!pictureFileDir.exists()) {
            try {
                //在指定路径下创建文件夹
                pictureFileDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File pictureFile = new File(pictureFileDir, picName);
        try {
            // FileOutputStream replaces any existing file of the same name; the bitmap is written
            // as JPEG at quality 60.
            FileOutputStream out = new FileOutputStream(pictureFile);
            bt.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no sign that saving failed.
            e.printStackTrace();
        }

    }
}
