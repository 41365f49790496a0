/*
 * Plain public-field record of one sonar map point, mapped to the DAO implementation's six
 * columns.
 */
package com.telrolio.database.entity;

public class SonarMapRecordEntity {
    /**
     * Boxed so an unsaved record can carry a null id.
     */
    public Long id;

    public int month;

    /** 数据纬度 */
    public double latitude = 0.0;
    /** 数据经度 */
    public double longitude = 0.0;
    /** 最大水深 */
    public int maxDeep = 0;
    /** 文件位置 */
    public  String filePath;
}
